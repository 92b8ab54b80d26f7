/*
 * Hooks a game implementation supplies: setup, map and round init, the per-tick run, painting,
 * figure creation, monster death and input. frame is static, so setFrame on any instance changes
 * it for every instance. The pointer-id variants, key release, function keys and animation end
 * default to doing nothing, so a subclass overrides only those it uses.
 */
package com.privozo.game;

import com.privozo.data.Figure;
import com.privozo.engine.Player;
import com.privozo.ui.UIManage;
import com.privozo.util.MyGraphics;

public abstract class MyGameCom {

	public static Frame frame = null;
	public void setFrame(Frame frame_) {
		frame = frame_;
	}
	
	
	public abstract void initGame();
	public abstract void doInitMap(byte[] param);
	public abstract void playSound();
	public abstract boolean pauseGame();
	public abstract boolean readyToGame();
	public abstract boolean listenPlayer();
	public abstract void doRunThisGame();
	public abstract void initThisRound(boolean next);
	public abstract void doOneGameEvent(Object obj);
	public abstract void paintScal(MyGraphics g);
	public abstract void paint(MyGraphics g);
	public abstract void gotoMapBefore();
	public abstract void initFigure(int id,int type,int x,int y,int dir);
	public abstract void monsterDead(Figure f);
	public abstract void setUI(UIManage ui);
	
	public abstract void pointerPressed(int x, int y);
	public abstract void pointerDragged(int x, int y);
	public abstract void pointerReleased(int x, int y);
	public abstract void keyPressed(int keyCode);

	public void keyReleased(int keyCode){}
	public void pointerPressed(int x, int y, int id){}
	
	
	public void doFunctionKeys(int function){}
	public void pointerReleased(int x, int y, int id){}
	
	public void pointerDragged(int x, int y, int id){}
	
	public void endOfAnimation(Player sprite){}
}
