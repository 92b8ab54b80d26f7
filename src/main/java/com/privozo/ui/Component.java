package com.privozo.ui;

import com.privozo.engine.Player;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.MyGraphics;

import java.util.Vector;

public abstract class Component { //控件类
  /**
   * On Android the slide distance is divided by this, so each step moves about this many pixels.
   */
  public static byte maxMove = 25; //拉动控件帧数
  public short cur; //当前位置
  public byte curPage; //当前页
  public boolean visible = true; //可视状态
  public boolean close = false; //关闭时停留
  public byte modeType = 0; //类型
  public boolean hint = false; //控件置后
  public short cmdLeft = -1; //左键命令
  public short cmdRight = -1; //右键命令
  public UIManage uimanage = null; //界面管理类
  public short id = 0; //对象ID
  public boolean isFullScreen = false; //是否是全屏
  public short leftCommand = 0; //左按键操作
  public short rightCommand = 0; //右按键操作
  public short fireCommand = 0;

  public byte maxPage = 0; //二级菜单最大页数
  public Vector secondMenuCon = null;//二级菜单显示容器
  public String title = null; //标题
  public Vector con = null; //容器
  public short explainId = 0; //描述信息
  public byte objNums = 0; //放置的元素个数  背包里面用
  public short type = 0; //类型ID
  public short openTimes = 0; //次数0
  public short maxTimes = 3;  //最大操作次数
  /**
   * Both start far negative; setMove sets them on its first call.
   */
  private int rleft = -2000; //坐标x
  private int rtop = -2000; //坐标y
  private int mlength = 0; //每次移动的距离
  private short add = 0; //移动状态：0未开始 1打开中 2关闭中
  private short moves = 0; //剩余移动次数
  public boolean animal = true;
  public int left; //坐标x
  public int top; //坐标y
  public int width; //组件宽
  public int height; //组件高
  public int piece_h, piece_w, limit_x, limit_y, limit_w, limit_h;

  /**
   * Values are cut to short first, so anything outside -32768..32767 wraps, e.g. 40000 becomes
   * -25536.
   */
  public void setBounds(int pleft, int ptop, int pwidth, int pheight) { //设置他的大小
    left = (short) pleft;
    top = (short) ptop;
    width = (short) pwidth;
    height = (short) pheight;
  }

  public void init() { //第一次初始化
  }

  public void reInit() {
  }

  public void doRun() { //逻辑执行
  }

  /**
   * The first call turns an opening slide into a closing one; each call then lifts the component
   * by mlength. It returns true, without painting, once the bottom edge is above 0. Example:
   * height 100, rtop 0, mlength 20 gives true on the sixth call (rtop -120).
   */
  public boolean paintClose(MyGraphics g) {//绘制移动期间状态
    if (add == 1) {
      add = 2;
    }
    if (add == 2) {
      rtop -= mlength;
      if(rtop + height < 0){
        return true;
      }
    }
    paint(g, rleft, rtop);
    return false;
  }

  public void paint(MyGraphics g, int x, int y) { //组件绘制
  }

  public void resetRepeat() { //初始化重复
  }

  public void doClose() { //执行关闭操作
  }

  public int getUIWindowWidth() {
    return Windows.UIwidth;
  }

  public int getUIWindowHeight() {
    return Windows.UIheight;
  }

  public void endOfAnimation(Player ins) {
  } //结束动画调用

  public void setUIManage(UIManage manage) { //设置UI界面管理操作
    uimanage = manage;
  }

  public boolean keyPressed(int type, int lParam) { //键盘操作
    return true;
  }

  public void keyReleased(int keyCode) {
  }

  public void keyRepeated(int keyCode) {
  }

  public boolean pointerPressedAfter(int x, int y) { //触屏操作
    return true;
  }

  public boolean pointerPressed(int x, int y) { //触屏操作
    // Always accepts while openTimes is below maxTimes; after that only while a slide still has
    // steps left.
    return openTimes < maxTimes ? true : (moves != 0);
  }

  public boolean pointerReleased(int x, int y) { //触屏操作
    if (openTimes < maxTimes) {
    }
    return true;
  }

  public boolean pointerDragged(int x, int y) { //触屏操作
    if (openTimes < 3) {
    }
    return true;
  }

  /**
   * Returns true at once when animation is off. The first call starts an opening slide from
   * -height and returns false. Later calls move down one step and return true when the steps run
   * out. A closing slide just returns false.
   */
  public boolean setMove() { //打开或关闭设置移动
    if (!animal) {
      return true;
    }
    if (add == 0) {
      add = 1;
      {
        rleft = left;
        rtop = -height;
      }
      // Example on Android: height 200 and top 50 give 250/25 = 10 steps of 25 pixels; elsewhere 5
      // steps of 50. On Android at least one step is always taken, even when height+top is below
      // maxMove.
      if (GameControlCom.isAndroid) {
        moves = (short) Math.max(1, (this.height + this.top) / maxMove);
      } else {
        moves = 5;
      }
      mlength = (this.height + this.top) / moves;

    } else if (add == 1) {
      rtop += mlength;
      moves--;
      if (moves == 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Paints at the animated position rather than left/top.
   */
  public void paintMove(MyGraphics g) {
    paint(g, rleft, rtop);
  }

  public abstract void paint(MyGraphics g);

  public abstract short[] getIndexPosition(int p_index);

  public abstract Object getSelectedObject();

  public abstract int getSelectedIndex();

}
