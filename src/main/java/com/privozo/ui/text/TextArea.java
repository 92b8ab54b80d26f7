/*
 * Lays out a string as pixel-wrapped rows and paints them inside a clipped rectangle. Rows can
 * carry inline colour, picture and state markers. Long text scrolls by itself or by drag, and a
 * talk mode reveals two rows at a time, one character per paint. setString, through toRowString,
 * must run before paint: it fills content, height, startHeight and the per-row marker tables that
 * every draw and scroll method reads. Each paint call advances the auto-scroll timer, the reveal
 * counter and the drag inertia, so these animate once per frame.
 */
package com.privozo.ui.text;

import com.privozo.data.ImageData;
import com.privozo.data.Manage;
import com.privozo.game.Windows;
import com.privozo.ui.other.RollBar;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

import java.util.Vector;

public class TextArea {

	//文本效果 group 0
	public final static short NOMORL = 0;  //正常
	public final static short CHANNEL = 1; //循环切换颜色
	public final static short BOLD = 2;
	
	
	//颜色表
	public static int[] colors=new int[]{0,0xffffff,0xFEB018,0x00ff00,0x00FD9D,0xff0000};
	
	public final static short FLICKER = 5000; //闪烁

	public final static short LIGHT   = 6000;
	
	//特有效果
	public final static short StarrySkyMid = 7002; //居中
	
	public final static short StarrySkyProtrait = 7003; //居中
	
	public final static short Talk = 7000;
	
	public final static short TalkAll = 7001;
	
	/**
	 * 效果类型: CHANNEL or FLICKER
	 */
	public short effect = 0;
	
	/**
	 * 是否文字显示完成
	 */
	public boolean showOver = false;
	
	/**
	 * 控制区域
	 */
	public short area[] = null;
	
	/**
	 * 限制区域
	 */
	public short lArea[] = null;
	
	/**
	 * 移动
	 */
	public short pmove = 0;
	

	public int fontColor = 0;
	/**
	 * Colour restored at the start of each talk page, so a colour set by a marker carries into the
	 * next page.
	 */
	public int fontFirstColor = 0;
	
	public int fontBgColor = 0;
	
	/**
	 * 分行后的文本
	 */
	public Vector content = null;
	
	/**
	 * 行高
	 */
	public short height[] = null;
	
	/**
	 * 行起始点
	 */
	public short startHeight[] = null;
	
	/**
	 * color and colength hold one array per row that has markers, laid out [row, column, value,
	 * column, value, ...]. color keeps the marker code: 10000+ from colorSign, 20000+ from
	 * picSign, 28000+ from aniSign, 29000+ from goodSign. colength keeps the pixel x where the
	 * marker sits.
	 */
	public short color[][],img[][],colength[][]; //第0位是行 第一位是 开始位置
	
	public byte isMove = 0;
	
	public short waitTimes = 0;
	
	public byte times = 0;
	
	/**
	 * 显示的时候用
	 */
	public int state = -1;
	
	public boolean unLock = false;
	public int maxLength = 0;
	

	/**
	 * Characters revealed so far on the current talk page; -1 makes the next paint recount the
	 * page.
	 */
	public int showNums = -1;
	
	public int showMaxNums = 0;

	/**
	 * Rows from talkStartRow up to but not including talkOverRow are drawn by paint; setString
	 * sets this to all rows and talk mode narrows it to one page.
	 */
	public short talkStartRow=0;
	public short talkOverRow=0;
	
	/**
	 * Extra offset added to every drawn position and to the vertical clip, set by paint(g, carryX,
	 * carryY).
	 */
	public short carry_x=0,carry_y=0;
	
	//移动
	public int moveY = 0;
	
	/**
	 * Pending drag distance left by pointerReleased and spent gradually by moveBuff.
	 */
	public int moveBufferY = 0;
	/**
	 * 分配文字，x和y不使用
	 * @param s
	 * @param x
	 * @param y
	 * @param w
	 * @param h 为-1时按文字高度
	 */
	public void setString(String s,int x,int y,int w,int h) {
		// x and y are ignored, so area[0] and area[1] keep whatever changeArea or an earlier value
		// set.
		if (area==null) {
			area = new short[4];	
		}
		// A height of -1 marks area[3] as auto; h is then unused, and toRowString sees area[3] as
		// -1, so no RollBar is made.
		if (h==-1) {
			h=400000;
			this.area[3] = -1;
		}
		
		moveY = 0;
		
		waitTimes = 0;
		// Negative widths are read as unsigned 16-bit values, so -1 becomes 65535, which area[2]
		// then caps at Short.MAX_VALUE.
		if (w<0) {
			w = w & 0xffff;
		}
		// The height must be set before toRowString, which compares the text height with area[3].
		if (area[3]!=-1) {
			this.area[3] = (short)h;
		}
		toRowString(s,w);
		
		this.area[2] = (short) Math.min(w, Short.MAX_VALUE);
		// Auto height becomes the total text height: the last row's start plus its height.
		if (this.area[3]==-1) {
			this.area[3] = (short) (startHeight[startHeight.length-1]+height[height.length-1]);
		}
		talkStartRow=0;
		talkOverRow=(short)startHeight.length;
		//初始化限制区域
		if (lArea==null) {
			// The default limit is the whole window from the origin; a limit passed to
			// setLimitArea is kept as given.
			lArea= new short[4];
			lArea[2]=Windows.width;
			lArea[3]=Windows.height;
		}
	}
	
	public void changeArea(short newArea[]) {
		this.area = newArea;
	}
	
	public void setLimitArea(short limit[]) {
		this.lArea = limit;
	}
	
	public void paint(MyGraphics g,short carryX,short carryY) {
		carry_x=carryX;
		carry_y=carryY;
		paint(g);
	}
	
	public void paint(MyGraphics g) {
		if (!unLock) {
			return;
		}
		// Talk mode shows page maxStep, two rows per page; with 5 rows and maxStep 2 the page is
		// row 4 only, since talkOverRow 6 exceeds 5 and drops to 5.
		if (effect==Talk) {
			//每步显示两行
			this.talkStartRow=(short)(this.maxStep*2);
			if (this.talkStartRow>=this.content.size()) {
				return;
			}
			this.talkOverRow=(short)(this.talkStartRow+2);
			if (this.talkOverRow>(this.content.size())) {
				this.talkOverRow=(short)(this.talkStartRow+1);
			}
			if (fontFirstColor!=-1) {
				fontColor = fontFirstColor;
			}
		}
		
		
		// Auto-scroll for non-talk text taller than area: waitTimes counts up, and after 10 frames
		// the text rises 2 pixels per frame until its bottom fits. Then the count goes down from
		// -1, and after 10 more frames the text slides back to the top 6 pixels per frame and the
		// cycle restarts at 0.
		if (effect!=Talk && isMove==0) {
			if (waitTimes>-1 && startHeight[startHeight.length-1]+this.height[this.height.length-1]+this.moveY>area[3]) {
				waitTimes++;
				if (waitTimes>10) {
					this.moveY-=2;
				}
			}else if (waitTimes>0){
				waitTimes=0;
			}else {
				waitTimes--;	
				if (waitTimes<-10) {
					if (this.moveY<0) {
						this.moveY+=6;	
						if (this.moveY>=0) {
							this.moveY=0;
							waitTimes =0;
						}
					}
				}
			}
		}
		
		this.fontColor = setColor(g,this.fontColor,true);
		
		// On a new page, sum the characters of its rows so showNums knows when the page is
		// complete, and restart from the page's first colour.
		if ((effect==Talk || effect==TalkAll) && showNums==-1) {
			showMaxNums = 0;
			//计算一次最大显示的字 
			for (int i=talkStartRow;i<talkOverRow;i++) {
				String con = (String)content.elementAt(i);
				showMaxNums += con.length();
			}
			showOver = false;
			showNums = 0;
			fontColor = fontFirstColor;
		}
		state = -1;
		int curNums = 0;
		int lastNums = 0;
		for (int i=talkStartRow;i<talkOverRow;i++) {
			if (effect==Talk || effect==TalkAll) {
				String con = (String)content.elementAt(i);
				curNums += con.length();
				JDraw.setClip(g, area[0], area[1], area[2], area[3], false);
				// In Talk mode the row holding the reveal point gets only its first
				// showNums-lastNums characters, and later rows are skipped; rows "ab","cde" with
				// showNums 3 draw "ab" and "c".
				if (showNums<curNums && effect==Talk) {
					//逐字显示，只画已显示的部分
					curNums = showNums - lastNums;
					if (curNums>0) {
						String newCon = con.substring(0,curNums);
						this.drawRowConent(g, (short)i, (short)(carry_x+area[0]), (short)(area[1]+startHeight[i]-startHeight[talkStartRow]+moveY+carry_y),newCon);	
					}						
					break;
				}
				this.drawRowConent(g, (short)i, (short)(carry_x+area[0]), (short)(area[1]+startHeight[i]-startHeight[talkStartRow]+moveY+carry_y),con);
				lastNums += con.length();
				// TalkAll counts as complete as soon as any row is drawn.
				if (showMaxNums==showNums || effect==TalkAll) {
					showOver = true;
				}else {
					showOver = false;
				}
			}else {
				this.drawRowContent(g, (short)i, (short)(carry_x+area[0]), (short)(area[1]+startHeight[i]+moveY+carry_y), this.content);
			}
			
		}
		// One more character is revealed per paint, capped at the page total.
		if (effect==Talk || effect==TalkAll) {
			showNums++;
			if (showNums>showMaxNums) {
				showNums = showMaxNums;
			}
		}
		moveBuff();
		
	}
	/**
	 * Draws one row split at its markers. It draws the text before the first marker, then handles
	 * each marker as a picture at its recorded pixel x or as a colour or state change, followed by
	 * the text up to the next marker's column. The tail after the last marker is drawn at the end.
	 */
	public void drawRowConent(MyGraphics g,short i,short carryX,short carryY,String con) { 
		this.setClip(g, carryX,carryY,area[2], height[i]);
		short index = -1;
		if (color!=null) {
			for (short j=0;j<color.length;j++) {
				if (i==color[j][0]) {
					index = j;
					break;
				}
			}
		}
		if (index!=-1) {
			drawOneRowContent(g,i,carryX,carryY,0,color[index][1],fontColor,state,con);
			// Number of marker pairs after the row index; a length of 5 gives 2 markers.
			int max = color[index].length/2;
			int l = colength[index][2];
			int imx;
			for (int j=0;j<max;j++) {	
				// The mask reads the short as unsigned, so picture codes that passed 32767 and
				// became negative still fall in the 20000 range.
				int tstate = color[index][j*2+2]&0xffff;
				if (tstate >=20000 && tstate<29000) {
					state=-1;
					l=colength[index][j*2+2];
					this.setClip(g, (short)(carryX+l),carryY, (short)16, (short)16);
					// Codes 20000 to 28000 take an image slot. Ids below 50 draw Manage.getImage
					// centred vertically in the row, and other ids only set a 20 by 16 clip.
					if (tstate<=28000) {
						imx=tstate-20000;
						if (imx<50) {							
							ImageData img = Manage.getImage(imx+0, g);
							this.setClip(g, (short)(carryX+l), (short)((height[i]-img.getHeight())/2+carryY), (short)img.getWidth(), (short)img.getHeight());
							JDraw.drawImage(g, img, (short)(carryX+l), (short)((height[i]-img.getHeight())/2+carryY));
						}else {
							this.setClip(g, (short)(carryX+l),carryY, (short)20, (short)16);
						}
					}
					this.setClip(g,(short)(area[0]+carry_x),area[1],area[2],area[3]);
					// The clip returns to area before the next text run, which starts 20 pixels
					// past the picture.
					l+=20; //是图片
				}else  if (tstate<20000) {
					state = - 1;
					l=colength[index][j*2+2];
					this.fontColor = colors[tstate-10000];
					g.setColor(this.fontColor);
					if (tstate-10000 == 0) {
						// Colour 0 goes through setColor's normal path, so CHANNEL cycling applies
						// to it; other colours are set as given.
						fontColor = setColor(g,colors[color[index][j*2+2]-10000],true);
					}else {
						fontColor = setColor(g,colors[color[index][j*2+2]-10000],false);
					}
				}else  if (tstate>=29000) {
					state = tstate-29000;
				}
				// The last marker's text is drawn after the loop, running to the row end.
				if (j==max-1) {
					break;
				}
				drawOneRowContent(g,i,(short)(carryX+l),carryY,color[index][j*2+1],color[index][(j+1)*2+1],fontColor,state,con);	
			}
			max--;
			if (color[index][max*2+1]<con.length()) {
				drawOneRowContent(g,i,(short)(carryX+l),carryY,color[index][max*2+1],con.length(),fontColor,state,con);	
			}	
		}else {			
			// Rows without markers are centred for the StarrySky effects at the area centre minus
			// half the string width; other rows start at the left edge.
			if (effect==StarrySkyMid || effect == StarrySkyProtrait) {
				if (effect==StarrySkyMid) {
					
					drawOneRowContent(g,i,(short)(carryX+area[2]/2-Pub.font.stringWidth(con)/2),carryY,0,con.length(),fontColor,state,con);					
				}else {
					drawOneRowContent(g,i,(short)(carryX+area[2]/2-Pub.font.stringWidth(con)/2),carryY,0,con.length(),fontColor,state,con);
				}
			}else {				
				drawOneRowContent(g,i,carryX,carryY,0,con.length(),fontColor,state,con);					
			}	
		}	
	}
	/**
	 * Trims the rectangle to area's vertical band, shifted by carry_y, then hands it to
	 * setLimitClip; returns false when it starts below area's bottom. Horizontal bounds are
	 * untouched here.
	 */
	private boolean setClip(MyGraphics g,short contextX,short contextY,short contextWidth,short contextHeight) {

		{			
			if (contextY<area[1]+carry_y) {
				contextHeight -= area[1]+carry_y-contextY;
				contextY = (short) (area[1]+carry_y);
			}
			int t = area[3];
			if (contextY>area[1]+carry_y+t) {
				return false;
			}
			if (contextY+contextHeight>area[1]+carry_y+t) {
				contextHeight = (short) (area[1]+carry_y +t-contextY);
			}
			return setLimitClip(g,contextX,contextY,contextWidth,contextHeight);
			
		}
	}
	/**
	 * Applies drag inertia. Each call moves by the pending distance divided by Windows.speed*2,
	 * capped at 50 and then divided by 5, and keeps (N-1)/N of the pending distance. With speed 2
	 * and 100 pending it moves 5 pixels and 75 remain; integer rounding reaches 0.
	 */
	public void moveBuff() {
		if (effect==Talk || effect == TalkAll) {
			return;
		}
		if (this.moveBufferY!=0) {
			int fu = moveBufferY/Pub.getAbs(moveBufferY);
			int N = Windows.speed*2;
			int M = 5;
			int mo = Pub.getAbs(moveBufferY)/N;
			
			if (mo>M*10) {
				mo=M*10;
			}
			this.moveY=this.getMoveY(mo*fu/M);
			this.moveBufferY = (Pub.getAbs(moveBufferY)*(N-1)/N)*fu;
			
			
		}
	}
	/**
	 * In Talk mode the caller's possibly shortened string is drawn with end limited to its length;
	 * otherwise the full row is fetched again from content.
	 */
	private void drawOneRowContent(MyGraphics g,short i,short carryX,short carryY,int s,int end,int curColor,int state,String con) { 
		if (effect==Talk) {
			if (s>=con.length()) {
				return;
			}
			if (end>con.length()) {
				end = con.length();
			}
		}else {
			con = (String) content.elementAt(i);				
		}
		JDraw.drawString(g,con.substring(s,end),carryX,carryY);		
	}

	
	private void drawRowContent(MyGraphics g,short i,short carryX,short carryY,Vector my) {
		
		Object obj = my.elementAt(i);
		if (obj!=null) {
			String con = (String)obj;
			drawRowConent(g, i, carryX, carryY, con);
		}
		
	}
	/**
	 * Returns the colour actually set. When isNormal is true and the effect is below FLICKER with
	 * a non-zero remainder mod 1000, every such effect except BOLD replaces the colour with
	 * colors[times modulo table length].
	 */
	private int setColor(MyGraphics g,int color,boolean isNormal) {
		//得出颜色
		if (isNormal) {
			if (effect % 1000 > 0 && effect<this.FLICKER) {
				if (effect == this.BOLD ) {
					g.setColor(color);
				}else {
					color = colors[times%colors.length];
					g.setColor(color);
				}
				
			}else {
				g.setColor(color);
			}
		}else {
			g.setColor(color);
		}
		return color;
	}
	//在talk中使用
	public byte maxStep = 0;
	/**
	 * True when the current talk page is the last; with 5 rows and maxStep 2, (2+1)*2 = 6 >= 5.
	 */
	public boolean showOver() {
		if (effect==this.Talk) {
			if ((maxStep+1)*2>=content.size()) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Advances talk mode on user input. A fully revealed page moves to the next page, or, at the
	 * last page, stays there and returns true. A page still being revealed is shown whole on the
	 * next paint.
	 */
	public boolean isTalkOver() {
		if (effect==this.Talk) {
			if (showOver) {
				maxStep++;
				if (maxStep*2>=content.size()) {
					maxStep--;
					return true;
				}
				// -1 makes paint recount the new page, whose first colour becomes the colour the
				// previous page ended in.
				showNums = -1;
				fontFirstColor = fontColor;
			}else {
				showNums = showMaxNums;
			}
		}
		return false;
	}
	
	/**
	 * 控制字符: 颜色、图片、动画、状态
	 */
	public static char colorSign = (char) 1;
	public static char picSign = (char) 2;
	public static char aniSign = (char) 3;
	public static char goodSign = (char) 4;
	/**
	 * Splits s into rows no wider than thelen pixels, filling content, height and startHeight, and
	 * records markers by row and column. unLock stays false meanwhile, so paint returns early
	 * while the tables are rebuilt.
	 */
	private void toRowString(String s,int thelen) {
		unLock = false;
		if (thelen<0) {
			thelen = thelen & 0xffff;
		}

		//上一次换行后的列位置
		int length = 0;
		short h = 0;
		short num_l=0;	
		short num_h=0;
		
		StringBuffer row = new StringBuffer();
		
		content = new Vector();
		height = null;
		color = null;
		colength = null;
		for (int i=0;i<s.length();i++) {
			char t = s.charAt(i);
			// A colour or state marker uses the next character, minus 16, as its value and takes
			// no width.
			if (t==colorSign || t == goodSign) {
				short tc;
				if (t==goodSign) {
					tc = (short) (s.charAt(i+1)-16+29000);
				}else {
					tc = (short) (s.charAt(i+1)-16+10000);
				}
				color = this.addShorts(num_h, num_l, tc,color);
				colength = this.addShorts(num_h, num_l, (short)length,colength);
				i++;
			}else if (t==picSign || t==aniSign) {
				int lex = 20;
				short hh = 16;
				if (s.charAt(i+1)>'2') {
					lex = 15;
					hh=15;
				}
				if (length+lex>thelen) {
					//换行
					content.addElement(row.toString());
					height = Pub.addShortger(height, h);
					if (i+1<s.length() && s.charAt(i+1) =='\n') {
						i++;
					}
					row = new StringBuffer();
					num_l=0;
					num_h++;
					h = 0;
					length = 0;
				}
				if (t == picSign) {
					// The picture id takes the first following character as the high byte and the
					// low byte of the second; i+=2 skips both.
					short pict = (short) (s.charAt(i+1)<<8|s.charAt(i+2)&0xff);

					color = this.addShorts(num_h, num_l, (short)(pict+(short)20000),color);
				}else {
					color = this.addShorts(num_h, num_l, (short)(s.charAt(i+1)-(short)16+(short)28000),color);
				}
				
				colength = this.addShorts(num_h, num_l, (short)length,colength);
				length+=lex;
				if (h<16) {
					h=16;
				}else if (h<hh) {
					h = hh;
				}
				i+=2;
			}else {
				if (h<(short)Pub.fontHeight) {
					h=(short)Pub.fontHeight;
				}
				int len = Pub.font.charWidth(t);
				// With Manage.isDrawFont, characters inside the range checked here count as
				// Pub.oneWordLength wide, and all others as half that.
				if (Manage.isDrawFont) {
					if (t>='一' && t<= 'ꀀ') {
						len = Pub.oneWordLength;
					}else {
						len = Pub.oneWordLength/2;
					}
				}
				// A row ends before the character that would overflow it, so that character opens
				// the next row; a newline ends the row and is not stored.
				if (length+len>thelen || t=='\n') {
					//换行
					content.addElement(row.toString());
					height = Pub.addShortger(height, h);
					row = new StringBuffer();
					num_l=0;
					num_h++;
					h = 0;
					length = 0;
				}
				if (t!='\n') {
					row.append(t);
					if (h<(short)Pub.fontHeight) {
						h=(short)Pub.fontHeight;
					}
					num_l++;
					length+=len;
				}	
			}	
		}
		this.maxLength = length;
		if (row.length()>0) {
			content.addElement(row.toString());
			height = Pub.addShortger(height, h);
		}else if (color!=null){
			for (int i=color.length-1;i>-1;i--) {
				if (height==null || color[i][0]>height.length-1) {
					content.addElement("");
					height = Pub.addShortger(height, h);
				}
			}
		}
		// At least one row always exists, which paint, getMoveY and keyPressed rely on when
		// reading the last row.
		if (height==null) {
			content.addElement("");
			height = Pub.addShortger(height, h);
		}
		// Running sums of row heights: heights 16, 20, 16 give starts 0, 16, 36.
		this.startHeight = new short[height.length];
		for (int i=1;i<this.startHeight.length;i++) {
			this.startHeight[i] = (short) (this.startHeight[i-1]+this.height[i-1]);
		}
		// A RollBar, which enables key and pointer scrolling, is made only when the text is taller
		// than a positive area height.
		if (this.startHeight[this.startHeight.length-1]+this.height[this.startHeight.length-1]>area[3] && area[3]>0) {
			this.roll =new RollBar();
		}else {
			this.roll = null;
			this.moveBufferY = 0;
		}
		unLock=true;
	}
	
	/**
	 * Appends a (column, value) pair to the entry for the row, or adds a new entry [index, column,
	 * value]; arrays grow by copying, so callers must store the returned array.
	 */
	private short[][] addShorts(short index,short add,short value,short[][] old) {
		if (old!=null) {
			short tindex = -1;
			for (short i=0;i<old.length;i++) {
				if (index==old[i][0]) {
					tindex=i;
					break ;
				}
			}
			if (tindex!=-1) {
				short temp[] = new short[old[tindex].length+2]; //array
				System.arraycopy(old[tindex], 0, temp, 0, old[tindex].length);			
				temp[old[tindex].length]=add;
				temp[old[tindex].length+1]=value;
				old[tindex] = temp;
				return old;
			}else {
				short temp [][] = new short[old.length+1][];
				System.arraycopy(old, 0, temp, 0, old.length);
				temp[old.length] = new short[]{index,add,value};
				old = temp;
				return old;
			}
		}else {
			old = new short[][]{new short[]{index,add,value}};
			return old;
		}
	}
	public RollBar roll = null;
	/**
	 * Scrolls by one font height when a RollBar exists. Code 13 moves toward the top and stops at
	 * 0; code 17 moves toward the end and stops when the last row's bottom meets area's bottom.
	 */
	public void keyPressed(int keyCode) {

		if (this.roll!=null) {

			if (keyCode== 13) {
				if (moveY<0) {
					this.moveY+=Pub.fontHeight;	
					if (this.moveY>0) {
						this.moveY=0;
					}
				}
			}else if (keyCode == 17){
				this.moveY-=Pub.fontHeight;
				if (startHeight[startHeight.length-1]+this.height[this.height.length-1]+this.moveY<=area[3]) {
					this.moveY = area[3]-(startHeight[startHeight.length-1]+this.height[this.height.length-1]);
				}
			}
		}
	}
	
	/**
	 * Trims vertically against lArea the same way, then clamps to the screen through setClips;
	 * lArea's x and width are not used.
	 */
	private boolean setLimitClip(MyGraphics g,short contextX,short contextY,short contextWidth,short contextHeight) {
		boolean ret = true;
		if (contextY<lArea[1]) {
			contextHeight -= lArea[1]-contextY;
			contextY = lArea[1];
		}
		if (contextY>lArea[1]+lArea[3]) {
			ret= false;
		}else {
			if (contextY+contextHeight>lArea[1]+lArea[3]) {
				contextHeight = (short) (lArea[1]+lArea[3]-contextY);
			}
			setClips(g, contextX, contextY, contextWidth, contextHeight);
		}
		return ret;
	}
	/**
	 * Clamps the clip to the window; if nothing is left, it sets an empty clip at the origin and
	 * returns false.
	 */
	public static boolean setClips(MyGraphics g,int x,int y,int clipWidth,int clipHeight) {
		if (x<0) {
			clipWidth += x;
			x = 0;
		}
		if (y<0) {
			clipHeight += y;
			y = 0;
		}
		if (x+clipWidth>Windows.width) {
			clipWidth = Windows.width-x;
		}
		if (y+clipHeight>Windows.height) {
			clipHeight = Windows.height-y;
		}
		boolean ret = true;
		if (clipWidth<0 || clipHeight<0) {
			ret = false;
			clipWidth =0;
			x=0;
			y=0;
			clipHeight=0;
		}
		g.setClip(x, y, clipWidth, clipHeight);
		return ret;
	}
	
	/**
	 * 是否在区域里
	 */
	public boolean isInArea(int x,int y) {
		// Treats the point as a 2 by 2 box and tests it against area.
		return Pub.isIntersection(x, y, 2, 2, area[0], area[1],area[2],area[3]);
	}
	public int psy = -100; 
	public int psys = -100; 
	/**
	 * psy tracks the last y for per-event deltas and psys the press y for the total drag.
	 */
	public void pointerPressed(int x,int y) {
		if (roll!=null) {
			psy = y;
			psys=y;
		}
		
	}
	public void pointerReleased(int x,int y) {

		if (roll!=null) {
			// The whole drag distance becomes inertia for moveBuff; -100 marks no active press.
			this.moveBufferY+=y-psys;
			psys=-100;
			psy=-100;
		}
	}
	public void pointerDragged(int x,int y) {
		if (roll!=null) {
			this.moveY = getMoveY(y-psy);
			psy = y;
		}
	}
	/**
	 * Adds addY to moveY and caps the result at 0. If the last row's bottom would then sit at or
	 * above area's bottom, the offset is set so that bottom meets it exactly; this rule comes last
	 * and wins.
	 */
	public int getMoveY(int addY) {
		int my = this.moveY;
		my += addY;
		if (my>=0) {
			my = 0;
		}
		if (this.startHeight[startHeight.length-1]+this.height[this.height.length-1]+my<=area[3]) {
			my =area[3]- (startHeight[startHeight.length-1]+this.height[this.height.length-1]);
		}
		return my;
	}
}
