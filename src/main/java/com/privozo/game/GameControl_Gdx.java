/*
 * Platform controller for the Gdx/Android build. init sets this object as
 * GameControlCom.gameControl, sets gameType to "Gdx" and starts the app: config data, font,
 * windows, the gauge, and the thread that opens the game. Key presses map Android key codes to
 * resume, menu, volume, debug pause and exit actions, and any other key goes to the window.
 * Platform services such as memory and links go through an optional GameControl_GdxAnd loaded by
 * class name.
 */
package com.privozo.game;

import android.util.Log;

import com.privozo.data.Manage;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.JFont;
import com.privozo.util.Pub;
import com.zenleRa.MyActivity;

public class GameControl_Gdx extends GameControlCom{
	public static Windows_Gdx winr=null;
	public int w,h=0;
	public static GameControl_GdxAnd gda=null;;
	public static MyAndroidDo mydo=new MyAndroidDo();
	/**
	 * gda is set only when the loaded object is a GameControl_GdxAnd. Otherwise getMemory returns
	 * -1 and jumpInternet does nothing.
	 */
	public static void initGDA(Object activity){
		Object obj=GameControlCom.getThisClass("com.privozo.android.MyAndroid");
		if(obj instanceof GameControl_GdxAnd){
			gda =(GameControl_GdxAnd)obj;
			gda.setActivity(activity);
		}
	}
	public GameControl_Gdx(){
		
	}
	public void init(Object obj0,Object obj1){
		gameControl=this;
		gameType="Gdx";
		winr=new Windows_Gdx();
		startApp();
	}
	public GameControl_Gdx(int width,int height){
		w=width;
		h=height;
	}
	/**
	 * Windows.win is assigned before startApp, because startApp works through Windows.
	 */
	public void init(){
		gameControl=this;
		gameType="Gdx";
		isAndroid=true;
		initGameConfig();
		Windows win=new Windows();
		Windows.win=win;
		startApp();
		initFont();
	}
	/**
	 * Measures the width of one CJK character and the line height, which Pub uses for text layout.
	 */
	public void initFont(){
		Pub.font=JFont.getFont(0, 0, 8);
		Pub.oneWordLength=Pub.font.stringWidth("会");
		Pub.fontHeight=(byte)Pub.font.getHeight();
	}
	public int getFPS() {
		return 0;
	}
	public int getMemory() {
		if(gda!=null){
			return gda.getMemory();
		}
		return -1;
	}
	/**
	 * Config data must be loaded before the windows start. The open-game request is queued last,
	 * on the temp thread.
	 */
	public void startApp() {
		Manage.initGameConfigData();
		initFont();
		Windows.init();
		gauge.showAdd();
		Windows.getWindow();
		Windows.tempThread.startThread(TempThread.OPEN_GAME, null);
	}
	public void pauseApp() {
		Windows.pause=true;

		sounder.pause();
	}
	public void exitApp() {
	
		if(send!=null)
			send.unRegSms();
		sounder.destroy();
		System.exit(0);

	}
	public void backToScreen() {
		
	}
	public void jumpInternet(String ui) {
		// Strings shorter than three characters are ignored.
		if(ui.length()>=3&&gda!=null){
			gda.jumpInternet(ui);
		}
	}
	/**
	 * Android back (4): leaves pause, or exits when not paused. Menu (82): leaves pause, or issues
	 * UI order 30017. The volume keys (24, 25) adjust the sounder. Key 61 toggles the Gdx render
	 * loop.
	 */
	public void keyPressed(int keyCode) {
		switch(keyCode){
		case 131:
			showExit();
			// continues with the same handling as the back key
			if(Windows.pause){
				Windows.pause=false;
				Pub.CloseVibrate=false;
				Windows.getWindow().frame.soundResume();
			}else{
				MyActivity.instance.exitGame();
			}
			break;
		case 82:
			if(Windows.pause){
				Windows.pause=false;
				Pub.CloseVibrate=false;
				Windows.getWindow().frame.soundResume();
			}else{
				Windows.getWindow().frame.ui.deal.doDefineOrder(30017, null);
			}
			break;
		case 24:
			sounder.setDown();
			break;
		case 25:
			sounder.setUp();
			break;
		case 4:
			if(Windows.pause){
				Windows.pause=false;
				Pub.CloseVibrate=false;
				Windows.getWindow().frame.soundResume();
			}else{
				MyActivity.instance.exitGame();
			}
			break;
		case 61:
			if(Windows_Gdx.loop){
				winr.pause();
			}else{
				winr.resume();
			}
			break;
		default:
			Windows.win.windows_to_KeyPressed(keyCode);
			break;
		}
	}
	/**
	 * Calls exitGame first, then issues UI order 30014 when the current frame is a Game and 30015
	 * otherwise.
	 */
	public void showExit(){
		Log.i("start1", "start!!!!");
		MyActivity.instance.exitGame();
		if(Windows.getWindow().frame instanceof Game){
			Windows.getWindow().frame.ui.deal.doDefineOrder(30014, null);
		}else{
			Windows.getWindow().frame.ui.deal.doDefineOrder(30015, null);
		}
	}
	public void keyRepeated(int keyCode) {
		
	}

	public void keyReleased(int keyCode) {
		
	}
	public void pointerPressed(int x, int y) {
		
	}
	public void pointerReleased(int x, int y) {
		
	}
	public void pointerDragged(int x, int y) {
		
	}
	
}
