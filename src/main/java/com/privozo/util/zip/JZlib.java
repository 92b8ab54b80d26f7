/*
 * Compresses and expands whole byte arrays with java.util.zip's zlib Deflater and Inflater. Each
 * call makes its own instance and ends it in every path, freeing its native memory; unZip returns
 * null on malformed data.
 */
package com.privozo.util.zip;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * zlib of whole buffers, as JFile reads and writes its packed files and records.
 */
public class JZlib {

	public static byte[] unZip(byte[] data) {
		Inflater inflater = new Inflater();
		inflater.setInput(data);
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2);
		byte[] buf = new byte[4096];
		try {
			while (!inflater.finished()) {
				int n = inflater.inflate(buf);
				// A zero-byte inflate while more input or a dictionary is needed means the data
				// ran out before the stream's end; breaking stops the loop from spinning, and the
				// bytes inflated so far are returned.
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary()))
					break;
				out.write(buf, 0, n);
			}
		} catch (DataFormatException e) {
			return null;
		} finally {
			inflater.end();
		}
		return out.toByteArray();
	}

	public static byte[] toZip(byte[] data) {
		Deflater deflater = new Deflater();
		deflater.setInput(data);
		deflater.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length / 2 + 16);
		byte[] buf = new byte[4096];
		while (!deflater.finished()) {
			out.write(buf, 0, deflater.deflate(buf));
		}
		deflater.end();
		return out.toByteArray();
	}
}
