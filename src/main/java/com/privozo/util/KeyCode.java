/*
 * Maps raw device key codes to the game's byte key constants. init loads a platform-specific
 * KeyCodeCom chosen by GameControlCom.gameType. getKeyCode then decodes directional codes itself
 * when iptvType is 1, or otherwise delegates to that object, and falls back to left/right soft-key
 * detection. getNums and the soft-key checks branch on GameControlCom.mSeriesID and iptvType.
 */
package com.privozo.util;

import com.privozo.game.com.GameControlCom;
import com.privozo.util.com.KeyCodeCom;

/**
 * 按键对应表
 * 
 * 
 */ 
public class KeyCode {
	public static final byte Key_NoDistinguish = -111, // 不可识别的按键值
			Key_Num0 = 20, Key_Up = 13, Key_Left = 12, Key_Right = 15,
			Key_Down = 17, Key_Fire = 18, Key_Clear = 19, Key_Right_UP = 28,
			Key_Right_Down = 32, Key_Left_UP = 25, Key_Left_Down = 29,
			Key_CMD_Left = 33, Key_CMD_Right = 34, Nums_1 = 1, Nums_2 = 2,
			Nums_3 = 3, Nums_4 = 4, Nums_5 = 5, Nums_6 = 6, Nums_7 = 7,
			Nums_8 = 8, Nums_9 = 9, Nums_0 = 0, Star = 10, Pound = 11;

	public static short left = (short) -9994, right = (short) -9998,
			up = (short) -9997, down = (short) -9996, fire = (short) -9995;
	public static short cmd_left = 1000, cmd_right = 1001;

	public static boolean hasClear = true;

	public static final byte[] function = null;
	// 数字键
	public static byte[] key_Nums = null;

	public static KeyCodeCom keyCom = null;
	
	public KeyCode(){}
	
	/**
	 * 初始化键值表
	 * 
	 */ 
	public static void init() {
		
		Object obj = GameControlCom.getThisClass("com.privozo.util.com." + "KeyCode_"
				+ GameControlCom.gameType);
		if (obj != null) {
			keyCom = (KeyCodeCom) obj;
			keyCom.init();
		}

	}

	/**
	 * 兼容性获取菜单栏按键
	 * 
	 * @param code
	 * @return
	 */
	public static byte getCmdBarKey(int code) {
		// Both button checks report a match as 0 and no match as -9999, so any other value means
		// found; for example, code 1000 gives 0 from getLeftButton, so the result is 0.
		if (KeyCode.getLeftButton(code) != -9999) {
			return 0;
		} else if (KeyCode.getRightButton(code) != -9999) {
			return 1;
		} else {
			return -1;
		}
	}

	/**
	 * Translates codes 4001 to 4004 into direction constants; any other code yields -1.
	 */
	public static short getAutoKey(short code) {
		short value = -1;
		if (code == 4001) { // 左
			value = Key_Left;
		} else if (code == 4003) { // 上
			value = Key_Up;
		} else if (code == 4002) { // 右
			value = Key_Right;
		} else if (code == 4004) { // 下
			value = Key_Down;
		}

		return value;
	}

	/**
	 * 获取左轴按键值
	 * 
	 * @param code
	 * @return
	 */
	public static short getLeftButton(int code) {

		// Series IDs above 19 accept -21 or 21 as the left soft key, while other series accept
		// only -6; code 1000 counts as the left soft key on every series.
		if (GameControlCom.mSeriesID > 19) {
			if (code == -21 ||
					code == 21 ||
					code == 1000) { // left
				return 0;
			}
		} else {
			if (code == -6 || // NOKIA左软键
					code == 1000) {
				return 0;
			}
		}
		return -9999;
	}

	/**
	 * 获取右轴按键值
	 * 
	 * @param code
	 * @return
	 */
	public static short getRightButton(int code) {

		if (GameControlCom.mSeriesID > 19) {
			if (code == -22 || // 右
					code == 22 ||
					code == 1001) { // 右
				return 0;
			}
		} else { // nokia
			if (code == -7 ||
					code == 1001) { // 右
				return 0;
			}
		}
		return -9999;
	}

	public static byte getNums(int key) {
		// On series 2 with iptvType 0, paired key codes map straight to digits, * (10) and # (11)
		// before the table lookup; for example, 114 or 82 both give 1.
		boolean isN5 = GameControlCom.mSeriesID == 2 && GameControlCom.iptvType == 0;
		if (isN5 
				&& (key == 114 || key == 82)) {
			return 1;
		} else if (isN5 
				&& (key == 116 || key == 84)) {
			return 2;
		} else if (isN5 
				&& (key == 121 || key == 89)) {
			return 3;
		} else if (isN5 
				&& (key == 102 || key == 70)) {
			return 4;
		} else if (isN5 
				&& (key == 103 || key == 71)) {
			return 5;
		} else if (isN5 
				&& (key == 104 || key == 72)) {
			return 6;
		} else if (isN5 
				&& (key == 118 || key == 86)) {
			return 7;
		} else if (isN5 
				&& (key == 98 || key == 66)) {
			return 8;
		} else if (isN5 
				&& (key == 110 || key == 78)) {
			return 9;
		} else if (isN5 
				&& (key == 109 || key == 77)) {
			return 0;
		} else if (isN5
				&& (key == 117 || key == 85)) {
			return 10; // *
		} else if (isN5
				&& (key == 106 || key == 74)) {
			return 11; // #
		}

		// Otherwise the digit is the matching index in key_Nums, which must already be set; with
		// no match the result is Key_NoDistinguish (-111).
		for (byte i = 0; i < key_Nums.length; i++) {
			if (key == key_Nums[i]) {
				return i;
			}
		}
		return Key_NoDistinguish;
	}

	public static byte getKeyCode(int key) {
		int rv = Key_NoDistinguish;

		if (GameControlCom.iptvType == 1) {
			// 功能键 -1上 -2下 -3左 -4右 -5确认
			if (key == -1)
				rv = Key_Up;
			else if (key == -5)
				rv = Key_Fire;
			else if (key == -2)
				rv = Key_Down;
			else if (key == -3)
				rv = Key_Left;
			else if (key == -4)
				rv = Key_Right;
		} else if (keyCom != null) {
			rv = keyCom.getKeyCode(key);
		}
		// If neither path recognised the key, soft-key codes still map to Key_CMD_Left (33) or
		// Key_CMD_Right (34).
		if (rv == Key_NoDistinguish) {
			if (getLeftButton(key) == 0) {
				rv = Key_CMD_Left;
			} else if (KeyCode.getRightButton(key) == 0) {
				rv = Key_CMD_Right;
			}
		}
		return (byte) rv;
	}
}
