/*
 * Shows one of two tip images, chosen by whether the game-time counter int_Gametime is below 5000,
 * with a button whose press closes the tip and sets the game state to yunxing. init, paint and
 * pointerPressed each test that counter separately to pick the same layout.
 */
package com.privozo.ui.myswing;

import com.privozo.data.Manage;
import com.privozo.game.Game;
import com.privozo.game.MyGame;
import com.privozo.game.Windows;
import com.privozo.ui.Component;
import com.privozo.ui.special.UIPressed;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class Tip extends Component {

	@Override
	public void init() {
		// Below 5000, image 128 is placed at the fixed point (200,130). Otherwise image 127 is
		// placed at (180,30). Neither is centred.
		if (Game.gameData.dat_int[MyGame.int_Gametime] < 5000) {
			short data[] = Manage.getOneUIData(128);
			left = 200;
			top = 130;
			width = data[2];
			height = data[3];
		} else {
			short data[] = Manage.getOneUIData(127);
			left = 180;
			top = 30;
			width = data[2];
			height = data[3];
		}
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
		// Only the size of image 70 is read here. The button sits 228 px right of left in the
		// short-time layout and 230 px in the long one, and 175 px below top in both, matching
		// paint.
		short[] data = Manage.getOneUIData(70);
		if (Game.gameData.dat_int[MyGame.int_Gametime] < 5000) {
			if (Pub.isIntersection(x, y, 2, 2, left + 228, top + 175,
					data[2], data[3])) {
				Windows.getWindow().frame.playSound(116);
				// The sound plays on any hit, but the press animation is queued with this
				// component only when no UI animation is running.
				if (!uimanage.hasUIAnimal()) {
					UIPressed uip = new UIPressed(x, y, left + 228, top + 175,
							70, this);
					uimanage.addUIAnimalCom(uip);
				}
			}
		} else {
			if (Pub.isIntersection(x, y, 2, 2, left + 230, top + 175,
					data[2], data[3])) {
				Windows.getWindow().frame.playSound(116);
				if (!uimanage.hasUIAnimal()) {
					UIPressed uip = new UIPressed(x, y, left + 230, top + 175,
							70, this);
					uimanage.addUIAnimalCom(uip);
				}
			}

		}
		return true;
	}

	@Override
	public boolean pointerPressedAfter(int x, int y) {
		// Closes and sets state yunxing without checking the tap position again.
		close = true;
		MyGame.Gamestate = MyGame.yunxing;
		return true;
	}

	@Override
	public void paint(MyGraphics g) {
		paint(g, left, top);

	}

	@Override
	public void paint(MyGraphics g, int x, int y) {
		if (Game.gameData.dat_int[MyGame.int_Gametime] < 5000) {
			JDraw.drawImage(g, 128, x, y);
			JDraw.drawImage(g, 70, x + 228, y + 175);
		} else {
			JDraw.drawImage(g, 127, x, y);
			JDraw.drawImage(g, 70, x + 230, y + 175);

		}
	}
}
