/*
 * A modal task dialog that prints a multi-line message and two buttons over a darkened screen.
 * paint splits task_msg on newlines and draws each line in yellow, with spacing set by layout and
 * language. It draws a head image when head_id is positive and records both button positions for
 * pointerPressed to test against. The left button acts by state: 0 accepts the task, 1 charges
 * gold and shortens Playtime, and 2 opens a UIMenu. The right button declines. Every press closes
 * the dialog.
 */
package com.privozo.ui.myswing;

import com.privozo.data.Manage;
import com.privozo.game.Game;
import com.privozo.game.MyGame;
import com.privozo.game.Windows;
import com.privozo.ui.Component;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

/**
 * 任务对话框
 */
public class TaskUi extends Component
{

    /**
     * Button hit origins written by paint and read by pointerPressed; each button is tested as a
     * 124×40 rectangle, so paint must run before a press can hit the drawn buttons.
     */
    int leftButtonX;
    int rightButtonX;
    int leftButtonY;
    int rightButtonY;
    MyGame game;
    public boolean visible = true;
    public boolean doTask = false;
    public String task_msg = "";
    public int position_x = 0;
    public int position_y = 0;
    /**
     * Selects both the text layout and the left button's action. Values other than 0, 1 and 2 draw
     * no text and give the left button no action beyond closing.
     */
    int state = 0;
    /**
     * Image id drawn beside the text in state 0 when positive; the three-argument constructor
     * leaves it 0, so no image is drawn.
     */
    int head_id;


    public TaskUi(MyGame game, String msg, int state)
    {
        this.game = game;
        task_msg = msg;
        this.state = state;
    }

    public TaskUi(MyGame game, String msg, int head,int state)
    {
        this.game = game;
        task_msg = msg;
        head_id = head;
        this.state = state;
    }

    /**
     * Only the size from entry 58 is used here; paint centers the dialog itself from Windows.width
     * and Windows.height.
     */
    public void init()
    {
        short[] us = Manage.getOneUIData(58);
        left = 0;
        top = 0;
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
        if (Pub.isIntersection(x, y, leftButtonX, leftButtonY, 124, 40))
        {
            switch (state)
            {
                case 0:
                    game.task.setOpen(false);
                    game.task.setClose(true);
                    game.open_task = false;
                    MyGame.do_Task = true;
                    MyGame.Gamestate = MyGame.oldState;
                    break;
                case 1:
                    // Charges 200 gold and lowers Playtime by 600000, clamped at 0: 700000 becomes
                    // 100000, and 300000 becomes 0.
                    Game.gameData.dat_int[MyGame.int_gold]-=200;
                    if (game.Playtime>600000)game.Playtime-=600000;
                    else game.Playtime = 0;
                    MyGame.Gamestate = MyGame.oldState;
                    break;
                case 2:
                    // State 2 opens a UIMenu on the current frame and leaves Gamestate unchanged.
                    UIMenu ui = new UIMenu((short) 2, 1, game);
                    ui.init();
                    Windows.getWindow().frame.ui.addCom(ui);
                    break;
            }
            close = true;
           
            // 任务窗口 提示左键
        } else if (Pub.isIntersection(x, y, rightButtonX, rightButtonY, 124, 40))
        {
            
            // Only state 0 records the refusal by clearing do_Task; every state then closes and
            // restores Gamestate from oldState.
            switch(state){
                case 0:
                    MyGame.do_Task = false;
            }
            close = true;
            // 任务窗口 提示右键
            MyGame.Gamestate = MyGame.oldState;
            // 跳过该对话

        }
        // The sound plays on every press, even one outside both buttons.
        Windows.getWindow().frame.playSound(116);
        return true;
    }

    public boolean pointerPressedAfter(int x, int y)
    {
        return true;
    }

    public void paint(MyGraphics g)
    {
        JDraw.fillRGBRect(g, 0,0, Windows.UIwidth, Windows.UIheight, 0x000000, 0x46);
        // >>1 halves the spare space, so an 800-wide window with a 600-wide dialog gives x 100.
        int x = (Windows.width-width)>>1;
        int y = (Windows.height-height)>>1;
        int pos_x = x;
        int pos_y = y;

        JDraw.drawImage(g, 58, x, y);
        if (Pub.resId == Pub.Screen_A800_480)
        {
            switch (state)
            {
                case 0:
                    String temp[] = Pub.split(task_msg, "\n");
                    // pos_y restarts at 0 as a line offset; in the English version each line
                    // advances 30 pixels, otherwise 40.
                    pos_y = 0;

                    for (int i = 0; i < temp.length; i++)
                    {
                        g.setColor(0xffcc00);
                        if(Windows.isEnglisgVersion)
                        {       if(head_id>0)
                                {
                                    g.drawString(temp[i], pos_x + 150, pos_y +40+ y, 0);
                                    JDraw.drawImage(g,head_id,pos_x+48,y+53);
                                }else
                                    g.drawString(temp[i],pos_x+50,40+y+pos_y + 2, 0);
                                pos_y+=30;
                        }else
                        {
                                if (head_id > 0)
                                {
                                    g.drawString(temp[i], pos_x + 150+26, 30+ pos_y + y+10, 0);
                                    JDraw.drawImage(g, head_id, pos_x + 48+10, y + 53);
                                }else
                                    g.drawString(temp[i], pos_x + 50, 30+ pos_y + y+10, 0);
                                pos_y+=40;
                        }
                    }
                    break;
                case 1:
                case 2:
                    String temp1[] = Pub.split(task_msg, "\n");
                    pos_y = 0;
                    for (int i = 0; i < temp1.length; i++){
                        g.setColor(0xffcc00);
                        g.drawString(temp1[i], pos_x + 50, 35 + y + pos_y, 0);
                        if(Windows.isEnglisgVersion)
                            pos_y+=30;
                        else pos_y+=40;
                    }

                    break;
            }
               
            // The button row is 52 above the dialog bottom. The left hit origin is the dialog's
            // left edge, while its image is drawn 30 to the right and 19 higher. The right hit
            // origin is 124 in from the right edge, with its image 30 further left.
            pos_y = height + y - 52;
            leftButtonX = pos_x;
            leftButtonY = pos_y;
            JDraw.drawImage(g, 73, x + 30, pos_y - 19);
            pos_x = width + x - 124;
            JDraw.drawImage(g, 74, pos_x - 30, pos_y - 19);

            rightButtonX = pos_x;
            rightButtonY = pos_y;
        } 
        else
        {
            switch (state)
            {
                case 0:
                    String temp[] = Pub.split(task_msg, "\n");
                    pos_y = 0;
                    for (int i = 0; i < temp.length; i++)
                    {
                        g.setColor(0xffcc00);
                        if(head_id>0)
                        {
                                g.drawString(temp[i], pos_x + 90, 25+ pos_y + y, 0);
                            JDraw.drawImage(g, head_id, pos_x + 25, y + 21);
                        }
                        else
                            g.drawString(temp[i], pos_x + 33, 26+ pos_y + y, 0);
                        if(Windows.isEnglisgVersion)
                        pos_y+=22;
                        else
                            pos_y+=25;
                    }
                    break;
                case 1:
                case 2:
                    String temp1[] = Pub.split(task_msg, "\n");
                    pos_y = 0;
                    for (int i = 0; i < temp1.length; i++){
                        g.setColor(0xffcc00);
                        g.drawString(temp1[i], pos_x + 33, 26 + y + pos_y, 0);
                        if(Windows.isEnglisgVersion)
                            pos_y+=22;
                        else pos_y+=25;
                    }
                    break;
            }
            // The same button row in the other layout. Here the right hit origin is 100 in from
            // the right edge, and its image sits at that x.
            pos_y = height + y - 52;
            leftButtonX = pos_x;
            leftButtonY = pos_y;
            JDraw.drawImage(g, 73, pos_x + 20, pos_y + 7);
            pos_x = width + x - 100;
            JDraw.drawImage(g, 74, pos_x, pos_y +5);

            rightButtonX = pos_x;
            rightButtonY = pos_y;
        }
        
        
       
    }
}
