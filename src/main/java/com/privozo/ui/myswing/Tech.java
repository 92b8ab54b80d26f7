/*
 * Shows a centred dialog image with a close button and a toggle box, and stores the toggle in a
 * game-data flag when the dialog closes. init sizes and places the panel and both controls. paint
 * draws them and refreshes the button's hit row. pointerPressed plays the button's press animation
 * or flips the toggle, and pointerPressedAfter applies the state change and sets close.
 */
package com.privozo.ui.myswing;

import com.privozo.data.GameRecords;
import com.privozo.data.Manage;
import com.privozo.game.Game;
import com.privozo.game.MyGame;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.Component;
import com.privozo.ui.special.UIPressed;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class Tech extends Component {

	/**
	 * Panel code given by the caller. The values -5 to -1 pick the next game state and which
	 * dat_int flag the toggle sets.
	 */
	int state = 0;

	int id = 0;

	int btn_id = 0;

	/**
	 * 按钮宽度
	 */
	int btn_w = 0;
	/**
	 * 按钮高度
	 */
	int btn_h = 0;

	/**
	 * 选择图片id
	 */
	int sel_id = 242;

	/**
	 * 选择图片宽
	 */
	int sel_w = 0;

	/**
	 * 选择图片高
	 */
	int sel_h = 0;

	/**
	 * Index 0 holds the close button's top-left and index 1 the toggle box's. end keeps the
	 * panel's top-left from init and is used for the toggle's hit area.
	 */
	int[] draw_x = new int[2];
	int[] draw_y = new int[2];
	int[] end = new int[2];

	boolean select = false;
	/**
	 * Counts presses since the last release, so only the first press of a touch acts.
	 */
	int press = 0;
	
	MyGame game;
	
	public Tech(MyGame game, int state, int id, int btn_id) {
		this.game = game;
		this.state = state;
		this.id = id;
		this.btn_id = btn_id;
	}

	@Override
	public void init() {
		short data[] = Manage.getOneUIData(id);
		System.out.println("data=" + data);
		left = (getUIWindowWidth() - data[2]) / 2;
		top = (getUIWindowHeight() - data[3]) / 2;
		end[0] = left;
		end[1] = top;
		width = data[2];
		height = data[3];

		data = Manage.getOneUIData(btn_id);
		btn_w = data[2];
		btn_h = data[3];
		// Subtraction binds tighter than the shift, so this is the panel's left edge plus its
		// width, minus the button width, minus a 20 margin. For UIwidth 800, width 400 and btn_w
		// 100 it gives 200 + 400 - 100 - 20 = 480.
		draw_x[0] = (Windows.UIwidth - width >> 1) + width - btn_w - 20;
		draw_y[0] = (Windows.UIheight - height >> 1) + height - btn_h - 20;
		
		data = Manage.getOneUIData(sel_id);
		sel_w = data[2];
		sel_h = data[3];
		draw_x[1] = (Windows.UIwidth - width >> 1) + 30;
		draw_y[1] = (Windows.UIheight - height >> 1) + height - sel_h - 20;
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
	public void paint(MyGraphics g) {
		paint(g, left, top);
	}

	@Override
	public void paint(MyGraphics g, int x, int y) {
		JDraw.drawImage(g, id, x, y);
		if (Pub.resId == Pub.Screen_A800_480) {
			// draw_y[0] is rewritten on every paint from the y it is drawn at, so the hit tests in
			// both pointer methods follow the last drawn position. The 800x480 layout keeps a 20
			// margin and the others keep 15.
			draw_y[0] = height + y - btn_h - 20;
			JDraw.drawImage(g, btn_id, draw_x[0], height + y - btn_h - 20);
		} else {
			draw_y[0] = height + y - btn_h - 15;
			JDraw.drawImage(g, btn_id, draw_x[0], height + y - btn_h - 15);
		}

		// The check image is drawn 5 px left of draw_x[1], and its y is recomputed here rather
		// than read from draw_y[1].
		if (select)
			JDraw.drawImage(g, sel_id, draw_x[1] - 5, height + y - sel_h - 20);
	}

	@Override
	public Object getSelectedObject() {
		return null;
	}

	@Override
	public boolean pointerPressed(int x, int y) {
		press++;
		// A second press before pointerReleased resets press is ignored, though true is still
		// returned.
		if (press <= 1) {
			if (Pub.isIntersection(x, y, draw_x[0], draw_y[0], btn_w, btn_h)) {
				Windows.getWindow().frame.playSound(116);
				// The press animation uses resource id 13 on 800x480 and 299 on 480x320. Other
				// screen ids get only the sound, and no new animation is queued while one is
				// running.
				switch (Pub.resId) {
				case Pub.Screen_A800_480:
					if (!uimanage.hasUIAnimal()) {
						UIPressed uip = new UIPressed(x, y, draw_x[0],
								draw_y[0], 13, this);
						uimanage.addUIAnimalCom(uip);
					}
					break;
				case Pub.Screen_A480_320:
					if (!uimanage.hasUIAnimal()) {
						UIPressed uip = new UIPressed(x, y, draw_x[0],
								draw_y[0], 299, this);
						uimanage.addUIAnimalCom(uip);
					}
					break;
				default:
					break;
				}
			}else if(Pub.isIntersection(x, y, end[0] + 10,
					end[1] + height - 70, 70, 50)){
				select = !select;
				Windows.getWindow().frame.playSound(116);
				// Record 101 is saved on every toggle, whichever way it flips.
				GameRecords.saveRecord((Game) Windows.getWindow().frame,101);

			}
		}

		return true;
	}

	@Override
	public boolean pointerDragged(int x, int y) {
		return true;
	}

	@Override
	public boolean pointerReleased(int x, int y) {
		press = 0;
		return true;
	}

	@Override
	public boolean pointerPressedAfter(int x, int y) {
		// Any hit on the button closes the panel. State -4 moves to state ready; the other known
		// states return to oldState. Each state has its own flag index.
		if (Pub.isIntersection(x, y, draw_x[0], draw_y[0], btn_w, btn_h)) {
			switch(state){
			case -5:
				MyGame.Gamestate = MyGame.oldState;
				if(select)
					Game.gameData.dat_int[MyGame.int_showjl] = 1;
				break;
			case -4:
				MyGame.Gamestate = MyGame.ready;
				if(select)
					Game.gameData.dat_int[MyGame.int_showtao] = 1;
				break;
			case -3:
				MyGame.Gamestate = MyGame.oldState;
				if (select)
					Game.gameData.dat_int[MyGame.int_showcao] = 1;
				break;
			case -2:
				MyGame.Gamestate = MyGame.oldState;
				if (select)
					Game.gameData.dat_int[MyGame.int_doubtip] = 1;
				break;
			case -1:
				MyGame.Gamestate = MyGame.oldState;
				if(select)
					Game.gameData.dat_int[MyGame.int_showtime] = 1;
				break;
			default:
				break;
			}
			// close is set even when state matches no case. The ad call runs only when an sdk
			// object exists.
			close = true;
			if (GameControlCom.sdk != null) {
				GameControlCom.sdk.handAddAdv(1);
			}
		}

		return true;
	}

}
