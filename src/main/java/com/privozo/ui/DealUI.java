/*
 * Routes UI command ids to actions: doCommand picks the left or right command of the given
 * component, or of the frame when no component is open, and doDefineOrder dispatches by id range.
 * Ids from 30000 are framework commands (sound, help, settings, exit, back to menu, SDK hall),
 * 21000 and up and 10000 to 20999 open common UI by offset, ids above 3000 also go to an IPTV
 * handler when one loads, and 0 closes the top panel. Platform actions come from DealOther
 * instances loaded by class name in the constructor; subclasses call super.doDefineOrder and then
 * add their own ids.
 */
package com.privozo.ui;

import com.privozo.data.Manage;
import com.privozo.game.Menu;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.KeyCode;
import com.privozo.util.Pub;

public class DealUI { //UI实际执行逻辑  //处理其他的一部分界面UI显示
  public static final short NoUse = 19998;
  public UIManage ui = null;
  public DealOther dlo = null;
  public DealOther iptv = null;

  public DealUI() {
    // When getThisClass returns null the field stays null; every use in doDefineOrder checks for
    // that.
    Object obj = GameControlCom.getThisClass("com.privozo.ui.DealTwo");
    if (obj != null) {
      dlo = (DealOther) obj;
    }
    obj = GameControlCom.getThisClass("com.iptv.IptvDo");
    if (obj != null) {
      iptv = (DealOther) obj;
    }
  }

  public void setUIManage(UIManage manage) {//设置UI管理
    ui = manage;
  }

  /**
   * 对按钮的操作
   * @param cmdID int
   * @param left boolean
   */
  public void doCommand(short cmdID, boolean left,Component com) {//执行对应按钮
    // 0 means no command; Close (98) closes the top UI without any dispatch.
    if (cmdID != 0) {
      if (cmdID == CommandBar.Close) {//关闭
        ui.close();
      } else {//不是关闭
        // With no open component the frame's own command runs with a null com; otherwise com must
        // be non-null because its fields are read.
        if (ui.isEmpty()) {//如果没有UI则为当前界面命令
        	
          if (left) {
            doDefineOrder(ui.frame.leftCommand,null);
          } else {
            doDefineOrder(ui.frame.rightCommand,null);
          }
        } else {
        	
          if (left) {
            doDefineOrder(com.leftCommand,com);
          } else {
            doDefineOrder(com.rightCommand,com);
          }
        }
      }
    }
  }

  public void doDefineOrder(int id, Component com) {//执行UI面板操作
	  System.out.println("执行ID-"+id);
	  // A 30000-or-higher id also passes the id > 3000 test below, so it is forwarded to iptv as
	  // well.
	  if(id>=30000){//框架命令
		  if(id == 30001){//打开音乐
			  Pub.closeMusic = false;
			  Pub.closeSound = false;
			  Windows.getWindow().frame.playSound();//播放声音
		  }else if(id == 30002){//关闭音乐
			  Pub.closeMusic = true;
			  Pub.closeSound = true;
			  Windows.getWindow().frame.closeSoundAll();//关闭所有声音
		  }else if(id == 30003){//帮助
		      String Type="默认";
		      // Config_Help_string gives the help type; the key-version row replaces it when touch is
		      // unavailable.
		      if(Manage.logoData!=null&&GameControlCom.qid<Manage.logoData.length){
		          Type=Manage.logoData[GameControlCom.qid].dat_string[Manage.Config_Help_string];
		      }
		      if(!Windows.isCanPoint){//不能触屏时使用按键版数据
		    	  if(Manage.logoData_key!=null&&GameControlCom.qid<Manage.logoData_key.length){
		    		  Type=Manage.logoData_key[GameControlCom.qid].dat_string[Manage.Config_Help_string];
			       } 
		      }
		       if(dlo != null){
		          dlo.openHelp(ui,Type);
		       }
		  }else if(id == 30004){//不处理
		  }else if(id == 30005){//打开配置
		         if(dlo != null){
		           dlo.openConfig(ui);
		        }
		  }else if(id == 30006){//打开声音并返回主菜单
			    Pub.closeMusic = false;
			    Pub.closeSound = false;
			    Windows.getWindow().frame.playSound();//播放声音
			    // Replaces the window's frame with a fresh main Menu after sound is turned back
			    // on.
			    Menu menu = new Menu();//返回主菜单
			    menu.init();
			    Windows.getWindow().setFrame(menu);
		  }else if(id == 30007){//关闭声音并返回主菜单
			  Pub.closeMusic = true;
			  Pub.closeSound = true;
			  Windows.getWindow().frame.closeSoundAll();//关闭所有声音
	          Menu menu = new Menu();//返回主菜单
	          menu.init();
	          Windows.getWindow().setFrame(menu);
		  }else if(id == 30008){//打开配置
			  if(dlo != null){
			  dlo.openConfigWithClose(ui);
		  }
		  }else if(id == 30009){//打开配置
			  if(dlo != null){
			  dlo.openConfigWithClose(ui);
		  }
		  }else if(id == 30010){// 退出游戏
			  if(dlo != null){
			  dlo.exitGame(ui);
		  }
		  }else if(id == 30011){//返回主菜单
			  if(dlo != null){
			  dlo.backToMenu(ui);
		  }
		  // The SDK is notified after dlo has already gone back to the menu.
		  if(GameControlCom.sdk != null){  
		    GameControlCom.sdk.backToMenu();
		  }
		  }else if(id == 30012){//关闭或打开音乐
			  // Toggles music only; 30013 toggles sound effects only, while 30001 and 30002 set
			  // both together.
			  if (Pub.closeMusic) {
			        Pub.closeMusic = false;
			        Windows.getWindow().frame.playSound();//播放声音
			      } else {
			        Pub.closeMusic = true;
			        Windows.getWindow().frame.closeSoundAll();//关闭所有声音
			      }
		  }else if(id == 30013){//关闭或打开音效
			  if (Pub.closeSound) {
			        Pub.closeSound = false;
			        Windows.getWindow().frame.playSound();//播放声音
			      } else {
			        Pub.closeSound = true;
			        Windows.getWindow().frame.closeSoundAll();//关闭所有声音
			      }
		  }else if(id == 30014){//是否返回主页面
			  if(dlo != null){
		          dlo.hintBackToMenu();
		      }
		  }else if(id == 30015){//是否退出游戏
			  if(dlo != null){
		          dlo.hintExitGame();
		      }
		  }else if(id == 30016){//显示SDK
			  if(GameControlCom.sdk != null){
			        GameControlCom.sdk.initHall();
			    }
		  }else if(id == 30017){//打开菜单
			  if(dlo != null){
		          dlo.openMenu();
		      }
          }
	  }
	  else if (id >= 21000) {//通用控件类
		  // Example: 21003 opens common UI 3.
		  ui.initCommonUI(id - 21000);
	  }else if(id <21000 && id>=10000){//基本游戏控件类
		  if(id == 19999){
			  // With no component the fire key goes to the window; otherwise keyPressed(18, -1)
			  // goes to the component.
			  if(com == null)
		        Windows.getWindow().winKeyPressed(KeyCode.fire); //直接发送确认键
		      else
		        com.keyPressed(18,-1);
	      }else if(id != NoUse){
		    	  ui.initCommonUI(id - 10000);
		      }
	  }
	  
	  // This test runs in addition to the branches above, so any id over 3000, including the 10000
	  // and 30000 ranges, reaches iptv when it is loaded.
	  if(id>3000){//iptv操作 
		  if(iptv != null){
		      iptv.doDefineOrder(id,com);
		  }
	  }
	  // Runs after every other branch, so id 0 only closes the top UI.
	  if (id == 0) { 
		  ui.close();//关闭
	  }
  }

  /**
   * 获取更多游戏操作，单独出来 在多个界面使用
   */
  public static void moreGame() { //获得更多游戏
    // Fallback link; the row for qid replaces it, and devices without touch prefer the key-version
    // row when one exists.
    String url="www.moregames.example";
    if(Manage.logoData!=null&&GameControlCom.qid<Manage.logoData.length){
    	url=Manage.logoData[GameControlCom.qid].dat_string[Manage.Config_MoreLink_string];
    }
    if(!Windows.isCanPoint){//不能触屏时使用按键版数据
  	  if(Manage.logoData_key!=null&&GameControlCom.qid<Manage.logoData_key.length){
  		  url=Manage.logoData_key[GameControlCom.qid].dat_string[Manage.Config_MoreLink_string];
	     } 
    }
	// Sets presskey to -111 before leaving for the link.
	Windows.presskey = -111;
    GameControlCom.gameControl.jumpInternet(url);
  }

}
