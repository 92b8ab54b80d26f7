/*
 * Base screen class that each game screen extends. It holds a UI manager bound to this frame,
 * command-bar ids and empty hooks for painting, keys, pointers and ticks, which subclasses
 * override. Painting goes through paintSuperior, which draws the scene and then the UI, and
 * ticking goes through doRuns, which runs doRun and then the UI. The static sound helpers forward
 * to GameControlCom.sounder and first check the Pub mute flags.
 */
package com.privozo.game;

import com.privozo.engine.Player;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.UIManage;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

import java.util.Vector;

public class Frame{
	public static long startSysteminfoTime = 0L;
	public Vector animals=new Vector();
	public boolean toFrameWait=false;
	
	public UIManage ui = new UIManage();// 绑定这个界面上的controls
    
    public short cmdBarleft = 0, cmdBarRight = 0;
	public short leftCommand = 0, rightCommand = 0;
	/**
	 * Passes this frame to the UI manager so its controls can call back into it. The flag is
	 * forwarded unchanged.
	 */
	public void initUI(boolean translate){
        ui.initUI(this,translate);
    }
	
	public void reInit(){}
	public void noPaint(){};
	public void clear(){
	}
	public void init() {
		
	}

	public void paint(MyGraphics g) {}
	
	/**
	 * The scene is drawn before the UI so that controls appear on top of it.
	 */
	public void paintSuperior(MyGraphics g){
		paint(g);
		paintUI(g);
	}
	
	public void paintUI(MyGraphics g){
		if(ui!=null){
			ui.paint(g);
		}
	}

	public void paintMiddle(MyGraphics g) {}

	protected void keyPressed(int keyCode) {}

	protected void keyRepeated(int keyCode) {}

	protected void keyReleased(int keyCode) {}

	protected void pointerPressed(int x, int y) {}

	protected void pointerReleased(int x, int y) {}

	protected void pointerDragged(int x, int y) {}

	protected void pointerPressed(int x, int y,int id) {}

	protected void pointerReleased(int x, int y,int id) {}

	protected void pointerDragged(int x, int y,int id) {}

	public void setText(String content){}

	public static void playerSound(int sound, boolean b) {}
	/**
	 * With closeSound set and closeMusic clear, id 5 plays but id 105 is skipped. With closeMusic
	 * set, id 5 is skipped.
	 */
	public static void playSound(int num) {
		// ids below 100 are music, the rest sound effects (effects only on Android)
		if((!Pub.closeMusic||num>=100)&&(!Pub.closeSound||num<=99)&&(num<=99||GameControlCom.isAndroid)){
			GameControlCom.sounder.play(num);
		}
	}

	public static void playerSound(int num, int count) {
		if((!Pub.closeMusic||num>=100)&&(!Pub.closeSound||num<=99)&&(num<=99||GameControlCom.isAndroid)){
			GameControlCom.sounder.play(num);
		}
	}
	
	public void doWait(int oper,Object other){

	}
	public void playSound() {}


	
	public static void pauseSound() {
		/**
		 * 停止当前正在播放的声音
		 */
		GameControlCom.sounder.pause();
	}
	public static void destroySound(){
		GameControlCom.sounder.destroy();
	}
	
	public void soundResume(){
		GameControlCom.sounder.resume();
	}
	
	public static void closeSoundAll(){
		GameControlCom.sounder.closeAll();
	}
	
	/**
	 * Removes the id whatever the sound settings, so a track that played before muting goes too.
	 */
	public static void removeSound(int soundId){
		/**
		 * 根据Id移除音频
		 */
		GameControlCom.sounder.removeId(soundId);
	}
	

	/**
	 * Uses the same mute filter as playSound, so while music is muted a close request for an id
	 * below 100 never reaches the sounder.
	 */
	public static void closeSound(int soundId){
		/**
		 * 根据Id将其中一个音频关闭
		 */
		if((!Pub.closeMusic||soundId>=100)&&(!Pub.closeSound||soundId<=99)&&(soundId<=99||GameControlCom.isAndroid)){
			GameControlCom.sounder.close(soundId);
		}
	}
	
	public static void setYellowTextOnScreen(String text){}
	
	public void doFunctionKeys(int keyCode){}
	public void doRun(){}
	public void doOnlyRun(){}

	public boolean isShowNewGuide(){
		return true;
	}
	
	/**
	 * The frame's own logic runs before the UI controls tick.
	 */
	public void doRuns(){
		doRun();
        if (ui != null) {
            ui.doRun();
        }
	}

	public void doOtherRun(){}
	public void doOtherRuns(){
		doOtherRun();
	}
	public void doCommandBar(byte i){}
	/**
	 * Passes the command id to the UI's order handler with no payload. Unlike paintUI, this call
	 * does not check ui for null.
	 */
	public void doCommand(int i){
    	ui.deal.doDefineOrder(i, null);
    }
	
	public void endOfAnimation(Player sprite) {}
	public void endOfCurAction(Player sprite){
		
	}
}
