/*
 * A centered panel sized from UI data entry 58… no, from UI data entry 102, that draws image 102
 * and a button image 70 at offset (230, 385) inside it. A press on the button plays sound 116 and
 * queues a UIPressed press animation, but only when no UI animation is already running. The
 * release then goes through pointerPressedAfter, which closes the panel and switches
 * MyGame.Gamestate to daojishi.
 */
package com.privozo.ui.myswing;

import com.privozo.data.Manage;
import com.privozo.game.MyGame;
import com.privozo.game.Windows;
import com.privozo.ui.Component;
import com.privozo.ui.special.UIPressed;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

/**
 * 上新手界面
 */
public class NewHands extends Component
{
    public void init()
    {
        short[] us = Manage.getOneUIData(102);
        // Centers the panel in the UI window using entry 102's width and height at indices 2 and
        // 3; with a window 800 wide and us[2] of 600, left is (800 - 600) / 2 = 100.
        left = (getUIWindowWidth() - us[2]) / 2;
        top = (getUIWindowHeight() - us[3]) / 2;
        width = us[2];
        height = us[3];
    }

    public short[] getIndexPosition(int i)
    {
        return null;
    }

    public void doClose()
    {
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
        short us[] = Manage.getOneUIData(70);
        // The button rectangle starts at left + 230, top + 385 and takes its size from entry 70,
        // the same offset paint uses for image 70.
        if (Pub.isIntersection(x, y, 2, 2, left + 230, top + 385, us[2], us[3]))
        {
            Windows.getWindow().frame.playSound(116);
            if (!uimanage.hasUIAnimal())
            {
                UIPressed uip = new UIPressed(x, y, left + 230, top + 385, 70, this);
                uimanage.addUIAnimalCom(uip);
            }
        }
        return false;
    }

    public boolean pointerPressedAfter(int x, int y)
    {
        // This does no hit test, so any call closes the panel and sets Gamestate to daojishi.
        close = true;
        MyGame.Gamestate = MyGame.daojishi;
        Windows.getWindow().frame.playSound(1);
        return true;
    }

    public void paint(MyGraphics g)
    {
        paint(g, left, top);
    }
    public void paint(MyGraphics g,int x,int y)
    {
        JDraw.drawImage(g, 102, x,y);
        JDraw.drawImage(g, 70, x + 230, y + 385);
    }
}
