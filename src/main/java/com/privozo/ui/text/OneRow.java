/*
 * Paints one line of text on a black strip in a style chosen by effect. HasEffectOneRow slides
 * characters in from the right, BroadwiseOneRow is a marquee moving 2 px left per frame until it
 * has passed the left edge, and any other value centres the text or scrolls it if it is too wide.
 * atimes counts the frames left, and isOver turns true once it falls below zero.
 */
package com.privozo.ui.text;

import com.privozo.game.Windows;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class OneRow {
		//系统信息---信息栏
		public static final byte SystemOneRow = 1;
		public static final byte HasEffectOneRow = 2;
		public static final byte BroadwiseOneRow = 3;
		public String con = null;
		public byte effect = 0;
		public short times = 0;
		public short[][] startx = null;
		public int w, h, x, y, broadwiseX;
		public boolean isBroadwiseOver = false;
		public int atimes = 0,showTimes = 0;

		public OneRow(byte eff) {
			effect = eff;
		}

		public void init() {
			if (con != null) {
				broadwiseX = Windows.width;
			}
		}

		public void setString(String s) {
			con = s;
			if (effect == HasEffectOneRow) {
				// Each character starts at the screen width plus the width of the text before it,
				// and paint then subtracts times*2.
				startx = new short[s.length()][2];
				for (int i = 0; i < startx.length; i++) {
					startx[i][0] = (short) (Windows.width + Pub.font
							.stringWidth(s.substring(0, i)));
					startx[i][1] = 0;
				}
			}
		}

		public void setPosition(int x, int y, int w, int h) {
			this.x = x;
			this.y = y;
			this.w = w;
			this.h = h;
		}

		private int move = 0;

		public boolean isOver() {
			return atimes < 0;
		}

		public void paint(MyGraphics g) {
			// atimes starts at 0, so unless a caller sets it only one frame is drawn.
			if (atimes >= 0) {
				boolean wait = false;
				JDraw.fillRGBRect(g, x, y, w, h, 0x000000);
				JDraw.setClip(g, x, y, w, h);
				if (effect == HasEffectOneRow) {
					for (int i = 0; i < startx.length; i++) {
						JDraw.drawChar(g, con.charAt(i), startx[i][0] - times
								* 2, y + 1, 0xffffff, 2);
					}
					times++;
				} else if (effect == BroadwiseOneRow) {
					JDraw.drawString(g, con, broadwiseX, y + h / 2
							- Pub.fontHeight / 2, 0xffffff, 2);
					broadwiseX -= 2;
					if (broadwiseX + Pub.font.stringWidth(con) < 0) {
						isBroadwiseOver = true;
					}
				} else {
					int len = Pub.font.stringWidth(con);
					if (len > w) {
						// While text too wide for the strip scrolls, atimes does not count down.
						// Scrolling ends once the tail passes 3/4 of the width. For example, w 200
						// and len 300 stop at move -152, after 76 frames.
						wait = true;
						move -= 2;
						JDraw.drawString(g, con, x + 40 + move, y + 1,
								0xffffff, 2);
						if (move + len < w / 4 * 3) {
							move = 0;
							atimes = -1;
						}
					} else {
						JDraw.drawString(g, con, x + (w - Pub.font.stringWidth(con))
								/ 2, y + 1, 0xffffff, 2);
					}
				}
				if (!wait) {
					atimes--;
				}
			}
		}

		public void pointerDragged(int x, int y) {
			// Dragging moves the strip to the pointer's y.
			this.y = y;
		}
	}
