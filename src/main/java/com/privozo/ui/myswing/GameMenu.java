/*
 * Shows a centred menu background with four stacked button images, picking image and UI data ids
 * by screen resolution. paint records each button's y in point, and both pointer handlers hit-test
 * against those values, so they rely on an earlier paint. A press queues a UIPressed animation,
 * playing a sound for all but the first button; pointerPressedAfter closes the menu and opens the
 * matching UIMenu or a modal Quyt.
 */
package com.privozo.ui.myswing;

import com.privozo.data.Manage;
import com.privozo.game.Frame;
import com.privozo.game.Windows;
import com.privozo.ui.Component;
import com.privozo.ui.special.UIPressed;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class GameMenu extends Component {
	private int imgID = 0;


	@Override
	public void init() {
		{
			// Defaults are UI data 299 and id 300; on Screen_A480_320 both move up by one. data[2]
			// and data[3] are the width and height, centred in the UI window.
			this.id=300;
			short[] data=Manage.getOneUIData(299);
			if(Pub.resId==Pub.Screen_A480_320)
			{
				data=Manage.getOneUIData(300);
				this.id=301;
			}
			left = (this.getUIWindowWidth()-data[2])/2;
			top = (this.getUIWindowHeight()-data[3])/2;
			width = data[2];
			height = data[3];
		}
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
	public void paint(MyGraphics g) {
		paint(g, left, top);
	}
	/**
	 * Top y of each of the four buttons from the last paint; all zero until paint runs.
	 */
	short point[]=new short[4];
	public void paint(MyGraphics g, int x, int y) {
		// Only Screen_A800_480 uses the 299 set; any other resolution draws the 300 set.
		if(Pub.resId==Pub.Screen_A800_480)
		{
		JDraw.drawImage(g, 299, x, y);
		short []data1=Manage.getOneUIData(299);
		short []data=Manage.getOneUIData(300);
		
		
		short py=(short) (y+43);
		// i steps 0, 2, 4, 6, drawing images 300, 302, 304, 306 stacked 15 pixels apart; in
		// (data1[2]-data[2]>>1) the subtraction binds before the shift, so widths 400 and 200
		// centre the button 100 pixels in.
		for(int i=0;i<8;i+=2)
		{
			point[(i>>1)]=py;
			JDraw.drawImage(g, (300+i), x+(data1[2]-data[2]>>1),py);
			py+=data[3]+15;
		}}
		else{
			JDraw.drawImage(g, 300, x, y);
			short []data1=Manage.getOneUIData(300);
			short []data=Manage.getOneUIData(301);
			
			
			short py=(short) (y+35);
			for(int i=0;i<8;i+=2)
			{
				point[(i>>1)]=py;
				JDraw.drawImage(g, (301+i), x+(data1[2]-data[2]>>1),py);
				py+=data[3]+15;
			}
		}
		
	}

	@Override
	public boolean pointerPressed(int x, int y) {
		// Button geometry is re-read for this resolution so the hit boxes use the button size.
		short []data1=Manage.getOneUIData(299);
		short []data=Manage.getOneUIData(300);
		if(Pub.resId==Pub.Screen_A480_320)
		{
			
			data1=Manage.getOneUIData(300);
			data=Manage.getOneUIData(301);
		}
		int left=this.left;
		if (Pub.isIntersection(x, y,left+(data1[2]-data[2]>>1),point[0],data[2],data[3])) {
			// A new UIPressed is queued only when no UI animation is running; it gets id+1, +3, +5
			// or +7 by button, e.g. 301 for the first button when id is 300.
			if (!uimanage.hasUIAnimal()) {
				UIPressed uip = new UIPressed(x, y,this.left+(data1[2]-data[2]>>1), point[0], 
						id+1, this);
				uimanage.addUIAnimalCom(uip);
			}
		} else if (Pub.isIntersection(x, y,this.left+(data1[2]-data[2]>>1),point[1],data[2],data[3])) {
			Frame.playSound(116);
			if (!uimanage.hasUIAnimal()) {
				UIPressed uip = new UIPressed(x, y,this.left+(data1[2]-data[2]>>1),point[1],
						id+3, this);
				uimanage.addUIAnimalCom(uip);
			}
		} else if (Pub.isIntersection(x, y,this.left+(data1[2]-data[2]>>1),point[2],data[2],data[3])) {
			Frame.playSound(116);
			if (!uimanage.hasUIAnimal()) {
				UIPressed uip = new UIPressed(x, y,this.left+(data1[2]-data[2]>>1), point[2],
						id+5, this);
				uimanage.addUIAnimalCom(uip);
			}
		} else if (Pub.isIntersection(x, y,this.left+(data1[2]-data[2]>>1),point[3],data[2],data[3])) {
			Frame.playSound(116);
			if (!uimanage.hasUIAnimal()) {
				UIPressed uip = new UIPressed(x, y,this.left+(data1[2]-data[2]>>1),point[3],
						id+7, this);
				uimanage.addUIAnimalCom(uip);
			}
		}
		return true;
	}

	public boolean pointerPressedAfter(int x,int y){
		short []data1=Manage.getOneUIData(299);
		short []data=Manage.getOneUIData(300);
		if(Pub.resId==Pub.Screen_A480_320)
		{
			data1=Manage.getOneUIData(300);
			data=Manage.getOneUIData(301);
		}
		// close is set on every call, even when no button is hit; the first button opens nothing
		// here.
		this.close=true;
		if (Pub.isIntersection(x, y,left+(data1[2]-data[2]>>1),point[1],data[2],data[3])) {
			UIMenu ui12 = new UIMenu((short) 3);
			ui12.init();
			Windows.getWindow().frame.ui.addCom(ui12);
			Frame.playSound(116);
		} else if (Pub.isIntersection(x, y,left+(data1[2]-data[2]>>1),point[2],data[2],data[3])) {
			UIMenu ui12 = new UIMenu((short) 1);
			ui12.init();
			Windows.getWindow().frame.ui.addCom(ui12);
			Frame.playSound(116);
		} else if (Pub.isIntersection(x, y,left+(data1[2]-data[2]>>1),point[3],data[2],data[3])) {
			// The fourth button adds a Quyt with leftCommand 30011 through addModeCom rather than
			// addCom.
			Quyt log=new Quyt();
			log.init();
			log.leftCommand=30011;
			Windows.getWindow().frame.ui.addModeCom(log);
			Frame.playSound(116);
		}
		return true;
	}
}
