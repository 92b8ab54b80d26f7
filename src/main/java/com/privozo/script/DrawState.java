/*
 * Interprets drawing scripts as rows of shorts, where the first element selects the operation: 0
 * line, 1 rectangle, 2 filled rectangle, 3 rounded rectangle, 5 text, 6 clip, 7 character, 9
 * colour. Coordinates are scaled by Pub.getSpecialNums against w or h and then shifted by x and y.
 * paint sends each row to the seven-argument paintOneRow, which draws text with paintTip as the
 * string, skips code 7 and passes everything else to the six-argument version.
 */
package com.privozo.script;

import com.privozo.data.Manage;
import com.privozo.engine.Player;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class DrawState {
	
	/** 自定义绘图 **/
	public void paint(MyGraphics g,int index,int x,int y,int w,int h,Object paintTip){
		// Asks for index+1, while getColor reads slot 0 of Manage.scriptData as the colour table.
		// A missing script draws nothing.
		short[][] metrix = Manage.getScriptData(index+1);
		if(metrix ==null){
			return;
		}
		for (int i = 0; i < metrix.length; i++) {
			if(paintTip ==null){
				paintOneRow(g,metrix[i],x,y,w,h,null);
			}else{
				paintOneRow(g,metrix[i],x,y,w,h,paintTip);
			}
		}
	}
	
	/**
	 * Row type of the colour table, first column; the row must exist.
	 */
	public int getColor(int type){
		int[][] colors = (int[][])Manage.scriptData[0];
		return colors[type][0];
	}
	
    public void paintOneRow(MyGraphics g,short[] temp,int x,int y,int w,int h,Object paintTip){
    	    switch (temp[0]) {
    	    case 5://文字
	    		// temp[5] picks the alignment: 0 none, 1 horizontal centre, 2 vertical centre, 3
	    		// both; any other value draws nothing. Shorter rows draw at the plain offset.
	    		if(temp.length>5){//对齐信息
	    			if(temp[5] ==0){
	    				JDraw.drawString(g, (String)paintTip, Pub.getSpecialNums(temp[1], w)+x, Pub.getSpecialNums(temp[2], h)+y);
	    			}else if(temp[5] ==1){//水平居中
	    				if(temp[1]!=0){
		    				// The text is centred in the width left after the offset. With w=200,
		    				// offset 20 and text width 60, it lands at x+20+(200-20-60)/2 = x+80.
		    				JDraw.drawString(g, (String)paintTip, Pub.getSpecialNums(temp[1], w)+x+(w-Pub.getSpecialNums(temp[1], w)-Pub.font.stringWidth((String)paintTip))/2, Pub.getSpecialNums(temp[2], h)+y);
	    				}else{
		    	    		JDraw.drawString(g, (String)paintTip, (w- Pub.font.stringWidth((String)paintTip))/2+x, Pub.getSpecialNums(temp[2], h)+y);
	    				}
	    			}else if(temp[5] ==2){//垂直居中
	    				if(temp[2]!=0){
		    				// Vertical version of the same rule. With h=100, offset 10 and
		    				// fontHeight 20, the baseline is y+10+(100-10-20)/2 = y+45.
		    				JDraw.drawString(g, (String)paintTip, Pub.getSpecialNums(temp[1], w)+x, Pub.getSpecialNums(temp[2], h)+y+(h-Pub.getSpecialNums(temp[2], h)-Pub.fontHeight)/2);
	    				}else{
		    	    		JDraw.drawString(g, (String)paintTip, Pub.getSpecialNums(temp[1], w)+x, (h- Pub.fontHeight)/2+y);
	    				}
	    			}else if(temp[5] ==3){//居中
	    	    		// If either offset is nonzero, both offsets are applied and the text is
	    	    		// centred in the area that remains.
	    	    		if(temp[1]!=0||temp[2]!=0){
	    	    			JDraw.drawString(g, (String)paintTip, Pub.getSpecialNums(temp[1], w)+x+(w-Pub.getSpecialNums(temp[1], w)-Pub.font.stringWidth((String)paintTip))/2, Pub.getSpecialNums(temp[2], h)+y+(h-Pub.getSpecialNums(temp[2], h)-Pub.fontHeight)/2);
	    	    		}else{
	    	    			JDraw.drawString(g, (String)paintTip, (w- Pub.font.stringWidth((String)paintTip))/2+x, (h- Pub.fontHeight)/2+y);
	    	    		}
	    			}
	    		}else{
 	    	    	JDraw.drawString(g, (String)paintTip, Pub.getSpecialNums(temp[1], w)+x, Pub.getSpecialNums(temp[2], h)+y);
	    		}
	    		break;
    	    // Character rows are left out of this path, so paint never draws them.
    	    case 7:
    	    	break;
    	    case 8:
    	    	paintOneRow(g,temp,x,y,w,h);
    	    	break;
    	    default:
    	    	paintOneRow(g,temp,x,y,w,h);
    	    	break;
       	}
    }
	public void paintOneRow(MyGraphics g,short[] temp,int x,int y,int w,int h){
    	switch (temp[0]) {
	    case 0://线
	    	// The line endpoints are scaled but not shifted by x and y.
	    	JDraw.drawLine(g, Pub.getSpecialNums(temp[1], w), Pub.getSpecialNums(temp[2], h), Pub.getSpecialNums(temp[3], w), Pub.getSpecialNums(temp[4], h));
	    	break;
	    case 1://矩形
	    	JDraw.drawRect(g, Pub.getSpecialNums(temp[1], w)+x, Pub.getSpecialNums(temp[2], h)+y, Pub.getSpecialNums(temp[3], w), Pub.getSpecialNums(temp[4], h));
	    	break;
	    case 2://填充矩形
	    	JDraw.fillRect(g, Pub.getSpecialNums(temp[1], w)+x, Pub.getSpecialNums(temp[2], h)+y, Pub.getSpecialNums(temp[3], w), Pub.getSpecialNums(temp[4], h));
	    	break;
	    case 3://圆角矩形
	    	JDraw.fillRoundRect(g, Pub.getSpecialNums(temp[1], w)+x, Pub.getSpecialNums(temp[2], h)+y, Pub.getSpecialNums(temp[3], w), Pub.getSpecialNums(temp[4], h));
	    	break;
	    case 9://颜色
	    	// temp[1] is a row index into the colour table and is turned into a colour by
	    	// getColor.
	    	int type = temp[1];
	    	type = getColor(type);
	    	JDraw.setColor(g, type);
	    	break;
	    case 6://裁剪区
	    	// The whole area x, y, w, h is passed along with the scaled clip rectangle.
	    	JDraw.setClip(g, Pub.getSpecialNums(temp[1], w)+x, Pub.getSpecialNums(temp[2], h)+y, Pub.getSpecialNums(temp[3], w), Pub.getSpecialNums(temp[4], h),x,y,w,h);
	    	break;
	    case 7://角色
	    	// temp[3] selects the player and temp[4] its animation, which is set only when it
	    	// differs from the current one. A null slot draws nothing.
	    	Player ui = Manage.uiPlayers[temp[3]];
			if (ui != null) {
				if (ui.getAnimation() != temp[4]) {
					ui.setAction((byte) temp[4]);
				}
				ui.paint(g, Pub.getSpecialNums(temp[1], w)+x, Pub.getSpecialNums(temp[2], h)+y, (byte) 0);
			}
	    	break;
	    default:
	    	break;
		}
	}
	
}
