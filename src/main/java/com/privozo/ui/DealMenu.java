package com.privozo.ui;

import com.privozo.data.Manage;
import com.privozo.game.MyGame;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.myswing.About;
import com.privozo.ui.myswing.OpeningComic;
import com.privozo.ui.myswing.Record;
import com.privozo.ui.myswing.ScoreBoard;

/**
 * Main-menu commands, checked after DealUI's shared handling.
 */
public class DealMenu extends DealUI {//主菜单特有的DEAL

  public void doDefineOrder(int id, Component com) {
    super.doDefineOrder(id,com);//调用基类处理
    System.out.println("id=="+id);
    if(id == 101){//新游戏
    	// Game data is reset before the comic panel is built.
    	MyGame.initData();
    	OpeningComic confiigmenu = new OpeningComic(); //显示开头动画
    	confiigmenu.init();
    	ui.addCom(confiigmenu);
    	 
    }else if(id == 102){//记录
    	Record xg=new Record();
    	xg.init();
    	ui.addCom(xg);
    }else if(id == 104){//更多游戏
    	// Fallback link when no logo row exists for qid; Config_MoreLink_string holds the link. Unlike
    	// DealUI.moreGame this ignores the key-version data and leaves Windows.presskey unchanged.
    	String url="www.moregames.example"; 
	       if(Manage.logoData!=null&&GameControlCom.qid<Manage.logoData.length){
	    	   url=Manage.logoData[GameControlCom.qid].dat_string[Manage.Config_MoreLink_string];
	       }
	       GameControlCom.gameControl.jumpInternet(url);
	}else if(id == 105){ //关于游戏
   	 String lianxi = "";
   	  if(Manage.logoData!=null&&GameControlCom.qid<Manage.logoData.length){
          // Config_About_string fills the About panel; it stays empty when there is no row for qid.
          lianxi = Manage.logoData[GameControlCom.qid].dat_string[Manage.Config_About_string];
      }	
    	About xg=new About(lianxi);
    	xg.init();
    	ui.addCom(xg);
    }else if(id == 106){//排行榜
    	ScoreBoard ph=new ScoreBoard();
    	ph.init();
    	ui.addCom(ph);
    }else if(id == 1008){//记录
    	// Same as 102 here, while DealGame uses 1008 for Integral.
    	Record xg=new Record();
    	xg.init();
    	ui.addCom(xg);
    }
    }
}
