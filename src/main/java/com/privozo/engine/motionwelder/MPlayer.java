/*
 * Plays a frame-queue sprite animation described by an MSpriteData's tables, keeping its action,
 * tick counters, stop count and position in the inherited data_byte and data_short slots through
 * Pub. init or setAction picks an animation and sets frameCount and framePoolPointer, so one of
 * them must run before nextFrame or paint. nextFrame runs once per tick: it reports the tick to
 * the owning Figure, waits out each frame's delay, then advances or wraps and moves the position.
 * paint goes through drawFrame, drawClip and drawImageClip, which walk the current frame's pool
 * entries and draw image parts, mirrored by getSpriteOrientation.
 */
package com.privozo.engine.motionwelder;

import com.privozo.data.Figure;
import com.privozo.data.ImageData;
import com.privozo.data.Manage;
import com.privozo.engine.Player;
import com.privozo.engine.SpriteX;
import com.privozo.game.Frame;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.Component;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class MPlayer extends Player {

	public int times = -9999;
	/**
	 * Index of the shown frame within the current animation, from 0 to frameCount - 1; nextFrame
	 * sets it to -1 just before wrapping.
	 */
	public short frame;
	/**
	 * Set by nextFrame to the frame's absolute index in the frame table plus one, truncated to a
	 * byte; setAction and setNoFrameAnimation reset it to 0.
	 */
	public int curFrame = 0;
	/**
	 * Ticks already spent on the current frame; setFrame resets it and nextFrame compares it with
	 * the frame's delay.
	 */
	public int delayCount;
	/**
	 * Number of frames in the current animation, from the inclusive start and end pair in
	 * animationTable.
	 */
	private short frameCount;
	/**
	 * -1 makes nextFrame wrap to frame 0 at the end of the animation; any other value, including
	 * the default 0, makes it call endOfAnimation instead.
	 */
	private short loopOffset;
	/**
	 * Shared result buffer that getCollisionRect overwrites and returns on each hit, so callers
	 * must copy it before the next call.
	 */
	private int[] rect = new int[4];

	/**
	 * Frame pool number of the shown frame; frameTableIndex[2p] and [2p + 1] give the start and
	 * end of its entries in the frame pool.
	 */
	private int framePoolPointer;

	/**
	 * Pool entry flags: image entries are even and carry the transform in bits 1 and 2, while
	 * every shape flag is odd, so drawClip tests only the low bit.
	 */
	private final byte IMAGE_FLAG_NONE = 0;
	private final byte IMAGE_FLAG_HFLIP = 2;
	private final byte IMAGE_FLAG_VFLIP = 4;
	private final byte ELLIPSE_FLAG_NONE = 1;
	private final byte ELLIPSE_FLAG_FILLED = 3;
	private final byte LINE_FLAG = 5;
	private final byte RECTANGLE_FLAG_NONE = 7;
	private final byte RECTANGLE_FLAG_FILLED = 9;
	private final byte ROUNDEDRECTANGLE_FLAG_NONE = 11;
	private final byte ROUNDEDRECTANGLE_FLAG_FILLED = 13;
	/**
	 * Only this flag is used to find collision rectangles, in getNumberOfCollisionRect and
	 * getCollisionRect.
	 */
	private final byte POSITIONERRECTANGLE_FLAG = 15;

	public MSpriteData data;

	public MPlayer(MSpriteData data) {
		this.data = data;
	}

	/**
	 * Starts an action from frame 0. The counters are cleared first, and setFrame runs last
	 * because it reads the new animation's start. Example: a pair (4, 9) in animationTable gives
	 * frameCount 9 - 4 + 1 = 6.
	 */
	@Override
	public void setAction(byte action) {
		curFrame = 0;
		Pub.setByteData(data_byte, byte_curAnimation, action);
		Pub.setByteData(data_byte, byte_curCountFrame, (byte) 0);
		Pub.setByteData(data_byte, byte_curAllFrame, (byte) 0);
		int a = (getAnimation() << 1);
		frameCount = (short) (data.animationTable[a + 1]
				- data.animationTable[a] + 1);
		setFrame((short) 0);
	}

	/**
	 * Unlike setAction, this keeps frame, delayCount, framePoolPointer and the counters, so the
	 * next nextFrame reads the new animation's table at the old frame index.
	 */
	@Override
	public void setNextAction(byte action) {
		Pub.setByteData(data_byte, byte_curAnimation, action);
		int a = (getAnimation() << 1);
		frameCount = (short) (data.animationTable[a + 1]
				- data.animationTable[a] + 1);
	}

	/**
	 * Stores the owner by its type; only a Figure gets doAction calls and only a Figure or a Frame
	 * gets end-of-animation calls. A times of -1 makes the animation loop.
	 */
	@Override
	public void init(Object obj, short times) {
		if (obj instanceof Figure) {
			figure = (Figure) obj;
		} else if (obj instanceof Frame) {
			gameFrame = (Frame) obj;
		} else if (obj instanceof Component) {
			component = (Component) obj;
		}
		Pub.setShortData(data_short, short_playerTimes, times);
		if (times == -1)
			loopOffset = -1;

		setAction((byte) 0);
	}

	@Override
	public void setDir(byte dir) {
		Pub.setByteData(data_byte, byte_curDir, dir);
	}

	/**
	 * Does not reset frame, so unless a callback changes the action, each later tick that gets
	 * past the frame delay reaches the end again and calls this again.
	 */
	@Override
	public void endOfAnimation() {
		Pub.setByteData(data_byte, byte_curCountFrame, (byte) 0);
		if (figure != null) {
			figure.endOfAction(this);
		}
		if (gameFrame != null) {
			System.out.println("Frame");
			gameFrame.endOfAnimation(this);
		}
	}

	/**
	 * Switches animation and frameCount without touching frame, framePoolPointer or the tick
	 * counters.
	 */
	public void setNoFrameAnimation(short action) {
		Pub.setByteData(data_byte, byte_curAnimation, (byte) action);
		curFrame = 0;
		int a = (getAnimation() << 1);
		frameCount = (short) (data.animationTable[a + 1]
				- data.animationTable[a] + 1);
	}

	public int getFrameCount() {
		return frameCount;
	}

	public int getCurrentFrame() {
		return frame;
	}

	public int getCurrentFrames() {
		return curFrame;
	}

	/**
	 * Frame table rows are four values wide: frame pool number, delay, dx and dy. If the row index
	 * is out of range, framePoolPointer keeps its old value. Example: animation start 3, frame 2
	 * gives row 5 and reads index 20.
	 */
	public void setFrame(short frame) {
		this.frame = frame;
		delayCount = 0;
		int i = (data.animationTable[(getAnimation() << 1)] & 0xFF) + frame;
		// The byte variant frameTables is used whenever framePoolTables is present, and its values
		// are masked to 0..255.
		if (data.framePoolTables == null) {
			if ((i << 2) < data.frameTable.length - 1) {
				framePoolPointer = data.frameTable[i << 2];
			}
		} else {
			if ((i << 2) < data.frameTables.length - 1) {
				framePoolPointer = data.frameTables[(i << 2)] & 0xFF;
			}
		}
	}

	public void setLoopOffset(short offset) {
		loopOffset = offset;
	}

	/**
	 * animationTable holds a start and end pair for each animation, hence the halving.
	 */
	public int getAnimationCount() {
		return data.animationTable.length >>> 1;
	}

	/**
	 * Walks the current frame's pool entries, which are four values wide (clip, x, y, flag). It
	 * skips three values to land on each flag and counts the positioner rectangles.
	 */
	public int getNumberOfCollisionRect() {
		int count = 0;
		int z = data.frameTableIndex[framePoolPointer << 1];
		int max = data.frameTableIndex[(framePoolPointer << 1) + 1];
		while (z < max) {
			z += 3;
			if (data.framePoolTables == null) {
				if (data.framePoolTable[z++] == POSITIONERRECTANGLE_FLAG) {
					count++;
				}
			} else {
				if (data.framePoolTables[z++] == POSITIONERRECTANGLE_FLAG) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Reads from the end of frame pool 0's entry range, whatever frame is shown: this one reads
	 * two values before that end and getPosY reads one before it.
	 */
	public int getPosX() {
		return data.framePoolTables == null ? data.framePoolTable[data.frameTableIndex[1] - 2]
				: data.framePoolTables[data.frameTableIndex[1] - 2];
	}

	public int getPosY() {
		return data.framePoolTables == null ? data.framePoolTable[data.frameTableIndex[1] - 1]
				: data.framePoolTables[data.frameTableIndex[1] - 1];
	}

	/**
	 * Size of the first positioner rectangle clip; the pool stores a width and height pair for
	 * each clip.
	 */
	@Override
	public short getWidth() {
		return data.positionerRectangleClipPool[0];
	}

	@Override
	public short getHeight() {
		return data.positionerRectangleClipPool[1];
	}

	/**
	 * These read with the same four-wide stride as the pool entries.
	 */
	public int getStartX(int i) {
		return data.framePoolTables == null ? data.framePoolTable[i * 4 + 1]
				: data.framePoolTables[i * 4 + 1];
	}

	public int getStartY(int i) {
		return data.framePoolTables == null ? data.framePoolTable[i * 4 + 2]
				: data.framePoolTables[i * 4 + 2];
	}

	/**
	 * Returns the i-th positioner rectangle (0-based) of the current frame as x, y, width, height
	 * in the shared rect array, or null if the frame has fewer. It reads only framePoolTable, not
	 * the byte variant.
	 */
	public int[] getCollisionRect(int i) {
		int index = -1;
		int z = data.frameTableIndex[framePoolPointer << 1];
		int max = data.frameTableIndex[(framePoolPointer << 1) + 1];
		int clipIndex;
		int x;
		int y;
		byte flag;
		while (z < max) {
			clipIndex = data.framePoolTable[z++];
			x = data.framePoolTable[z++];
			y = data.framePoolTable[z++];
			flag = (byte) data.framePoolTable[z++];
			if (flag == POSITIONERRECTANGLE_FLAG) {
				index++;
				if (index == i) {
					// Pairs in positionerRectangleClipPool are width and height, so the clip index
					// is doubled.
					clipIndex <<= 1;
					rect[2] = data.positionerRectangleClipPool[clipIndex];
					rect[3] = data.positionerRectangleClipPool[clipIndex + 1];
					byte dir = getSpriteOrientation();
					// Mirroring keeps the box on the same side of the origin in flipped space: x =
					// 5 with width 10 becomes -15, covering -15..-5.
					if (dir == 1) {
						x = -x - rect[2];
					} else if (dir == 2) {
						y = -y - rect[3];
					}
					rect[0] = x;
					rect[1] = y;
					return rect;
				}
			}
		}
		return null;
	}

	// 判断是否要更换动作,并根据当前动作帧队列来生成当前动作要话的帧

	@Override
	public void nextFrame() {
		// While byte_stopFrame is positive, each call only counts it down. No frame logic or
		// callbacks run.
		byte dela = Pub.getByteData(data_byte, byte_stopFrame);
		if (dela > 0) {
			dela = (byte) (dela - 1);
			Pub.setByteData(data_byte, byte_stopFrame, dela);
		} else {
			// Both callbacks see the action tick count before it is increased below, together with
			// the frame index.
			if (figure != null)
				figure.doActionForFlyWeapon(Pub.getByteData(data_byte, byte_curCountFrame),
						frame, this);
			if (figure != null)
				figure.doAction(Pub.getByteData(data_byte, byte_curCountFrame), frame, this);
			// Absolute row in the frame table for this animation's current frame.
			int a = (data.animationTable[(getAnimation() << 1)] & 0xFF)
					+ frame;// 当前动作帧队列,即把当前动作剖成无数帧
			curFrame = (byte) a;
			curFrame++;
			// byte_curCountFrame counts the processed ticks of this action. figure.doAction receives it,
			// and setAction and endOfAnimation reset it to 0.
			Pub.setByteData(data_byte, byte_curCountFrame,
					(byte) (Pub.getByteData(data_byte, byte_curCountFrame) + 1));
			// A frame is held for (delay - 1) * Windows.speed extra ticks. Example: delay 3 and
			// speed 2 give 4 early returns, so the frame advances on the 5th call. Callbacks and
			// the tick count still run on held ticks.
			if (data.frameTable != null) {
				if (delayCount < (data.frameTable[(a << 2) + 1] - 1)
						* Windows.speed) {
					delayCount++;
					return;
				}
			} else {
				if (delayCount < ((data.frameTables[(a << 2) + 1] & 0xFF) - 1)
						* Windows.speed) {
					delayCount++;
					return;
				}
			}
			// End of animation: a non-looping player reports it and stays on the last frame.
			if (frame >= (frameCount - 1)) {
				if (loopOffset != -1) {
					endOfAnimation();
					return;
				}
				// When the byte_isBuff flag is set, a looping animation switches to action 1 before
				// wrapping.
				if (Pub.getBooleanData(data_byte, byte_isBuff)) {
					setAction((byte) 1);
				}
				// -1, so that the setFrame below restarts the loop at frame 0.
				frame = -1;
				curFrame = 0;
			}
			// The movement applied comes from the row of the frame just entered, not the one left.
			setFrame((short) (frame + 1));
			a = (data.animationTable[(getAnimation() << 1)] & 0xFF) + frame;
			int dx;
			int dy;
			if (data.frameTable != null) {
				// dx and dy are read as 0..255; only getSpriteOrientation negates them.
				dx = data.frameTable[(a << 2) + 2] & 0xFF;
				dy = data.frameTable[(a << 2) + 3] & 0xFF;
			} else {
				dx = data.frameTables[(a << 2) + 2] & 0xFF;
				dy = data.frameTables[(a << 2) + 3] & 0xFF;
			}
			updateSpritePositionBy(
					getSpriteOrientation() == 1 ? -dx : dx,
					getSpriteOrientation() == 2 ? -dy : dy);
		}
	}

	/**
	 * The position is kept as shorts in slots short_x and short_y, so large moves wrap around.
	 */
	public void updateSpritePositionBy(int dx, int dy) {
		// Compound assignment narrows the sum back to short: 32767 + 1 stores -32768.
		short x = Pub.getShortData(data_short, short_x);
		short y = Pub.getShortData(data_short, short_y);
		x += dx;
		y += dy;
		Pub.setShortData(data_short, short_x, x);
		Pub.setShortData(data_short, short_y, y);
	}

	@Override
	public void paint(MyGraphics g) {
		// Draws at the stored position; getDir is passed along, but drawing reads its direction
		// from getSpriteOrientation.
		short x = Pub.getShortData(data_short, short_x);
		short y = Pub.getShortData(data_short, short_y);
		paint(g, x, y, getDir());
	}

	/**
	 * Passing the figure lets drawImageClip swap in figure-chosen images. The dir argument is not
	 * used, and the clip covers the whole window.
	 */
	@Override
	public void paint(MyGraphics g, int x, int y, byte dir, Figure fig) {
		// 就是帧队列动画的一个情况,它包含了一个和多个Region(区域)这个概念类似于你的躯干的一部分就是一个区域
		// 躯干和翅膀都有各自要贴受的图片,而且每个图是独立的,它描述几个单独的区域组成的精灵效果来播放帧队列动画
		drawFrame(g, fig, x, y, 0, 0, Windows.width, Windows.height, null);
	}

	/**
	 * With no figure, every figure-dependent part resolves to -1 in drawImageClip and is skipped.
	 */
	@Override
	public void paint(MyGraphics g, int x, int y, byte dir) {
		// 就是帧队列动画的一个情况,它包含了一个和多个Region(区域)这个概念类似于你的躯干的一部分就是一个区域
		// 躯干和翅膀都有各自要贴受的图片,而且每个图是独立的,它描述几个单独的区域组成的精灵效果来播放帧队列动画
		drawFrame(g, null, x, y, 0, 0, Windows.width, Windows.height, null);
	}

	/**
	 * Shorthand that treats the target as a figure (isFigure true).
	 */
	public void drawFrame(MyGraphics g, Figure fig, int drawX, int drawY,
			int clipX, int clipY, int clipW, int clipH, SpriteX horse) {
		drawFrame(g, fig, drawX, drawY, clipX, clipY, clipW, clipH, horse, true);
	}

	public void drawFrame(MyGraphics g, Figure fig, int drawX, int drawY,
			int clipX, int clipY, int clipW, int clipH, SpriteX horse,
			boolean isFigure) {
		if (data == null)
			return;
		// Returns early when data is null, before any table read. Otherwise it iterates the
		// current frame's entries four at a time, picking whichever pool array is present.
		int i = data.frameTableIndex[framePoolPointer << 1];
		int max = data.frameTableIndex[(framePoolPointer << 1) + 1];
		int cx = 0;
		int cy = 0;
		int cw = Windows.width;
		int ch = Windows.height;
		while (i < max) {
			int imageClipIndex;
			int x;
			int y;
			byte flag;
			if (data.framePoolTables == null) {
				imageClipIndex = data.framePoolTable[i++];
				x = data.framePoolTable[i++];
				y = data.framePoolTable[i++];
				flag = (byte) data.framePoolTable[i++];
			} else {
				imageClipIndex = data.framePoolTables[i++];
				x = data.framePoolTables[i++];
				y = data.framePoolTables[i++];
				flag = data.framePoolTables[i++];
			}
			this.drawClip(g, x, y, imageClipIndex, flag, fig, drawX, drawY,
					clipX, clipY, clipW, clipH, horse, isFigure);
			// drawImageClip narrows the graphics clip to each part, so the clip is reset to the
			// whole window before the next entry.
			JDraw.gSetclip(g, cx, cy, cw, ch);
		}
	}

	protected void drawClip(MyGraphics g, int x, int y, int imageClipIndex,
			byte flag, Figure fig, int drawX, int drawY, int clipX, int clipY,
			int clipW, int clipH, SpriteX horse, boolean isFigure) {

		// Odd flags are shape or positioner entries and draw nothing. For even flags, bits 3 to 7
		// give the image index and bits 1 and 2 the transform. Example: flag 26 gives image 3 and
		// transform 1.
		switch ((byte) (flag & 1)) {
		case 1: // 絵不要:不做处理
			break;
		case 0:
			byte imageIndex = (byte) ((flag & 0xF8) >> 3);
			byte spriteTrans = (byte) (flag & 7);
			spriteTrans >>= 1;
			this.drawImageClip(g, x, y, imageIndex, imageClipIndex,
					spriteTrans, fig, drawX, drawY, clipX, clipY, clipW,
					clipH, horse, isFigure);
		}
	}

	/**
	 * Reads the part's source rectangle, combines the entry's transform with the sprite
	 * orientation and mirrors the position. When images are split, it resolves the real image and
	 * draws it with the rotation mode selected by twoid.
	 */
	protected void drawImageClip(MyGraphics g, int x, int y, byte imageIndex,
			int imageClipIndex, byte spriteTrans, Figure fig, int drawX,
			int drawY, int clipX, int clipY, int clipW, int clipH,
			SpriteX horse, boolean isFigure) {

		// imageIndex是信息记录帧动画图片号

		int clipx;
		int clipy;
		int clipw;
		int cliph;
		int CId = imageClipIndex * 4;
		// imageClipPool holds plain values; the byte variant imageClipPools is masked to 0..255.
		// Each clip takes four values: x, y, width and height.
		if (data.imageClipPool == null) {
			clipx = (data.imageClipPools[CId++] & 0xFF);
			clipy = (data.imageClipPools[CId++] & 0xFF);
			clipw = (data.imageClipPools[CId++] & 0xFF);
			cliph = (data.imageClipPools[CId++] & 0xFF);
		} else {
			clipx = data.imageClipPool[CId++];
			clipy = data.imageClipPool[CId++];
			clipw = data.imageClipPool[CId++];
			cliph = data.imageClipPool[CId++];
		}
		byte dir = getSpriteOrientation();
		// Equal flips cancel: transform 1 with orientation 1 becomes 0. If only one is set, the
		// sum is kept: 0 with orientation 1 becomes 1. Two different nonzero values keep the
		// entry's transform.
		if (spriteTrans == dir) {
			spriteTrans = 0;
		} else if (spriteTrans == 0 || dir == 0) {
			spriteTrans += dir;
		}
		// Orientation 1 mirrors the part about the sprite origin, as in getCollisionRect.
		if (dir == 1) {
			x = -x - clipw;
		} else if (dir == 2) {
			y = -y - cliph;
		}

		// 图片是分割的
		if (data.splitImageClips) {
			// Only split sprites are drawn here. The image index goes through index data 0 of this
			// sprite's anuNums to a coded value, and -1 means the part is not drawn.
			boolean rotate = false;
			byte twoid = 0;
			int aimageIndex = 0;
			short[] temp = Manage.getIndexData(data.anuNums, 0);
			if (temp[imageIndex] == -1) {
				return;
			}
			// Read as unsigned 16-bit. Above 10000, the ten-thousands digit becomes twoid and the
			// remainder becomes imageId. Example: 20345 gives twoid 2 and imageId 345.
			aimageIndex = ((int) (temp[imageIndex])) & 0xFFFF;
			if (aimageIndex > 10000) {
				twoid = (byte) (aimageIndex / 10000);
				// For anuNums from 500 to 999, twoid 4 maps to 0, and 5 and 6 map to 2 and 3.
				if (data.anuNums < 1000 && data.anuNums >= 500) {
					if (twoid == 4) {
						twoid = 0;
					}
					if (twoid > 4) {
						twoid -= 3;
					}
				}
			}
			byte isSet = 0;
			short imageId = (short) (aimageIndex % 10000);
			int figureId = 0;

			if (imageId != -1) {
				// These image codes take a picture id from the figure and add an offset; isSet
				// records which code matched for the placement step. With no figure or a negative
				// id, figureId becomes -1 and the part is skipped. Example: code 1100 with weapon
				// picture 5 gives 305, loaded as image 905.
				if (imageId == 1100) {
					isSet = 1;
					if (fig != null
							&& Pub.getShortData(fig.data_short,
									Figure.short_weaponPicId) > -1) {
						figureId = Pub.getShortData(fig.data_short,
								Figure.short_weaponPicId) + 300;
					} else {
						figureId = -1;
					}
				} else if (imageId == 1110) {
					isSet = 1;
					if (fig != null
							&& Pub.getShortData(fig.data_short,
									Figure.short_weaponPicTwoId) > -1
							&& Pub.getShortData(fig.data_short,
									Figure.short_weaponPicTwoId) < 40) {
						figureId = Pub.getShortData(fig.data_short,
								Figure.short_weaponPicTwoId) + 300;
					} else {
						figureId = -1;
					}
				} else if (imageId == 1200) {
					isSet = 1;
					if (fig != null
							&& Pub.getShortData(fig.data_short,
									Figure.short_weaponPicId) > -1) {
						figureId = Pub.getShortData(fig.data_short,
								Figure.short_weaponPicId) + 350;
					} else {
						figureId = -1;
					}
				} else if (imageId == 1300) {
					isSet = 3;
					if (fig != null
							&& Pub.getShortData(fig.data_short,
									Figure.short_weaponPicId) > -1) {
						figureId = Pub.getShortData(fig.data_short,
								Figure.short_weaponPicId) + 400;
					} else {
						figureId = -1;
					}
				} else if (imageId == 1400) {
					if (fig != null
							&& Pub.getShortData(fig.data_short,
									Figure.short_weaponPicId) > -1) {
						if (Pub.getShortData(fig.data_short,
								Figure.short_weaponPicId) > 20) {
							isSet = 4;
						} else {
							isSet = 2;
						}
						figureId = Pub.getShortData(fig.data_short,
								Figure.short_weaponPicId) + 450;
					} else {
						figureId = -1;
					}
				} else if (imageId == 5000) {
					isSet = 5;
					if (fig != null
							&& Pub.getShortData(fig.data_short,
									Figure.short_headPicId) > -1) {
						figureId = Pub.getShortData(fig.data_short,
								Figure.short_headPicId) + 500;
					} else {
						figureId = -1;
					}
				} else if (imageId == 6000) {
					isSet = 6;
					if (fig != null
							&& Pub.getShortData(fig.data_short,
									Figure.short_bodyJianPicId) > -1) {
						figureId = Pub.getShortData(fig.data_short,
								Figure.short_bodyJianPicId) + 550;
					} else {
						figureId = -1;
					}
				} else if (imageId == 7000) {
					isSet = 7;
					if (fig != null
							&& Pub.getShortData(fig.data_short,
									Figure.short_weaponPicTwoId) > 39) {
						figureId = Pub.getShortData(fig.data_short,
								Figure.short_weaponPicTwoId) + 600;
					} else {
						figureId = -1;
					}
				} else if (imageId == 8000) {
					isSet = 8;
					if (fig != null
							&& Pub.getShortData(fig.data_short,
									Figure.short_bodyPicId) > -1) {
						figureId = Pub.getShortData(fig.data_short,
								Figure.short_bodyPicId) + 650;
					} else {
						figureId = -1;
					}
				} else if (imageId == 9000) {
					isSet = 9;
					figureId = -1;
				}
				ImageData img;
				// figureId stays 0 for codes not listed, so the plain image imageId + 600 is
				// loaded. A missing image ends the draw silently.
				if (figureId != -1) {
					if (figureId == 0) {
						img = Manage.getImage(imageId + 600, g);
					} else {
						img = Manage.getImage(figureId + 600, g);
					}
					if (img == null || img.getImage() == null) {
						return;
					}
					int drawimageX = 0;
					int drawimageY = 0;
					drawimageX = x + drawX;
					drawimageY = y + drawY;

					if (dir == 2 && rotate) {
						drawimageX = y + drawY;
						drawimageY = -x + drawX;
					} else if (dir == 3 && rotate) {
						drawimageX = y + drawY;
						drawimageY = x + drawX;
					}
					// A substituted image may differ in size from the clip box, so it is placed
					// inside the box per code and per transform. The box width and height then
					// take the image's size, swapped for twoid 1 and 3.
					if (isSet > 0) {
						if (twoid == 1) {
							if (isSet == 1) {
								if (spriteTrans == 2) {
									drawimageX += cliph - img.getHeight();
									drawimageY += clipw - img.getWidth();
								} else if (spriteTrans != 1) {
									drawimageX += clipw - img.getHeight();
								}
							} else if (isSet == 3) {
								drawimageY += (cliph - img.getWidth()) / 2;
							} else if (isSet == 5) {
								drawimageX += cliph - img.getHeight();
								drawimageY += clipw - img.getWidth();
								if (img.getWidth() > 15) {
									drawimageX += img.getWidth() - 15;
								}
								if (img.getHeight() > 20) {
									drawimageY -= img.getHeight() - 20;
								}
							} else if (isSet == 6) {
								drawimageX++;
								drawimageY += (clipw - img.getWidth()) / 2 - 1;
							} else if (isSet != 2 && isSet != 4) {
								drawimageX += (clipw - img.getWidth()) / 2;
								drawimageY += (cliph - img.getHeight()) / 2;
							}
							cliph = img.getWidth();
							clipw = img.getHeight();
						} else if (twoid == 2) {
							if (isSet == 1) {
								if (spriteTrans == 1) {
									drawimageY += cliph - img.getHeight();
								} else if (spriteTrans == 2) {
									drawimageX += clipw - img.getWidth();
								} else {
									drawimageX += clipw - img.getWidth();
									drawimageY += cliph - img.getHeight();
								}
								clipw = img.getWidth();
								cliph = img.getHeight();
							} else if (isSet != 2 && isSet != 3 && isSet != 4) {
								if (isSet == 5) {
									drawimageX += cliph - img.getWidth();
									drawimageY += clipw - img.getHeight();
									if (img.getWidth() > 15) {
										drawimageX += img.getWidth() - 15;
									}
									if (img.getHeight() > 20) {
										drawimageY -= img.getHeight() - 20;
									}
								} else if (isSet == 6) {
									drawimageX++;
									drawimageY += (clipw - img.getHeight()) / 2 - 1;
								} else {
									drawimageX += (clipw - img.getWidth()) / 2;
									drawimageY += (cliph - img.getHeight()) / 2;
								}
							}
						} else if (twoid == 3) {
							if (isSet == 1) {
								if (spriteTrans == 1) {
									drawimageX += clipw - img.getHeight();
									drawimageY += cliph - img.getWidth();
								} else if (spriteTrans != 2) {
									drawimageY += cliph - img.getWidth();
								}
							} else if (isSet == 3) {
								drawimageY += (cliph - img.getWidth()) / 2;
							} else if (isSet == 5) {
								drawimageX += clipw - img.getWidth();
								drawimageY += cliph - img.getHeight();
								if (img.getWidth() > 15) {
									drawimageX -= img.getWidth() - 15;
								}
								if (img.getHeight() > 20) {
									drawimageY -= img.getHeight() - 20;
								}
							} else if (isSet == 6) {
								drawimageX++;
								drawimageY += (cliph - img.getHeight()) / 2 - 1;
							} else if (isSet != 2 && isSet != 4) {
								drawimageX += (clipw - img.getWidth()) / 2;
								drawimageY += (cliph - img.getHeight()) / 2;
							}
							cliph = img.getWidth();
							clipw = img.getHeight();
						} else {
							if (isSet == 1) {
								if (spriteTrans == 1) {
									drawimageX += clipw
											- img.getWidth();
								} else if (spriteTrans == 2) {
									drawimageY += cliph
											- img.getHeight();
								}
							} else if (isSet == 2) {
								if (spriteTrans == 1) {
									drawimageX -= 8;
									drawimageY += 3
											+ (cliph - img
													.getHeight());
								} else {
									drawimageX += 8
											+ (clipw - img
													.getWidth());
									drawimageY += 3
											+ (cliph - img
													.getHeight());
								}
							} else if (isSet == 3) {
								// Centres horizontally: box width 40 and image width 30 move x by
								// 5.
								drawimageX += (clipw - img.getWidth()) / 2;
							} else if (isSet == 4) {
								if (spriteTrans == 1) {
									drawimageX += (clipw - img
											.getWidth()) - 5;
								} else {
									drawimageX += 5;
								}
							} else if (isSet == 5) {
								// The image is aligned to the box edge, and any width above 20 or
								// height above 30 shifts it further.
								if (spriteTrans == 1) {
									if (img.getWidth() > 20) {
										drawimageX -= img.getWidth() - 20;
									}
								} else {
									drawimageX += clipw
											- img.getWidth();
									if (img.getWidth() > 20) {
										drawimageX += img.getWidth() - 20;
									}
								}
								drawimageY += cliph - img.getHeight();
								if (img.getHeight() > 30) {
									drawimageY += img.getHeight() - 30;
								}
							} else if (isSet == 6) {
								if (spriteTrans == 1) {
									drawimageX++;
									drawimageY += (cliph - img
											.getHeight()) / 2 - 1;
								} else {
									drawimageX += clipw - img.getWidth() - 1;
									drawimageY += (cliph - img
											.getHeight()) / 2 - 1;
								}
							} else if (isSet == 7) {
								if (spriteTrans == 1) {
									drawimageX += (clipw - img
											.getWidth());
								}
							} else if (isSet == 8) {
								if (spriteTrans == 1) {
									drawimageX += (clipw - img
											.getWidth()) / 2;
								} else {
									drawimageX += (clipw - img
											.getWidth()) / 2;
								}
							} else {
								drawimageX += (clipw - img.getWidth()) / 2;
								drawimageY += (cliph - img.getHeight()) / 2;
							}
							clipw = img.getWidth();
							cliph = img.getHeight();
						}
					}
					// twoid 0 draws unrotated: with no transform the clip is drawn directly,
					// otherwise JDraw.drawImageOutClip gets a mode chosen by the transform, the
					// orientation and the GameControlCom flag.
					if (twoid == 0) {
						JDraw.setClip(g, drawimageX, drawimageY, clipw, cliph,
								clipX, clipY, clipW, clipH, isFigure);
						if (spriteTrans == 0) {
							JDraw.drawImage(g, img, drawimageX, drawimageY,
									clipx, clipy, clipw, cliph);
						} else if (spriteTrans == 1) {
							twoid = 0;
							JDraw.drawImageOutClip(g, img, drawimageX,
									drawimageY, clipx, clipy, clipw, cliph,
									(byte) 2, twoid);
						} else if (spriteTrans >= 2) {
							if (dir == 1) {
								if (GameControlCom.isNokia == 1) {
									JDraw.drawImageOutClip(g, img, drawimageX,
											drawimageY, clipx, clipy, clipw,
											cliph, (byte) 3, (byte) 4);
								} else {
									twoid = 0;
									JDraw.drawImageOutClip(g, img, drawimageX,
											drawimageY, clipx, clipy, clipw,
											cliph, (byte) 3, twoid);
								}
							} else {
								twoid = 0;
								JDraw.drawImageOutClip(g, img, drawimageX,
										drawimageY, clipx, clipy, clipw, cliph,
										(byte) 1, twoid);
							}
						}
					} else if (twoid == 1) {
						// For plain images with the GameControlCom flag at 0, the source rectangle
						// is recounted in the rotated image, with x and y swapped. twoid 2 below
						// recounts both from the far corner: image 100x80 with clip (10,5,20,15)
						// gives (70,60).
						if (isSet < 1) {
							if (GameControlCom.isNokia == 0) {
								int ccx = clipx;
								int ccy = clipy;
								clipx = ccy;
								clipy = img.getHeight() - ccx - clipw;
							}
						}
						// For twoid 1 and 3, drawImageOutClip is passed cliph before clipw.
						JDraw.setClip(g, drawimageX, drawimageY, clipw, cliph,
								clipX, clipY, clipW, clipH, isFigure);
						if (spriteTrans == 0) {
							JDraw.drawImageOutClip(g, img, drawimageX,
									drawimageY, clipx, clipy, cliph, clipw,
									(byte) 5, twoid);
						} else if (spriteTrans == 1) {
							JDraw.drawImageOutClip(g, img, drawimageX,
									drawimageY, clipx, clipy, cliph, clipw,
									(byte) 4, twoid);
						} else if (spriteTrans >= 2) {
							if (dir == 1) {
								if (GameControlCom.isNokia == 1) {
									JDraw.drawImageOutClip(g, img, drawimageX,
											drawimageY, clipx, clipy, cliph,
											clipw, (byte) 6, (byte) 4);
								} else {
									JDraw.drawImageOutClip(g, img, drawimageX,
											drawimageY, clipx, clipy, cliph,
											clipw, (byte) 6, twoid);
								}
							} else {
								JDraw.drawImageOutClip(g, img, drawimageX,
										drawimageY, clipx, clipy, cliph, clipw,
										(byte) 7, twoid);
							}
						}
					} else if (twoid == 2) {
						if (isSet < 1) {
							if (GameControlCom.isNokia == 0) {
								int ccx = clipx;
								int ccy = clipy;
								clipx = img.getWidth() - ccx - clipw;
								clipy = img.getHeight() - ccy - cliph;
							}
						}
						JDraw.setClip(g, drawimageX, drawimageY, clipw, cliph,
								clipX, clipY, clipW, clipH, isFigure);
						if (spriteTrans == 0) {
							JDraw.drawImageOutClip(g, img, drawimageX,
									drawimageY, clipx, clipy, clipw, cliph,
									(byte) 3, twoid);
						} else if (spriteTrans == 1) {
							JDraw.drawImageOutClip(g, img, drawimageX,
									drawimageY, clipx, clipy, clipw, cliph,
									(byte) 1, twoid);
						} else if (spriteTrans >= 2) {
							if (dir == 1) {
								if (GameControlCom.isNokia == 1) {
									JDraw
											.drawImage(
													g,
													img,
													drawimageX
															- (img.getWidth() - clipw - clipx),
													drawimageY
															- (img.getHeight()
																	- cliph - clipy));
								} else {
									JDraw.drawImage(g, img, drawimageX
											- clipx, drawimageY - clipy);
								}
							} else {
								JDraw.drawImageOutClip(g, img, drawimageX,
										drawimageY, clipx, clipy, clipw, cliph,
										(byte) 2, twoid);
							}
						}
					} else if (twoid == 3) {
						if (isSet < 1) {
							if (GameControlCom.isNokia == 0) {
								int ccx = clipx;
								int ccy = clipy;
								clipy = ccx;
								clipx = img.getWidth() - ccy - cliph;
							}
						}
						JDraw.setClip(g, drawimageX, drawimageY, clipw, cliph,
								clipX, clipY, clipW, clipH, isFigure);

						if (spriteTrans == 0) {
							JDraw.drawImageOutClip(g, img, drawimageX,
									drawimageY, clipx, clipy, cliph, clipw,
									(byte) 6, (byte) 3);
						} else if (spriteTrans == 1) {
							JDraw.drawImageOutClip(g, img, drawimageX,
									drawimageY, clipx, clipy, cliph, clipw,
									(byte) 7, twoid);
						} else if (spriteTrans >= 2) {
							if (dir == 1) {
								if (GameControlCom.isNokia == 1) {
									JDraw.drawImageOutClip(g, img, drawimageX,
											drawimageY, clipx, clipy, cliph,
											clipw, (byte) 5, (byte) 4);
								} else {
									JDraw.drawImageOutClip(g, img, drawimageX,
											drawimageY, clipx, clipy, cliph,
											clipw, (byte) 5, twoid);
								}
							} else {
								JDraw.drawImageOutClip(g, img, drawimageX,
										drawimageY, clipx, clipy, cliph, clipw,
										(byte) 4, twoid);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns 1 (mirror) when this player's direction differs from the first value of index data 1
	 * for anuNums, and 0 otherwise or when that data is null.
	 */
	public byte getSpriteOrientation() {
		byte dir = 0;
		short[] temp = null;
		temp = Manage.getIndexData(data.anuNums, 1);
		if (temp != null && getDir() != temp[0]) {
			dir = 1;
		}
		return dir;
	}

}
