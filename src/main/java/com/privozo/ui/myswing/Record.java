/*
 * A level-select grid. paint fills a grey area and 40 squares in 4 rows of 10, each 50×50 on a
 * 70-pixel pitch starting at (70, 70). pointerPressed maps a hit square to level i * 10 + j, sends
 * order 101 to the deal handler and stores that level in dat_int[int_guanka].
 */
package com.privozo.ui.myswing;

import com.privozo.data.Manage;
import com.privozo.game.Game;
import com.privozo.game.MyGame;
import com.privozo.ui.Component;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

/**
 * 游戏进度及分数
 * 
 */
public class Record extends Component
{

    public void init()
    {
        Manage.getOneUIData(22);
        left = 0;
        top = 0;
        width = 680;
        height = 400;
    }

    public short[] getIndexPosition(int i)
    {
        return null;
    }
    public int getSelectedIndex(){
        return 0;
    }
    public Object getSelectedObject(){
        return null;
    }
    public void paint(MyGraphics g)
    {
        JDraw.fillRect(g, 50, 50, 700, 380, 0x555555);
        for (int i = 0; i < 4; i++)
        {
            for (int j = 1; j < 11; j++)
            {
                JDraw.fillRect(g, j * 70, 70 + i * 70, 50, 50, 0xf000);
            }
        }

    }
    public boolean pointerPressed(int x, int y)
    {
        for (int i = 0; i < 4; i++)
        {
            for (int j = 1; j < 11; j++)
            {
                // Example: a press at (215, 145) falls in row i = 1 (y 140 to 190) and column j =
                // 3 (x 210 to 260), giving level 13.
                if (Pub.isIntersection(x, y, j * 70, 70 + i * 70,50, 50))
                {
                    System.out.println("第"+(i*10+j)+"关");
                    uimanage.deal.doDefineOrder(101, this);
                    Game.gameData.dat_int[MyGame.int_guanka] = i * 10 + j;
                }
            }
        }
        return super.pointerPressed(x, y);
    }
}
