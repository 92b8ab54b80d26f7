package com.privozo.util;

/**
 * The running Adler-32 sum that JFile checks a .map file against.
 */
public class Adler32 {
	private final java.util.zip.Adler32 sum = new java.util.zip.Adler32();

	public void reset() {
		sum.reset();
	}

	public void updateNoReSet(byte[] b, int off, int len) {
		sum.update(b, off, len);
	}

	public int getValue() {
		return (int) sum.getValue();
	}
}
