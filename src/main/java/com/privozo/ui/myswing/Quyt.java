/*
 * A centered two-button dialog on background image 58, laid out by Pub.resId. At Screen_A800_480
 * the buttons sit at offsets (120, 175) and (320, 175); otherwise they sit at (20, 115) and (275,
 * 115). A press on either button plays sound 116 and, when no UI animation is running, queues a
 * UIPressed animation. The release in pointerPressedAfter repeats the same hit tests: the first
 * button hands leftCommand to uimanage.deal.doDefineOrder with this dialog as source, and the
 * second only sets close.
 */
package com.privozo.ui.myswing;

import com.privozo.data.Manage;
import com.privozo.game.Windows;
import com.privozo.ui.Component;
import com.privozo.ui.special.UIPressed;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

/**
 * 弹出对话框
 */
public class Quyt extends Component
{

    public void init()
    {
        short[] us = Manage.getOneUIData(58);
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
        // Both buttons share one size, read from entry 21 at indices 2 and 3, in both layouts.
        short iSize[] = Manage.getOneUIData(21);
        if (Pub.resId == Pub.Screen_A800_480)
        {
            if (Pub.isIntersection(x, y, 2, 2, left + 120, top + 175, iSize[2], iSize[3]))
            {
                Windows.getWindow().frame.playSound(116);
                // Only one press animation runs at a time; a press while another is active still
                // plays the sound but adds nothing.
                if (!uimanage.hasUIAnimal())
                {
                    UIPressed uip = new UIPressed(x, y, left + 120, top + 175, 73, this);
                    uimanage.addUIAnimalCom(uip);
                }
            }
            if (Pub.isIntersection(x, y, 2, 2, left + 320, top + 175, iSize[2], iSize[3]))
            {
                Windows.getWindow().frame.playSound(116);
                if (!uimanage.hasUIAnimal())
                {
                    UIPressed uip = new UIPressed(x, y, left + 320, top + 175, 79, this);
                    uimanage.addUIAnimalCom(uip);
                }
            }
        } else
        {
           
            if (Pub.isIntersection(x, y, 2, 2, left + 20, top + 115, iSize[2], iSize[3]))
            {
                Windows.getWindow().frame.playSound(116);
                if (!uimanage.hasUIAnimal())
                {
                    UIPressed uip = new UIPressed(x, y, left + 20, top + 115, 298, this);
                    uimanage.addUIAnimalCom(uip);
                }
            }
            else if (Pub.isIntersection(x, y, 2, 2, left + 275, top + 115, iSize[2], iSize[3]))
            {
                Windows.getWindow().frame.playSound(116);
                if (!uimanage.hasUIAnimal())
                {
                    UIPressed uip = new UIPressed(x, y, left + 275, top + 115, 297, this);
                    uimanage.addUIAnimalCom(uip);
                }
            }
           
        }
        return true;
    }
    /**
     * Runs on release. A release outside both rectangles does nothing and leaves the dialog open,
     * and true is returned in every case.
     */
    public boolean pointerPressedAfter(int x, int y){
        short iSize[] = Manage.getOneUIData(21);
        if (Pub.resId == Pub.Screen_A800_480)
        {
            if (Pub.isIntersection(x, y, 2, 2, left + 120, top + 175, iSize[2], iSize[3]))
            {
                uimanage.deal.doDefineOrder(leftCommand, this);
            } else if (Pub.isIntersection(x, y, 2, 2, left + 320, top + 175, iSize[2], iSize[3]))
            {
                close = true;
            }
        } else if (Pub.isIntersection(x, y, 2, 2, left + 20, top + 115, iSize[2], iSize[3]))
        {
            uimanage.deal.doDefineOrder(leftCommand, this);
        } else if (Pub.isIntersection(x, y, 2, 2, left + 275, top + 115, iSize[2], iSize[3]))
        {
            close = true;
        }
        return true;
    }

    public void paint(MyGraphics g)
    {
        paint(g, left, top);
    }

    public void paint(MyGraphics g,int x,int y)
    {


        // The background is drawn first so the title image 101 and the two button images land on
        // top of it.
        JDraw.drawImage(g, 58, x, y);

        // These offsets must stay in step with the hit-test offsets in both pointer methods, or
        // the touch area no longer sits over the drawn button.
        if (Pub.resId == Pub.Screen_A800_480)
        {
            JDraw.drawImage(g, 101, x + 47, y + 39);
            JDraw.drawImage(g, 73, x + 120, y + 175);
            JDraw.drawImage(g, 21, x + 320, y + 175);
        } else
        {
            JDraw.drawImage(g, 101, x + 45, y + 40);
            JDraw.drawImage(g, 73, x + 20, y + 115);
            JDraw.drawImage(g, 21, x + 275, y + 113);
        }
       
    }

}
