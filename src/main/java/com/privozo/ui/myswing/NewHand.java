/*
 * Full-screen tutorial overlay placed at the origin, with image 92 drawn at (187,20) and a button
 * at (415,415). A press on the button plays a sound and starts a press animation.
 * pointerPressedAfter then sends order 1013, and doClose frees image 92.
 */
package com.privozo.ui.myswing;

import com.privozo.data.Manage;
import com.privozo.game.Frame;
import com.privozo.game.MyGame;
import com.privozo.ui.Component;
import com.privozo.ui.special.UIPressed;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class NewHand extends Component{

	MyGame g;
	public void init() {
		g=new MyGame();
		short[] pe = Manage.getOneUIData(92);
		this.left=0;
		this.top=0;
		this.width=pe[2];
		this.height=pe[3];
	}
	public short[] getIndexPosition(int index) {
		return null;
	}
	public void doClose() 
	{
		// release the tutorial image
		Manage.img[92].setNull();
		Manage.img[92]=null;
	}
	public int getSelectedIndex() {
		return 0;
	}
	public Object getSelectedObject() {
		return null;
	}
	public boolean pointerPressed(int x, int y) {
		short[] ui=Manage.getOneUIData(70);
		
		if(Pub.isIntersection(x, y, 2,2, left+415,top+415, ui[2], ui[3])){
			Frame.playSound(116);
			if(!uimanage.hasUIAnimal())
			{
				UIPressed uip=new UIPressed(x,y,left+415,top+415,70,this);
				uimanage.addUIAnimalCom(uip);
			}
		}
		return false;
	}
	public boolean pointerPressedAfter(int x, int y) {
		// Sends order 1013 on every call with no hit test, the same order Help sends.
		uimanage.deal.doDefineOrder(1013,this);
		return true;
	}
	public void paint(MyGraphics g) {
		paint(g,left,top);
	}
	public void paint(MyGraphics g, int left, int top) {
		JDraw.drawImage(g,92,187+left,20+top);
		JDraw.drawImage(g,70,415+left,415+top);
	}
}
