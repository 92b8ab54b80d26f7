/*
 * Shows a centered message dialog with wrapped text and one button. The button sits at an offset
 * that depends on the screen resolution. paint counts up openTimes until it reaches maxTimes, and
 * pointerPressed ignores taps until then. A tap on the button plays a sound and queues a UIPressed
 * animation that points back to this dialog, and pointerPressedAfter marks the dialog closed.
 */
package com.privozo.ui.myswing;

import com.privozo.data.Manage;
import com.privozo.game.Windows;
import com.privozo.ui.Component;
import com.privozo.ui.special.UIPressed;
import com.privozo.ui.text.TextArea;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class About extends Component {
	
	String mes = "";
	
	public TextArea text;
	
	public About(String mes){
		text = null;
		// The message is stored with TextArea.colorSign and char 18 in front of it, before init
		// hands it to text.
		this.mes = TextArea.colorSign + "" + (char)18 + mes;
		text = new TextArea();
	}
	
	public void init() {
		// UI entry 29 gives the dialog size in elements 2 and 3, and the dialog is centered in the
		// UI window.
		short datas[] = Manage.getOneUIData(29);
		left = (getUIWindowWidth() - datas[2]) / 2;
		top = (getUIWindowHeight() - datas[3]) / 2;
		width = datas[2];
		height = datas[3];
		text.setString(this.mes, 0, 0, width - 80 , -1);
		// The text area keeps the height the wrapped text produced in area[3].
		text.changeArea(new short[]{0,0,(short)(width - 80),text.area[3]});
	}

	public Object gdObject() {
		return null;
	}
	
	public boolean pointerPressed(int x, int y) {
		// Taps only count once paint has raised openTimes to maxTimes.
		if (openTimes >= maxTimes) {
			short datas[] = Manage.getOneUIData(29);
			short bdatas[] = Manage.getOneUIData(21);
			if(Pub.resId == Pub.Screen_A800_480){
				if(Pub.isIntersection(x, y, 2, 2, left+227, top+385, bdatas[2], bdatas[3])){
					Windows.getWindow().frame.playSound(116);
					if (!uimanage.hasUIAnimal()) {
						UIPressed uip = new UIPressed(x, y, left+227, top+385, 79, this);
						uimanage.addUIAnimalCom(uip);
						}
				}
			}else{
				if(Pub.isIntersection(x, y, 2, 2, left+140, top+250, bdatas[2], bdatas[3])){
					Windows.getWindow().frame.playSound(116);
					if (!uimanage.hasUIAnimal()) {
						UIPressed uip = new UIPressed(x, y, left+140, top+250, 297, this);
						uimanage.addUIAnimalCom(uip);
						}
				}
			}
		}
		return true;
	}
	
	public boolean pointerPressedAfter(int x, int y) {
		close = true;
		return true;
	}

	public void paint(MyGraphics g) {
		paint(g,left,top);
	}
	
	public void paint(MyGraphics g,int x,int y) {	
		if(openTimes < maxTimes){
			openTimes++;
		}
		
		JDraw.drawImage(g, 29, x, y);
		if(Pub.resId == Pub.Screen_A800_480){
			JDraw.drawImage(g, 21, x+227, y+385);
		}else{
			JDraw.drawImage(g, 21, x+140, y+250);
		}
		
        text.paint(g, (short)(x+50), (short)(80+y));
	}
	
	@Override
	public short[] getIndexPosition(int index) {
		return null;
	}

	@Override
	public int getSelectedIndex() {
		return 0;
	}

	@Override
	public Object getSelectedObject() {
		return null;
	}

}
