/*
 * Declares the touch, paint and init methods a virtual keyboard subclass must supply, plus
 * three-argument variants with a from value that do nothing unless overridden.
 */
package com.privozo.ui.special;

import com.privozo.util.MyGraphics;

public abstract class VirtualKeyboard
{
	public boolean visible=false;
	public abstract void init();
	public abstract boolean pointerPressed(int x,int y);
	public abstract void pointerReleased(int x,int y);
	public abstract void pointerDragged(int x,int y);
	public abstract void paint(MyGraphics g);

	public boolean pointerPressed(int x,int y,int from){return false;}
	public void pointerReleased(int x,int y,int from){}
	public void pointerDragged(int x,int y,int from){}
}
