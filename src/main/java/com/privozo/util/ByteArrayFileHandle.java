package com.privozo.util;

import com.badlogic.gdx.files.FileHandle;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * A FileHandle over bytes already in memory, so a Pixmap can be decoded from them.
 */
public class ByteArrayFileHandle extends FileHandle {
	private final byte[] bytes;

	public ByteArrayFileHandle(byte[] bytes) {
		this.bytes = bytes;
	}

	@Override
	public InputStream read() {
		return new ByteArrayInputStream(bytes);
	}

	@Override
	public byte[] readBytes() {
		return bytes;
	}

	@Override
	public long length() {
		return bytes.length;
	}
}
