/*
 * Lazily builds one shared JFont by loading a platform font class chosen by
 * GameControlCom.gameType, then forwards every metric query to that loaded JFontCom.
 */
package com.privozo.util;

import com.privozo.game.com.GameControlCom;
import com.privozo.util.com.JFontCom;

/**
 * 封装字体类，方便其它平台移植
 * 
 */
public class JFont {
	
	public final static int FACE_SYSTEM = 0,
			STYLE_PLAIN = 0,
			SIZE_LARGE = 16,
			SIZE_SMALL = 8;
	//保证只存在一个font类
	public static JFont jfont = null;
	
	public JFontCom font = null;
	/**
	 * 获得一个字体类
	 * 
	 * @param iFace
	 * @param iStyle
	 * @param iSize
	 * @param paint
	 * @return
	 */
	public static JFont getFont(int iFace, int iStyle, int iSize, Object paint) {
		// Only the first successful call creates the font; later calls return the cached instance
		// and ignore their face, style, size and paint arguments. If the loaded class is missing
		// or not a JFontCom, null is returned and the next call tries again.
		if (jfont == null) {
			Object obj = GameControlCom.getThisClass("com.privozo.util.com."
					+ "JFont_" + GameControlCom.gameType);
			if (obj != null && obj instanceof JFontCom) {
				JFontCom fonts = (JFontCom) obj;
				jfont = fonts.getFont(iFace, iStyle, iSize);
				jfont.font = fonts;
				fonts.setPaint(paint);
			}
		}
		return jfont;
	}
	/**
	 * 获得一个字体类
	 * 
	 * @param iFace
	 * @param iStyle
	 * @param iSize
	 * @return
	 */
	public static JFont getFont(int iFace, int iStyle, int iSize) {
		if (jfont == null) {
			Object obj = GameControlCom.getThisClass("com.privozo.util.com."
					+ "JFont_" + GameControlCom.gameType);
			if (obj != null && obj instanceof JFontCom) {
				JFontCom fonts = (JFontCom) obj;
				jfont = fonts.getFont(iFace, iStyle, iSize);
				jfont.font = fonts;
			}
		}
		return jfont;
	}
	/**
	 * 获取字体行高
	 * 
	 * @return
	 */
	public int getHeight() {
		// Reads through the shared static instance rather than this object, and returns 0 when no
		// platform font is attached.
		return jfont.font == null ? 0 : jfont.font.getHeight();
	}

	/**
	 * 获取一个字符串所占的宽度
	 * 
	 * @param s
	 * @return
	 */
	public int stringWidth(String s) {
		return jfont.font == null ? 0 : jfont.font.stringWidth(s);
	}

	/**
	 * 获取一个字符所占的宽度
	 * 
	 * @param s
	 * @return
	 */
	public int charWidth(char s) {
		return jfont.font == null ? 0 : jfont.font.charWidth(s);
	}
}
