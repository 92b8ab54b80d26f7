/*
 * Shows a centred panel, image 58, with a button, image 73, at offset (211,178). A hit on the
 * button plays a sound and queues its press animation, and pointerPressedAfter passes order 1013
 * to the UI manager's deal handler. The static mover and sover flags each add an overlay image at
 * (60,34) when set, and init clears both.
 */
package com.privozo.ui.myswing;

import com.privozo.data.Manage;
import com.privozo.game.Windows;
import com.privozo.ui.Component;
import com.privozo.ui.special.UIPressed;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class Tip1 extends Component {

	/**
	 * Static, so other code can set them between init and paint. When both are true, image 98 is
	 * drawn over 97.
	 */
	public static boolean mover;
	public static boolean sover;

	@Override
	public void init() {
			mover = false;
			sover = false;
			short data[] = Manage.getOneUIData(58);
			left = (getUIWindowWidth() - data[2]) / 2;
			top = (getUIWindowHeight() - data[3]) / 2;
			width = data[2];
			height = data[3];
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

	@Override
	public boolean pointerPressed(int x, int y) {
		short[] data = Manage.getOneUIData(73);
		if (Pub.isIntersection(x, y, 2, 2, left + 211, top + 178,
				data[2], data[3])) {
			Windows.getWindow().frame.playSound(116);
			if (!uimanage.hasUIAnimal()) {
				UIPressed uip = new UIPressed(x, y, left + 211, top + 178, 73,
						this);
				uimanage.addUIAnimalCom(uip);
			}
		}
		return true;
	}

	@Override
	public boolean pointerPressedAfter(int x, int y) {
		// There is no hit test here, so the order is sent on every call.
		uimanage.deal.doDefineOrder(1013, this);
		return true;
	}

	@Override
	public void paint(MyGraphics g) {
		paint(g, left, top);
	}

	@Override
	public void paint(MyGraphics g, int x, int y) {
		JDraw.drawImage(g, 58, x, y);
		JDraw.drawImage(g, 73, x + 211, y + 178);
		if (sover) {
			JDraw.drawImage(g, 97, x + 60, y + 34);
		}
		if (mover) {
			JDraw.drawImage(g, 98, x + 60, y + 34);
		}
	}
}
