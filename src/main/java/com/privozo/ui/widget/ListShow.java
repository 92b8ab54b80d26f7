/*
 * Grid widget that lays items out in showData[w_col] columns by showData[w_row] rows. It draws the
 * background, each cell and the focus highlight, and moves the current index cur with keys or
 * taps. init must run before paint or input, because cell_w, cell_h and screenShow come from it.
 * setCur starts the focus slide that Widget.drawFoucs animates.
 */
package com.privozo.ui.widget;

import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class ListShow extends Widget{
	public short cell_w,cell_h=0;
	
	@Override
	public void init() {
		// The grid has showData[w_col] columns and showData[w_row] rows, and both must be nonzero. For
		// example, w=200 with 4 columns gives cell_w 50, and a 4x3 grid shows 12 cells.
		screenShow = (byte)(showData[w_col]*showData[w_row]);
		cell_w  = (short)(w/showData[w_col]);
		cell_h = (short)(h/showData[w_row]);
	}
	
	@Override
	public void paint(MyGraphics g) {
		if(show==0){
			return ;
		}
		int sx= x+px;
		int sy= y+py;
		drawbg(g,sx,sy,w,h);
		drawFoucs(g,sx+cell_w*(cur%showData[w_col]),sy+cell_h*(cur/showData[w_col]),cell_w,cell_h,cur,0);
		for (int i = 0; i < screenShow; i++) {
			int cfx = sx+ cell_w*(i%showData[w_col]);
			int cfy = sy + cell_h*(i/showData[w_col]);
			if(con !=null){
				if(i<con.length){
					drawOne(g,cfx,cfy,cell_w,cell_h,i);
				}
			}else{
				drawOne(g,cfx,cfy,cell_w,cell_h,i);
			}
		}
		drawFoucs(g,sx+cell_w*(cur%showData[w_col]),sy+cell_h*(cur/showData[w_col]),cell_w,cell_h,cur,1);
	}
	
	@Override
	public byte keyPressed(int type, int value) {
		// Types 13 and 17 move one row up or down, and types 12 and 15 move one cell back or
		// forward. If the move would leave the first or last item, cur stays put and 1 or 2 is
		// returned. For example, with 4 columns and cur 2, type 13 gives -2 and returns 1.
		short ccur=cur;
		int max = screenShow - 1;
		if (con != null) {
			max = con.length-1;
		}
		if(type==13){
			ccur = (short)(ccur-showData[w_col]);
			if(ccur < 0){
				return 1;
			}
		}else if(type==17){
			ccur = (short)(showData[w_col]+ccur);
			if(ccur>max){
				ccur = (short)max;
				return 2;
			}
		}else if(type==12){
			ccur=(short) (ccur-1);
			if (ccur < 0) {
				return 1;
			}
		}else if(type==15){
			ccur++;
			if(ccur > max){
				ccur = (short)max;
				return 2;
			}
		}
		setCur(ccur);
		return 0;
	}
	/**
	 * For a new index, records the old cell's pixel position and a per-step offset in tenths. With
	 * cell_w 50 and mTimes 3, a move one column right gives 50/3*10 = 160, so each slide step
	 * moves 16 pixels.
	 */
	public void setCur(short ccur) {
		if(ccur!=cur){
			//start move
			if(startmoveCur == null){
				startmoveCur = new short[2];
				moveCur = new short[2]; 
			}
			startmoveCur[0]=(short)(cur%showData[w_col]*cell_w+x);
			startmoveCur[1]=(short)(cur/showData[w_col]*cell_h+y);
			aTimes = mTimes;
			moveCur[0] = (short)((ccur%showData[w_col] - cur%showData[w_col])*cell_w/aTimes*10);
			moveCur[1] = (short)((ccur/showData[w_col] - cur/showData[w_col])*cell_h/aTimes*10);
			cur = ccur;
		}
	}
	
	@Override
	public void keyReleased(int value) {
	}
	
	@Override
	public void keyRepeated(int value) {
	}
	
	
	@Override
	public boolean pointerPressed(int x, int y) {
		// Pointer coordinates are made widget-relative by removing px and py, and the hit cell is
		// clamped to the grid and to the last item. For example, x 130 past this.x with cell_w 50
		// lands in column 2. An empty list leaves cur unchanged.
		int ix = x-px;
		int iy = y- py;
		if(Pub.isIntersection(ix,iy,2,2,this.x,this.y,this.w,this.h)){
			int x2 = (ix - this.x) / this.cell_w;
			if(x2>=showData[w_col]){
				x2 = showData[w_col]-1;
			}
			int y2 = (iy - this.y) / this.cell_h;
			if(y2>=showData[w_row]){
				y2= showData[w_row]-1;
			}
			int ccur2 = showData[w_col] * y2 + x2;
			int max = screenShow - 1;
			if (con != null) {
				max = con.length-1;
			}
			if(ccur2 > max){
				ccur2 = max;
			}			
			if(max >= 0){
				setCur((short)ccur2);
			}
		}
		return true;
	}
	
	@Override
	public boolean pointerReleased(int x, int y) {
		return true;
	}
	
	@Override
	public boolean pointerDragged(int x, int y) {
		return true;
	}
	
}
