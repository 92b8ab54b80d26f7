/*
 * Static widget that paints its background, one cell with index 0, and the focus template. It
 * ignores pointer input by returning true. While focused it returns 1 for key type 13 and 2 for
 * key type 17, and 0 otherwise.
 */
package com.privozo.ui.widget;

import com.privozo.util.MyGraphics;

public class LabelShow extends Widget{
	@Override
	public void init() {
		
	}
	
	@Override
	public void paint(MyGraphics g) {
		drawbg(g,x+px,y+py,w,h);
		drawFoucs(g,x+px,y+py,w,h,0,0);
		drawOne(g,x+px,y+py,w,h,0);
		drawFoucs(g,x+px,y+py,w,h,0,1);
	}
	@Override
	public byte keyPressed(int type, int value) {
		if(focus==1){
			if(type==13){
				return 1;
			}else if(type==17){
				return 2;
			}
		}
		return 0;
	}
	@Override
	public void keyReleased(int value) {
	}
	
	@Override
	public void keyRepeated(int value) {
	}
	
	@Override
	public boolean pointerPressed(int x, int y) {
		return true;
	}
	
	@Override
	public boolean pointerReleased(int x, int y) {
		return true;
	}
	
	@Override
	public boolean pointerDragged(int x, int y) {
		return true;
	}
}
