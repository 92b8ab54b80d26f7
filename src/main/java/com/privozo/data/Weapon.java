/*
 * Models a flying projectile. setPos reads one row of the long-range attack table to pick its
 * sprite, start offset, lifetime, attack count and sound. nextFrame moves it horizontally and
 * counts its lifetime down, and paintWeapon draws it while that count is above zero. State lives
 * in indexed byte, short and int slots shared with comData, and setPos or rePlayerInit must create
 * the animation player before the other methods use it.
 */
package com.privozo.data;

import com.privozo.engine.MapEngine;
import com.privozo.engine.Player;
import com.privozo.engine.SpriteX;
import com.privozo.engine.motionwelder.MPlayer;
import com.privozo.engine.motionwelder.MSpriteData;
import com.privozo.game.Frame;
import com.privozo.game.Windows;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

import java.util.Vector;

/**
 * 
 * 飞行武器
 * 
 */
public class Weapon {
	public static final byte byte_dir = 0; // 方向：详见人物方向定义：1：右，0：左
	public static final byte byte_group = 1; // 分组
	public static final byte short_weaponX = 0; // X坐标
	public static final byte short_weaponY = 1; // Y坐标
	public static final byte short_counter = 2; // 生命计时
	public static final byte short_carrySkillId = 3; // 绑定技能ID
	public static final byte short_fromFlyWeaponId = 4; // 来自飞行武器的配置ID
	public static final byte short_posType = 5; // 飞行武器起始定位类型（即带武器的人物的aniId）
	public static final byte short_attackNum = 6; // 攻击的次数
	public static final byte short_fly = 7; // 是否飞行
	public static final byte int_attack = 0; // 影响攻击的值
	public static final byte int_FromPlayer = 1; // 发起攻击的Player
	public static byte data_byte_Nums = 2; // byte数组的存储数量
	public static byte data_short_Nums = 8; // short数组的存储数量
	public static byte data_int_Nums = 2; // int数组的存储数量
	public Player player = null; // 播放精灵
	public byte[] data_byte = new byte[Weapon.data_byte_Nums]; // 不同的数据
	public short[] data_short = new short[Weapon.data_short_Nums];
	public int[] data_int = new int[Weapon.data_int_Nums];
	public Vector hitFigure = new Vector(); // 记录被攻击的人物情况
	public CommData comData = new CommData(); // 数据节点
	/** 构建 */
	 public Weapon() {
	      set(); // 设置节点
	 }
	 /**
	 * 设置节点
	 */
	public void set() {
		comData.dat_byte = data_byte;
		comData.dat_int = data_int;
		comData.dat_short = data_short;
	}
	
	/**
	 * 重读配置表
	 */
	public void reset() {
		data_byte = comData.dat_byte;
		data_int = comData.dat_int;
		data_short = comData.dat_short;
	}
	
	/** 初始化Player */
	public void rePlayerInit() {
		int aniId = Pub.getShortData(data_short, short_posType); // 武器的定位类型
		short[] temp = Manage.getIndexData(aniId, 0); // 动作数据
		// The first index entry for the animation decides the player kind: -1 means a SpriteX, and
		// anything else means an MPlayer.
		if (temp[0] == -1)
			player = new SpriteX((SpriteData) Manage.getSpriteData(aniId));
		else
			player = new MPlayer((MSpriteData) Manage.getSpriteData(aniId));
		player.init(this, (short) -1);
	}

	/** 获得宽 */
	public int getWidth() {
		return player.getWidth();
	}

	/** 获得高 */
	public int getHeight() {
		return player.getHeight();
	}

	/** 设置位置 */
	public void setPos(int x, int y, int w, byte dir, short weaponId) {
		CommData cmd = Manage.getCommDataForOneExcel(Manage.longrangAttackData);
		// Columns used from the weapon row are 0 for the animation, 2/3 for the right-side offset,
		// 4/5 for the left-side offset, 6 for the step per frame, 7 for the lifetime, 12 for the
		// attack count and 15 for the sound.
		short[] weapondata = cmd.data_shorts[weaponId];
		int aniId = weapondata[0]; // 武器的定位类型
		if (Manage.getIndexData(aniId, 0)[0] == -1)
			player = new SpriteX((SpriteData) Manage.getSpriteData(aniId));
		else
			player = new MPlayer((MSpriteData) Manage.getSpriteData(aniId));
		player.init(this, (short) -1);
		Pub.setByteData(data_byte, byte_dir, dir); // Weapon的方向
		Pub.setByteData(player.data_byte, Player.byte_curDir, dir); // Player的方向
		Pub.setShortData(data_short, short_fromFlyWeaponId, weaponId);
		Pub.setShortData(data_short, short_posType, (short) aniId);
		Pub.setShortData(data_short, short_attackNum, weapondata[12]);
		Pub.setShortData(data_short, short_carrySkillId, (short) -1);
		// Direction 1 uses offsets 2/3 and direction 0 uses 4/5; any other direction leaves the
		// position slots unchanged.
		if (dir == 1) {
			Pub.setShortData(data_short, short_weaponX, (short) (weapondata[2] + x));
			Pub.setShortData(data_short, short_weaponY, (short) (weapondata[3] + y));
		} else if (dir == 0) {
			Pub.setShortData(data_short, short_weaponX, (short) (weapondata[4] + x));
			Pub.setShortData(data_short, short_weaponY, (short) (weapondata[5] + y));
		}
		Pub.setShortData(data_short, short_counter, weapondata[7]);
		// Only positive sound ids are played.
		if (weapondata[15] > 0) {
			Frame frame = Windows.getWindow().frame;
			Frame.playSound(weapondata[15]); // 播放声音
		}
	}

	/** 画 */
	public void paintWeapon(MyGraphics g) {
		if (Pub.getShortData(data_short, short_counter) > 0) {
			byte dir = 0;
			// Flip flag: for directions 0 and 1, the sprite is drawn mirrored when its direction
			// differs from the first entry of the animation's second index record.
			if (player.getDir() == 1 || player.getDir() == 0) {
				short[] temp = Manage.getIndexData(Pub.getShortData(data_short, Weapon.short_posType), 1);
				if (temp != null) {
					if (player.getDir() != temp[0])
						dir = 1;
				}
			}
			// World coordinates minus the map offset give screen coordinates.
			player.paint(g, Pub.getShortData(data_short, Weapon.short_weaponX) - MapEngine.getAllOx(), Pub.getShortData(data_short, Weapon.short_weaponY) - MapEngine.getAllOy(), dir);
		}
	}

	/** 动画 */
	public void nextFrame() {
		short counter = Pub.getShortData(data_short, short_counter);
		if (counter > 0) {
			CommData cmd = Manage.getCommDataForOneExcel(Manage.longrangAttackData);
			short[] weapondata = cmd.data_shorts[Pub.getShortData(data_short, short_fromFlyWeaponId)];
			short x = Pub.getShortData(data_short, short_weaponX);
			// In this code direction 0 adds column 6 and direction 1 subtracts it; for example, x
			// 100 with step 8 becomes 108 or 92. The y coordinate is never changed.
			switch (Pub.getByteData(data_byte, byte_dir)) {
				case 0: // +X
					x = (short) (weapondata[6] + x); // x散开
					break;
				case 1: // -X
					x = (short) (x - weapondata[6]); // x散开
					break;
			}
			Pub.setShortData(data_short, short_weaponX, x);
			// One tick is used per call, so a lifetime of 20 gives 20 moves before drawing and
			// moving stop.
			counter--;
			Pub.setShortData(data_short, short_counter, counter);
			player.nextFrame();
		}
	}
}
