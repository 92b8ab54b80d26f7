/*
 * Sound hooks that Menu calls on opening, moving and choosing.
 */
package com.privozo.game;

public abstract class MyMenuCom{

	public abstract void playSound(Frame frame);
	public abstract void playSoundChooseMove(Frame frame);
	public abstract void playSoundChoose(Frame frame);
	
	
}
