/*
 * Draws picture picId at x,y on four paint calls and then sets close; px, py and coms are only
 * stored.
 */
package com.privozo.ui.special;

import com.privozo.ui.Component;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;

public class UIPressed extends Component
{
	public int times=0;
	
	public Component coms=null;
	
	public int x;
	public int y;
	
	public int px;
	public int py;
	
	public int picId;
	
	public UIPressed(int px,int py,int x,int y,int picId,Component coms)
	{
		this.x=x;
		this.y=y;
		
		this.px=px;
		this.py=py;
		
		this.picId=picId;
		this.coms=coms;
	}
	
	public void paint(MyGraphics g)
	{
		// times counts paint calls and stops changing once it reaches 4.
		if(times!=4)
		{
			if(times<4)
			{
				JDraw.drawImage(g,picId,x,y,1);
			}
			times++;
			
			if(times==4)
			{
				close=true;
			}
		}
	}
	public short[] getIndexPosition(int index)
	{
		return null;
	}
	public int getSelectedIndex(){return 0;}
	public Object getSelectedObject(){ return null;}
}
