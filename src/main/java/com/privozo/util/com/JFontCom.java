/*
 * Declares font services: getting a font by index, face and size, setting the paint, measuring
 * characters and strings, line height and texture renewal.
 */
package com.privozo.util.com;

import com.privozo.util.JFont;

/**
 * 字体接口
 * 
 */
public interface JFontCom {

 
	void renewTexture();

	void setPaint(Object font);

	JFont getFont(int i, int face, int size);

	int charWidth(char p);

	int stringWidth(String p);

	int getHeight();
}
