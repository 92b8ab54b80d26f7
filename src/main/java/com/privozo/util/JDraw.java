/*
 * Static drawing helpers on top of MyGraphics: clip arithmetic, solid and translucent fills,
 * shadowed or outlined text, image tiling, and drawing of UI images and digit strips described by
 * short arrays from Manage. Most paths first set a clip through setClip, which trims a rectangle
 * to a parent area and/or the screen (Windows.width, Windows.height). They then draw a source
 * region with drawImageOutClip or drawRGBImage, so only the clipped cell shows. UI records from
 * Manage.getCommData(10) are read as source x, y, width, height (slots 0-3), image id (4), region
 * code (5), alpha (6) and pressed/chosen image ids (7, 8). Shared state read here includes the
 * jDraw_o delegate, the drawUIChange flag, Pub.resId with its Pub.NextRes id offset, and
 * GameControlCom platform flags.
 */
package com.privozo.util;

import com.privozo.data.CommData;
import com.privozo.data.ImageData;
import com.privozo.data.Manage;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.special.Translucent;

/**
 * 通用绘图类
 * 
 */
public class JDraw {

	/**
	 * Region codes passed as the region argument of drawImageOutClip, drawRegion and
	 * drawRGBRegion. Normal (0) makes drawImageOutClip take the drawRGBImage path, which applies
	 * alpha, instead of drawRegion.
	 */
	public static final byte Normal = 0;
	public static final byte Anticlockwise_180 = 1;
	public static final byte LeftRightRegion = 2;
	public static final byte Clockwise_180 = 3;
	public static final byte Anticlockwise_270 = 4;
	public static final byte Clockwise_90 = 5;
	public static final byte Clockwise_270 = 6;
	public static final byte Anticlockwise_90 = 7;

	// 各旋转方式对应的诺基亚图像变换参数
	public static final short[] nokiaRegion = { 0, 8372, 8192, 24576, 8462,
			270, 90, 8282 };

	// 字体类型
	public static final byte String_One = 0;// 文字为一种颜色
	public static final byte String_Shade = 1;// 文字带阴影
	public static final byte String_Overlapping = 2;// 文字描边
	// 开图动画类型
	public static final byte OpenAnimal_One = 0;
	public static final byte OpenAnimal_Two = 1;
	public static final byte OpenAnimal_Three = 2;
	public static final byte OpenAnimal_Four = 3;
	public static final byte OpenAnimal_Five = 4;
	// UI的状态
	public final static byte UINormal = 0;
	public final static byte UIPressed = 1;
	public final static byte UIChoosed = 2;

	public static int[] agbx1 = new int[4];
	public static int[] agby1 = new int[4];

	// 调用接口
	public static JDraw_Other jDraw_o = null;

	/**
	 * When true, both the pressed and the chosen state of drawImage(g, id, x, y, mode) draw image
	 * data[7] through drawOneImage with change set to true.
	 */
	public static boolean drawUIChange = false;

	/** 设置剪切区 */
	public static void gSetclip(MyGraphics g, int x, int y, int w, int h) {
		g.setClip(x, y, w, h);
	}

	/**
	 * Negative x or y moves the origin to 0 and shrinks the size by the overflow, e.g. x=-10, w=50
	 * gives x=0, w=40. With outScreen the right and bottom edges are also cut at the screen. A
	 * negative final width or height collapses the clip to 0,0,0,0 and returns false; a size of
	 * exactly 0 still returns true. g may be null to only test visibility.
	 */
	public static boolean setClip(MyGraphics g, int x, int y, int w, int h,
			boolean outScreen) {
		boolean state = true;
		if (x < 0) {
			w = w + x;
			x = 0;
		}
		if (y < 0) {
			h = h + y;
			y = 0;
		}
		if (outScreen) {
			if (x + w > Windows.width) {
				w = Windows.width - x;
			}
			if (y + h > Windows.height) {
				h = Windows.height - y;
			}
		}
		if (w < 0 || h < 0) {
			state = false;
			x = y = w = h = 0;

		}
		if (g != null) {
			g.setClip(x, y, w, h);
		}
		return state;
	}

	public static void drawBKTwo(MyGraphics g, int x, int y, int w, int h) {
		if (jDraw_o != null) {
			jDraw_o.drawBKTwo(g, x, y, w, h);
		}
	}

	public static boolean paintOpenAnimal(MyGraphics g, byte openMode, int x,
			int y, int w, int h, int times, int max, int len) {
		return true;
	}

	public static void drawLineRect(MyGraphics g, int x, int y, int w, int h,
			int color, int length, int times, int len) {
	}

	public static void drawTalkBK(MyGraphics g, int x, int y, int w, int h) {
		if (jDraw_o != null) {
			jDraw_o.drawTalk(g, x, y, w, h);
		}
	}

	/**
	 * 设置剪切左（xx,yy,ww,hh表示范围区域）
	 * 
	 * @param outScreen
	 *            为true时再限制在屏幕范围内
	 * 
	 * @return 设置成功或失败
	 * */
	public static boolean setClip(MyGraphics g, int x, int y, int w, int h,
			int xx, int yy, int ww, int hh, boolean outScreen) {
		// Per axis only one side is trimmed, because of the else-if. Example: x=5, w=30, xx=10,
		// ww=100 gives x=10, w=25. The result then goes through the screen-limiting setClip, which
		// also reports a negative size as failure.
		if (x < xx) {
			w -= xx - x;
			x = xx;
		} else if (x + w > xx + ww) {
			w = xx + ww - x;
		}

		if (y < yy) {
			h -= yy - y;
			y = yy;
		} else if (y + h > yy + hh) {
			h = yy + hh - y;
		}
		return JDraw.setClip(g, x, y, w, h, outScreen);
	}

	/**
	 * 设置剪切左（xx,yy,ww,hh表示范围区域）
	 * 
	 * @return 设置成功或失败
	 * */
	public static boolean setClip(MyGraphics g, int x, int y, int w, int h,
			int xx, int yy, int ww, int hh) {
		return JDraw.setClip(g, x, y, w, h, xx, yy, ww, hh, true);
	}

	/**
	 * 设置剪切区（限制在屏幕范围内）
	 * 
	 * @return 设置成功或失败
	 * */
	public static boolean setClip(MyGraphics g, int x, int y, int w, int h) {
		return JDraw.setClip(g, x, y, w, h, true);
	}

	/**
	 * 设置裁剪区间【参数：矩形区域，父矩形区域，isAll】
	 * 
	 * @param x
	 *            小矩形左上角x坐标
	 * @param y
	 *            小矩形左上角y坐标
	 * @param w
	 *            小矩形宽度
	 * @param h
	 *            小矩形高度
	 * @param xx
	 *            大矩形左上角x坐标
	 * @param yy
	 *            大矩形左上角y坐标
	 * @param ww
	 *            大矩形宽度
	 * @param hh
	 *            大矩形高度
	 * @param isAll
	 *            为true直接设置与父矩形的交集区为裁剪矩形，为false再将其限制在屏幕范围内
	 * @return 设置成功或失败
	 */
	public static boolean setClips(MyGraphics g, int x, int y, int w, int h,
			int xx, int yy, int ww, int hh, boolean isAll) {
		// Same one-sided trim against the parent as setClip. With isAll the clip is applied as is
		// and true is returned even if the size went negative; otherwise the screen-limited
		// setClip decides the result.
		if (x < xx) {
			w -= xx - x;
			x = xx;
		} else if (x + w > xx + ww) {
			w = xx + ww - x;
		}

		if (y < yy) {
			h -= yy - y;
			y = yy;
		} else if (y + h > yy + hh) {
			h = yy + hh - y;
		}
		if (isAll) {
			if (g != null) {
				g.setClip(x, y, w, h);
			}
			return true;
		}
		return JDraw.setClip(g, x, y, w, h);
	}

	/** 画弧 */
	public static void drawArc(MyGraphics g, int x, int y, int r, int color) {
		g.setColor(color);
		// r is used as both width and height, so a full 360-degree circle of diameter r is drawn
		// in the box whose top-left is x,y.
		g.drawArc(x, y, r, r, 0, 360);
	}

	/** 画弧 */
	public static void drawArc(MyGraphics g, int x, int y, int w, int h,
			int sdu, int odu) {
		g.drawArc(x, y, w, h, sdu, odu);
		
	}

	/** 画线 */
	public static void drawLine(MyGraphics g, int x, int y, int x1, int y1) {
		g.drawLine(x, y, x1, y1);
	}

	/** 设置颜色 */
	public static void setColor(MyGraphics g, int color) {
		g.setColor(color);
	}

	/**
	 * 画矩形框带裁剪
	 * 
	 */
	public static void drawRect(MyGraphics g, int x, int y, int w, int h) {
		// The clip is one pixel wider and taller than w,h so pixels on the x+w column and y+h row
		// stay inside it. The clip is left set afterwards.
		JDraw.setClip(g, x, y, w + 1, h + 1);
		g.drawRect(x, y, w, h);
	}

	public static void drawRect(MyGraphics g, int x, int y, int w, int h,
			int color) {
		g.setColor(color);
		drawRect(g, x, y, w, h);
	}

	/**
	 * 填充圆角矩形
	 */
	public static void fillRoundRect(MyGraphics g, int x, int y, int w, int h) {
		// Widths or heights below 2 are rejected so the narrowed inner fills never get a negative
		// size.
		if (h < 0) {
			return;
		}
		if (h - 2 < 0) {
			return;
		}
		if (w < 0) {
			return;
		}
		if (w - 2 < 0) {
			return;
		}
		// Two overlapping fills leave only the four corner pixels unpainted. For w=10, h=6 the
		// first is 10x4 from y+1 and the second 8x6 from x+1, so e.g. (x,y) and (x+9,y+5) stay
		// empty.
		g.fillRect(x, y + 1, w, h - 2);
		g.fillRect(x + 1, y, w - 2, h);
	}

	/** 填充矩形 */
	public static void fillRect(MyGraphics g, int x, int y, int w, int h) {
		g.fillRect(x, y, w, h);
	}

	/** 设置填充超出屏幕颜色 */
	public static void fillRectOutOfScreen(MyGraphics g, int x, int y, int w,
			int h, int color) {
		g.setColor(color);
		g.fillRect(x, y, w, h);
	}

	/** 设置颜色且填充 */
	public static void fillRect(MyGraphics g, int x, int y, int w, int h,
			int color) {
		// The clip is not restored afterwards, so later draws stay limited to this rectangle until
		// another clip is set.
		g.setColor(color);
		setClip(g, x, y, w, h);
		g.fillRect(x, y, w, h);
	}

	/** 填充圆角半透明矩形(带裁剪) */
	public static void fillRGBRoundRect(MyGraphics g, int x, int y, int w,
			int h, int color, int rgb) {
		// 不设置裁剪区间
		fillRGBRect(g, x + 1, y, w - 2, h, color, rgb);
		// The same corner-skipping pair of fills as fillRoundRect, each done through fillRGBRect.
		fillRGBRect(g, x, y + 1, w, h - 2, color, rgb);
	}

	/**
	 * 填充半透明矩形【参数：矩形四个值，矩形颜色，矩形透明度】(带裁剪)
	 */
	public static void fillRGBRect(MyGraphics g, int x, int y, int w, int h,
			int color, int alpha) {
		// Without GameControlCom.rgb the alpha is ignored and an opaque, clipped fill is used.
		if (!GameControlCom.rgb) {
			fillRect(g, x, y, w, h, color);
		} else {
			g.fillRGBRect(x, y, w, h, color, alpha);
		}
	}

	/**
	 * 填充半透明矩形【参数：矩形四个值，矩形颜色id】(带裁剪)
	 */
	public static void fillRGBRect(MyGraphics g, int x, int y, int w, int h,
			int id) {
		// Translucent.colors holds pairs: the even entry is the color and the odd one the alpha,
		// so id 3 reads entries 6 and 7.
		int color = Translucent.colors[id * 2];
		int alpha = Translucent.colors[id * 2 + 1];
		// On Android the translucent fill is direct. Elsewhere, with rgb, the prebuilt
		// Manage.rgbImg[id] image is tiled over the rectangle within the screen. Without rgb,
		// color 0 is filled instead.
		if (GameControlCom.isAndroid) {
			g.fillRGBRect(x, y, w, h, color, alpha);
		} else {
			if (GameControlCom.rgb) {
				drawTile(g, Manage.rgbImg[id], x, y, w, h, 0, 0, Windows.width,
						Windows.height);
			} else {
				fillRect(g, x, y, w, h, 0);
			}
		}
	}

	/*** 平铺图片 */
	public static void drawTile(MyGraphics g, int id, int x, int y, int w,
			int h, int sx, int sy, int sw, int sh) {
		if (g == null) {
			return;
		}
		
		// The tile size comes from the UI record: slot 2 is the width and slot 3 the height.
		short[] data=Manage.getOneUIData(id);
		int widthIndex=2;
		int a = data[widthIndex];
		int b = data[3];
	
		// For region codes 5 and 6 (Clockwise_90 and Clockwise_270 in this class) the tile width
		// and height are swapped, so the cell grid follows the drawn size.
		if (data[5] == 5 || data[5]==6) {
			a = 3;
			a = data[a];
			b = 2;
			b = data[b];
		}
		// The column count is w/a rounded up. For w=100, a=30 this gives maxw=3 and n=1, so 4
		// columns, the last being 10 wide. Rows are counted the same way with b.
		int maxw = w / a;
		int maxh = h / b;
		int n;
		int nn;
		if (w % a > 0) {
			n = 1;
		} else {
			n = 0;
		}
		if (h % b > 0) {
			nn = 1;
		} else {
			nn = 0;
		}
		for (int i = 0; i < maxw + n; i++) {
			int aa;
			// The last column takes the remaining width w-a*i (100-90=10 above). It is cut further
			// if it would pass the right edge sx+sw of the allowed area.
			if ((i + 1) * a >= w) {
				aa = w - a * i;
				if ((i + 1) * a + x >= sx + sw) {
					aa = (sx + sw) - x - a * i;
				}
			} else {
				aa = a;
			}
			if (aa >= w) {
				aa = w;
			}
			for (int m = 0; m < maxh + nn; m++) {
				int bb;
				if ((m + 1) * b >= h) {
					bb = h - b * m;
					if ((m + 1) * b + y >= sy + sh) {
						bb = (sy + sh) - y - b * m;
					}
				} else {
					bb = b;
				}
				if (bb >= h) {
					bb = h;
				}
				// A cell with no visible size ends the whole tiling through return, not just that
				// cell.
				if (aa <= 0 || bb <= 0) {
					return;
				}
				// Each cell gets its own clip, so a full tile can be drawn while only the cell's
				// part shows. Manage.getImage is called again for every cell.
				setClip(g,a * i + x,b * m + y, aa,  bb);
				ImageData imgd=Manage.getImage(data[4], g);
				// gameType picks the source size. "Gdx" with region 5 or 6 passes the swapped cell
				// size bb,aa. "J2me" and "And" pass the full tile size data[2],data[3] and rely on
				// the clip. Any other value passes the cell size aa,bb.
				if (GameControlCom.gameType.equals("Gdx") &&
						(data[5] == 5 || data[5]==6)) {
					drawImageOutClip(g, imgd,x + a * i,
							y + b * m, data[0],data[1],bb,aa, (byte)data[5], 1, 255);
				}else if(GameControlCom.gameType.equals("J2me") 
						|| GameControlCom.gameType.equals("And")){
					drawImageOutClip(g, imgd,x + a * i,
							y + b * m, data[0],data[1],data[2],data[3], (byte)data[5], 1, 255);
				}else {
					drawImageOutClip(g, imgd,x + a * i,
							y + b * m, data[0],data[1],aa,bb, (byte)data[5], 1, 255);
				}
			}
		}
	}

	/*** 平铺图片原版 */
	public static void drawTile(MyGraphics g, ImageData img, int x, int y,
			int w, int h, int sx, int sy, int sw, int sh) {
		// Same as the clipping variant with clip set to true.
		drawTile(g, img, x, y, w, h, sx, sy, sw, sh, true);
	}

	public static void drawTile(MyGraphics g, ImageData img, int x, int y,
			int w, int h, int sx, int sy, int sw, int sh, boolean clip) {
		if (g == null) {
			return;
		}
		img.getWidth();
		img.getHeight();
		// The same column and row counts as the id-based drawTile, but using the image's own size,
		// with every cell's source starting at 0,0.
		int maxw = w / img.getWidth();
		int maxh = h / img.getHeight();
		int n;
		int nn;
		if (w % img.getWidth() > 0) {
			n = 1;
		} else {
			n = 0;
		}
		if (h % img.getHeight() > 0) {
			nn = 1;
		} else {
			nn = 0;
		}
		for (int i = 0; i < maxw + n; i++) {
			for (int m = 0; m < maxh + nn; m++) {
				// break only leaves the row loop for this column. The outer loop still runs on for
				// the remaining columns, which are also past sx+sw.
				if ((i * img.getWidth() + x) > sx + sw) {
					break;
				}
				if ((m * img.getHeight() + y) > sy + sh) {
					break;
				}
				int aa;
				if ((i + 1) * img.getWidth() >= w) {
					aa = w - img.getWidth() * i;
					if ((i + 1) * img.getWidth() + x >= sx + sw) {
						aa = (sx + sw) - x - img.getWidth() * i;
					}
				} else {
					aa = img.getWidth();
				}
				// When one image is at least as wide as the whole area, a single cell of width w
				// is used; the height case is handled the same way below.
				if (img.getWidth() >= w) {
					aa = w;
				}
				int bb;
				if ((m + 1) * img.getHeight() >= h) {
					bb = h - img.getHeight() * m;
					if ((m + 1) * img.getHeight() + y >= sy + sh) {
						bb = (sy + sh) - y - img.getHeight() * m;
					}
				} else {
					bb = img.getHeight();
				}
				if (img.getHeight() >= h) {
					bb = h;
				}
				if (aa <= 0 || bb <= 0) {
					return;
				}

				// With clip false the current clip is kept, and only the source size aa,bb limits
				// each cell.
				if (clip) {
					setClip(g,
							img.getWidth() * i + x,
							img.getHeight() * m + y, aa,
							bb);
				}
				drawImage(g, img, x + img.getWidth() * i, y
						+ img.getHeight() * m, 0, 0, aa, bb);
			}
		}
	}

	/**
	 * 填充圆角矩形
	 */
	public static void fillRoundRect(MyGraphics g, int x, int y, int w, int h,
			int color) {
		// Unlike the four-argument fillRoundRect there is no size check; the rectangle is clipped
		// to itself within the screen before the two corner-skipping fills.
		g.setColor(color);
		setClip(g, x, y, w, h);
		g.fillRect(x, y + 1, w, h - 2);
		g.fillRect(x + 1, y, w - 2, h);
	}

	/** 画字符 */
	public static void drawChar(MyGraphics g, char s, int x, int y, int color,
			int mode) {
		// The shadow or outline is drawn in color 0 before the main glyph, so the glyph ends up on
		// top. Mode 1 adds one copy offset by +1,+1. Mode 2 draws all eight neighbouring offsets
		// to form an outline. Any other mode draws the glyph alone.
		g.setColor(0);
		if (mode == 1) {
			g.drawChar(s, x + 1, y + 1, 20);
		} else if (mode == 2) {
			g.drawChar(s, x - 1, y - 1, 20);
			g.drawChar(s, x + 1, y + 1, 20);
			g.drawChar(s, x + 1, y - 1, 20);
			g.drawChar(s, x - 1, y + 1, 20);
			g.drawChar(s, x - 1, y, 20);
			g.drawChar(s, x + 1, y, 20);
			g.drawChar(s, x, y - 1, 20);
			g.drawChar(s, x, y + 1, 20);
		}
		g.setColor(color);
		g.drawChar(s, x, y, 20);
	}

	/** 画字符串 */
	public static void drawString(MyGraphics g, String s, int x, int y,
			int color, int mode) {
		// Same shadow and outline modes as drawChar. A null string returns after color 0 has
		// already been set on g.
		g.setColor(0);
		if (s == null) {
			return;
		}
		if (mode == 1) {
			g.drawString(s, x + 1, y + 1, 20);
		} else if (mode == 2) {
			g.drawString(s, x - 1, y - 1, 20);
			g.drawString(s, x + 1, y + 1, 20);
			g.drawString(s, x + 1, y - 1, 20);
			g.drawString(s, x - 1, y + 1, 20);
			g.drawString(s, x - 1, y, 20);
			g.drawString(s, x + 1, y, 20);
			g.drawString(s, x, y - 1, 20);
			g.drawString(s, x, y + 1, 20);
		}
		g.setColor(color);
		g.drawString(s, x, y, 20);

	}

	/** 画字符串 */
	public static void drawString(MyGraphics g, String s, int x, int y,
			int color) {
		g.setColor(color);
		if (s == null) {
			return;
		}
		g.drawString(s, x, y, 20);

	}

	/** 画字符串 */
	public static void drawString(MyGraphics g, String s, int x, int y) {
		if (s == null) {
			return;
		}
		g.drawString(s, x, y, 20);

	}

	/**
	 * 绘制图片【参数：图片，点坐标，旋转角度】
	 * 
	 */
	public static void drawImage(MyGraphics g, ImageData img, int x, int y,
			float degree) {
		g.drawImage(img, x, y, degree);
	}

	/**
	 * 绘制图片【参数：图片id，点坐标，选择状态】 (默认不带裁剪)
	 * 
	 */
	public static void drawImage(MyGraphics g, int id, int x, int y, int mode) {
		// The record is read with the id before the resolution offset is applied. On
		// Screen_A480_320 the id then gains Pub.NextRes for drawOneImage. In the normal state it
		// is taken off again, because the three-argument drawImage adds it itself. Nothing is
		// drawn when the record is null.
		short[]data=Manage.getOneUIData(id);
		switch (Pub.resId) {
		case Pub.Screen_A480_320:
			id+=Pub.NextRes;
			break;
		}
		if(data != null){
			// The pressed state draws image data[7] and the chosen state image data[8]. With
			// drawUIChange set, both states draw data[7] with change=true.
			if (mode == JDraw.UIPressed) {// 按下状态
				if (!drawUIChange) {
					JDraw.drawOneImage(g, id, data[7], x, y,0);
				}else {
					JDraw.drawOneImage(g, id, data[7], x, y, true, 0);
				}
			} else if (mode == JDraw.UIChoosed) {// 选中状态
				if (!drawUIChange) {
					JDraw.drawOneImage(g, id, data[8], x, y,0);
				}else {
					JDraw.drawOneImage(g, id, data[7], x, y, true, 0);
				}
			} else {
				drawImage(g, Pub.resId == Pub.Screen_A480_320 ? id - Pub.NextRes : id, x, y);
			}
		}
	}

	private static void drawOneImage(MyGraphics g, int id,
			int name, int x, int y,int alpha) {
		JDraw.drawOneImage(g, id, name, x, y, false,alpha);
	}
	/**
	 * id selects the placement record in Manage.getCommData(10), and name the image. A non-null
	 * Manage.changePic[name] row switches the source to a change image: its entries 1 and 2 are
	 * added to the source origin, and entries 3 and 4 supply a default size.
	 */
	private static void drawOneImage(MyGraphics g, int id,
			int name, int x, int y, boolean change,int alpha1) {
		CommData[] datas = Manage.getCommData(10);
		if (datas != null) {
			CommData daOne = datas[0];
			short[] data = daOne.data_shorts[id];
			ImageData imgd;
			if(Manage.changePic[name]!=null){
				imgd=Manage.getChangeImage(
						Manage.changePic[name][0],g);
			}else {
				imgd = Manage.getImage(name, g);
			}
			if (imgd != null) {
				// An alpha1 of 0 means the record's own alpha in data[6] is used.
				int alpha=data[6];
				if (alpha1!=0) {//点击时 图片透明度
					alpha=alpha1;
				}
				// Region codes 4 to 7 swap width and height for the clip, matching the rotated
				// drawn size.
				if (data[5] == 5 || data[5] ==6 || 
						data[5] ==7 || data[5] ==4) {
					JDraw.setClip(g, x,y, data[3], data[2]);
				}else {
					JDraw.setClip(g, x,y, data[2], data[3]);
				}
				if (Manage.changePic[name] != null) {
					// A -1 width or height is replaced by the change image size and written back
					// into the shared record array, so later calls see the filled-in size.
					if (data[2] == -1 || data[3] == -1) {
						data[2] = Manage.changePic[name][3];
						data[3] = Manage.changePic[name][4];
					}
					if (change) {
						JDraw.drawImageOutClip(g, imgd, x, y,
								Manage.changePic[name][1] + data[0],
								Manage.changePic[name][2] + data[1],
								data[2], data[3],
								(byte) data[5], 1, alpha);
					}else {
						JDraw.drawImageOutClip(g, imgd, x,y,
								Manage.changePic[name][1] + data[0],
								Manage.changePic[name][2] + data[1],
								data[2], data[3], 
								(byte) data[5], 1,  alpha);
					}
				} else {
					// With change set and no change image, the source is read from 0,0 instead of
					// the record's data[0],data[1].
					if (change) {
						int dataIndex=2;
						JDraw.drawImageOutClip(g, imgd, x, y, 0, 0,
								data[dataIndex], data[3], (byte) data[5],
								1, alpha);
					}else {
						int dataIndex=0;
						JDraw.drawImageOutClip(g, imgd,x, y, 
								data[dataIndex], data[1], data[2],
								data[3], (byte) data[5], 1, alpha);
					}
				}
			}
		}	
	}
	/**
	 * 绘制图片【参数：图片id，点坐标】(默认不带裁剪)
	 */
	public static void drawImage(MyGraphics g, int id, int x, int y) {
		// The resolution offset is applied before the lookup; the image id to draw is slot 4 of
		// the offset record.
		switch (Pub.resId) {
		case Pub.Screen_A480_320:
			id+=Pub.NextRes;
			break;
		}
		CommData[] datas = Manage.getCommData(10);
		if (datas != null) {
			CommData daOne = datas[0];
			drawOneImage(g, id,daOne.data_shorts[id][4], x, y,0);
		}
	}
	
	/**
	 * 绘制图片【参数：图片id，点坐标,透明度】
	 */
	public static void drawImageAlpha(MyGraphics g, int id, int x, int y,int alpha){
		// Like the three-argument drawImage, but a non-zero alpha overrides the record's alpha.
		CommData[] datas = Manage.getCommData(10);
		if (Pub.resId==Pub.Screen_A480_320) {
			id+=Pub.NextRes;
		}
		if (datas != null) {
			CommData daOne = datas[0];
			drawOneImage(g, id, daOne.data_shorts[id][4], x, y,alpha);
		}
	}

	public void drawRGBString(MyGraphics g, String s, int x, int y,
			int color, int alpha) {
		g.drawRGBString(s, x, y, color, alpha);
	}

	/**
	 * 自己组合图片而的位置资源
	 * 
	 */
	public static void drawImage(MyGraphics g, short[] ids, int x, int y, int w,
			int h) {
		// ids holds triples of (UI id, dx, dy). The last three values are a UI id whose record
		// width is added to the total width, then the total width and height. The loop runs over
		// ids.length/3 triples, so that trailing triple is also drawn as a piece.
		short[] data = Manage.getIndexData(ids[ids.length - 3], 10);

		int sw = ids[ids.length - 2];
		int sh = ids[ids.length - 1];

		sw += data[2];

		// Centres the composite in w,h, e.g. w=200 with sw=120 gives sw1=40.
		int sw1 = (w - sw) / 2;// 整个图片的绘制位置坐标
		int sh1 = (h - sh) / 2;// 整个图片的绘制位置坐标

		for (int i = 0; i < ids.length / 3; i++) {
			short[] data1 = Manage.getIndexData(ids[i * 3], 10);
			if (data1 != null) {
				ImageData imgd = Manage.getImage(data1[4], g);
				JDraw.setClip(g, x + sw1 + ids[i * 3 + 1], y + sh1
						+ ids[i * 3 + 2], data1[2], data1[3]);

				// Bits from 12 upward of slot 5 hold a region code, which is drawn as a region.
				// Otherwise, if the value is below 256, the whole image is drawn shifted by
				// -data1[0],-data1[1]. That places the source sub-rectangle at the target while
				// the clip hides the rest; other entries draw nothing.
				if ((data1[5] >> 12) > 0) {
					JDraw.drawImageOutClip(g, imgd, x + sw1 + ids[i * 3 + 1],
							y + sh1 + ids[i * 3 + 2], data1[0], data1[1],
							data1[2], data1[3], (byte) (data1[5] >> 12), 1, 255);
				} else {
					if (data1[5] >> 8 == 0) {
						JDraw.drawImage(g, imgd, x + sw1 - data1[0]
								+ ids[i * 3 + 1], y + sh1 - data1[1]
								+ ids[i * 3 + 2]);
					}
				}
			}
		}
	}

	public static void drawMuchImage(MyGraphics g, short[] ids, int x, int y,
			int w, int h) {
		// Layout: ids[0] and ids[1] are the total width and height, ids[2] the mode, then (id, dx,
		// dy) triples from index 3. Mode 1 centres the group in w,h.
		int max = (ids.length - 3) / 3;
		int mode = ids[2];
		if (mode == 1) {
			x += (w - ids[0]) / 2;
			y += (h - ids[1]) / 2;
		}
		for (int i = 0; i < max; i++) {
			drawImage(g, ids[i * 3 + 3], ids[i * 3 + 4] + x, ids[i * 3 + 5] + y);
		}
	}

	public static void drawMuchImage(MyGraphics g, int bid, int x, int y, int w,
			int h) {
		// Groups come from record set 11, row bid.
		CommData daOne = Manage.getCommData(11)[0];
		drawMuchImage(g, daOne.data_shorts[bid], x, y, w, h);
	}

	/*** 使用原版 必须设置裁剪画图 */
	public static void drawImage(MyGraphics g, ImageData img, int x, int y,
			int alpha) {
		// Alpha 255 uses the plain drawImage path; any other value uses the alpha-blended one.
		if (alpha == 255) {
			g.drawImage(img, x, y, 20);
		} else {
			g.drawRGBImage(img, x, y, alpha);
		}

	}

	/**
	 * 原版画全图
	 * 
	 */
	public static void drawImage(MyGraphics g, ImageData img, int x, int y) {
		g.drawImage(img, x, y, 20);
	}

	/** 使用原版画图带裁剪 */
	public static void drawImage(MyGraphics g, ImageData img, int x, int y,
			int sx, int sy, int sw, int sh) {
		g.drawImage(img, x, y, sx, sy, sw, sh);
	}

	public static void drawImage(MyGraphics g, ImageData img, int x, int y,
			int sx, int sy, int sw, int sh, int alpha) {
		if (alpha == 255) {
			g.drawImage(img, x, y, sx, sy, sw, sh);
		} else {
			g.drawRGBImage(img, x, y, sx, sy, sw, sh, alpha);
		}
	}

	/**
	 * 图片带角度带裁剪
	 * 
	 * @param startX
	 *            图片裁剪的x
	 * @param startY
	 *            图片裁剪的y
	 * @param w
	 *            图片裁剪的w
	 * @param h
	 *            图片裁剪的h
	 * @param region
	 *            图片裁剪的角度
	 * */
	public static void drawImageOutClip(MyGraphics g, ImageData image, int x,
			int y, int startX, int startY, int w, int h, byte region, int same) {

		// Defaults alpha to 255.
		drawImageOutClip(g, image, x, y, startX, startY, w, h, region, same, 255);
	}
	/**
	 * 图片带角度带裁剪
	 * 
	 * @param startX
	 *            图片裁剪的x
	 * @param startY
	 *            图片裁剪的y
	 * @param w
	 *            图片裁剪的w
	 * @param h
	 *            图片裁剪的h
	 * @param region
	 *            图片裁剪的角度
	 * */
	public static void drawImageOutClip(MyGraphics g, ImageData image, int x,
			int y, int startX, int startY, int w, int h, byte region, int same,int alpha) {

		if (image == null) {
			return;
		}

		int same1 = image.getWidth();
		// Images one pixel wide or high are not drawn.
		if (same1 == 1 || image.getHeight() == 1) {
			return;
		}
		// Only region Normal goes through drawRGBImage with alpha; any other region uses
		// drawRegion, where alpha is not passed.
		if (region == JDraw.Normal) {
			g.drawRGBImage(image, x, y, startX, startY, w, h, alpha);
		} else {
			g.drawRegion(image, startX, startY, w, h, region, x, y, 20);
		}

	}

	/**
	 * 带角度和范围绘制图片
	 * 
	 * @param x
	 *            边框角度左上角
	 * @param y
	 *            边框角度左上角
	 * @param sx
	 *            图片裁剪x
	 * @param sy
	 *            图片裁剪y
	 * @param sw
	 *            图片裁剪w
	 * @param sh
	 *            图片裁剪h
	 * @param region
	 *            图片裁剪角度
	 * */
	public static void drawRegion(MyGraphics g, ImageData image, int x, int y,
			int sx, int sy, int sw, int sh, byte region) {
		// Draws only when GameControlCom.isNokia is 0. A negative source origin is moved to 0 and
		// the size shrunk, e.g. sx=-4, sw=20 gives sx=0, sw=16; the destination x,y is not moved.
		if (GameControlCom.isNokia == 0) {
			if (image.getWidth() == 1 || image.getHeight() == 1) {
				return;
			}
			if (sy < 0) {
				sh = sh - Pub.getAbs(sy);
				sy = 0;
			}
			if (sx < 0) {
				sw = sw - Pub.getAbs(sx);
				sx = 0;
			}
			g.drawRegion(image, sx, sy, sw, sh, region, x, y, 20);

		}
	}

	/**
	 * 图片带角度带裁剪(支持半透明)
	 * 
	 * @param sx
	 *            图片裁剪的x
	 * @param sy
	 *            图片裁剪的y
	 * @param sw
	 *            图片裁剪的w
	 * @param sh
	 *            图片裁剪的h
	 * @param region
	 *            图片裁剪的角度
	 * @param alpha
	 *            图片的透明度
	 */
	public static void drawRGBRegion(MyGraphics g, ImageData image, int x,
			int y, int sx, int sy, int sw, int sh, byte region, int alpha) {
		// Same trimming as drawRegion. Alpha 255 uses plain drawRegion, and other values the
		// blended drawRGBRegion.
		if (GameControlCom.isNokia == 0) {
			if (image == null) {
				return;
			}

			if (image.getWidth() == 1 || image.getHeight() == 1) {
				return;
			}
			if (sy < 0) {
				sh = sh - Pub.getAbs(sy);
				sy = 0;
			}
			if (sx < 0) {
				sw = sw - Pub.getAbs(sx);
				sx = 0;
			}
			if (alpha == 255) {
				g.drawRegion(image, sx, sy, sw, sh, region, x, y, 20);
			} else {
				g.drawRGBRegion(image, sx, sy, sw, sh, region, x, y, 20, alpha);
			}

		} else {
			if (image.getWidth() == 1 || image.getHeight() == 1) {
				return;
			}
		}
	}

	/***
	 * 底纹
	 * 
	 */
	public static void drawBK(MyGraphics g, int x, int y, int w, int h) {
		if (jDraw_o != null) {
			jDraw_o.drawBK(g, x, y, w, h);
		}
	}

	/**
	 * 血条
	 * 
	 */
	public static void drawBlood(MyGraphics g, int id, int x, int y, int cur,
			int max) {
	}

	/**
	 * 对话框背景
	 * 
	 */
	public static void drawDialogBg(MyGraphics g, int x, int y, int w, int h) {
	}

	public static void setFullScreen(MyGraphics g) {
		// Resets the clip to the whole screen, undoing clips left by the other helpers.
		g.setClip(0, 0, Windows.width, Windows.height);
	}

	/**
	 * 填充圆扇
	 * 
	 * 
	 */
	public static void fillArc(MyGraphics g, int x, int y, int width,
			int height, int startAngle, int arcAngle, int color) {
		g.fillArc(x, y, width, height, startAngle, arcAngle, color);
	}
	
	public static void fillArc(MyGraphics g, int x, int y, int r, int color) {
		// Full 360-degree fill with r as both width and height.
		g.fillArc(x, y, r,r, 0, 360,color);
	}

	/**
	 * 
	 * @param isTrue
	 *            是否裁切
	 * @param num
	 *            要绘制的数字
	 * @param isLeft
	 *            是否左对齐
	 */
	public static void drawNumbers(MyGraphics g, boolean isTrue, String num,
			int imgId, int left, int top, int x, int y, int w, int h,
			boolean isLeft) {
		// The image is looked up before g is checked. A strip wider than tall is read as ten
		// digits side by side, giving digitWidth = width/10; otherwise digitWidth stays 0.
		ImageData src = Manage.getImage(Manage.getOneUIData(imgId)[4], g);
		if (g == null || src == null) {
			return;
		}
		int digitWidth = 0;// 数字的宽度
		if (src.getWidth() > src.getHeight()) {
			digitWidth = src.getWidth() / 10;// 横向布局
		}

		// Centres the digits vertically in h.
		int i = top + (h - src.getHeight()) / 2;
		boolean horizon = true;// 默认横向布局
		// A strip taller than 50 pixels is read as a vertical strip, selected by shifting it up
		// instead of left.
		if (src.getHeight() > 50) {
			horizon = false;// 纵向布局
		}
		int offsetX = 0;
		int length = num.length();
		// Digits advance by digitWidth-1, so neighbouring cells overlap by one pixel. For right
		// alignment with digitWidth 12, "345" and w=60, offsetX is 60-33=27, and the digits start
		// at left+27, left+38 and left+49.
		if (!isLeft) {// 右对齐
			offsetX = digitWidth - 1;
			offsetX = offsetX * length;
			offsetX = w - offsetX;
		}
		for (int i1 = 0; i1 < length; i1++) {
			int drawX = left + offsetX + (digitWidth - 1) * i1;
			if (isTrue) {
				setClip(g, drawX, i, digitWidth, h, x, y, w, h);
			} else {
				g.setClip(drawX, i, digitWidth, h);
			}
			int srcX;
			if (horizon) {
				// The whole strip is drawn shifted so the clip shows only the wanted digit. Digit
				// 3 with width 12 places the strip at drawX-36; the vertical form shifts up by
				// digit*h instead.
				srcX = (drawX - (num.charAt(i1) - '0') * digitWidth);
			} else {
				srcX = drawX;
			}
			int srcY;
			if (horizon) {
				srcY = i;
			} else {
				srcY = (i - (num.charAt(i1) - '0') * h);
			}
			// A failing draw is printed, and the loop goes on with the next digit.
			try {
				g.drawImage(src, srcX, srcY, 20);
			} catch (Exception e) {
				System.out.println("!");
			}
		}
	}

	/**
	 * 
	 * @param isTrue
	 *            是否裁切
	 * @param num
	 *            要绘制的数字
	 * @param isLeft
	 *            是否左对齐
	 */
	public static void drawNumbers(MyGraphics g, boolean isTrue, int num,
			int imgId, int left, int top, int w, int h, int sx, int sy, int sw,
			int sh, boolean isLeft, int alpha) {
		short[] data = Manage.getOneUIData(imgId);
		switch (Pub.resId) {
		case Pub.Screen_A480_320:
			imgId+=Pub.NextRes;
			break;
		}
		ImageData src;
		// A change image passes the changePic row with index 1, so its entries 1-4 are read as x,
		// y, width and height. Otherwise the UI record is passed with index 0.
		if (Manage.changePic[data[4]] != null) {
			src = Manage.getChangeImage(Manage.changePic[data[4]][0], g);
			drawNumbers(g, isTrue, num, src, left, top, w, h, sx, sy, sw, sh,
					Manage.changePic[data[4]], alpha, 1);
		} else {
			src = Manage.getImage(data[4], g);
			drawNumbers(g, isTrue, num, src, left, top, w, h, sx, sy, sw, sh,
					data, alpha, 0);
		}

	}

	public static void drawNumbers(MyGraphics g, int num, int imgId, int left,
			int top) {
		short[] data = Manage.getOneUIData(imgId);
		// Defaults: size from the record, the whole screen as the clip area, left-aligned, opaque.
		drawNumbers(g, true, num, imgId, left, top, data[2], data[3], 0, 0,
				Windows.width, Windows.height, true, 255);
	}

	public static void drawNumbers(MyGraphics g, int num, ImageData img,
			int left, int top) {
		// Same defaults, with the image's own size.
		drawNumbers(g, true, num, img, left, top, img.getWidth(),
				img.getHeight(), 0, 0, Windows.width, Windows.height, true, 255);
	}

	public static void drawNumbers(MyGraphics g, int num, int imgId, int left,
			int top, int alpha) {
		short[] data = Manage.getOneUIData(imgId);
		drawNumbers(g, true, num, imgId, left, top, data[2], data[3], 0, 0,
				Windows.width, Windows.height, true, alpha);
	}

	public static void drawNumbers(MyGraphics g, int num, ImageData img,
			int left, int top, int alpha) {
		drawNumbers(g, true, num, img, left, top, img.getWidth(),
				img.getHeight(), 0, 0, Windows.width, Windows.height, true, alpha);
	}

	private static void drawNumbers(MyGraphics g, boolean isTrue, int num,
			ImageData src, int left, int top, int w, int h, int sx, int sy,
			int sw, int sh, short[] uidata, int alpha, int index) {
		if (g == null || src == null) {
			return;
		}
		// The strip width in uidata is split into ten digit cells, and the source x of each digit
		// is the strip x plus digit*digitWidth.
		int digitWidth = uidata[index + 2] / 10;// 数字的宽度
		int i = top + (h - uidata[index + 3]) / 2;
		boolean horizon = true;// 默认横向布局
		int offsetX = 0;
		int length = getLength(num);
		// 从最高位开始逐位取数字
		int divisor = 1;
		// divisor becomes 10^(length-1), so the highest digit comes first. For 407: divisor 100
		// gives digit 4 and remainder 7. Next, divisor 10 gives digit 0 and remainder 7. Last,
		// divisor 1 gives digit 7.
		for (int k = 0; k < length - 1; k++) {
			divisor *= 10;
		}
		int digit = num / divisor;
		int remainder = num % divisor;
		for (int i1 = 0; i1 < length; i1++) {
			int drawX = left + offsetX + (digitWidth - 1) * i1;
			if (isTrue) {
				setClip(g, drawX, i, digitWidth, h, sx, sy, sw, sh);
			} else {
				g.setClip(drawX, i, digitWidth, h);
			}
			if (horizon) {
				g.drawRGBImage(src, drawX, i, uidata[index + 0]
						+ digit * digitWidth, uidata[index + 1], digitWidth,
						uidata[index + 3], alpha);
			}
			// Once divisor is below 10 the last digit has been read, and this branch only runs
			// after the final cell.
			if (divisor < 10) {
				digit = remainder / 1;
				remainder = remainder % 1;
			} else {
				digit = remainder / (divisor /= 10);
				remainder = remainder % divisor;
			}
		}
	}

	public static void drawNumbers(MyGraphics g, boolean isTrue, int num,
			ImageData src, int left, int top, int w, int h, int sx, int sy,
			int sw, int sh, boolean isLeft, int alpha) {
		if (g == null || src == null) {
			return;
		}
		// Same digit extraction as the private variant, but the digit cells come from the image
		// itself: width/10, source y 0 and the full height.
		int digitWidth = 0;// 数字的宽度
		if (src.getWidth() > src.getHeight()) {
			digitWidth = src.getWidth() / 10;// 横向布局
		}

		int i = top + (h - src.getHeight()) / 2;
		boolean horizon = true;// 默认横向布局
		int offsetX = 0;
		int length = getLength(num);
		// Right alignment uses the same one-pixel overlap as the String variant:
		// w-(digitWidth-1)*length.
		if (!isLeft) {// 右对齐
			offsetX = w - (digitWidth - 1) * length;
		}
		// 从最高位开始逐位取数字
		int divisor = 1;
		for (int k = 0; k < length - 1; k++) {
			divisor *= 10;
		}
		int digit = num / divisor;
		int remainder = num % divisor;
		for (int i1 = 0; i1 < length; i1++) {
			int drawX = left + offsetX + (digitWidth - 1) * i1;
			if (isTrue) {
				setClip(g, drawX, i, digitWidth, h, sx, sy, sw, sh);
			} else {
				g.setClip(drawX, i, digitWidth, h);
			}
			if (horizon) {

				g.drawRGBImage(src, drawX, i, digit * digitWidth, 0,
						digitWidth, src.getHeight(), alpha);
			}
			if (divisor < 10) {
				digit = remainder / 1;
				remainder = remainder % 1;
			} else {
				digit = remainder / (divisor /= 10);
				remainder = remainder % divisor;
			}
		}
	}

	/**
	 * Counts decimal digits by comparing num with growing powers of ten, e.g. 9 gives 1, 10 gives
	 * 2 and 999 gives 3. Zero and negative numbers give 1.
	 */
	public static int getLength(int num) {
		int i, j;
		for (i = 1, j = 1; num >= (j = j * 10); i++)
			;
		return i;
	}

	public static void drawArcWithCenter(MyGraphics g, int centerx, int centery,
			int w, int h, int startO, int endO) {
		// Converts the centre to the top-left of the bounding box by subtracting half the width
		// and height.
		g.drawArc(centerx - w / 2, centery - h / 2, w, h, startO, endO);
	}
}
