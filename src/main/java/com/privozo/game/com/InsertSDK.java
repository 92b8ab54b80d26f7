/*
 * SDK adapter that initGameConfig builds by reflection from Sdk_game and stores in
 * GameControlCom.sdk. Subclasses must supply the abstract lifecycle and advert methods. The
 * concrete hooks here do nothing, and the paint, key and pointer hooks return false to mean not
 * handled.
 */
package com.privozo.game.com;

import com.privozo.game.Windows;
import com.privozo.ui.DealUI;
import com.privozo.util.MyGraphics;

/*
SDK类
*/
public abstract class InsertSDK {
	//设置主窗
	public abstract void setWindows(Windows windows);
	//sdk初始化
	public abstract void init(Object initSkd);
	//大厅sdk初始化
	public abstract void initHall();
	//自动移除广告
	public abstract void autoRemoveAdv();
	//开始游戏
	public abstract void startGame();
	//手动移除广告
	public abstract void handRemoveAdv();
	//返回主界面
	public abstract void backToMenu();
	
    public void initOneSDK(){
		
	}
	
	/** 提交分数 **/
	public abstract void upScores();
	
	/** 添加广告 **/
	public abstract void addAdv();
	
	public abstract void handRemoveAdv(int type);
	
	public void initTomJ2meGetGreet(){

	}
	
	public void handAddAdv(int type){
	}
	
	public void moreGame(){
		DealUI.moreGame();
	}
	
	public void showExit(){
		// The default exitHint in GameControlCom is empty, so the effect depends on the subclass.
		GameControlCom.gameControl.exitHint();
	}
	
	public void exit(){
	}
	
	public boolean paint(MyGraphics g){
		return false;
	}
	
	public void paintRowTitle(MyGraphics g){
	
	}
	
	public boolean keyPressTitle(int keyCode){
		return false;
	}
	
	public boolean pointTitle(int x, int y){
		return false;
	}
}
