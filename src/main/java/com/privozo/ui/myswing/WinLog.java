/*
 * Shows image 52 centred at the top of the screen and plays a star animation over it. A press
 * sends order 1008 only after the panel has been painted maxTimes times. init builds the animation
 * into the static starplayer, which paint steps and draws, and doClose clears image 52 from
 * Manage.img.
 */
package com.privozo.ui.myswing;

import com.privozo.data.CommData;
import com.privozo.data.Manage;
import com.privozo.data.SpriteData;
import com.privozo.engine.Player;
import com.privozo.engine.SpriteX;
import com.privozo.engine.motionwelder.MPlayer;
import com.privozo.engine.motionwelder.MSpriteData;
import com.privozo.game.MyGame;
import com.privozo.game.Windows;
import com.privozo.ui.Component;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;

public class WinLog extends Component {

	public int remainingFrames;
	public boolean ready;

	MyGame game;
	public long time = 0;
	public static Player starplayer = null;

	@Override
	public void init() {
		game = new MyGame();
		short data[] = Manage.getOneUIData(52);
		left = (getUIWindowWidth() - data[2]) / 2;
		top = 0;
		width = data[2];
		height = data[3];
		ready = false;
		// paint draws through starplayer, which this call sets.
		initstar(214, 0, 0);
		time = System.currentTimeMillis();
		remainingFrames = 70;// 动画显示的帧数

	}

	@Override
	public void doClose() {
		Manage.img[52] = null;
	}

	@Override
	public short[] getIndexPosition(int index) {
		return null;
	}

	@Override
	public int getSelectedIndex() {
		return 0;
	}

	/**
	 * The id's row in table 0 picks the player type: -1 in its first entry gives a SpriteX, and
	 * any other value gives an MPlayer. Only id 214 is kept, centred on the UI window, as
	 * starplayer.
	 */
	public void initstar(int id, int x, int y) {

		CommData cmd = Manage.getCommDataForOneExcel(0);

		short[] temp = cmd.data_shorts[id];

		Player ani;

		if (temp[0] == -1) {

			ani = new SpriteX((SpriteData) Manage.getSpriteData(id));
		} else {
			ani = new MPlayer((MSpriteData) Manage.getSpriteData(id));
		}
		ani.init(null, (short) 1);

		if (id == 214) {
			int mx = Windows.UIwidth / 2;
			int my = Windows.UIheight / 2;
			ani.setPosition(mx, my);
			starplayer = ani;

		}
	}

	@Override
	public Object getSelectedObject() {
		return null;
	}

	@Override
	public boolean pointerPressed(int x, int y) {
		// Until paint has counted openTimes up to maxTimes, the press is consumed with true. After
		// that, order 1008 is sent and false is returned.
		if (openTimes < maxTimes) {
			return true;
		} else {
			uimanage.deal.doDefineOrder(1008, this);
		}

		return false;
	}

	@Override
	public void paint(MyGraphics g, int x, int y) {
		if (openTimes < maxTimes) {
			openTimes++;
		}
		JDraw.drawImage(g, 52, x, y);

	}

	@Override
	public void paint(MyGraphics g) {
		paint(g, left, top);

		// Frames advance at most once per 50 ms, but remainingFrames drops on every paint, so the
		// 70 counts paint calls. Once it reaches 0, the current frame keeps being drawn.
		if (remainingFrames > 0) {
			if (System.currentTimeMillis() - time > 50) {
				starplayer.nextFrame();
				time = System.currentTimeMillis();
			}
			remainingFrames--;
		}
		starplayer.paint(g, left + 240, Windows.UIwidth / 2 - 90, (byte) 0);
	}

}
