/*
 * Game-screen command handler: after the shared DealUI handling, ids 1001 to 1019 swap the open
 * panel for another, such as the settings menu, ranking, retry, score claim, tips, help,
 * new-player gift or goods box. Each such branch closes the current panel, builds the new one,
 * calls init() and only then adds it. Id 1002 instead shows the loading gauge and starts a game
 * reset on the window's TempThread. Ids 1007 and 1017 both open the Lose panel.
 */
package com.privozo.ui;

import com.privozo.game.TempThread;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.myswing.GoodsBox;
import com.privozo.ui.myswing.Help;
import com.privozo.ui.myswing.Integral;
import com.privozo.ui.myswing.Lose;
import com.privozo.ui.myswing.LoseLog;
import com.privozo.ui.myswing.NewHands;
import com.privozo.ui.myswing.ScoreBoard;
import com.privozo.ui.myswing.Shibai;
import com.privozo.ui.myswing.Tip;
import com.privozo.ui.myswing.Tip1;
import com.privozo.ui.myswing.UIMenu;
import com.privozo.ui.myswing.WinLog;

public class DealGame extends DealUI { //处理游戏的一些逻辑

  /**
   * 对命令执行操作
   */
  public void doDefineOrder(int id, Component com) {
    // For ids 1001 to 1019 the base call does nothing, since they fall below every range DealUI
    // checks; it matters for shared ids such as 0, which closes the top panel.
    super.doDefineOrder(id,com);
    if (id == 1001) {
       ui.close();
       	UIMenu confiigmenu = new UIMenu((short) 2);
       	confiigmenu.init();
       	ui.addCom(confiigmenu);

    }
    else if(id == 1002){
    	ui.close();
    	// The gauge is shown before the reset thread starts, so the wait screen is up while the
    	// reset runs.
    	GameControlCom.gauge.show();
    	Windows.getWindow().tempThread.startThread(TempThread.RESET_GAME);
    	System.out.println("关闭菜单");
    	 
    }
    else if(id == 1004){
    	ui.close();
    	UIMenu confiigmenu = new UIMenu((short) 2);
    	confiigmenu.init();
    	// Unlike 1001, the panel goes to the ui of the window's current frame rather than to this
    	// handler's ui field.
    	Windows.getWindow().frame.ui.addCom(confiigmenu);
    	 
    }else if(id == 1005){//排行
    	ui.close();
    	ScoreBoard ph=new ScoreBoard();
    	ph.init();
    	ui.addCom(ph);
    }else if(id == 1006){//失败重试
    	ui.close();
    	Shibai xs=new Shibai();
    	xs.init();
    	ui.addCom(xs);
    }else if(id == 1007){//游戏结束
    	ui.close();
    	Lose lose=new Lose();
    	lose.init();
    	ui.addCom(lose);
    }else if(id == 1008){//积分领取
    	ui.close();
    	Integral jifen=new Integral();
    	jifen.init();
    	ui.addCom(jifen);
    }else if(id == 1009){
    	ui.close();
    	WinLog jifen=new WinLog();
    	jifen.init();
    	ui.addCom(jifen);
    }else if(id == 1012){//提示
    	ui.close();
    	Tip bg=new Tip();
    	bg.init();
    	ui.addCom(bg);
    }else if(id == 1014){//帮助
    	ui.close();
    	Help bg=new Help();
    	bg.init();
    	ui.addCom(bg);
    }else if(id == 1015){//提示1
    	ui.close();
    	Tip1 bg=new Tip1();
    	bg.init();
    	ui.addCom(bg);
    }else if(id == 1016 ){//新手礼包领取
    		ui.close();
        	NewHands xs=new NewHands();
        	xs.init();
        	ui.addCom(xs);

    }else if(id == 1017 ){//游戏结束页面
    	ui.close();
    	Lose xs=new Lose();
    	xs.init();
    	ui.addCom(xs);
    }else if(id == 1018){
    	ui.close();
    	LoseLog xs=new LoseLog();
    	xs.init();
    	ui.addCom(xs);
    }else if(id == 1019 ){
    	ui.close();
    	GoodsBox xs=new GoodsBox();
    	xs.init();
    	ui.addCom(xs);
    }
    }
    
}
