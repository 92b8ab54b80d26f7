package com.privozo.engine.motionwelder;

/**
 * The tables of one MotionWelder sprite, as MPlayer reads them. Each table is kept in its short
 * form, or, where MSpriteLoader was asked for bytes, in the byte form beside it.
 */
public class MSpriteData {
	public short id;
	public short anuNums;
	/** Images are split into clips and looked up through ani.fat by anuNums. */
	public boolean splitImageClips;

	/** Per animation: first and last absolute frame. */
	public short[] animationTable;
	/** Per frame: pool pointer, delay, dx, dy. */
	public short[] frameTable;
	public byte[] frameTables;
	/** Per pool: start and end (exclusive) in the frame pool table. */
	public short[] frameTableIndex;
	/** Per region: clip index, x, y, flag. */
	public short[] framePoolTable;
	public byte[] framePoolTables;
	/** Per image clip: x, y, width, height. */
	public short[] imageClipPool;
	public byte[] imageClipPools;
	/** Per collision clip: width, height. */
	public short[] positionerRectangleClipPool;
}
