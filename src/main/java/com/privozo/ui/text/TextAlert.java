/*
 * Base text popup. setString lays out a TextArea and records the box bounds. paint draws a
 * background and then the text, and paintNoBack draws only the text, for subclasses that draw
 * their own frame. A liveTime that is not negative counts down once per paint and hides the alert
 * at zero. Input goes to the text, pointer events only inside its area, and each handler returns
 * true.
 */
package com.privozo.ui.text;

import com.privozo.game.Windows;
import com.privozo.ui.Component;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;

public class TextAlert extends Component {
	//正常情况
	public static final byte BK_NORMAL = 0;
	public static final byte BK_SAID = 1;
	public static final byte BK_ChatList = 2;
	public static final byte BK_ChatListFocus = 3;
	public static final byte BK_No = 4;
	public static final byte BK_ChatListOut = 5;
	public static final byte BK_System = 6;
	public static final byte BK_Infos = 7;
	
	//框框在中间
	public static final byte MODE_MIDDLE = 0;
	//框框在上面---系统信息
	public static final byte MODE_TOP = 1;
	//框框在最下面-----用于跑马灯
	public static final byte MODE_UNDEREARTH = 2;
	public static final byte MODE_ANYWHERE = 3;
	public static final byte MODE_ONEROW = 4;
	public static final byte MODE_ANYWHERE_BUTTON = 5;
	
	public byte mode = MODE_MIDDLE, bk = 0;
	public short x, y, w, h;
	public TextArea text = null;
	public short liveTime = -1;
	public boolean hasOpenAnimal = false;
	public byte times = -1;
	public int sw,sh;
	
	/**
	 * An h of -1 wraps the text with no limit and takes the box height from the result. BK_SAID
	 * insets the text 2 px on each side and starts the opening animation. For example, w 200 gives
	 * a text width of 196.
	 */
	public void setString(String s, int x, int y, int w, int h, int mode ,byte bk) {
		if (text == null) text = new TextArea();
		
		this.left = (short) x;
		this.top = (short) y;
		this.width = (short) w;
		this.height = (short) h;
		this.bk = bk;
		
		sw = 0; sh = 0;
		if (bk != BK_NORMAL && bk == TextAlert.BK_SAID){
			sw = 2; sh = 2;
			times = 0;
			hasOpenAnimal = true;
		}
		// MODE_TOP moves the text and box to x 0, but left keeps the x that was passed in.
		if (mode == MODE_TOP) x = 0;
		if (h == -1){
			text.setString(s, x + sw, y + sh, w - sw * 2, -1);
		}else {
			text.setString(s, x + sw, y + sh, w - sw * 2, h - sh * 2);
		}
		this.x = (short) x;
		this.y = (short) y;
		this.w = (short) w;
		if (h == -1){
			this.h = (short) (text.area[3] + sh * 2);
		}else{
			this.h = (short) (h);
		}
		// The text is moved to its inset position, keeping its measured width and height.
		text.changeArea(new short[]{(short)(sw + x),(short)(sh + y),text.area[2],text.area[3]}); 
	}

	@Override
	public short[] getIndexPosition(int index){
		return null;
	}

	@Override
	public int getSelectedIndex(){
		return -1;
	}

	@Override
	public Object getSelectedObject(){
		return null;
	}

	public void paintNoBack(MyGraphics g){
		if (visible){
			// A liveTime of -1 never expires. A liveTime of 3 paints three frames and hides on the
			// fourth call.
			if (liveTime > -1){
				if (liveTime <= 0){
					visible = false;
					return;
				}else {
					liveTime--;
				}
			}
			if (text != null){
				text.paint(g);
			}
		}
	}

	@Override
	public void paint(MyGraphics g){
		if (visible){
			if (liveTime > -1){
				if (liveTime <= 0){
					visible = false;
					return;
				}else {
					liveTime--;
				}
			}
			drawBK(g);
			if (text != null){
				text.paint(g);
			}
		}
	}
	
	/**
	 * Only BK_NORMAL and BK_SAID draw anything. BK_NORMAL extends the frame 4 px around the box
	 * and uiCloseHeight below it. BK_SAID draws a grey shadow offset by 2 px under a white box.
	 */
	public void drawBK(MyGraphics g){
		if (bk == BK_NORMAL){
			JDraw.drawBK(g, x - 4, y - 4, w + 8, h + 8 + Windows.uiCloseHeight);
		}else if (bk == BK_SAID){
			JDraw.fillRoundRect(g, x+2, y+2,w,h,0x222222);
			JDraw.fillRoundRect(g, x, y,w,h,0xffffff);
		}
	}
	
	@Override
	public boolean keyPressed(int key, int keyCode){
		if (text != null){
			text.keyPressed(key);
		}
		return true;
	}
	
	@Override
	public boolean pointerPressed(int x, int y){
		// The text gets the press only when the inherited handler did not take it.
		if (!super.pointerPressed(x, y)){
			if (text != null && text.isInArea(x, y)){
				text.pointerPressed(x, y);
			}
		}
		return true;
	}
	
	@Override
	public boolean pointerReleased(int x, int y){
		if (text != null && text.isInArea(x, y)){
			text.pointerReleased(x, y);
		}
		return true;
	}
	
	@Override
	public boolean pointerDragged(int x, int y){
		if (text != null && text.isInArea(x, y)){
			text.pointerDragged(x, y);
		}
		return true;
	}
}
