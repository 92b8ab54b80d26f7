/*
 * Stores start and end points for a small animation and draws its player at the start point when
 * one is attached; set only records the coordinates, and end always reports that the animation has
 * finished.
 */
package com.privozo.data;

import com.privozo.data.com.PlayerCarry;
import com.privozo.engine.Player;
import com.privozo.util.MyGraphics;

public class SmallAni implements PlayerCarry {
	
	public static final byte MOVE_Line_Constant 				=0; //移动
	private int overx;//结束位置
	private int overy=0;
	private int startx;//开始位置
	private int starty;
	private short posType = 0;//位置类型
	private Player player=null;
	public SmallAni(short type) {
		
	}
	
	public void set(int startx,int starty,int overx,int overy,int moveMode)
	{
		this.startx =startx;
		this.starty =starty;
		this.overx =overx;
		this.overy =overy;
	 
	}
	
	public void paint(MyGraphics g)
	{
		// Nothing is drawn while player is null.
		if(player!=null)
    	player.paint(g,startx,starty,(byte)0); 
		
	}
 
	public boolean end()
	{
		
		return true;
	}
	
	
	@Override
	public void endOfAnimation(Player sprite){
		
	}
}
