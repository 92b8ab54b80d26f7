/*
 * Caches sheep animation players by data id, while player and player1 point at cached entries
 * chosen through changePlayer and changePlayer1. The constructor loads ids 0 and 10 and selects 0.
 * paint1 draws the current player at MyGame.loss_x and l_y. Change_Lasuo raises the shared level
 * and recomputes the static movement steps from it.
 */
package com.privozo.data;

import com.privozo.engine.Player;
import com.privozo.engine.SpriteX;
import com.privozo.engine.motionwelder.MPlayer;
import com.privozo.engine.motionwelder.MSpriteData;
import com.privozo.game.Game;
import com.privozo.game.MyGame;
import com.privozo.game.Windows;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class Lasso {
	public static int adder_x = 0;// 套索右移动的距离
	public static int adder_y = 0;// 套索上移动的距离
	public static int adder = 1;

	public int id;
	public int status = 0;// 羊的ID
	public Player player = null;// 绘制的羊
	public Player player1 = null;// 绘制的羊
	public Player[] lplayer = null;
	public Sheep sheep = null;// 羊
	public int l_y = Windows.UIheight;// 套索放置高度
	public int l_x = -80;// 套索x点坐标

	public Lasso() {
		lplayer = new Player[67];
		initLPlayer(0);
		initLPlayer(10);
		player = lplayer[0];
	}

	/**
	 * The level is incremented first, so level 1 becomes 2, giving adder_x and adder_y of 4 and
	 * adder of 4.
	 */
	public static void Change_Lasuo() {
		Game.gameData.dat_int[MyGame.int_lv]++;
		adder_x = 2 + Game.gameData.dat_int[MyGame.int_lv];// 套索右移动的距离
		adder_y = 2 + Game.gameData.dat_int[MyGame.int_lv];// 套索上移动的距离
		adder = Game.gameData.dat_int[MyGame.int_lv] << 1;// 套索移动的集数
	}

	// 移除羊数据
	public void delAllLasso() {
		// Clears cache slots 1 to 9 and deletes sprite data 12 to 20 and 1 to 9; slots 0 and 10
		// stay loaded.
		for (int i = 1; i < 10; i++) {
			Manage.delSpriteData(10 + i + 1);// 羊
			lplayer[i] = null;
			Manage.delSpriteData(i);// 羊效果
		}
	}

	/** 建立羊 */
	public Player initAnimal(int startType, int state, int action) {
		CommData cmd = Manage.getCommDataForOneExcel(0);
		short[] temp = cmd.data_shorts[startType];
		Player player = null;
		// Column 0 of row startType in sheet 0 chooses the player type: -1 builds a SpriteX, and
		// any other value builds an MPlayer.
		if (temp[0] == -1) {
			player = new SpriteX((SpriteData) Manage
					.getSpriteData(startType));
		} else {
			player = new MPlayer((MSpriteData) Manage
					.getSpriteData(startType));
		}
		player.init(Windows.getWindow().frame, (short) -1);
		Pub.setBooleanData(player.data_byte, Player.byte_visible, true);
		return player;
	}

	public void initLPlayer(int c_id) {
		// An id that is already loaded is left as it is, so reloading it needs the slot cleared
		// first.
		if (lplayer[c_id] != null) {
			System.out.println("lplayer -" + c_id);
			return;
		}
		System.out.println("加载羊 -" + c_id);
		CommData cmd = Manage.getCommDataForOneExcel(0);
		short[] temp = cmd.data_shorts[c_id];
		Player player = null;
		if (temp[0] == -1) {
			player = new SpriteX((SpriteData) Manage.getSpriteData(c_id));
		} else {
			player = new MPlayer((MSpriteData) Manage
					.getSpriteData(c_id));
		}
		player.setDir((byte) 0);
		player.init(Windows.getWindow().frame, (short) 1);
		player.setAction((byte) 0);
		// The id is stored in short slot 1 of the player. debugPlayer is refreshed to slot 11 on
		// every load, whatever that slot holds.
		Pub.setShortData(player.data_short, 1, (short) c_id);
		lplayer[c_id] = player;
		MyGame.debugPlayer = lplayer[11];
	}

	// 更改当前角色
	public void changePlayer(int c_id) {
		this.player = lplayer[c_id];
	}

	public void changePlayer1(int c_id) {
		this.player1 = lplayer[c_id];
	}

	public void init(int y) {
		// 初始化其它数据
		this.l_y = y;
	}

	public void lassonrun() {
	}

	public void paint1(MyGraphics g) {
		byte dir = 0;
		// Only directions 0 and 1 can be flipped: dir becomes 1 when the player's facing differs
		// from the first value of index data (0, 1).
		if (player.getDir() == 1 || player.getDir() == 0) {
			short[] temp = Manage.getIndexData(0, 1);
			if (temp != null) {
				if (player.getDir() != temp[0]) {
					dir = 1;
				}
			}
		}
		player.paint(g, MyGame.loss_x, l_y, dir);
	}
}
