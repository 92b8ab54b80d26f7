/*
 * A full-screen failure dialog with a countdown. init sets num to 9000 and stamps the start time.
 * paint darkens the screen, draws num / 1000 as digits and lowers num by 1000 whenever more than a
 * second has passed, then sends order 1017 once when num reaches 1000 or less. When
 * dat_int[int_timenum] is above 1 it offers a single centered button (image 125). Otherwise it
 * offers a revive button costing 1000 gold and a second button that sends order 1018.
 * pointerPressed only plays sounds and queues press animations, while pointerPressedAfter performs
 * the action.
 */
package com.privozo.ui.myswing;

import com.privozo.data.Manage;
import com.privozo.game.Game;
import com.privozo.game.MyGame;
import com.privozo.game.Windows;
import com.privozo.ui.Component;
import com.privozo.ui.special.UIPressed;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

/**
 * 弹出对话框
 */
public class Shibai extends Component
{

    /**
     * Set to 1 after order 1017 is sent, so the time-up order fires only once per dialog.
     */
    int timeUpFired;
    /**
     * Latches true once num falls to 1000 or below and stays true.
     */
    boolean nearTimeUp;
    MyGame game;
    /**
     * Countdown value; 9000 is shown as 9, and each elapsed second removes 1000.
     */
    int num;
    public long time = 0;

    public void init()
    {
        // revive() in pointerPressedAfter is called on this instance, created fresh for each
        // dialog.
        game = new MyGame();
        short[] us = Manage.getOneUIData(92);
        left = 0;
        top = 0;
        width = us[2];
        height = us[3];
        num = 9000;
        time = System.currentTimeMillis();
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
        short iSize[] = Manage.getOneUIData(125);
        if (Game.gameData.dat_int[MyGame.int_timenum] > 1)
        {
            // The button is centered horizontally and sits 130 above the bottom; with UIwidth 800
            // and a width of 200 it starts at x 300.
            if (Pub.isIntersection(x, y, 2, 2, (Windows.UIwidth - iSize[2])/2, Windows.UIheight-130, iSize[2], iSize[3]))
            {
                Windows.getWindow().frame.playSound(120);
                if (!uimanage.hasUIAnimal())
                {
                    UIPressed uip = new UIPressed(x, y, (Windows.UIwidth - iSize[2])/2, Windows.UIheight-130, 125, this);
                    uimanage.addUIAnimalCom(uip);
                }
            }
        } else
        {
            iSize = Manage.getOneUIData(21);
            // The revive button is at fixed x 250 and the other button at UIwidth - 350, both 130
            // above the bottom and both sized by entry 21.
            if (Pub.isIntersection(x, y, 2, 2,250, Windows.UIheight-130, iSize[2], iSize[3]))
            {
                Windows.getWindow().frame.playSound(120);
                if (!uimanage.hasUIAnimal())
                {
                    UIPressed uip = new UIPressed(x, y,250, Windows.UIheight-130, 73, this);
                    uimanage.addUIAnimalCom(uip);
                }
            }
            else if (Pub.isIntersection(x, y, 2, 2, Windows.UIwidth - 350, Windows.UIheight-130, iSize[2], iSize[3]))
            {
                Windows.getWindow().frame.playSound(116);
                if (!uimanage.hasUIAnimal())
                {
                    UIPressed uip = new UIPressed(x, y, Windows.UIwidth - 350, Windows.UIheight-130, 21, this);
                    uimanage.addUIAnimalCom(uip);
                }
            }
        }
        return false;
    }
    public boolean pointerPressedAfter(int x, int y){
        // This branch has no hit test. Any release spends one of dat_int[14], closes, sets
        // Gamestate to yunxing and sets dat_int[int_Gametime] to Gametime.
        if(Game.gameData.dat_int[MyGame.int_timenum]>1){
            Game.gameData.dat_int[MyGame.int_timenum]--;
            close = true;
            MyGame.Gamestate = MyGame.yunxing;
            Game.gameData.dat_int[MyGame.int_Gametime] = MyGame.Gametime;
        }else{
            short iSize[] = Manage.getOneUIData(21);
            if (Pub.isIntersection(x, y, 2, 2,250, Windows.UIheight-130, iSize[2], iSize[3]))
            {
                // 复活
                if (Game.gameData.dat_int[MyGame.int_gold]>=1000)
                {
                    // Reached only when dat_int[6] is at least 1000, so exactly 1000 can pay. When
                    // it is refused, the dialog stays open.
                    Game.gameData.dat_int[MyGame.int_gold]-=1000;
                    close = true;
                    game.revive();
                }
            } else if (Pub.isIntersection(x, y, 2, 2, Windows.UIwidth - 350, Windows.UIheight-130, iSize[2], iSize[3]))
            {
                uimanage.deal.doDefineOrder(1018, this);
            }
        
        }
        return true;
    }

    public void paint(MyGraphics g)
    {
        paint(g, left, top);
    }

    public void paint(MyGraphics g, int x, int y)
    {
        JDraw.fillRGBRect(g, 0,0, Windows.UIwidth, Windows.UIheight, 0x000000, 0x46);
        short[] iSize = Manage.getOneUIData(103);
        JDraw.drawImage(g, 103, (Windows.UIwidth - iSize[2])/2, 70);
        iSize = Manage.getOneUIData(104);
        // The x position centers a tenth of entry 104's width. With num 9000 this draws 9, and
        // with num 4000 it draws 4.
        JDraw.drawNumbers(g,num/1000, 104, (Windows.UIwidth - iSize[2]/10)/2, 180);
        // countdown, one step per second
        if (System.currentTimeMillis() - time > 1000)
        {
            num -= 1000;
            time = System.currentTimeMillis();
            
        }
        // Starting from 9000, this is reached after eight steps, when num is 1000 and the screen
        // shows 1.
        if (num <= 1000&&!nearTimeUp)
        {
            nearTimeUp = true;
        }
        if (nearTimeUp && timeUpFired == 0)
        {
            // The time-up order is sent from inside paint, so it runs during drawing.
            uimanage.deal.doDefineOrder(1017, Shibai.this);
            timeUpFired = 1;
        }
        if (Game.gameData.dat_int[MyGame.int_timenum]>1)
        {
            JDraw.drawImage(g, 121, 300, Windows.UIheight-240);
            JDraw.drawImage(g, 122, 400, Windows.UIheight-235);
            JDraw.drawImage(g, 123, 490, Windows.UIheight-220);
            JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_timenum],124,450,Windows.UIheight-220);
            JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_maxtimenum],124,520,Windows.UIheight-220);
            iSize = Manage.getOneUIData(125);
            JDraw.drawImage(g, 125,(Windows.UIwidth - iSize[2])/2, Windows.UIheight-130);
        }else{
            iSize = Manage.getOneUIData(126);
            JDraw.drawImage(g, 126,(Windows.UIwidth - iSize[2])/2, Windows.UIheight-250);
            JDraw.drawImage(g, 73,250, Windows.UIheight-130);
            JDraw.drawImage(g, 21, Windows.UIwidth - 350, Windows.UIheight-130);
        }
        
    }

}
