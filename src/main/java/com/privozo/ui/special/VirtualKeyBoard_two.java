/*
 * Gives each abstract VirtualKeyboard method an empty body, so it draws nothing and pointerPressed
 * returns false.
 */
package com.privozo.ui.special;

import com.privozo.util.MyGraphics;

public class VirtualKeyBoard_two extends VirtualKeyboard
{
	public void init(){}

	public void paint(MyGraphics g)	{}
	
	public boolean pointerPressed(int x,int y)
	{
		return false;
	}
	
	public void pointerReleased(int x,int y)
	{
	}

	public void pointerDragged(int x,int y)
	{
	}
}
