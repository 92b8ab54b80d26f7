/*
 * Once init has computed the deltas, paint(MyGraphics) draws the panel and button and then the
 * three numbers, while paint with explicit coordinates draws only the panel and button. The button
 * sits at a per-resolution offset shared by paint and pointerPressed. g.data must already hold the
 * baseline values in slots 0 to 2 when init runs, because the deltas are computed only once,
 * there.
 */
package com.privozo.ui.myswing;

import com.privozo.data.Manage;
import com.privozo.game.Game;
import com.privozo.game.MyGame;
import com.privozo.ui.Component;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

/**
 * Summary panel showing how much three counters grew since g.data was captured; its button clears
 * the special flags and sets Gamestate to ready.
 */
public class Integral extends Component{
	
	public boolean sign;
	public int[] show=null;
	MyGame g;
	private Object ui;
	public Integral(){
		
	}
	public Integral(MyGame g)
	{
		this.g=g;
	}
	public void init() 
	{
		short[] ui=Manage.getOneUIData(16);
		this.left=(this.getUIWindowWidth()-ui[2])/2;
		this.top=(this.getUIWindowHeight()-ui[3])/2;
		this.width=ui[2];
		this.height=ui[3];
		show=new int[5];
		// Each entry is the current value minus the baseline, so gold at 1200 with g.data[2]=1000
		// shows 200; a counter that fell gives a negative number.
		show[0]=Game.gameData.dat_int[MyGame.int_dianji]-g.data[0];
		show[1]=Game.gameData.dat_int[MyGame.int_sheepnum]-g.data[1];
		show[2]=Game.gameData.dat_int[MyGame.int_gold]-g.data[2];
		System.out.println("show[2]="+show[2]);
		
	}

	public short[] getIndexPosition(int index) 
	{
		return null;
	}
	public int getSelectedIndex() 
	{
		return 0;
	}
	public Object getSelectedObject() 
	{
		return null;
	}
	public boolean pointerPressedAfter(int x, int y) 
	{
		return false;
	}

	public boolean pointerPressed(int x, int y)
	{
		short[] ui=Manage.getOneUIData(16);
		ui=Manage.getOneUIData(21);
		// Both branches perform the same reset; only the button position differs between 800x480
		// and other resolutions.
		if(Pub.resId==Pub.Screen_A800_480){
			if(Pub.isIntersection(x, y, left+223,top+249,ui[2],ui[3]))
			{
				MyGame.special=false;
				close=true;
				g.enter_special=false;
				MyGame.Gamestate=MyGame.ready;
				System.out.println("Gtime=="+g.pass_time);
			}
		}else if(Pub.isIntersection(x, y, left+135,top+160,ui[2],ui[3]))
		{
			MyGame.special=false;
			close=true;
			g.enter_special=false;
			MyGame.Gamestate=MyGame.ready;
			System.out.println("Gtime=="+g.pass_time);
		}
		return true;
	}
	public void paint(MyGraphics g,int left,int top) 
	{
		JDraw.drawImage(g,16,left,top);
		short[] ui=Manage.getOneUIData(34);
		if(Pub.resId==Pub.Screen_A800_480){
			JDraw.drawImage(g,34,left+223,top+249);
		}else {
			JDraw.drawImage(g,34,left+135,top+160);
		}
	}

	public void paint(MyGraphics g) {
		paint(g,left,top);
		int x=left,y=top;
		if(Pub.resId==Pub.Screen_A800_480){
			// Needs show from init; the numbers use image 15 and form a column with rows 63 pixels
			// apart at 800x480 and 40 pixels apart otherwise.
			JDraw.drawNumbers(g,show[0],15,x+360,y+74);
			JDraw.drawNumbers(g,show[1],15, x+360, y+137);
			JDraw.drawNumbers(g,show[2],15,x+360,y+200);
		}else {
			JDraw.drawNumbers(g,show[0],15,x+240,y+50);
			JDraw.drawNumbers(g,show[1],15, x+240, y+90);
			JDraw.drawNumbers(g,show[2],15,x+240,y+130);
		}
	}
}
