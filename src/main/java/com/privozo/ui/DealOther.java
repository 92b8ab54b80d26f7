package com.privozo.ui;

import com.privozo.game.com.GameControlCom;

/**
 * Base for command handlers; DealUI loads DealTwo and the iptv handler by class name as this type.
 */
public abstract class DealOther {

  public void hintBackToMenu() { //提示是否返回主菜单

  }

  /**
   * Uses the SDK's exit dialog when an SDK is present, else the game's own prompt.
   */
  public void hintExitGame() { //提示是否退出
    if(GameControlCom.sdk != null){
      GameControlCom.sdk.showExit();
    }
    else{
      GameControlCom.gameControl.exitHint();//调用退出提示
    }
  }

  public void openMenu() { //打开菜单

  }

  public abstract void doDefineOrder(int id, Component com);
  /**
   * 打开帮助
   * @param ui
   * @param word
   */
  public abstract void openHelp(UIManage ui, String word);
  /**
   * 打开配置关闭前面
   * @param ui
   */
  public abstract void openConfigWithClose(UIManage ui);
  /**
   * 打开配置
   * @param ui
   */
  public abstract void openConfig(UIManage ui);
  /**
   * 退出游戏
   * @param ui
   */
  public abstract void exitGame(UIManage ui);
  /**
   *返回主菜单
   * @param ui
   */
  public abstract void backToMenu(UIManage ui);
}
