/*
 * Plays sound 2 on open and 116 on choose through the current window frame, not the frame passed
 * in.
 */
package com.privozo.game;

public class MyMenu extends MyMenuCom{
	
	
	public void playSound(Frame frame_) {
		Frame frame = Windows.getWindow().frame;
		frame.playSound(2);
	}
	
	
	public void playSoundChooseMove(Frame frame){
		
	}
	
	public void playSoundChoose(Frame frame) {
		System.out.println("chooseMenu");
		Frame frame_ = Windows.getWindow().frame;
		frame_.playSound(116);
	}

	
}
