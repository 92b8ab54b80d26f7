/*
 * Centered help panel that pairs a text area with a single button. init loads string 0 into the
 * text area. pointerPressed plays a sound and starts a press animation on the button, and
 * pointerPressedAfter then sends order 1013 for this component.
 */
package com.privozo.ui.myswing;

import com.privozo.data.Manage;
import com.privozo.game.Frame;
import com.privozo.ui.Component;
import com.privozo.ui.special.UIPressed;
import com.privozo.ui.text.TextArea;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class Help extends Component{
	
	public TextArea text=null;
	public Help(){
	}
	public void init() 
	{
		short[] ui=Manage.getOneUIData(27);
		this.left=(this.getUIWindowWidth()-ui[2])/2;
		this.top=(this.getUIWindowHeight()-ui[3])/2;
		this.width=ui[2];
		this.height=ui[3];
		
		text=new TextArea();
		String str =Manage.getIndexString(0);
		// changeArea then gives the text the area 40,69,476,300, and setLimitArea bounds it to the
		// whole UI window.
		text.setString(str,0,0,476,300);
		text.changeArea(new short[]{40,69,476,300});
		text.setLimitArea(new short[]{0,0,(short)this.getUIWindowWidth(),(short)this.getUIWindowHeight()});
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
	public boolean pointerPressed(int x, int y) 
	{
		short[] ui=Manage.getOneUIData(73);
		if(Pub.isIntersection(x, y, 2,2,left+211,top+383,ui[2],ui[3]))
		{
			Frame.playSound(116);
			// Only one UI animation runs at a time, so a press during another animation plays the
			// sound but starts no new one.
			if(!uimanage.hasUIAnimal())
			{
				UIPressed uip=new UIPressed(x,y,left+211,top+383,73,this);
				uimanage.addUIAnimalCom(uip);
			}
		}
		return true;
	}
	public boolean pointerPressedAfter(int x, int y)
	{
		// Sends order 1013 on every call, without checking where the pointer is.
		uimanage.deal.doDefineOrder(1013,this);
		return true;
	}
	public void paint(MyGraphics g) 
	{
		paint(g,left,top);
	}
	//帮助界面
	public void paint(MyGraphics g,int left,int top) 
	{
		JDraw.drawImage(g,27,left,top);
		JDraw.drawImage(g,73,left+211,top+383);
	}
}
