/*
 * Widget subtype whose overrides only call Widget's versions. As a result it paints nothing,
 * answers every key press with 0 and every pointer event with true, and keeps no state of its own.
 */
package com.privozo.ui.widget;

import com.privozo.util.MyGraphics;

public class ImageShow extends Widget{
	@Override
	public void paint(MyGraphics g) {
		super.paint(g);
	}
	
	@Override
	public byte keyPressed(int type, int value) {
		return super.keyPressed(type, value);
	}
	
	@Override
	public void keyReleased(int value) {
		super.keyReleased(value);
	}
	
	@Override
	public void keyRepeated(int value) {
		super.keyRepeated(value);
	}
	
	@Override
	public boolean pointerPressed(int x, int y) {
		return super.pointerPressed(x, y);
	}
	
	@Override
	public boolean pointerReleased(int x, int y) {
		return super.pointerReleased(x, y);
	}
	
	@Override
	public boolean pointerDragged(int x, int y) {
		return super.pointerDragged(x, y);
	}
	
}
