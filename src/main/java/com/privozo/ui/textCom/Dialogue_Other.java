/*
 * Abstract dialogue contract: subclasses set up the text, paint, handle keys and taps, and close.
 * The UI size is read from static fields in Windows.
 */
package com.privozo.ui.textCom;

import com.privozo.game.Windows;
import com.privozo.util.MyGraphics;

public abstract class Dialogue_Other {

	public int getUIWindowWidth() {
		return Windows.UIwidth;
	}

	public int getUIWindowHeight() {
		return Windows.UIheight;
	}
	
	public abstract void  initTalk(String talk);
	public abstract void  paint(MyGraphics g);
	public abstract boolean keyPressed(int type,int value);
	public abstract boolean pointerPressed(int x,int y);
	public abstract boolean close();
}
