/*
 * Declares a class whose paint method takes a graphics context and draws nothing.
 */
package com.privozo.ui.special;

import com.privozo.util.MyGraphics;

public class Title
{
	public void paint(MyGraphics g){}
}
