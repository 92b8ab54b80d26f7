/*
 * A centered dialog sized from UI data entry 58 that shows the yellow message "this feature is not
 * open yet" and a single button image 21, placed according to Pub.resId. A press on the button
 * plays sound 116 and queues a UIPressed animation when none is running. On release the dialog
 * always closes. When the current frame is not a Menu, the release also calls
 * GameControlCom.trans.setShow(4, 1, null) and empties MyGame's static touxiang, allSheep and list
 * collections.
 */
package com.privozo.ui.myswing;

import com.privozo.data.Manage;
import com.privozo.game.Menu;
import com.privozo.game.MyGame;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.Component;
import com.privozo.ui.special.UIPressed;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class ScoreBoard extends Component
{

    public void init()
    {
        short[] us = Manage.getOneUIData(58);
        left = (getUIWindowWidth() - us[2]) / 2;
        top = (getUIWindowHeight() - us[3]) / 2;
        width = us[2];
        height = us[3];
    }
    public void doClose()
    {
    }
    MyGame g = new MyGame();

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

    public void paint(MyGraphics g)
    {
         paint(g, left, top);
    }
    public void paint(MyGraphics g,int x,int y){
         JDraw.drawImage(g, 58, x, y);
        if (Pub.resId == Pub.Screen_A800_480)
        {
            
            JDraw.drawImage(g, 21, x + 227, y + 174);
            String str = "该功能暂未开放";
            JDraw.drawString(g, str, x + 180, y + 50,0xffcc00);
        }
        else
        {
            JDraw.drawImage(g, 21, x + 140, y + 113);
            String str = "该功能暂未开放";
            JDraw.drawString(g, str, x + 125, y + 50,0xffcc00);
        }
       
    }

    public boolean pointerPressed(int x, int y)
    {
        Manage.getOneUIData(27);
        short[] us = Manage.getOneUIData(21);
        if (Pub.resId == Pub.Screen_A800_480)
        {
           
            // In the 800×480 layout the hit rectangle uses the same offset (227, 174) at which
            // paint draws the button, sized by entry 21.
            if (Pub.isIntersection(x, y, 2, 2, left + 227, top + 174, us[2], us[3]))
            {
                Windows.getWindow().frame.playSound(116);
                if (!uimanage.hasUIAnimal())
                {
                    UIPressed uip = new UIPressed(x, y, left + 227, top + 174, 79, this);
                    uimanage.addUIAnimalCom(uip);
                }

            }
        }
        else
        {
           
            // In the other layout the button sits at (140, 113), again matching paint.
            if (Pub.isIntersection(x, y, 2, 2, left + 140, top + 113,us[2], us[3]))
            {
                Windows.getWindow().frame.playSound(116);
                if (!uimanage.hasUIAnimal())
                {
                    UIPressed uip = new UIPressed(x, y, left + 140, top + 113, 297, this);
                    uimanage.addUIAnimalCom(uip);
                }

            }
        }
        return true;
    }
    /**
     * No hit test here, so any release closes the dialog whether or not it lands on the button.
     * The clears act on static lists shared by every user of MyGame.
     */
    public boolean pointerPressedAfter(int x, int y)
    {
        if (Windows.getWindow().frame instanceof Menu)
        {
            close = true;
        } else
        {
            close = true;
            GameControlCom.trans.setShow(4, (byte) 1, null);
            MyGame.touxiang.removeAllElements();
            // 清除所有的羊
            MyGame.allSheep.removeAllElements();
            MyGame.list.removeAllElements();
        }
        return true;
    }

}
