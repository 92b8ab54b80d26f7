/*
 * Shows a conversation box along the bottom of the screen. Each talk string becomes a TextArea
 * queued in texts, and can have an animated portrait in head. paint runs a timed intro, a short
 * delay and then a slide of the portrait in from its side, before it draws the text and advances
 * the portrait each frame. keyPressed turns the page through showNext once the intro has settled
 * and the text reports isTalkOver. Pointer events are scaled and passed to the current text.
 */
package com.privozo.ui.text;

import com.privozo.data.ImageData;
import com.privozo.data.Manage;
import com.privozo.data.SpriteData;
import com.privozo.engine.Player;
import com.privozo.engine.SpriteX;
import com.privozo.game.Windows;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

import java.util.Vector;

public class Dialogue {

	public int x, y, w;
	public Vector texts = null;
	public TextArea curText = null;
	/**
	 * init allocates one slot. initOneTalk stores a portrait at its indexs argument, and showNext
	 * reads the slot that matches the number of pages shown.
	 */
	public Player[] head = null;
	public Player curHead = null;
	public byte over = 0;
	public short[] eventIds = null;
	public short[] dealIds = null;
	public short finishId = 0, eventQueId = 0;
	public int h = 0;
	public byte indexs = 0;
	/**
	 * Intro state: 0 to 6 are delay frames, 10 to 14 are slide frames and 25 means settled.
	 */
	public short times = 0;
	public Object carray = null;
	public ImageData[] headImgs = null;
	public ImageData curHeadImg = null;

	public Dialogue(String talk) {
		init(talk);
	}

	public void init(String talk) {
		texts = new Vector();
		head = new Player[1];
		initOneTalk(talk, 0);
		curText = (TextArea) texts.elementAt(0);
		curHead = head[0];
	}

	public void initOneTalk(String s, int indexs) {
		// '1' 或 '2' 开头：后两位是头像动画编号，'2' 与 '1' 朝向不同
		if (s.charAt(0) == 49 || s.charAt(0) == 50) {
			// The two characters after the prefix are read as a decimal number, and the sprite id
			// is that number plus 50. For example, "107Hi" gives sprite 57.
			int talkAniId = Integer.parseInt(s.substring(1, 3));
			Player sp = new SpriteX((SpriteData) Manage
					.getSpriteData(talkAniId + 50));
			sp.init(null, (short) -1);
			if (sp != null) {
				// byte_curDir is 0 for '2' and 1 for '1'. paint draws direction 1 at the left
				// edge.
				if (s.charAt(0) == 50)
					Pub.setByteData(sp.data_byte, Player.byte_curDir, (byte) 0);
				else
					Pub.setByteData(sp.data_byte, Player.byte_curDir, (byte) 1);
				head[indexs] = sp;
			}

		}
		// The box is full width, two font lines plus 20 px high, at the bottom. A screen height of
		// 320 with fontHeight 16 gives y 268 and h 52.
		x = 0;
		y = Windows.height - Pub.fontHeight * 2 - 20;
		w = Windows.width;
		h = Pub.fontHeight * 2 + 20;
		TextArea text = new TextArea();
		// The first three characters are always treated as a header and dropped, even without a
		// '1' or '2' prefix.
		text.setString(s.substring(3), x + 10, y + 10, w - 20, h - 20);
		text.changeArea(new short[] { (short) (x + 10), (short) (y + 10),
				(short) (w - 20), (short) (h - 20) });
		text.effect = 7000;
		texts.addElement(text);
	}

	public void paint(MyGraphics g) {
		JDraw.setClip(g, x, y, w, h);
		Windows.getWindow().frame.noPaint();

		if (times <= 6) {
			times++;
		} else {
			// Jumps from 7 straight to 10.
			if (times < 10) {
				times += 10 - times;
			}
			if (times >= 10 && times < 15) {
				times++;
				// The portrait is drawn (15-times)*5 px away from its resting place. For example,
				// times 11 is 20 px off, and times 15 is 0 px, after which times becomes 25.
				if (curHead != null) {
					if (curHead.getDir() == 1)
						curHead.paint(g,
								curHead.getWidth() / 2 - (15 - times) * 5, y,
								curHead.getDir());
					else
						curHead.paint(g, w - curHead.getWidth() / 2
								+ (15 - times) * 5, y, curHead.getDir());
					if (times == 15) {
						times = 25;
					}
				} else {
					// Without a portrait the slide is skipped.
					times = 25;
				}
			}
			if (times == 25) {
				if (curText != null) {
					curText.paint(g);
				}
				if (curHead != null) {
					if (curHead.getDir() == 1)
						curHead.paint(g, curHead.getWidth() / 2, y, curHead
								.getDir());
					else
						curHead.paint(g, w - curHead.getWidth() / 2, y, curHead
								.getDir());
					curHead.nextFrame();
				}
			}
		}
	}

	public void showNext() {
		// Dropping the first page and resetting times replays the intro for the next page. When
		// none are left, a null curText marks the end.
		texts.removeElementAt(0);
		indexs++;
		if (texts.size() > 0) {
			times = 0;
			curText = (TextArea) texts.elementAt(0);
			curHead = head[indexs];
		} else {
			curText = null;
		}
	}

	public boolean isLastPage() {
		if (texts.size() == 1 && curText.showOver()) {
			return true;
		}
		return false;
	}

	public boolean keyPressed(int key, int keyCode) {
		// Returns true only when the last page has just been dismissed.
		if (times == 25 && curText != null && curText.isTalkOver()) {
			showNext();
			if (curText == null) {
				return true;
			}
		}
		return false;
	}

	public boolean pointerPressed(int x, int y) {
		// Scales are per mille: uiScal_x 1500 turns x 200 into 300.
		if (Windows.uiScal_x != 1) {
			x = x * Windows.uiScal_x / 1000;
		}
		if (Windows.uiScal_y != 1) {
			y = y * Windows.uiScal_y / 1000;
		}

		if (curText != null) {
			curText.pointerPressed(x, y);
		}
		return true;
	}

	public boolean pointerReleased(int x, int y) {
		if (Windows.uiScal_x != 1) {
			x = x * Windows.uiScal_x / 1000;
		}
		if (Windows.uiScal_y != 1) {
			y = y * Windows.uiScal_y / 1000;
		}

		if (curText != null) {
			curText.pointerReleased(x, y);
		}
		return false;
	}

	public boolean pointerDragged(int x, int y) {
		if (Windows.uiScal_x != 1) {
			x = x * Windows.uiScal_x / 1000;
		}
		if (Windows.uiScal_y != 1) {
			y = y * Windows.uiScal_y / 1000;
		}

		if (curText != null) {
			curText.pointerDragged(x, y);
		}
		return false;
	}

}
