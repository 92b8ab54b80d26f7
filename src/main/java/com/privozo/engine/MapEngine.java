/*
 * Loads a tile map from a binary "/map/<id>.map" resource, keeps its cell grid, decoration layers
 * and spawned figures, and draws them each frame. loadMap parses the file, sets up path finding,
 * optionally bakes the static background into bgBuffer through paintBefore and doPaint, and spawns
 * figures from layer 0 through initMapPlayer. paint then computes the view offset with setOffXY
 * and draws back to front: the tile background, parallax floors 5 and 4, floor 2, door figures,
 * floor 3 depth-sorted together with figures, animals, and floor 1 on top. The view offset and
 * tile size are static, so every instance shares them.
 */
package com.privozo.engine;

import com.privozo.data.Figure;
import com.privozo.data.ImageData;
import com.privozo.data.Manage;
import com.privozo.game.Game;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.JDraw;
import com.privozo.util.JFile;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

import java.util.Vector;

/**
 * 地图引擎
 * 
 */
public class MapEngine {
	public static final byte CoverMe = 1;
	public static final byte MeTread = 2;
	public static final byte Monster = 0;
	public static final byte MoveOne = 4;
	public static final byte MoveTwo = 5;
	public static final byte WithMe = 3;

	/**
	 * Values of the third byte of each cell record in mapByteData; couldMove, couldSetPos,
	 * paintCircleU and the start-position scan compare against them.
	 */
	public static final byte mapNoMove = 1;// 不能移动区域
	public static final byte mapStartPos = 2;// 起始位置
	public static final byte mapEvent = 3;// 可触发事件区域
	public static final byte couldMove = 0;
	public static final byte mapStartPos_Event = 4;

	/**
	 * Set from the int_id of the figure passed to setCamera(Figure); clear resets it to 0.
	 */
	public static int cameraPlayerId = 0;// 相机跟随人物
	/*
	 * 绝对偏移
	 */
	public static int ox = 0;
	public static int oy = 0;
	/*
	 * 相对偏移
	 */
	public static int dx = 0;
	public static int dy = 0;
	public static int rdx = 0;
	public static int rdy = 0;
	/**
	 * Values 2 and 3 make paint blit the pre-rendered bgBuffer instead of drawing tiles; with 3,
	 * floors 5, 4 and 2 are also baked into the buffer, so paint skips them.
	 */
	public static byte mapBuffer = 2;

	/**
	 * Set by paintBefore and cleared by doPaint once bgBuffer is rebuilt; while true, doPaint
	 * redraws the whole buffer on its next call.
	 */
	public static boolean wait = false;
	/**
	 * Frames of shake left; setOffXY adds earthquakeDis[earthquake - 1] to oy and paint counts it
	 * down once per frame.
	 */
	public static byte earthquake = 0;
	public static byte[] earthquakeDis = { -8, 0, -5, 0, -3, 0 };
	/**
	 * Static and written by loadMap, so every MapEngine instance uses the tile size of the last
	 * map loaded.
	 */
	public static short circle_w, circle_h;// 图块宽、高
	public static byte black = 0;
	public static byte blackscreen = 0;
	/**
	 * Five id bounds used by initMapPlayer to sort layer 0 records into monsters, doors, skipped
	 * ids and environment figures; oldType is used when GameControlCom.gameId is "04".
	 */
	public static int[] oldType = { 1000, 1500, 1500, 1510, 5000 };
	public static int[] newType = { 5000, 5099, 5100, 5199, 5200 };

	public short circleMax_w, circleMax_h;// 图块列宽、行高
	/**
	 * Three bytes per cell in row-major order: image set id, 1-based tile index within that image,
	 * and the cell attribute.
	 */
	public byte[] mapByteData = null;// 地图数据
	/**
	 * Indexed [floor][item][id, x, y]; loadMap allocates six floors, and x is the left edge while
	 * y is the bottom edge of the image.
	 */
	public short[][][] wholeLayerData = null;// 全屋数据

	public Figure camera = null;
	public Vector player = new Vector();
	public Vector ourGroupPlayer = new Vector();
	public Vector door = new Vector();// 传送门
	public int id = -1;
	public static boolean clear = false;

	public int width = 0;// 地图宽度
	public int height = 0;// 地图高度
	public ImageData bgBuffer = null;// 背景
	public int mapBgData[] = null;
	public short start_x = 0;
	public short start_y = 0;
	public AStar aStar = new AStar();

	/**
	 * Creates a placeholder camera at (0, 0) so setOffXY has a figure to follow before any real
	 * camera is set.
	 */
	public MapEngine() {
		setCamera();
	}

	/**
	 * 初始化时清空数据
	 */
	public void clear() {
		cameraPlayerId = 0;
		// 绝对偏移
		ox = 0;
		oy = 0;
		// 偏移
		dx = 0;
		dy = 0;
		earthquake = 0;
	}

	/**
	 * Always reloads, even for the current id, and passes add false, so no figures are spawned
	 * from layer 0.
	 */
	public void initForLoadRecord(int mapid) {
		this.id = mapid;
		if (!player.isEmpty()) {
			player.removeAllElements();
		}
		if (!door.isEmpty()) {
			door.removeAllElements();
		}
		loadMap(mapid, false);
	}

	/**
	 * Reloads only when the id changes, unless the static clear flag forces a reload; both paths
	 * spawn layer 0 figures.
	 */
	public void init(int mapid) {// 初始化设置地图数据
		if (!clear) {
			if (this.id != mapid) {
				this.id = mapid;
				if (!player.isEmpty()) {
					player.removeAllElements();
				}
				if (!door.isEmpty()) {
					door.removeAllElements();
				}
				loadMap(mapid, true);
			}
		} else {
			player.removeAllElements();
			door.removeAllElements();
			loadMap(mapid, true);
		}
		if (Windows.getWindow().win_o != null) {
			Windows.getWindow().win_o.setScreenTranslate(width, height);
		}
	}

	/**
	 * Does nothing if a camera already exists.
	 */
	public void setCamera() {
		if (camera == null) {
			camera = new Figure();
			camera.setAx(0);
			camera.setAy(0);
		}
	}

	// 在地图外面绘制的时候要加上的偏移
	public static int getAllOx() {
		// Sum of the camera offset, the scripted scroll and the temporary drag offset.
		return (ox + dx + rdx);
	}

	public static int getAllOy() {
		return (oy + dy + rdy);
	}

	/*
	 * 传送门人物、可干扰的人物
	 */
	public void paintTrans(MyGraphics g, int ox, int oy) {
		// Draws door figures that carry a sprite, shifted by the given view offset.
		if (!door.isEmpty()) {
			Figure f;
			for (int i = 0; i < door.size(); i++) {
				f = (Figure) door.elementAt(i);
				if (f.player != null) {
					f.player.paint(g, f.getAx() - ox, f.getAy() - oy, (byte) 0);
				}
			}
		}
	}

	/*
	 * 地图上图片的绘制
	 */
	public void paintBgCircle(MyGraphics g, int ox, int oy) {
		paintCircle(g, ox, oy, false);
	}

	// 绘制地图
	public boolean paint(MyGraphics g) {
		// 地图绘制
		if (mapBgData == null) {
			JDraw.fillRect(g, 0, 0, width, height, 0);
			return false;
		}
		GameControlCom.gameType.equals("Gdx");

		setOffXY();// 设置偏移值

		int oxx = getAllOx();
		int oyy = getAllOy();

		// mapBgData[0] is the background fill color under the tiles.
		JDraw.fillRect(g, 0, 0, width, height, mapBgData[0]);
		if (mapBuffer == 2 || mapBuffer == 3) {
			JDraw.setClip(g, 0, 0, Windows.width, Windows.height);
			JDraw.drawImage(g, bgBuffer, 0, 0, oxx, oyy, Windows.width,
					Windows.height);
		} else {
			if (GameControlCom.mapother != null) {
				GameControlCom.mapother.paintCircle(this, g, oxx, oyy);
			} else {
				paintCircle(g, oxx, oyy, false);
			}
		}
		if (mapBuffer != 3) {

			// Floor 5 moves at a tenth and floor 4 at half the horizontal camera speed, which
			// gives a parallax effect; vertical offset is not scaled.
			paintOneFloor(g, 5, oxx / 10, oyy, false);
			paintOneFloor(g, 4, oxx / 2, oyy, false);
			paintOneFloor(g, 2, oxx, oyy, false);
		}
		paintTrans(g, oxx, oyy);
		// blackscreen counts frames; the dark overlay is drawn only on Android, but the counter
		// drops on every platform.
		if (blackscreen > 0) {
			if (GameControlCom.isAndroid) {
				JDraw.fillRGBRect(g, 0, 0, Windows.width, Windows.height, 0,
						200);
			}
			blackscreen--;
		}

		// Floor 3 is drawn after the doors and before animals and floor 1, so figures and floor 3
		// items overlap each other by depth.
		paintOneFloorWithMe(g, 3, oxx, oyy);

		paintAnimals(g, oxx, oyy);
		paintOneFloor(g, 1, oxx, oyy, false);
		if (earthquake > 0) {
			earthquake--;
		}
		return true;
	}

	public Vector animal = new Vector();

	/**
	 * Draws every animal at its position minus the view offset and advances its frame on every
	 * third tick of Windows.times.
	 */
	public void paintAnimals(MyGraphics g, int px, int py) {
		if (animal != null && animal.size() > 0) {
		} else {
			return;
		}
		Player spx = null;
		for (int i = 0; i < animal.size(); i++) {
			spx = (Player) animal.elementAt(i);
			spx.paint(g, spx.getX() - px, spx.getY() - py, (byte) 0);
			if (Windows.times % 3 == 0) {
				spx.nextFrame();
			}
		}
	}

	// 暂不支持变色图片
	public void paintCircle(MyGraphics g, int px, int py, boolean map) {
		int i, j;
		int sx;
		int startx, starty, overx, overy;// 绘制图块的范围
		startx = px / circle_w;
		starty = py / circle_h;
		if (startx < 0) {
			startx = 0;
		}
		if (starty < 0) {
			starty = 0;
		}
		overy = (Windows.height + py) / circle_h + 1;
		if (map) {
			overy = height / circle_h + 1;
		} else if (overy > circleMax_h) {
			overy = circleMax_h;
		}
		overx = (Windows.width + px) / circle_w + 1;
		if (map) {
			overx = width / circle_w + 1;
		} else if (overx > circleMax_w) {
			overx = circleMax_w;
		}
		for (i = starty; i < overy; i++) {
			for (j = startx; j < overx; j++) {
				sx = i * circleMax_w + j;
				if (sx * 3 > mapByteData.length - 1) {// 数据有错
					continue;
				}
				// Read as a signed byte; cells with set id 2 are left undrawn, and other ids load
				// image id + 2000.
				int imgId = mapByteData[sx * 3];
				if (imgId != 2) {
					ImageData imgd = Manage.getImage(imgId + 2000, g);

					if (imgd != null && imgd.getImage() != null) {
						// Example: a sheet 256 wide with 32 pixel tiles has 8 tiles per row, so
						// cell value 11 gives cid 10, row 1, col 2, source (64, 32).
						int cid = (mapByteData[sx * 3 + 1]) - 1;// 地图图块数字代表第几张图0-n
						int row = cid / (imgd.getWidth() / circle_w);// 所在的行
						int col = cid % (imgd.getWidth() / circle_w);
						paintOneCircle(g, imgd, sx, col * circle_w, row
								* circle_h, j * circle_w - px, i * circle_h
								- py, map);
					}
				}
			}
		}
	}

	/**
	 * map true passes the whole map size as extra clip bounds for the off-screen buffer; otherwise
	 * the clip is just the cell rectangle.
	 */
	public void paintOneCircle(MyGraphics g, ImageData imgd, int sx, int x,
			int y, int cx, int cy, boolean map) {
		byte b = mapByteData[sx * 3];
		if (map) {
			JDraw.setClip(g, cx, cy, circle_w, circle_h, 0, 0, width, height,
					false);
		} else {
			JDraw.setClip(g, cx, cy, circle_w, circle_h);
		}
		JDraw.drawImageOutClip(g, imgd, cx, cy, x, y, circle_w, circle_h,
				(byte) 0, 0, 255);
	}

	/*
	 * 绘制不可移动的图块
	 */
	public void paintCircleU(MyGraphics g, int px, int py, boolean map) {
		int i, j;
		int sx;
		int startx, starty, overx, overy;// 绘制图块的范围
		startx = px / circle_w;
		starty = py / circle_h;
		if (startx < 0) {
			startx = 0;
		}
		if (starty < 0) {
			starty = 0;
		}
		overy = (Windows.height + py) / circle_h + 1;
		if (map) {
			overy = height / circle_h + 1;
		} else if (overy > circleMax_h) {
			overy = circleMax_h;
		}
		overx = (Windows.width + px) / circle_w + 1;
		if (map) {
			overx = width / circle_w + 1;
		} else if (overx > circleMax_w) {
			overx = circleMax_w;
		}

		for (i = starty; i < overy; i++) {
			for (j = startx; j < overx; j++) {
				sx = i * circleMax_w + j;
				if (sx * 3 + 2 >= mapByteData.length) {
					return;
				}
				if (mapByteData[sx * 3 + 2] == mapNoMove) {
					JDraw.fillRect(g, j * circle_w - px + 1,
							i * circle_h - py + 1, circle_w - 1,
							circle_h - 1, 0xff);
				}
			}
		}
	}

	/**
	 * 插入排序
	 */
	public Vector insertSort(Vector number) {
		Vector datas = number;
		for (int j = 1; j < datas.size(); j++) {
			int i = j - 1;
			Object tmp = datas.elementAt(j);
			int y = (tmp instanceof Figure) ? ((Figure) tmp).getAy()
					: ((short[]) tmp)[2];
			int y2 = (datas.elementAt(i) instanceof Figure) ? ((Figure) datas
					.elementAt(i)).getAy() : ((short[]) datas.elementAt(i))[2];
			while (y < y2) {
				datas.setElementAt(datas.elementAt(i), i + 1);
				if (--i == -1) {
					break;

				}
				y2 = (datas.elementAt(i) instanceof Figure) ? ((Figure) datas
						.elementAt(i)).getAy() : ((short[]) datas.elementAt(i))[2];
			}
			datas.setElementAt(tmp, i + 1);
		}
		return datas;
	}

	/**
	 * When false, doPaint bakes floor 3 into bgBuffer and paintOneFloorWithMe skips layer items,
	 * sorting only figures.
	 */
	public static boolean beSort = true;

	/**
	 * 输入人物在地图上的绝对位置值
	 * 
	 * @param g
	 *            MyGraphics
	 * @param px
	 *            int
	 * @param py
	 *            int
	 */
	public void paintOneFloorWithMe(MyGraphics g, int floor, int px, int py) {
		// Builds a fresh list each frame of on-screen floor items and figures, then sorts it by
		// bottom y so lower items are drawn later and cover higher ones.
		Vector v = new Vector();
		int j;
		Figure fig;
		if (wholeLayerData != null && floor < wholeLayerData.length
				&& wholeLayerData[floor] != null) {
			if (beSort) {
				for (j = 0; j < wholeLayerData[floor].length; j++) {
					short imgId = wholeLayerData[floor][j][0];
					ImageData imgs;
					// Id mapping: 1000 to 1099 and other low ids add 2000, 2001 to 3000 add 1000,
					// above 3000 add 0. Example: 2500 loads image 3500, 3100 loads image 3100.
					if (imgId >= 1000 && imgId < 1100) {
						imgs = Manage.getImage(imgId + 2000, g);
					} else if (imgId > 2000 && imgId <= 3000) {
						imgs = Manage.getImage(imgId + 2000 - 1000, g);
					} else if (imgId > 3000) {
						imgs = Manage.getImage(imgId + 2000 - 2000, g);
					} else {
						imgs = Manage.getImage(imgId + 2000, g);
					}
					if (imgs != null && imgs.getImage() != null) {
						short x = wholeLayerData[floor][j][1];
						short y = (short) (wholeLayerData[floor][j][2] - imgs
								.getHeight());
						if (Pub.isIntersection(x - px, y - py, imgs.getWidth(),
								imgs.getHeight(), 0, 0, Windows.width,
								Windows.height))
							v.addElement(wholeLayerData[floor][j]);
					}
				}
			}
		}
		for (j = 0; j < player.size(); j++) {// 添加人物
			fig = (Figure) player.elementAt(j);
			if (fig.player != null) {
				// A sprite figure's box is centered on ax with its bottom at ay; figures with any
				// weapon entries are kept even off screen.
				if (Pub.isIntersection(fig.getAx() - px - (fig.getWidth() / 2),
						fig.getAy() - py - fig.getHeight(), fig.getWidth(),
						fig.getHeight(), 0, 0, Windows.width, Windows.height)
						|| fig.weapon.size() > 0) {
					v.addElement(fig);
				}
			} else {
				// Figures without a sprite are kept only when their single point lies on screen.
				if (Pub.isIntersection(fig.getAx() - px, fig.getAy() - py, 1, 1,
						0, 0, Windows.width, Windows.height)) {
					v.addElement(fig);
				}
			}
		}
		v = insertSort(v);
		paintOneFloorWithMe(g, v, px, py);
	}

	/**
	 * 输入某些已经排好序的人物数据
	 * 
	 * @param g
	 *            MyGraphics
	 * @param v
	 *            Vector
	 * @param px
	 *            int
	 * @param py
	 *            int
	 */
	public void paintOneFloorWithMe(MyGraphics g, Vector v, int px, int py) {
		// Expects v already sorted by insertSort; shadows and goto effects of all visible figures
		// are drawn in a first pass, so no shadow covers a sprite drawn later.
		if (v.size() == 0) {
			return;
		}
		int i;
		short temp[];
		short imgId;
		ImageData imgs;
		short x, y;
		Object obj;
		Figure fig;
		// paintShadow
		for (i = 0; i < v.size(); i++) {
			obj = v.elementAt(i);
			if (obj instanceof Figure) {
				fig = (Figure) obj;
				if (Pub.getByteData(fig.data_byte, Figure.byte_type) != Figure.Type_Trans) {
					if (Pub.getBooleanData(fig.data_byte, Figure.byte_visible)) {
						// 绘制特效--goto
						fig.paintGoto(g, fig.getAx() - px, fig.getAy() - py);
						fig.paintShadow(g, fig.getAx() - px, fig.getAy() - py);
					}
				}
			}
		}
		for (i = 0; i < v.size(); i++) {
			obj = v.elementAt(i);
			byte regionMode = 0;

			if (obj instanceof short[]) {
				temp = (short[]) obj;
				imgId = temp[0];
				if (imgId >= 1000 && imgId < 1100) {
					imgs = Manage.getImage(imgId + 2000, g);
				} else if (imgId > 2000 && imgId <= 3000) {
					// Region mode 2 for ids 2001 to 3000 and mode 1 above 3000 are passed through
					// to drawImageOutClip.
					regionMode = 2;
					imgs = Manage.getImage(imgId + 2000 - 1000, g);
				} else if (imgId > 3000) {
					regionMode = 1;
					imgs = Manage.getImage(imgId + 2000 - 2000, g);
				} else {
					imgs = Manage.getImage(imgId + 2000, g);
				}
				if (imgs != null && imgs.getImage() != null) {
					x = temp[1];
					y = (short) (temp[2] - imgs.getHeight());
					JDraw.setClip(g, x - px, y - py, imgs.getWidth(), imgs
							.getHeight());
					JDraw.drawImageOutClip(g, imgs, x - px, y - py, 0, 0, imgs
							.getWidth(), imgs.getHeight(), regionMode, 0, 255);
				}
			} else if (obj instanceof Figure) {
				fig = (Figure) obj;
				// Door-type figures are skipped here; paintTrans draws them.
				if (Pub.getByteData(fig.data_byte, Figure.byte_type) != Figure.Type_Trans) {
					fig.paint(g, fig.getAx() - px, fig.getAy() - py);
				}
			}
		}
	}

	/**
	 * out true draws without the screen test and with the extra clip flag, which doPaint uses for
	 * the off-screen buffer; out false clips to the item and draws only if it meets the screen.
	 */
	public void paintOneFloor(MyGraphics g, int floor, int px, int py,
			boolean out) {

		int j;
		ImageData imgs;
		if (wholeLayerData != null && floor < wholeLayerData.length
				&& wholeLayerData[floor] != null) {
			for (j = 0; j < wholeLayerData[floor].length; j++) {
				short imgId = wholeLayerData[floor][j][0];
				int getImgId = imgId + 2000;
				byte regionMode = 0;
				// Ids 1000..1099 and the default case map to image id+2000. Ids 2001..3000 are
				// shifted down 1000 and drawn with region mode 2.
				if (imgId >= 1000 && imgId < 1100) {
					getImgId = imgId + 2000;
				} else if (imgId > 2000 && imgId <= 3000) {
					regionMode = 2;
					getImgId = imgId + 2000 - 1000;
				} else if (imgId > 3000) {
					regionMode = 1;
					getImgId = imgId + 2000 - 2000;
				}
				short x, y;
				// A changePic entry replaces the plain image: [0] image id before the 2000 offset,
				// [1] and [2] source x and y, [3] and [4] width and height.
				if ((Manage.changePic[getImgId]) != null) {
					short change[] = Manage.changePic[getImgId];
					x = wholeLayerData[floor][j][1];
					y = (short) (wholeLayerData[floor][j][2] - change[4]);
					imgs = Manage.getChangeImage(change[0] + 2000, g);
					if (out) {
						JDraw.setClip(g, x - px, y - py, change[3], change[4],
								false);
						JDraw.drawImageOutClip(g, imgs, x - px, y - py,
								change[1], change[2], change[3], change[4],
								regionMode, 0, 255);
					} else {
						JDraw.setClip(g, x - px, y - py, change[3], change[4]);
						if (Pub.isIntersection(x - px, y - py, change[3],
								change[4], 0, 0, Windows.width, Windows.height))
							JDraw.drawImageOutClip(g, imgs, x - px, y - py,
									change[1], change[2], change[3], change[4],
									regionMode, 0, 255);
					}

				} else {
					imgs = Manage.getImage(getImgId, g);
					if (imgs != null && imgs.getImage() != null) {
						x = wholeLayerData[floor][j][1];
						y = (short) (wholeLayerData[floor][j][2] - imgs
								.getHeight());
						if (out) {
							JDraw.setClip(g, x - px, y - py, imgs.getWidth(),
									imgs.getHeight(), false);
							JDraw.drawImageOutClip(g, imgs, x - px, y - py, 0,
									0, imgs.getWidth(), imgs.getHeight(),
									regionMode, 0, 255);
						} else {
							JDraw.setClip(g, x - px, y - py, imgs.getWidth(),
									imgs.getHeight());
							if (Pub.isIntersection(x - px, y - py, imgs
									.getWidth(), imgs.getHeight(), 0, 0,
									Windows.width, Windows.height))
								JDraw.drawImageOutClip(g, imgs, x - px, y - py,
										0, 0, imgs.getWidth(),
										imgs.getHeight(), regionMode, 0, 255);
						}
					}
				}
			}
		}
	}

	/**
	 * Centers the view on the camera and clamps it to the map. Example: width 1000, Windows.width
	 * 480: x 100 gives ox 0, x 500 gives 260, x 900 gives 520. Without a camera, ox and oy stay as
	 * they were.
	 */
	public void setOffXY() {
		if (camera != null) {
			int x = camera.getAx() + camera.getWidth() / 2;
			int y = camera.getAy() + camera.getHeight() / 2;
			// The horizontal check needs the map strictly wider than the screen, while the
			// vertical one also runs when height equals the screen height.
			if (width > Windows.width) {
				if (x < Windows.width / 2) {
					ox = 0;
				} else {
					if (width - x < Windows.width / 2) {
						ox = width - Windows.width;
					} else {
						ox = x - Windows.width / 2;
					}
				}
			}
			if (height >= Windows.height) {
				if (y < Windows.height / 2) {
					oy = 0;
				} else {
					if (height - y < Windows.height / 2) {
						oy = height - Windows.height;
					} else {
						oy = y - Windows.height / 2;
					}
				}
				// Shake applies only inside the vertical branch, so it has no effect on maps
				// shorter than the screen.
				if (earthquake > 0) {
					oy += earthquakeDis[earthquake - 1];
				}
			}
		}
	}

	/**
	 * 设置静止的场景位置
	 */
	public void setCameraXY(int x, int y) {
		rdx = 0;
		rdy = 0;
		dx = 0;
		dy = 0;
		ox = x;
		oy = y;
	}

	/**
	 * Accepts null, which leaves setOffXY with nothing to follow; the scripted scroll is reset but
	 * the temporary drag offset is kept.
	 */
	public void setCamera(Figure fig) {
		camera = fig;
		if (fig != null) {
			cameraPlayerId = Pub
					.getIntData(fig.data_int, com.privozo.data.Figure.int_id);
		}
		dx = 0;
		dy = 0;
	}

	/**
	 * 设置偏移距离 add true 为叠加 反之为设置 x 为-10000 时表示不更改 y 为-10000
	 * 时表示不更改
	 */
	public void setMoveScene(int x, int y, boolean add) {
		if (add) {
			dx += x;
			dy += y;
		} else {
			if (x != -10000) {
				dx = x;
			}
			if (y != -10000) {
				dy = y;
			}
		}
	}

	/**
	 * 设置人物位置
	 */
	public byte couldSetPos(int x, int y) {
		// x and y are tile coordinates, not pixels. A cell outside the map counts as blocked.
		if (x < 0 || y < 0 || x >= circleMax_w || y >= circleMax_h) {
			return 1;
		}
		// Example: with circleMax_w 20, tile (3, 2) is cell 43, whose attribute is byte 131.
		int sx = y * circleMax_w + x;
		if (mapByteData[sx * 3 + 2] == 1) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * 检查地图是否可以移动
	 */
	public byte couldMove(Figure fig, int x, int y) {
		int sx, x1, y1;
		if (Pub.getBooleanData(fig.data_byte, com.privozo.data.Figure.byte_flyWalk)) {
			return 0;
		}
		// 人物跳出地图
		if (x < 0) {

			return 1;
		} else if (x >= width) {

			return 1;
		}
		if (y < 0) {

			return 1;
		} else if (y >= height) {

			return 1;
		}

		// Example: circle_w 32, circle_h 32, point (70, 40) falls in tile (2, 1).
		x1 = x / circle_w;
		y1 = y / circle_h;
		sx = y1 * circleMax_w + x1;
		if (mapByteData[sx * 3 + 2] == mapNoMove) {
			return 1;
		}

		return 0;
	}

	/**
	 * Renders the whole map at origin into bgBuffer, reusing the buffer when it is at least map
	 * size; mapBuffer 3 also bakes floors 5, 4 and 2, which paint then skips.
	 */
	public static void doPaint(final MapEngine map) {
		if (wait) {
			// The buffer is created when missing or smaller than the current map.
			if (map.bgBuffer == null || map.bgBuffer.getWidth() < map.width
					|| map.bgBuffer.getHeight() < map.height) {
				map.bgBuffer = JFile
						.createImage(map.width, map.height, 0);
			}
			final MyGraphics _g = JFile.getImageMyGraphics(map.bgBuffer);
			_g.setColor(map.mapBgData[0]);
			JDraw.fillRect(_g, 0, 0, map.width, map.height);
			map.paintCircle(_g, 0, 0, true);
			if (mapBuffer == 3) {
				map.paintOneFloor(_g, 5, 0, 0, true);
				map.paintOneFloor(_g, 4, 0, 0, true);
				map.paintOneFloor(_g, 2, 0, 0, true);
			}
			if (!beSort) {
				System.out
						.println("=================beSort==================");
				map.paintOneFloor(_g, 3, 0, 0, true);
			}
			JFile.buffDrawOver(_g);

			wait = false;// 背景缓冲已绘制
		}
	}

	/**
	 * Only mapBuffer 2 or 3 uses a buffer; outside "Gdx" it is built at once, while under "Gdx"
	 * wait stays true until doPaint is called.
	 */
	public void paintBefore() {
		if (mapBuffer == 2 || mapBuffer == 3) {
			wait = true;
			String type = GameControlCom.gameType;
			if (!type.equals("Gdx")) {
				doPaint(this);
			}
		}
	}

	/**
	 * Tile column of the figure's cross point; getPy gives the row.
	 */
	public static int getPx(Figure figure) {
		return figure.getCrossX() / circle_w;
	}

	public static int getPy(Figure figure) {
		return figure.getCrossY() / circle_h;
	}

	/**
	 * Layout after a 7-byte skip: tile width and height as bytes, column and row counts as shorts,
	 * a count byte then 4-byte background ints, then the cell bytes, then optional layers.
	 * Example: 20 by 15 tiles of 32 pixels give a 640 by 480 map and 900 cell bytes.
	 */
	public void loadMap(int id, boolean add) {

		byte[] data = JFile.loadFile("/map/" + id + ".map");
		if (data != null) {
			int[] mapd;
			int index = 0, nums;
			this.id = id;// 当前地图的索引
			// Header bytes before the tile size are skipped and not read.
			index += 4 + 2 + 1;
			circle_w = (short) (data[index] & 0xff);
			index += 1;
			circle_h = (short) (data[index] & 0xff);
			index += 1;
			circleMax_w = Pub.bytesToShort(data, index);
			index += 2;
			circleMax_h = Pub.bytesToShort(data, index);
			index += 2;
			width = circleMax_w * circle_w;
			height = circleMax_h * circle_h;
			// background image
			nums = data[index];
			index += 1;
			mapd = new int[nums];
			for (int i = 0; i < nums; i++) {
				mapd[i] = Pub.getInt(data, index);// 背景bgImg
				index += 4;
			}
			mapBgData = mapd;
			// mapByteData
			nums = circleMax_w * circleMax_h * 3;
			mapByteData = new byte[nums];
			System.arraycopy(data, index, mapByteData, 0, nums);
			index += mapByteData.length;

			// Layers follow only if bytes remain; mapd[0] gives the number of layer blocks, each
			// holding an item count, a floor index and that many (id, x, y) shorts.
			if (index < data.length) {// 全屏数据不为空
				nums = data[index];
				index += 1;
				mapd = new int[nums];
				for (int i = 0; i < nums; i++) {
					mapd[i] = Pub.getInt(data, index);
					index += 4;
				}
				wholeLayerData = new short[6][][];
				short imgNums, imgId, x, y;
				for (int i = 0; i < mapd[0]; i++) {

					imgNums = Pub.bytesToShort(data, index);
					index += 2;
					int floor = Pub.bytesToShort(data, index);
					System.out.println("floor = " + floor);
					// A block for a floor already read replaces the earlier one.
					wholeLayerData[floor] = new short[imgNums][3];
					index += 2;
					for (int j = 0; j < imgNums; j++) {
						imgId = Pub.bytesToShort(data, index);
						index += 2;
						wholeLayerData[floor][j][0] = imgId;
						x = Pub.bytesToShort(data, index);
						index += 2;
						wholeLayerData[floor][j][1] = x;
						y = Pub.bytesToShort(data, index);
						index += 2;
						wholeLayerData[floor][j][2] = y;
					}
				}
			}

			// 初始化寻路
			aStar.init(mapByteData, circleMax_w, circleMax_h);
			paintBefore();

			// 寻找出生点坐标
			for (int i = 0; i < circleMax_h; i++) {
				// 检测出生点并显示
				System.out.println();
				for (int j = 0; j < circleMax_w; j++) {
					int sx = i * circleMax_w + j;
					System.out.print(mapByteData[sx * 3 + 2]);
					System.out.print("");
					// Scans in row-major order, so the last mapStartPos cell wins; start_x and
					// start_y stay unchanged if there is none.
					if (mapByteData[sx * 3 + 2] == mapStartPos) {
						start_x = (short) (j * circle_w);
						start_y = (short) (i * circle_h);
					}
				}
			}
			System.out.println();
			if (Game.gamecom != null) {
				Game.gamecom.doInitMap(mapByteData);
			}
			// 如果没有初始化 怪物那些 则执行下面的
			if (add) {
				initMapPlayer();// 初始化地图的时候去初始化动物精灵以及传送门
			}
		} else {
			Pub.println("没有地图数据");
		}
	}

	/**
	 * Turns each layer 0 record into a figure by id range. With newType: 5000 to 5098 are
	 * monsters, 5100 to 5198 are doors added to both player and door, other ids below 5200 are
	 * skipped, and 5200 and up are environment figures.
	 */
	public void initMapPlayer() {
		if (wholeLayerData != null && wholeLayerData[0] != null) {// 有设置动物
			int ids;
			Figure fig;
			int[] type = newType;
			if (GameControlCom.gameId.equals("04")) {
				type = oldType;
			}

			for (int i = 0; i < wholeLayerData[0].length; i++) {
				ids = wholeLayerData[0][i][0];
				fig = new Figure();
				System.out.println("怪物数据ID-- " + ids + "     "
						+ wholeLayerData[0][i][1] + "   "
						+ wholeLayerData[0][i][2]);
				if (ids >= type[0]
						&& ids < type[1]) {// 怪物
					fig = Manage.setMapDataToFigure(fig, Manage
							.getMapDataToFigure(ids));

					Pub.setByteData(fig.data_byte, com.privozo.data.Figure.byte_type,
							(byte) 2);
					Pub.setByteData(fig.data_byte,
							com.privozo.data.Figure.byte_walkMode, (byte) 0);
					Pub.setShortData(fig.data_short,
							com.privozo.data.Figure.short_liveForTime, (short) -1);
				} else if (ids >= type[2] && ids < type[3]) {
					Pub.setByteData(fig.data_byte, Figure.byte_type,
							(byte) 11);
					Pub.setShortData(fig.data_short, com.privozo.data.Figure.short_posType,
							(short) 0);
					setInitFigure(fig, wholeLayerData[0][i][1],
							wholeLayerData[0][i][2]);
					// Doors keep the raw id; other figures get ids * 1000 + i, so record 3 with id
					// 5210 gets 5210003.
					Pub.setIntData(fig.data_int, com.privozo.data.Figure.int_id, ids);// 设置NPCID为索引值
					Pub.setShortData(fig.data_short,
							com.privozo.data.Figure.short_mapId, (short) id);
					player.addElement(fig);
					door.addElement(fig);
					continue;

				} else if (ids < type[4]) {
					continue;
				} else {
					fig = Manage.setMapDataToFigure(fig, Manage
							.getMapDataToFigure(ids));// 获取环境精灵的数据，并赋值到动物精灵上
					Pub.setByteData(fig.data_byte, Figure.byte_walkMode, (byte) 3);
					Pub.setByteData(fig.data_byte, Figure.byte_type, (byte) 3);
				}
				setInitFigure(fig, wholeLayerData[0][i][1],wholeLayerData[0][i][2]);
				Pub.setIntData(fig.data_int, Figure.int_id, ids * 1000 + i);

				Pub.setShortData(fig.data_short, Figure.short_mapId, (short) id);
				player.addElement(fig);
			}
		}
	}

	/**
	 * Takes x as the left edge and y as the bottom, storing ax at x plus half the width; old x and
	 * y are recorded as the start position.
	 */
	public void setInitFigure(Figure fig, int x, int y) {
		fig.init();
		if (Pub.getByteData(fig.data_byte, com.privozo.data.Figure.byte_type) != com.privozo.data.Figure.Type_Trans) {
			fig = Manage.initFigure(fig);
		}
		fig.setAx(fig.getWidth() / 2 + x);
		fig.setAy(y);
		Pub.setIntData(fig.data_int, com.privozo.data.Figure.int_oldX, fig.getAx());
		Pub.setIntData(fig.data_int, com.privozo.data.Figure.int_oldY, fig.getAy());
	}

	/**
	 * Stores a temporary drag offset, trimmed so ox + dx + rdx stays within the map. Example:
	 * width 1000, Windows.width 480, ox 400, dx 0, x 200 gives rdx 120.
	 */
	public void setMoveScene(int x, int y) { // 设置临时移动偏移

		rdx = x;
		rdy = y;
		if (dx + x + ox < 0) {
			rdx = -dx - ox;
		} else if (dx + ox + x + Windows.width >= width) {
			rdx = width - ox - dx - Windows.width;
		}

		if (dy + y + oy < 0) {
			rdy = -dy - oy;
		} else if (dy + oy + y + Windows.height >= height) {
			rdy = height - oy - dy - Windows.height;
		}

	}

	/**
	 * Returns the attribute byte of the cell under the figure's cross point, or 1 when the point
	 * lies past the last column or row.
	 */
	public int getEvent(Figure figure) { // 取人物所在图块的事件值
		int x = figure.getCrossX();
		int y = figure.getCrossY();
		if (x / circle_w >= circleMax_w) {

			return 1;
		} else if (y / circle_h >= circleMax_h) {

			return 1;
		}
		int sx = y / circle_h * circleMax_w + x / circle_w;
		return mapByteData[sx * 3 + 2];
	}

	/**
	 * Unlike setMoveScene, the clamp here uses dx alone without ox, and the drag offset is reset
	 * to 0 afterwards.
	 */
	public void renewMoveScene() {// 合并临时偏移并限制在地图范围内
		dx = dx + rdx;
		dy = dy + rdy;
		if (dx < 0) {
			dx = 0;
		} else if (dx + Windows.width >= width) {
			dx = width - Windows.width;
		}

		if (dy < 0) {
			dy = 0;
		} else if (dy + Windows.height >= height) {
			dy = height - Windows.height;
		}
		rdx = 0;
		rdy = 0;
	}

}
