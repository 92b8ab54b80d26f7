/*
 * Abstract screen-setup and translation hooks that subclasses must implement.
 */
package com.privozo.game.com;

public abstract class Windows_Other {
	
	public abstract void setScreenTranslate(int arg,int type);
	
	public abstract void setScreen();
	
	public abstract void setGameFrameScreen();

}
