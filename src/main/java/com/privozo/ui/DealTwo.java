/*
 * Default DealOther that DealUI loads by class name: it opens help and settings as UIMenu panels,
 * exits the app, returns to the main menu, and raises Quyt confirmation dialogs whose left command
 * re-enters DealUI's 30010 or 30011 branch.
 */
package com.privozo.ui;

import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.myswing.Quyt;
import com.privozo.ui.myswing.UIMenu;
import com.privozo.util.Pub;

public class DealTwo extends DealOther { //处理的一些逻辑
	/**
	 * Empty: command ids are handled in DealUI, so nothing is dispatched here.
	 */
	public void doDefineOrder(int id,Component com){//处理的一些逻辑
	}
  public void openHelp(UIManage ui, String word) {//打开帮助
	  UIMenu confiigmenu = new UIMenu((short) 1,word); //帮助
	  confiigmenu.init();
	  ui.addCom(confiigmenu);
  }

  /**
   * Identical to openConfig; nothing is closed before the settings menu is added.
   */
  public void openConfigWithClose(UIManage ui) {//打开配置关闭前面
	  UIMenu confiigmenu = new UIMenu((short) 3); //设置
	  confiigmenu.init();
	  ui.addCom(confiigmenu);
  }

  public void openConfig(UIManage ui) {//打开配置
	  UIMenu confiigmenu = new UIMenu((short) 3); //设置
	  confiigmenu.init();
	  ui.addCom(confiigmenu);
  }


  public void exitGame(UIManage ui) {//退出游戏
    GameControlCom.gameControl.exitApp();
  }


  public void backToMenu(UIManage ui) {//返回主菜单
	System.out.println("返回主菜单");
	// Saves first, then stops sounds 0 and 1, closes every panel and asks trans to show screen 4.
	GameControlCom.ExitSaveGame();
	Pub.Weight = false;
    Windows.getWindow().frame.removeSound(0);
    Windows.getWindow().frame.removeSound(1);
    ui.closeAll();
    GameControlCom.trans.setShow(4,(byte)1,null);
  }

  public void hintBackToMenu() {
    Quyt hint = new Quyt();
    hint.init();
    // 30011 is the DealUI id for returning to the main menu, so confirming runs backToMenu.
    hint.leftCommand = 30011;
    Windows.getWindow().frame.ui.addModeCom(hint);
  }

  public void hintExitGame() {
    Quyt hint = new Quyt();
    hint.init();
    // 30010 is the DealUI id that calls exitGame.
    hint.leftCommand = 30010;
    Windows.getWindow().frame.ui.addModeCom(hint);
  }
}
