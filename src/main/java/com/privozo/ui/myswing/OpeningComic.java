/*
 * A full-screen comic page that first clears the whole first-size window to black and then draws
 * image 57 centered. A press in the 240×180 region at the bottom-right corner starts the game. It
 * does this through GameControlCom.sdk when that is set, and through Menu.startGame(-1) otherwise.
 * Every press returns true, whether or not it lands in the region.
 */
package com.privozo.ui.myswing;

import com.privozo.data.Manage;
import com.privozo.game.Menu;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.Component;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

/**
 * 开场漫画代码
 */
public class OpeningComic extends Component
{
    public void init()
    {
        short[] us = Manage.getOneUIData(57);
        left = (getUIWindowWidth() - us[2]) / 2;
        top = (getUIWindowHeight() - us[3]) / 2;
        width = us[2];
        height = us[3];
    }

    public short[] getIndexPosition(int i)
    {
        return null;
    }

    public int getSelectedIndex()
    {
        return 0;
    }

    public Object getSelectedObject()
    {
        return null;
    }

    public boolean pointerPressed(int x, int y)
    {
        // skip area in the bottom-right corner
        if (Pub.isIntersection(x, y, getUIWindowWidth() - 240, getUIWindowHeight() - 180, 240, 180))
        {
            if (GameControlCom.sdk != null)
            {
                GameControlCom.sdk.startGame();
            } else
            {
                Menu.startGame(-1);
            }
        }
        return true;
    }

    public void paint(MyGraphics g)
    {
        JDraw.fillRect(g, 0, 0, Windows.firstWidth, Windows.firstHeight, 0x000000);
        paint(g, left, top);
    }
    public void paint(MyGraphics g,int x,int y){
        JDraw.fillRect(g, 0, 0, Windows.firstWidth, Windows.firstHeight, 0x000000);
        JDraw.drawImage(g, 57, x, y);
    }
}
