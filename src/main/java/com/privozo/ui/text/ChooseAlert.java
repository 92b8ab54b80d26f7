/*
 * Builds and runs a modal choice dialog on top of TextAlert. The setAlert overload called picks
 * the mode from the type of the button array, wraps the message, sizes and centres the box and
 * lays out a grid of buttons. paint draws the box, the text through paintNoBack, a string title
 * and the buttons. keyPressed and pointerPressed move the focus index cur over the grid and, on
 * fire, close the dialog and pass doId[cur] to the window's dispatcher. Input is ignored until
 * paint has run three times, and the two grid overloads read titles, so setTitle must come first.
 */
package com.privozo.ui.text;

import com.privozo.data.Manage;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.JDraw;
import com.privozo.util.KeyCode;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class ChooseAlert extends TextAlert {
	// 四条命令的对话框
	public static final byte Choose_Button = 0;
	// 两条命令的对话框
	public static final byte Choose_cmdButton = 1;
	// 两条命令的对话框带取得文字的图片
	public static final byte Choose_cmdButton_ConImage = 2;

	/**
	 * Set by the setAlert overload used: byte[] buttons give Choose_cmdButton, short[] give
	 * Choose_cmdButton_ConImage and String[] give Choose_Button. This field and the int x, y, w, h
	 * below hide TextAlert's fields of the same names, so TextAlert.drawBK works from the values
	 * setString stored.
	 */
	public byte mode = Choose_Button;
	public int x, y, w, h;
	// 选择
	public byte cur = 0;// 焦点
	/**
	 * vdis and hdis are gaps taken off each cell's drawn height and width, more is padding counted
	 * twice in a row's height, and bkDis is the margin between the box edge and the text.
	 */
	public byte vdis = 10, hdis = 5, more = 2, bkDis = 8;// 间隙
	public String[] choose = null;
	public Object titles = null;
	public Object buttonCon = null;
	public Object content = null;
	/**
	 * Top-left corner of the button grid and the size of one cell, gaps included.
	 */
	public int button_x, button_y, button_w, button_h;// 按钮上下的x
	public byte buttonCols = 1, buttonRows = 1;
	public byte times = 0;
	public byte over = 0;// 弹对话框的时候会把消息传递给主窗体，所以这里需要屏蔽一些消息

	/**
	 * One command id per button, in the same row-major order as cur.
	 */
	public short[] doId = null;
	public Object carray = null;
	// 焦点按钮背景外扩的像素，按帧循环
	public byte[] fd = { 0, 0, 0, 1, 1, 1, 2, 2, 2, 1, 1, 1 };

	/**
	 * 签题
	 * 
	 * @param title
	 */
	public void setTitle(Object title) {
		// A String title is drawn centred at the top by paint. A short[] title is not drawn, but
		// it still reserves title space in the grid layouts.
		titles = title;
	}

	/**
	 * Two-command version: the box is two thirds of the screen wide and centred. For example, a
	 * width of 240 gives x 40, w 160 and a text width of 144. The two bytes become the command bar
	 * labels, and doId[0] and doId[1] become the left and right commands.
	 */
	public void setAlert(String con, byte[] button, short[] doId) {
		mode = Choose_cmdButton;
		buttonCon = button;
		x = Windows.width / 6;
		w = Windows.width / 3 * 2;
		// A height of -1 wraps the text with no limit so that its full height can be measured.
		setString(con, x + bkDis, Windows.height / (bkDis * 2), w - bkDis * 2,
				-1, 3, BK_No);
		int hx = text.area[3] + bkDis * 2;
		// Text taller than the screen is wrapped again, clamped to the screen height.
		if (hx > Windows.height) {
			hx = Windows.height;
			setString(con, x + bkDis, 0, w - bkDis * 2, hx, 3, BK_No);
		}
		y = (Windows.height - hx) / 2;
		h = hx;
		// The text is moved only after centring, because y is unknown when the text is first
		// wrapped.
		text.changeArea(new short[] { (short) (x + bkDis), (short) (y + bkDis),
				(short) (w - bkDis * 2), (short) (h - bkDis * 2) });
		cmdLeft = button[0];
		cmdRight = button[1];
		leftCommand = doId[0];
		rightCommand = doId[1];
	}

	/**
	 * Image-button version: each entry is a UI data id drawn as an image, and the row height comes
	 * from the image height.
	 */
	public void setAlert(String con, short[] button, short[] doId) {
		int rows = 1;
		mode = Choose_cmdButton_ConImage;
		buttonCon = button;
		this.doId = doId;
		// 2 buttons make one row of two, 3 make a column of three and 4 make a 2x2 grid. Any other
		// length leaves buttonRows and buttonCols as they were and reserves one row.
		if (button.length == 2) {
			rows = 1;
			buttonRows = 1;
			buttonCols = 2;
		} else if (button.length == 3) {
			rows = 3;
			buttonRows = 3;
			buttonCols = 1;
		} else if (button.length == 4) {
			rows = 2;
			buttonRows = 2;
			buttonCols = 2;
		}
		// These are fields, so larger padding set here stays for later calls on this dialog.
		if (!GameControlCom.isAndroid) {
			more = 6;
			vdis = 6;
		}
		// Index 3 of the UI data is the image height, the same value drawButton uses to centre the
		// image. For example, a height of 30 with more 2 and vdis 10 gives 30+4+10=44.
		int oneRow = Manage.getOneUIData(button[0])[3] + more * 2 + vdis;
		int heights = (oneRow) * rows;
		x = Windows.width / 6;
		w = Windows.width / 3 * 2;
		setString(con, x + bkDis, Windows.height / (bkDis * 2), w - bkDis * 2,
				-1, 3, BK_No);

		// other is the box height without the text: margins, button rows and a title line with 4
		// px on each side. For example, bkDis 8, heights 88 and fontHeight 16 give 16+88+24=128,
		// or 108 without a title.
		int other = bkDis * 2 + heights + 4 + Pub.fontHeight + 4;
		if (titles == null) {
			other = bkDis * 2 + heights + 4;
		}
		// Keeps the box within 7/8 of the screen. With a height of 320 and other 128, text taller
		// than 152 is wrapped again at 152.
		int maxHeight = Windows.height * 7 / 8 - other;
		if (maxHeight < text.area[3]) {
			setString(con, x + bkDis, Windows.height / (bkDis * 2), w - bkDis
					* 2, maxHeight, 3, BK_No);
		} else {
			maxHeight = text.area[3];
		}
		h = maxHeight + other;
		y = (Windows.height - h) / 2;
		if (titles == null) {
			text.changeArea(new short[] { (short) (x + bkDis),
					(short) (y + bkDis), text.area[2], text.area[3] });
			button_y = y + bkDis + text.area[3] + 4;
		} else {
			// With a title, the text starts 8+fontHeight below the margin, and the buttons sit 4
			// px under the text.
			button_y = y + bkDis + 8 + Pub.fontHeight + text.area[3] + 4;
			text.changeArea(new short[] { (short) (x + bkDis),
					(short) (y + bkDis + 8 + Pub.fontHeight), text.area[2],
					text.area[3] });
		}

		button_x = x + 8;
		// For example, w 160 and 2 columns give cells (160-16)/2=72 wide.
		button_w = (w - bkDis * 2) / buttonCols;
		button_h = (oneRow);
		leftCommand = 19999;
		cmdRight = 0;
	}

	/**
	 * Text-button version: the same grid rules as the short[] overload, but the box is half the
	 * screen wide and centred, uses fixed 8 px margins and takes its row height from the font.
	 * Windows.isCanPoint decides the padding here.
	 */
	public void setAlert(String con, String[] button, short[] doId) {
		int rows = 1;
		mode = Choose_Button;
		buttonCon = button;
		this.doId = doId;
		if (button.length == 2) {
			rows = 1;
			buttonRows = 1;
			buttonCols = 2;
		} else if (button.length == 3) {
			rows = 3;
			buttonRows = 3;
			buttonCols = 1;
		} else if (button.length == 4) {
			rows = 2;
			buttonRows = 2;
			buttonCols = 2;
		}
		if (!Windows.isCanPoint) {
			more = 6;
			vdis = 6;
		}
		int oneRow = Pub.fontHeight + more * 2 + vdis;
		int heights = (oneRow) * rows;
		setString(con, Windows.width / 4 + 8, Windows.height / 16,
				Windows.width / 2 - 16, -1, 3, BK_No);
		// 16 is the top and bottom 8 px margins.
		int other = heights + 16 + 4 + Pub.fontHeight + 4;
		if (titles == null) {
			other = heights + 16 + 4;
		}
		int maxHeight = Windows.height * 7 / 8 - other;
		if (maxHeight < text.area[3]) {
			setString(con, Windows.width / 4 + 8, Windows.height / 16,
					Windows.width / 2 - 16, maxHeight, 3, BK_No);
		} else {
			maxHeight = text.area[3];
		}
		x = Windows.width / 4;
		w = Windows.width / 2;
		h = maxHeight + other;
		y = (Windows.height - h) / 2;
		if (titles == null) {
			text.changeArea(new short[] { (short) (x + 8), (short) (y + 8),
					text.area[2], text.area[3] });
			button_y = y + 8 + text.area[3] + 4;
		} else {
			button_y = y + 8 + 8 + Pub.fontHeight + text.area[3] + 4;
			text.changeArea(new short[] { (short) (x + 8),
					(short) (y + 8 + 8 + Pub.fontHeight), text.area[2],
					text.area[3] });
		}

		button_x = x + 8;
		button_w = (w - 16) / buttonCols;
		button_h = oneRow;
		leftCommand = 19999;
		cmdRight = 0;
	}

	/**
	 * Choose_cmdButton mode draws no box background, and its command bar comes from drawButton.
	 * Buttons are skipped when the inherited type is 1.
	 */
	@Override
	public void paint(MyGraphics g) {
		// Capped at 10 so that the byte cannot wrap negative and block input again.
		over++;
		if (over > 10)
			over = 10;
		if (mode == Choose_Button) {
			JDraw.drawBK(g, x, y, w, h);
		} else if (mode == Choose_cmdButton_ConImage) {
			JDraw.drawBK(g, x, y, w, h);
		}

		super.paintNoBack(g);

		if (titles != null && !(titles instanceof short[])) {
			// The clip is widened to the whole screen so that the title is not cut by a clip left
			// over from drawing the text.
			JDraw.setClip(g, 0, 0, Windows.width, Windows.height);
			JDraw.drawString(g, (String) titles, x + w / 2
					- Pub.font.stringWidth((String) titles) / 2, y + 5,
					0xff00ff, 2);
		}
		if (type != 1)
			drawButton(g);
	}

	/**
	 * Windows.times steps cyclically through fd, so the highlight pulses outward by 0 to 2 px on
	 * every side. For example, times 7 gives fd[7]=2, so the fill spans x-2 to x+w+2.
	 */
	public void drawFoucsButtonBg(MyGraphics g, int x, int y, int w, int h) {
		int j = Windows.times % fd.length;
		JDraw.fillRoundRect(g, x - fd[j], y - fd[j], w + fd[j]
				* 2, h + fd[j] * 2, 0xcc3300);
	}

	public void drawOneButtonBg(MyGraphics g, int x, int y, int w, int h) {
		JDraw.fillRoundRect(g, x, y, w, h, 0x6699ff);
	}

	/**
	 * Cells are row-major, index = buttonCols*i + j, the same order as cur. In a 2x2 grid, row 1,
	 * column 0 is index 2.
	 */
	public void drawButton(MyGraphics g) {
		if (mode == Choose_cmdButton) {
			byte[] b = (byte[]) buttonCon;
			uimanage.cmdBar.setCmdBar(b[0], b[1]);
			uimanage.cmdBar.paint(g);
		} else if (mode == Choose_Button) {
			String[] b = (String[]) buttonCon;
			for (int i = 0; i < buttonRows; i++) {
				for (int j = 0; j < buttonCols; j++) {
					// The clip is reset before each fill and each label to keep drawing inside the
					// dialog box.
					JDraw.setClip(g, x, y, w, h);
					int x1 = button_x + button_w * j + hdis / 2;
					int y1 = button_y + button_h * i;
					int index = buttonCols * i + j;
					if (index == cur) {
						drawFoucsButtonBg(g, x1, y1, button_w - hdis, button_h
								- vdis);
					} else {
						drawOneButtonBg(g, x1, y1, button_w - hdis, button_h
								- vdis);
					}
					JDraw.setClip(g, x, y, w, h);
					// The label is centred in the drawn part of the cell, button_w-hdis wide and
					// button_h-vdis high.
					JDraw.drawString(g, b[buttonCols * i + j], x1
							+ (button_w - hdis - Pub.font
									.stringWidth(b[buttonCols * i + j])) / 2, y1
							+ (button_h - vdis - Pub.fontHeight) / 2, 0xff0000,
							2);
				}
			}
		} else if (mode == Choose_cmdButton_ConImage) {
			short[] b = (short[]) buttonCon;
			for (int i = 0; i < buttonRows; i++) {
				for (int j = 0; j < buttonCols; j++) {
					JDraw.setClip(g, x, y, w, h);
					int x1 = button_x + button_w * j + hdis / 2;
					int y1 = button_y + button_h * i;
					int index = buttonCols * i + j;
					short[] data = Manage.getOneUIData(b[buttonCols * i + j]);
					// The image is centred in the full cell using its width data[2] and height
					// data[3]. No focus highlight is drawn in this mode.
					JDraw.drawImage(g, b[buttonCols * i + j], (button_w - data[2]) / 2 + x1, (button_h - data[3])/2 + y1);
				}
			}
		}
	}

	/**
	 * Always returns true, so keys are consumed even while input is gated. Choose_cmdButton mode
	 * does not react to keys here.
	 */
	@Override
	public boolean keyPressed(int key, int keyCode) {

		if ((mode == Choose_Button || mode == Choose_cmdButton_ConImage)
				&& over >= 3) {
			int cx, cy;
			// cur is split into column and row. For example, in a 2x2 grid cur 3 gives cx 1 and cy
			// 1, and Key_Left then gives cur 2.
			cx = cur % buttonCols;
			cy = cur / buttonCols;
			// Key_Left and Key_Right move left and right, Key_Up and Key_Down move up and down. Each is clamped at the
			// grid edge, so focus never wraps.
			if (key == KeyCode.Key_Left) {
				cx--;
				if (cx < 0)
					cx = 0;
			} else if (key == KeyCode.Key_Right) {
				cx++;
				if (cx > buttonCols - 1)
					cx = buttonCols - 1;
			} else if (key == KeyCode.Key_Up) {
				cy--;
				if (cy < 0)
					cy = 0;
			} else if (key == KeyCode.Key_Down) {
				cy++;
				if (cy > buttonRows - 1)
					cy = buttonRows - 1;
			}
			cur = (byte) (buttonCols * cy + cx);

			// Key_Fire confirms. It closes the dialog and hands the focused button's doId to the
			// dispatcher.
			if (key == KeyCode.Key_Fire) {
				close = true;
				Windows.getWindow().frame.ui.deal.doDefineOrder(doId[cur], this);
			}
		}
		return true;
	}

	/**
	 * A 2x2 box at the pointer is tested against the whole grid rectangle. For example, with
	 * button_x 48 and button_w 72, a tap at x 130 gives cx (130-48)/72=1. Always returns true.
	 */
	@Override
	public boolean pointerPressed(int x, int y) {
		if ((mode == Choose_Button || mode == Choose_cmdButton_ConImage)
				&& over >= 3) {
			int cx, cy;
			if (Pub.isIntersection(x, y, 2, 2, button_x, button_y, button_w
					* buttonCols, button_h * buttonRows)) {
				// The cell comes from the pointer offset. Only a cell with a doId entry fires, and
				// it goes through Key_Fire so taps and keys close the dialog the same way.
				cx = (x - button_x) / button_w;
				cy = (y - button_y) / button_h;
				cur = (byte) (buttonCols * cy + cx);
				if (cur < doId.length) {
					keyPressed(KeyCode.Key_Fire, -1);
				}
			}
		}
		return true;
	}

	@Override
	public boolean pointerReleased(int x, int y) {
		// Returns false, so a release is not consumed here.
		return false;
	}

	/**
	 * carray is only stored and returned by this class.
	 */
	public Object getCarray() {
		return carray;
	}

	public void setCarray(Object carray) {
		this.carray = carray;
	}

}
