/*
 * Base for data-driven widgets. A short array indexed by the w_ constants picks script templates
 * for the background, each cell and the focus highlight, and drawState renders their rows.
 * Subclasses paint at x+px, y+py, and cell content comes from the con items, from Manage strings,
 * or from another widget reached through comp.
 */
package com.privozo.ui.widget;

import com.privozo.data.CommData;
import com.privozo.data.Manage;
import com.privozo.script.KGState;
import com.privozo.ui.myswing.CommonUI;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class Widget{
	public static final byte w_id=0;
	public static final byte w_type=1;
	public static final byte w_start_x=2;
	public static final byte w_start_y=3;
	public static final byte w_width=4;
	public static final byte w_height=5;
	public static final byte w_fireId=6;
	public static final byte w_allowFoucs=7;
	public static final byte w_show=8;
	public static final byte w_col=9;
	public static final byte w_row=10;
	public static final byte w_getCon=11;
	public static final byte w_drawque=12;
	public static final byte w_drawBgFormworkId=13;
	public static final byte w_drawCellFormworkId=14; //对每一项绘画
	public static final byte w_drawFoucsFormworkId=15;
	
	/**
	 * Layout data and template ids, read through the w_ constants. It must be set before paint,
	 * init or hasAllowFoucs run.
	 */
	public short[] showData=null;
	public byte focus=0;
	public byte show=1;
	public short cur;
	/**
	 * Items behind the cells. When null, every screenShow cell counts as present.
	 */
	public CommData[] con=null;  
	public short screenShow=0;
	/**
	 * Slide countdown: setCur loads mTimes into it, and each focused drawFoucs paint decrements it
	 * until it reaches 0.
	 */
	public byte aTimes=0;
	public byte mTimes=3;
	public short[] moveCur =null;
	public short[] startmoveCur=null;
	
	public int x,y,w,h;
	
	/**
	 * px and py offset x and y when drawing. lx to lh hold the clip rectangle that type 6 rows
	 * pass to JDraw.setClip.
	 */
	public int px,py,lx,ly,lw,lh;
	
	public CommonUI comp=null;
	
	public void init() {
	}
	
	public void setBounds(int x, int y, int w, int h) {
		this.x=x;
		this.y=y;
		this.w=w;
		this.h=h;
	}
	
	
	public boolean hasAllowFoucs(){
		return (showData[w_allowFoucs]==1);
	}


	public void setFoucs() {
		focus=1;
	}
	
	public void setNoFoucs() {
		focus=0;
	}

	public void paint(MyGraphics g,int lx,int ly,int lw,int lh) {
		this.lx=lx;
		this.ly=ly;
		this.lw=lw;
		this.lh=lh;
		paint(g);
	}
	
	public void paint(MyGraphics g) {

	}
	
	// draw[0] is the state type, draw[3] tells where the drawn content comes from
	public void drawState(MyGraphics g,short[] draw,int absoultx,int absoulty,int w,int h,int index){
		// Type 5 rows draw one text row selected by draw[4]. Source 1 uses this cell's item, and
		// source 2 does the same only for the current cell.
		if(draw[0]==5){
			if(draw[3]==0){ 
				KGState.drawState.paintOneRow(g,draw,absoultx,absoulty,w,h,Manage.getIndexString(draw[4]));
			} else if(draw[3]==1){
				CommData comd=getThisObject(index);
				if(comd!=null){
					KGState.drawState.paintOneRow(g,draw,absoultx,absoulty,w,h,Pub.getStringData(comd.dat_string, draw[4]));
				}
			}else if(draw[3]==2){
				if(cur == index){
					CommData comd=getThisObject(index);
					if(comd!=null){
						KGState.drawState.paintOneRow(g,draw,absoultx,absoulty,w,h,Pub.getStringData(comd.dat_string, draw[4]));
					}
				}
			}else if(draw[3]==3){
				KGState.drawState.paintOneRow(g,draw,absoultx,absoulty,w,h,Manage.getIndexString(draw[4]));
			}else if(draw[3]>=10000&&draw[3]<10000+1000){
				//别人列表
				Widget wido = comp.getIdWidget((short)(draw[3]-10000));
				CommData comd=wido.getThisObject(wido.cur);
				if(comd!=null){
					KGState.drawState.paintOneRow(g,draw,absoultx,absoulty,w,h,Pub.getStringData(comd.dat_string,draw[4]));
				}
			}else if(draw[3]==11000){
				//正在关注的文本
				Widget wido = comp.getFoucsWidget();
				CommData comd=wido.getThisObject(wido.cur);
				if(comd!=null){
					KGState.drawState.paintOneRow(g,draw,absoultx,absoulty,w,h,Pub.getStringData(comd.dat_string,draw[4]));
				}
			}
		}else if(draw[0]==7){
			KGState.drawState.paintOneRow(g,draw, absoultx, absoulty, w, h);
		}else if(draw[0]==8){
			if(draw[3]==0){
				KGState.drawState.paintOneRow(g,draw, absoultx, absoulty, w, h);
			}else if(draw[3]==1){
				CommData comd=getThisObject(index);
				if(comd!=null){
					JDraw.drawImage(g, Pub.getShortData(comd.dat_short,draw[4]),Pub.getSpecialNums(draw[1],w)+absoultx, Pub.getSpecialNums(draw[2],h)+absoulty);
				}
			}
		}else if(draw[0]==6){
			JDraw.setClip(g,absoultx,absoulty,w,h,lx,ly,lw,lh);
		}else{
			KGState.drawState.paintOneRow(g,draw, absoultx, absoulty, w, h);
		}
	}
	

	public boolean showMove(){
		return aTimes!=0;
	}
	

	
	public void drawFoucs(MyGraphics g,int absoultx,int absoulty,int w,int h,int index,int que) {
		// Draws only when the requested layer matches showData[w_drawque], so paint can call it before
		// and after content and exactly one call draws.
		if(showData[w_drawque] != que){
			return ;
		}
		// During a slide with mTimes 3, the highlight is drawn at the old position plus 0, 1 and
		// then 2 steps of moveCur. Once aTimes reaches 0, it sits on the new cell.
		if(index ==cur && focus == 1){
			if(aTimes ==0){
				drawFoucs(g,absoultx,absoulty,w,h);
			}else{
				drawFoucs(g,startmoveCur[0]+px+((mTimes-aTimes)*moveCur[0]/10),startmoveCur[1]+py+((mTimes-aTimes)*moveCur[1]/10),w,h);
				aTimes--;
			}
			
		}
	}

	
	public void drawOne(MyGraphics g,int absoultx,int absoulty,int w,int h,int index){
		short[][] draw =Manage.getScriptData(showData[w_drawCellFormworkId]);
		if(draw!=null){
			for (int i = 0; i < draw.length; i++) {
				drawState(g, draw[i],absoultx,absoulty,w,h,index);
			}
		}
	}
	
	public void drawFoucs(MyGraphics g,int absoultx,int absoulty,int w,int h){
		// An id of 0 or below means there is no focus template.
		if(showData[w_drawFoucsFormworkId]>0){
			short[][] draw =Manage.getScriptData(showData[w_drawFoucsFormworkId]);
			if(draw!=null){
				for (int i = 0; i < draw.length; i++) {
					drawState(g, draw[i],absoultx,absoulty,w,h,0);
				}
			}
		}
	}
	
	public void drawbg(MyGraphics g,int absoultx,int absoulty,int w,int h) {
		if(showData[w_drawBgFormworkId]>0){
			short[][] draw =Manage.getScriptData(showData[w_drawBgFormworkId]);
			if(draw!=null){
				for (int i = 0; i < draw.length; i++) {
					drawState(g, draw[i],absoultx,absoulty,w,h,0);
				}
			}
		}
	}

	/**
	 * Returns null when con is null or the index is past its end.
	 */
	public CommData getThisObject(int index) {
		if(con!=null&&index<con.length){
			return con[index];
		}
		return null;
	}
	
	public byte keyPressed(int type,int value){
		return 0;	
	}
	
	public void keyReleased(int value){
		
		
	}
	
	public void keyRepeated(int value){
		
		
	}
	
	
	
	public boolean pointerPressed(int x,int y){
		
		return true;
	}
	
	public boolean pointerReleased(int x,int y){
		
		return true;
	}
	
	public boolean pointerDragged(int x,int y){
		
		return true;
	}
}
