/*
 * Static entry points that forward to one shared DrawState; the six-argument paint passes null as
 * paintTip.
 */
package com.privozo.script;

import com.privozo.util.MyGraphics;

/**
 * 客观状态的接口
 */
public class KGState {
	public static DrawState drawState = new DrawState();
	
	/** 自定义绘图 **/
	public static void paint(MyGraphics g,int index,int x,int y,int w,int h){
		drawState.paint(g,index,x, y, w, h,null);
	}
	
	/** 自定义绘图 **/
	public static void paint(MyGraphics g,int index,int x,int y,int w,int h,Object paintTip){
		drawState.paint(g,index,x, y, w, h,paintTip);
	}
	
}
