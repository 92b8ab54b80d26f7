/*
 * Runs a UI order id on the frame passed to setFrame, which must come first.
 */
package com.privozo.game;

public class MyAndroidDo {
	public MyAndroidDo() {
		
	}
	
	public Frame frame = null;
	public void setFrame(Frame frame_) {
		frame = frame_;
	}
	
	public void myAndroidDoId(int id) {
		frame.ui.deal.doDefineOrder(id,null);
	}
}
