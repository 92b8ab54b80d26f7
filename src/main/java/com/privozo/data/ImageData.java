/*
 * An abstract image holder that subclasses fill from platform data; they report its size, reload
 * it with renewImage and release it through setNull.
 */
package com.privozo.data;

public abstract class ImageData {

	/**
	 * 要改变的数字
	 */
	public static final int changeImageNums = 100000;

	public abstract void setImage(Object dat);

	public abstract Object getImage();

	public abstract int getWidth();

	public abstract int getHeight();

	public void renewImage() {
	}

	public void setId(int i) {
	}

	public int scal = 100;

	public abstract void setNull();
}
