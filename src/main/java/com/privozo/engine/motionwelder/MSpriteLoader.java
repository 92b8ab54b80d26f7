package com.privozo.engine.motionwelder;

import com.privozo.util.JFile;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads a MotionWelder sprite file. The file is six tables in this order, each an int16 count and
 * that many int16 values (big-endian): animation, frame, frame index, frame pool, image clip and
 * collision clip tables (see MSpriteData).
 */
public class MSpriteLoader {

	public static MSpriteData loadMSprite(String file, boolean useShorts, boolean splitImageClips) {
		return loadMSprite(file, null, useShorts, splitImageClips);
	}

	/** bytes, when not null, are the file's contents (from a .pak); else the file is loaded. */
	public static MSpriteData loadMSprite(String file, byte[] bytes, boolean useShorts,
			boolean splitImageClips) {
		if (bytes == null)
			bytes = JFile.loadFile(file);
		if (bytes == null)
			return null;
		MSpriteData data = new MSpriteData();
		data.splitImageClips = splitImageClips;
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
			data.animationTable = readTable(in);
			data.frameTable = readTable(in);
			data.frameTableIndex = readTable(in);
			data.framePoolTable = readTable(in);
			data.imageClipPool = readTable(in);
			data.positionerRectangleClipPool = readTable(in);
			in.close();
		} catch (IOException e) {
			System.out.println("MotionWelder file error: " + file);
			return null;
		}
		if (!useShorts) {
			data.frameTables = toBytes(data.frameTable);
			data.framePoolTables = toBytes(data.framePoolTable);
			data.imageClipPools = toBytes(data.imageClipPool);
			// framePoolTable stays: MPlayer.getCollisionRect reads it in either form.
			data.frameTable = null;
			data.imageClipPool = null;
		}
		return data;
	}

	private static short[] readTable(DataInputStream in) throws IOException {
		short[] table = new short[in.readShort()];
		for (int i = 0; i < table.length; i++)
			table[i] = in.readShort();
		return table;
	}

	private static byte[] toBytes(short[] table) {
		byte[] b = new byte[table.length];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) table[i];
		return b;
	}
}
