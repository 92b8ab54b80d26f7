/*
 * Shows short-lived floating popups: a damage number rising above a figure, a line of text or a
 * column of icons, an icon followed by a drawn number, or a single fading icon. A caller builds
 * one with a mode and fills in what that mode reads through the init, initImage, initParams and
 * setXY setters. After that it calls doFrame and paint once per frame. doFrame moves time, which
 * paint uses to pick offsets, and sets isOver to 1 when the count runs out; from then on paint
 * draws nothing.
 */
package com.privozo.data;

import com.privozo.game.Windows;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

/**
 * 获得东西
 * 
 */
public class GetGoods {
	/**
	 * paint and doFrame compare mode against these values; any other value draws nothing and
	 * counts down like BLOOD.
	 */
	public static final byte BLOOD = 0;// 减血
	public static final byte GET_GOODS = 1;// 获得东西文字
	public static final byte Image_And_Num = 2; // 图标加数字
	public static final byte Image_one = 3; // 单个图标

	/**
	 * Frame counter: paint reads blood rows at time - 1 and trackParams rows at time, so it must
	 * stay inside both tables.
	 */
	public byte time = 0;// 计时
	public byte maxTime = 0;
	/**
	 * doFrame sets this to 1 when time reaches its limit; paint only checks that it is not 1.
	 */
	public byte isOver = 0;// 是否结束
	public int nums = 0;// 掉的血量
	public short imgId = 0;
	public short numImg = 0;
	public short[] imgIds = null;
	public String con = null;// 获得东西文字描述
	public byte mode = 0;// 类型
	public Figure lossHpPos = null;// 掉血位置
	public short blood[][] = null;// 数据
	public short moveSpeed = 2; // 移动速度
	private int x, y = 0;
	private int[][] trackParams = null;
	/**
	 * Set only by the array form of initImage, and it selects the three-image layout in
	 * Image_And_Num.
	 */
	boolean array = false;

	public GetGoods(byte mode) {
		this.mode = mode;
	}

	/** 设定血量 */
	public void init(int nums, Figure f) {
		// The offset table is built on the first call and then reused. Row 0 holds zero offsets
		// and rows 1 to 4 lift the number by 10, 15, 15 and 15 pixels; paint reads them at time -
		// 1.
		this.nums = nums;
		this.lossHpPos = f;
		if (blood == null) {
			blood = new short[5][2];
			blood[0] = new short[2];
			blood[1] = new short[] { 0, 10 };
			blood[2] = new short[] { 0, 15 };
			blood[3] = new short[] { 0, 15 };
			blood[4] = new short[] { 0, 15 };
		}
	}

	public void init(String con) {
		this.con = con;
	}

	// 初始化图形
	public void initImage(int id) {
		this.imgId = (short) id;
	}

	public void initImage(short[] id) {
		imgIds = id;
	}

	public void initImage(int id, int times) {
		this.imgId = (short) id;
		this.maxTime = (byte) times;
	}

	/**
	 * id must hold at least three image ids, which paint reads in order as the icon, the middle
	 * image and the digit strip.
	 */
	public void initImage(short[] id, int num, int times) {
		this.maxTime = (byte) times;
		this.imgIds = id;
		nums = num;
		array = true;
	}

	public void initImage(int imageId, int numImage, int num, int times) {
		this.numImg = (short) numImage;
		this.imgId = (short) imageId;
		this.nums = num;
		this.maxTime = (byte) times;
	}

	// 初始化参数
	public void initParams(int[][] params) {
		// Each row is used for one frame, selected by time: paint subtracts row[0] from y and
		// passes row[1] as the alpha argument.
		this.trackParams = params;
	}

	// 设置坐标
	public void setXY(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void paint(MyGraphics g) {
		paint(g, x, y);
	}

	/** 绘制掉血 */
	public void paint(MyGraphics g, int x, int y) {
		if (isOver != 1) {
			if (mode == BLOOD) {
				if (nums > 0) {
					// 血
					JDraw.setClip(g, 0, 0, Windows.width, Windows.height);
					// Values of 100000000 or more are not drawn. Otherwise image 20 is drawn 12
					// pixels left of the number, and both are lifted by the figure's height plus
					// the current blood row.
					if (nums < 100000000) {
						JDraw.drawImage(g, 20, x + blood[time - 1][0] - 12,
								y - lossHpPos.getHeight() - blood[time - 1][1]
										+ 4);
						JDraw.drawNumbers(g, true, String.valueOf(nums), 14, x
								+ blood[time - 1][0],
								y - lossHpPos.getHeight()
										- blood[time - 1][1], x
										+ blood[time - 1][0], y
										- lossHpPos.getHeight()
										- blood[time - 1][1], 110, 14, true);
					}
				}
			} else if (mode == GET_GOODS) {
				if (con != null) {
					JDraw.setFullScreen(g);
					// The text is centred horizontally and starts 70 pixels above mid-screen.
					// Because time counts down, moveSpeed * time shrinks and the text rises: from
					// time 10 with moveSpeed 2 it starts 20 pixels lower and climbs 2 pixels per
					// frame.
					JDraw.drawString(g, con, Windows.width / 2
							- Pub.font.stringWidth(con) / 2, Windows.height / 2
							- 70 + moveSpeed * time, 0x00ff00ff);
				} else {
					if (imgIds != null) {
						JDraw.setClip(g, 0, 0, Windows.width, Windows.height);
						// imgIds is read as triples of image id, x offset and y offset, placed
						// from a column 120 pixels left of the right edge. The integer division
						// skips a trailing incomplete triple.
						for (int i = 0; i < imgIds.length / 3; i++) {
							JDraw.drawImage(g, imgIds[i * 3], Windows.width
									- 120 + imgIds[i * 3 + 1],
									Windows.height / 2 - 70 - imgIds[i * 3 + 2]
											+ moveSpeed * time);
						}
					}
				}
			} else if (mode == Image_And_Num) {
				if (array) {
					// 层叠系数
					short[] data = Manage.getOneUIData(imgIds[0]);
					short[] data1 = Manage.getOneUIData(imgIds[1]);
					short[] data2 = Manage.getOneUIData(imgIds[2]);
					// Column 3 of the UI data is compared as a height, and the shorter side is
					// pushed down by half the difference. x1 shifts the icon and the middle image,
					// and y1 shifts the numbers. For heights 30 and 20, the numbers drop 5 pixels.
					int x1 = 0, y1 = 0;
					if (data1[3] > data2[3]) {
						y1 = (data1[3] - data2[3]) / 2;
					} else {
						x1 = (data2[3] - data1[3]) / 2;
					}
					if (trackParams == null) {// 无增加系数
						JDraw.drawImage(g, imgIds[0], x, y + x1);
						JDraw.drawImage(g, imgIds[1], x + data[2], y
								+ x1);
						// Column 2 of each UI row is taken as a width, so the numbers start after
						// the icon plus the middle image.
						JDraw.drawNumbers(g, nums, imgIds[2], x + data1[2]
								+ data[2], y + y1);
					} else {// 有增加系数
						// On each frame the icon rises 7 pixels higher than the other two parts.
						JDraw.drawImageAlpha(g, imgIds[0], x, y + x1
								- (trackParams[time][0] + 7),
								trackParams[time][1]);
						JDraw.drawImageAlpha(g, imgIds[1], x + data[2],
								y + x1 - trackParams[time][0],
								trackParams[time][1]);
						JDraw.drawNumbers(g, nums, imgIds[2], x + data1[2]
								+ data[2], y + y1 - trackParams[time][0],
								trackParams[time][1]);
					}
				} else {
					// 图标数字表现
					short[] data = Manage.getOneUIData(imgId); // 图标
					short[] data1 = Manage.getOneUIData(numImg);
					int x1 = 0, y1 = 0;
					// This is the same height balancing as above, between the single icon and the
					// digit strip.
					if (data[3] > data1[3]) {
						y1 = (data[3] - data1[3]) / 2;
					} else {
						x1 = (data1[3] - data[3]) / 2;
					}
					if (trackParams == null) {
						JDraw.drawImage(g, imgId, x, y + x1);
						JDraw.drawNumbers(g, nums, numImg, x + data[2], y + y1);
					} else {
						JDraw.drawImageAlpha(g, imgId, x, y + x1
								- trackParams[time][0], trackParams[time][1]);
						JDraw.drawNumbers(g, nums, numImg, x + data[2], y + y1
								- trackParams[time][0], trackParams[time][1]);
					}
				}
			} else if (mode == Image_one) {
				// This mode reads trackParams without a null check, so initParams must be called
				// first.
				JDraw.drawImageAlpha(g, imgId, x, y - trackParams[time][0],
						trackParams[time][1]);
			}
		}
	}

	public void doFrame() {
		// The image modes count up and stop at maxTime; all other modes count down and stop at 0.
		if (mode == Image_And_Num || mode == Image_one) {
			time++;
			if (time >= maxTime) {
				time = maxTime;
				isOver = 1;
			}
		} else {
			time--;
			if (time <= 0) {
				time = 0;
				isOver = 1;
			}
		}
	}

	public void initString(int id) {
		// Row id of data table 11 is a list of string indexes. Each one is resolved through
		// Manage.getIndexString and appended in order to form con.
		short[][] temp = Manage.getData(11);
		short[] t = temp[id];
		String str = "";
		for (int i = 0; i < t.length; i++) {
			// 拼装字符
			str += Manage.getIndexString(t[i]);
		}
		if (str != null) {
			this.con = str;
		}
	}
}
