/*
 * Holds the left and right command ids of a soft-key bar, with byte constants naming command kinds
 * such as Ok, Back and Close; setCmdBar stores both ids and getCmdBarID returns one of them by
 * side.
 */
package com.privozo.ui;

import com.privozo.util.MyGraphics;

public class CommandBar { //按键菜单。
    public static final byte NoUse = 0; //不显示
    public static final byte Ok = 14; //确定
    public static final byte Accept = 16; //接受
    public static final byte Back = 15; //返回
    public static final byte Menu = 3; //菜单
    public static final byte Market = 4; //商店
    public static final byte Clear = 5; //清空
    public static final byte Buy = 6; //购买
    /**
     * DealUI.doCommand compares ids against Close and closes the top UI instead of dispatching a
     * command.
     */
    public static final byte Close = 98; //关闭
    public static final byte NoSee = 99; //看不到。

    public static byte cmdHeight = 20; //菜单高度
    public short cmdLeft; //左键操作
    public short cmdRight = 0; //右键操作
    public UIManage ui = null; //界面管理
    public boolean canDraw = true; //是否能画

    public CommandBar(UIManage ui) {
        this.ui = ui;
    }

    public void setCmdBar(short IDLeft, short IDRight) {
        cmdLeft = IDLeft;
        cmdRight = IDRight;
    }

    public short[] getIndexPosition(int index) { //获得坐标
        return null;
    }

    /**
     * left selects the side: 0 gives cmdLeft, 1 gives cmdRight, and any other value gives 0, the
     * same value as NoUse.
     */
    public short getCmdBarID(byte left) { //获得控制类型ID
        if (left == 0) {
            return cmdLeft;
        } else if (left == 1) {
            return cmdRight;
        } else {
            return 0;
        }
    }

    public void paint(MyGraphics g) {
    }

    public void drawButton(MyGraphics g) {
    }

    public boolean pointerPressed(int x, int y) { //按下状态按键
        return false;
    }

    public boolean pointerReleased(int x, int y) {
        return false;
    }
}
