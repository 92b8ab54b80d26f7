/*
 * Holds one record of game table data as parallel typed arrays: flat ones for each element type
 * plus jagged two-dimensional ones, any of which may be null. cloneCommData builds a deep copy, so
 * the copy's arrays can be changed without touching the source's.
 */
package com.privozo.data;

public class CommData {
	public byte[] dat_byte = null;
	public short[] dat_short = null;
	public int[] dat_int = null;
	public String[] dat_string = null;
	public long[] dat_long = null;
	public byte[] other = null;

	public byte[][] data_bytes = null;

	public short[][] data_shorts = null;

	public int[][] data_ints = null;

	public long[][] data_longs = null;

	/**
	 * 克隆数字表对象
	 * 
	 */
	public static CommData cloneCommData(CommData src) {
		// A null source throws NullPointerException at the first field read. Each null array stays
		// null in the copy, and the String array copies references, which is enough because Java
		// strings cannot change.
		CommData copy = new CommData();
		if (src.dat_byte != null) {
			copy.dat_byte = new byte[src.dat_byte.length];
			System.arraycopy(src.dat_byte, 0, copy.dat_byte, 0,
					src.dat_byte.length);
		}
		if (src.dat_short != null) {
			copy.dat_short = new short[src.dat_short.length];
			System.arraycopy(src.dat_short, 0, copy.dat_short, 0,
					src.dat_short.length);
		}
		if (src.dat_int != null) {
			copy.dat_int = new int[src.dat_int.length];
			System.arraycopy(src.dat_int, 0, copy.dat_int, 0,
					src.dat_int.length);
		}
		if (src.dat_long != null) {
			copy.dat_long = new long[src.dat_long.length];
			System.arraycopy(src.dat_long, 0, copy.dat_long, 0,
					src.dat_long.length);
		}
		if (src.dat_string != null) {
			copy.dat_string = new String[src.dat_string.length];
			System.arraycopy(src.dat_string, 0, copy.dat_string, 0,
					src.dat_string.length);
		}
		if (src.other != null) {
			copy.other = new byte[src.other.length];
			System.arraycopy(src.other, 0, copy.other, 0, src.other.length);
		}

		// Two-dimensional arrays get a new outer array and a fresh copy of each row. A null row
		// stays null, so a jagged shape such as rows of lengths 3, null and 5 is reproduced
		// exactly.
		if (src.data_bytes != null) {
			copy.data_bytes = new byte[src.data_bytes.length][];
			for (int i = 0; i < copy.data_bytes.length; i++) {
				if (src.data_bytes[i] != null) {
					copy.data_bytes[i] = new byte[src.data_bytes[i].length];
					System.arraycopy(src.data_bytes[i], 0, copy.data_bytes[i],
							0, src.data_bytes[i].length);
				}
			}
		}

		if (src.data_shorts != null) {
			copy.data_shorts = new short[src.data_shorts.length][];
			for (int i = 0; i < copy.data_shorts.length; i++) {
				if (src.data_shorts[i] != null) {
					copy.data_shorts[i] = new short[src.data_shorts[i].length];
					System.arraycopy(src.data_shorts[i], 0,
							copy.data_shorts[i], 0, src.data_shorts[i].length);
				}
			}
		}

		if (src.data_ints != null) {
			copy.data_ints = new int[src.data_ints.length][];
			for (int i = 0; i < copy.data_ints.length; i++) {
				if (src.data_ints[i] != null) {
					copy.data_ints[i] = new int[src.data_ints[i].length];
					System.arraycopy(src.data_ints[i], 0, copy.data_ints[i], 0,
							src.data_ints[i].length);
				}
			}
		}

		if (src.data_longs != null) {
			copy.data_longs = new long[src.data_longs.length][];
			for (int i = 0; i < copy.data_longs.length; i++) {
				if (src.data_longs[i] != null) {
					copy.data_longs[i] = new long[src.data_longs[i].length];
					System.arraycopy(src.data_longs[i], 0, copy.data_longs[i],
							0, src.data_longs[i].length);
				}
			}
		}
		return copy;
	}

}
