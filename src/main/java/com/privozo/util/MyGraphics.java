package com.privozo.util;

import com.privozo.data.ImageData;

/**
 * 封装平台无关的绘图类接口（有客户端平台完成实现）
 * 
 * 
 */

public abstract class MyGraphics {
	/**
	 * 设置缩放
	 * 
	 * @param scale
	 */
	public void setScale(short scale) {
		// No-op by default; scaling only takes effect in subclasses that override it.
		return;
	}

	/**
	 * 设置颜色
	 * 
	 * @param color
	 */
	public abstract void setColor(int color);

	/**
	 * 移动当前画布的原点
	 * 
	 * @param x
	 *            水平移动量
	 * @param y
	 *            垂直移动量
	 */
	public abstract void translate(int x, int y);

	/**
	 * 设置可绘画区域， 所有绘图类函数（如drawLine、drawRect、drawString 等）不产生作用
	 * 在可绘画区域之外，该区域由传入的参数定义。
	 * 
	 * @param x
	 *            可绘画区域左上角的水平像素坐标
	 * @param y
	 *            可绘画区域左上角的垂直像素坐标
	 * @param width
	 *            可绘画区域的宽度（像素单位 ）
	 * @param height
	 *            可绘画区域的高度
	 */
	public abstract void setClip(int x, int y, int width, int height);

	/**
	 * 绘画一个文本串
	 * 
	 * @param s
	 * @param x
	 * @param y
	 * @param color
	 */
	public abstract void drawString(String s, int x, int y, int color);

	/**
	 * 画Image
	 * 
	 * @param img
	 * @param x
	 * @param y
	 * @param anchor
	 */
	public abstract void drawImage(ImageData img, int x, int y, int anchor);

	/**
	 * A float angle selects this overload; an int last argument resolves to the anchor version
	 * instead.
	 */
	public abstract void drawImage(ImageData img, int x, int y,
			float angle);

	/**
	 * 画ImageData的像素数据
	 * 
	 * @param img
	 * @param x
	 * @param y
	 * @param anchor
	 */
	public abstract void drawRGBImage(ImageData img, int x, int y,
			int anchor);

	/**
	 * Overload with a source size and a separate destination point; the four-argument form has
	 * neither.
	 */
	public abstract void drawRGBImage(ImageData img, int x, int y, int w,
			int h, int x_dest, int y_dest, int anchor);

	/**
	 * 填充矩形 (抽象到子类实现)
	 * 
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param color
	 * @param alpha
	 */
	public abstract void fillRGBRect(int x, int y, int w, int h, int color,
			int alpha);

	/**
	 * 绘画线条 (抽象到子类实现)
	 * 
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 */
	public abstract void drawLine(int x1, int y1, int x2, int y2);

	/**
	 * 画矩形框 (抽象到子类实现)
	 * 
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	public abstract void drawRect(int x, int y, int w, int h);

	/**
	 * 填充矩形 (抽象到子类实现)
	 * 
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	public abstract void fillRect(int x, int y, int w, int h);

	public abstract void drawRegion(ImageData src, int x_src, int y_src,
			int width, int height, int transform, int x_dest, int y_dest,
			int anchor);

	public abstract void drawChar(char character, int x, int y, int anchor);

	public abstract void drawImage(ImageData img, int x, int y, int w, int h,
			int scalex, int scaley);

	/**
	 * Unlike drawArc, the filled arc takes an extra alpha argument.
	 */
	public abstract void fillArc(int x, int y, int w, int h, int startAngle,
			int arcAngle, int alpha);

	public abstract void drawArc(int x, int y, int w, int h, int startAngle,
			int arcAngle);

	public abstract void drawRGBRegion(ImageData img, int x1, int y1, int wide, int height,
			int i, int x, int y, int anthor, int j);

	public abstract void drawRGBString(String string, int x, int y, int baseline, int now_color);
}
