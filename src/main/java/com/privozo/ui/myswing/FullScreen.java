/*
 * Shows the text in name centred on screen inside a background box; the key and pointer handlers
 * that return a value all return true.
 */
package com.privozo.ui.myswing;

import com.privozo.game.Windows;
import com.privozo.ui.Component;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class FullScreen extends Component{
	public FullScreen()
	{
		super();
		this.animal=false;
	}
	public String name="";

	public void init(){
		
	}
	public short[] getIndexPosition(int index){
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
	public void paint(MyGraphics g)
	{
		int len=Pub.font.stringWidth(name);
		// The box is 100 pixels wider and 80 taller than the text and centred on it: a 60-pixel
		// name on a 480-wide window gives a box from x 160, 160 wide, so 50 pixels each side and
		// 40 above and below.
		JDraw.drawBK(g,(Windows.width-len-100)/2,(Windows.height-Pub.fontHeight)/2-40,len+100,Pub.fontHeight+80);
		JDraw.setFullScreen(g);
		JDraw.drawString(g, name, (Windows.width-len)/2, (Windows.height-Pub.fontHeight)/2, 16777215);
	}
	public boolean keyPressed(int key,int keyCode)
	{
		return true;
	}
	public void keyReleased(int key)
	{
		
	}
	public void keyRepeated(int keyCode)
	{
		
	}
	public boolean pointerPressed(int x,int y)
	{
		if(super.pointerPressed(x, y)){
			
		}
		return true;
	}
	public boolean pointerReleased(int x,int y)
	{
		return true;
	}
	public boolean pointerDragged(int x,int y)
	{
		return true;
	}
}
