/*
 * Base wait screen: show, showSmall and showAdd set flags that paint uses to choose one of three
 * hooks (first, big or small gauge), which subclasses override. noShow hides it and resets per and
 * add.
 */
package com.privozo.ui;

import com.privozo.game.Windows;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;

public class GaugeWait { //等待界面窗口
  private boolean visible = false; //是否可视
  public boolean small = false; //是否是小界面
  public boolean add = false; //是否是从上下拉伸
  public int per = 0; //从0-100 进度条
  public int max = 0; //最大值
  public GaugeWait() {

  }

  /**
   * 显示拉伸滚动
   */
  public void showAdd() {
    add = true;
    visible = true;
    setShow();
  }

  /**
   * 显示等待
   */
  public void show() { //显示等待
    // add is not cleared, so after showAdd the first-gauge view still wins until noShow.
    small = false;
    visible = true;
    setShow();
  }

  /**
   * Unlike show, this does not call setShow and leaves add unchanged.
   */
  public void showSmall() { //显示小等待
    small = true;
    visible = true;
  }

  public void setShow() {

  }

  /**
   * 设置进度
   */
  public void setPer(int p_per) {
    per = p_per;
  }

  /**
   * 设置最大
   */
  public void setMax(int i) {
    max = i;
  }

  public void noShow() { //界面不可视
    per = 0;
    add = false;
    visible = false;
  }

  public boolean isVisible() {
    return visible;
  }

  /**
   * add takes priority over small; the big view first clears the full window size, not only the UI
   * area.
   */
  public void paint(MyGraphics g) {
    if (visible) {
      if (add) {
        paintFirstGauge(g);
      } else if (!small) {
        JDraw.fillRect(g, 0, 0, Windows.width, Windows.height, 0);
        paintBigGauge(g);
      } else {
        paintSmallGauge(g);
      }
    }
  }

  public void paintFirstGauge(MyGraphics g) {
  }

  public void paintBigGauge(MyGraphics g) {
  }

  public void paintSmallGauge(MyGraphics g) {
  }

  public boolean keyPressed(int keyCode) {
    return true;
  }

  public boolean pointerPressed(int x, int y) {
    return true;
  }

}
