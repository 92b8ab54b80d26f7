/*
 * Wraps a libGDX image: a Pixmap is stored by setImage or a Texture by setTexture, and getImage
 * builds a Sprite from it. Width and height keep the loaded size, with power-of-two sizes computed
 * alongside. When dir is set, the wrapper reloads and rebinds through JFile_Gdx, and setNull also
 * unloads that entry.
 */
package com.privozo.data;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.privozo.util.com.JFile_Gdx;

public class ImageData_Gdx extends ImageData {
	public Sprite img = null;
	public Texture texture = null;
	public Pixmap pixmap = null;

	public void setTexture(Texture text) {
		texture = text;
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		img = new Sprite(texture);
		width = text.getWidth();
		height = text.getHeight();
		mPow2Width = pow2(width);
		mPow2Height = pow2(height);
	}

	public int width = 0;
	public int height = 0;

	public int mPow2Width = 0;
	public int mPow2Height = 0;
	public int picId = 0;
	public String dir = null;// 名字
	/**
	 * 强制2次幂
	 */
	public static boolean enforcePot = true;
	/**
	 * 仅用贴图
	 */
	public static boolean onlyTextrue = true;

	public boolean doit = false;

	@Override
	public void setId(int id) {
		picId = id;
	}

	@Override
	public void setImage(Object pixmap) {
		Pixmap pmap = (Pixmap) pixmap;
		this.width = (short) pmap.getWidth();
		this.height = (short) pmap.getHeight();
		mPow2Width = pow2(width);
		mPow2Height = pow2(height);
		// With enforcePot set, the pixmap is kept unpadded. Otherwise, a pixmap that is not a
		// power of two on both sides is copied to the top-left of a padded RGBA8888 pixmap and the
		// source is disposed.
		if (enforcePot) {
			this.pixmap = pmap;
		} else if (mPow2Width == width && mPow2Height == height) {
			this.pixmap = pmap;
		} else {
			Pixmap temp = new Pixmap(mPow2Width, mPow2Height,
					Pixmap.Format.RGBA8888);
			temp.drawPixmap(pmap, 0, 0, 0, 0, width, height);
			this.pixmap = temp;
			pmap.dispose();
		}
	}

	@Override
	public void renewImage() {
		if (dir != null) {
			JFile_Gdx.loadDirImage(this);
		}
	}

	public static int pow2(int size) {
		// Takes the floor of log2 and then the next power if that falls short: 100 gives 6, and 64
		// is below 100, so the result is 128.
		int small = (int) (Math.log(size) / Math.log(2));
		return (1 << small) >= size ? (1 << small) : (1 << (small + 1));
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	public void initTexture() {
		texture = new Texture(pixmap);
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		img = new Sprite(texture);
	}

	/**
	 * 获得图片
	 * 
	 * @return 精灵图片
	 */
	@Override
	public Object getImage() {
		// With onlyTextrue false, a missing pixmap returns null. Otherwise a texture is built once
		// from the pixmap, and later calls with a dir rebind the sprite to the texture that
		// JFile_Gdx.amg holds under that name.
		if (onlyTextrue == false) {
			if (pixmap == null) {
				return null;
			}
			if (img == null) {
				initTexture();
			}
		} else if (pixmap != null && img == null) {
			initTexture();
		} else if (img != null && dir != null) {
			Texture txt = JFile_Gdx.amg.get(dir, Texture.class);
			img.setTexture(txt);
		}
		return img;
	}

	/**
	 * 移除所有数据
	 * 
	 */
	@Override
	public void setNull() {
		// img must be non-null here, because its texture is disposed without a check.
		img.getTexture().dispose();
		img = null;
		if (texture != null) {
			texture.dispose();
		}
		texture = null;
		if (pixmap != null) {
			pixmap.dispose();
		}
		pixmap = null;
		if (dir != null) {
			JFile_Gdx.amg.unload(dir);
		}
		System.gc();
	}
}
