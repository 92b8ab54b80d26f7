package com.privozo.ui.widget;

import com.privozo.util.KeyCode;
import com.privozo.util.MyGraphics;

public class InputShow extends Widget{
	public StringBuffer input =new StringBuffer();
	@Override
	public void paint(MyGraphics g) {
		// The focus template is drawn both under and over the content. Only the pass whose layer
		// matches showData[w_drawque] actually draws.
		drawbg(g,x+px,y+py,w,h);
		drawFoucs(g,x+px,y+py,w,h,0,0);
		drawOne(g,x+px,y+py,w,h,0);
		drawFoucs(g,x+px,y+py,w,h,0,1);
	}
	
	@Override
	public void init() {
	}
	
	@Override
	public byte keyPressed(int type, int value) {
		// Only a focused field reacts. Key type Key_Up returns 1 and type Key_Down returns 2. Any other key
		// is forwarded only when showData[w_fireId] is positive, and comp must then be set.
		if(focus==1){
			if(type==KeyCode.Key_Up){
				return 1;
			}else if(type==KeyCode.Key_Down){
				return 2;
			}
			// hand the key over to the owning UI's input handler
			if(showData[w_fireId]>0){
				comp.keyPressed(KeyCode.Key_Fire, -1);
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
		// The tap position is ignored. A focused field with a positive showData[w_fireId] forwards to
		// comp, and true is returned either way.
		if(focus==1){
			if(showData[w_fireId]>0){
				comp.keyPressed(KeyCode.Key_Fire, -1);
			}
		}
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
