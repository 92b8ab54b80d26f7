/*
 * Concrete JDraw_Other whose three drawing hooks all have empty bodies, so calling any of them
 * draws nothing.
 */
package com.privozo.util;

public class JDraw_Two extends JDraw_Other{

	@Override
	public void drawBKTwo(MyGraphics g, int draw_X, int draw_Y, int draw_W,
			int draw_H) {}
	@Override
	public void drawBK(MyGraphics g, int draw_X, int draw_Y, int draw_W,
			int draw_H) {}
	@Override
	public void drawTalk(MyGraphics g, int x, int y, int w, int season) {}

}
