/*
 * Abstract drawing hooks that each receive a MyGraphics plus a target rectangle or position;
 * subclasses supply the painting.
 */
package com.privozo.util;

public abstract class JDraw_Other {

	//背景
	public abstract void drawBK(MyGraphics g,int draw_X,int draw_Y,int draw_W,int draw_H);
	// loading背景
	public abstract void drawBKTwo(MyGraphics g,int draw_X,int draw_Y,int draw_W,int draw_H);
	//对话
	public abstract void drawTalk(MyGraphics g,int x,int y,int w,int season);
	
}
