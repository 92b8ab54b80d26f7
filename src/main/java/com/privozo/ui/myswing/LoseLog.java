/*
 * Top-anchored result panel that shows the sheep count under one of two banners, chosen by
 * timeover. Each paint advances openTimes until it reaches maxTimes, and pointerPressed ignores
 * input until then; after that, a press inside the panel sends order 1017.
 */
package com.privozo.ui.myswing;

import com.privozo.data.Manage;
import com.privozo.game.Game;
import com.privozo.game.MyGame;
import com.privozo.ui.Component;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class LoseLog extends Component{
	MyGame g;
	public boolean timeover;
	@Override
	public void init() {
		g=new MyGame();
		short[] li=Manage.getOneUIData(53);
		this.left=(this.getUIWindowWidth()-li[2])/2;
		this.top=0;
		this.width=li[2];
		this.height=li[3];
		// Input stays blocked until paint has run often enough for openTimes to reach 10.
		this.maxTimes=10;
	}

	@Override
	public short[] getIndexPosition(int index) {
		return null;
	}

	@Override
	public int getSelectedIndex() {
		return 0;
	}

	@Override
	public Object getSelectedObject() {
		return null;
	}

	@Override
	public boolean pointerPressed(int x, int y) {
		// ignore presses until the opening animation has finished
		if(openTimes<maxTimes)
		{
			return true;
		}
		if(Pub.isIntersection(x, y, left, top, width, height)){
			uimanage.deal.doDefineOrder(1017,this);
		}
		return false;
	}

	@Override
	public void paint(MyGraphics g, int left, int top) {
		if(openTimes<maxTimes)
			openTimes++;
		JDraw.drawImage(g,53,left,top);
		// The two banners differ in offset, so the count is drawn 25 pixels further right with the
		// timeover image.
		if(timeover){
			JDraw.drawImage(g,54,left+40,top+190);
			JDraw.drawNumbers(g,Game.gameData.dat_int[MyGame.int_sheepnum],72,left+225,top+238);
		}else {
			JDraw.drawImage(g,55,left+15,top+190);
			JDraw.drawNumbers(g,Game.gameData.dat_int[MyGame.int_sheepnum],72,left+200,top+238);
		}
	}

	@Override
	public void paint(MyGraphics g) {
		paint(g,left,top);
	}

}
