/*
 * Abstract purchase flow: subclasses handle readying, starting and completing a buy of item nid.
 */
package com.privozo.sdk;

public abstract class BuySomething { //付费类抽象
  /**
   * 准备购买
   */
  public abstract void readyBuy(int nid);
  /**
   * 开始购买
   */
  public abstract void buyIt(int nid);
  /**
   * 成功购买
   */
  public abstract void buySucceed(int nid);
}
