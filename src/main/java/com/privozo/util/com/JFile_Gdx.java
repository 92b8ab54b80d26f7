/*
 * Implements the resource services on libGDX. Asset paths are resolved the same way in several
 * methods: the path from JFile.changeDir is prefixed with ph and loses a leading '/'; if no
 * internal file exists there, the path from JFile.changeCommonDir is tried instead. Images load
 * either at once, as a Texture or as a Pixmap decoded from bytes, or through a deferred queue. In
 * the deferred flow, loadImage(path, null) fills addRes, addAllRes hands the queue to the shared
 * AssetManager, and repeated addOver calls move finished textures into Manage.img. Save records
 * are ".sav" files under "kuguo/".
 */
package com.privozo.util.com;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.privozo.data.ImageData;
import com.privozo.data.ImageData_Gdx;
import com.privozo.data.Manage;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.ByteArrayFileHandle;
import com.privozo.util.JFile;
import com.privozo.util.MyGraphics;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * 文件管理
 * 
 */
public class JFile_Gdx implements JFileCom {
	/**
	 * Replaced by every getImageMyGraphics_s call, so it holds only the most recently created
	 * batch.
	 */
	public SpriteBatch spriteBatch;
	public static final int loadRGBImage = 1;

	/**
	 * Prefix added to every asset path; the value "res" also makes save records use a plain
	 * FileHandle instead of Gdx.files.local.
	 */
	public static String ph = "";

	public static final Object resNull = new byte[0];
	public static final Object setNull = new byte[1];

	@Override
	public ImageData loadRGBImage(int i, int rgbImage) {
		return loadRGBImages(i, rgbImage);
	}

	/**
	 * Fills a fixed 64x64 RGBA8888 pixmap. Each channel is divided by 256, so 0xFF8000 with alpha
	 * 255 gives r≈0.996, g=0.5, b=0, a≈0.996.
	 */
	public ImageData loadRGBImages(int i, int rgbImage) {
		ImageData_Gdx image = new ImageData_Gdx();
		Pixmap p = new Pixmap(64, 64, Pixmap.Format.RGBA8888);
		float a = rgbImage / 256f;
		float r = ((i & 0x00ff0000) >> 16) / 256f;
		float g = ((i & 0x0000ff00) >> 8) / 256f;
		float b = (i & 0x000000ff) / 256f;
		p.setColor(r, g, b, a);
		p.fill();
		image.setImage(p);
		return image;
	}

	@Override
	public ImageData loadImage(String path) {
		return loadImages(path);
	}

	/**
	 * Returns null when resolving, opening or decoding throws. Otherwise the result depends on
	 * ImageData_Gdx.onlyTextrue: a GPU Texture, or a Pixmap decoded in memory from the file's
	 * bytes.
	 */
	public ImageData loadImages(String path) {
		ImageData_Gdx image = new ImageData_Gdx();
		String pathbk = path;
		String s = (path = JFile.changeDir(path));
		String s1 = ph + s;
		String s2 = s1.charAt(0) != '/' ? s1 : s1.substring(1);
		try {
			FileHandle fh = Gdx.files.internal(s2);
			if (!fh.exists()) {
				path = JFile.changeCommonDir(pathbk);
				String s3 = path = ph + path;
				String s5 = s3.charAt(0) != '/' ? s3 : s3.substring(1);
				fh = Gdx.files.internal(s5);
			}

			if (ImageData_Gdx.onlyTextrue) {
				image.setTexture(new Texture(fh));
			} else {
				InputStream in = fh.read();
				try {
					byte[] srcBytes = new byte[in.available()];
					DataInputStream dis = new DataInputStream(in);
					dis.readFully(srcBytes);
					// Wraps the bytes already read so that Pixmap decodes from memory rather than
					// from the asset file.
					FileHandle handle = new ByteArrayFileHandle(srcBytes);

					Pixmap p = new Pixmap(handle);
					image.setImage(p);
				} finally {
					in.close();
				}
			}
		} catch (Exception e) {
			image = null;
		}
		return image;
	}

	@Override
	public ImageData createImage(int w, int h, int i) {
		return createImages(w, h, i);
	}

	/**
	 * Reads i as ARGB. The unsigned shift keeps alpha positive for values with the top bit set, so
	 * 0xFF000000 gives a=255/256 rather than a negative alpha.
	 */
	public ImageData createImages(int w, int h, int i) {
		ImageData_Gdx image = new ImageData_Gdx();
		Pixmap p = new Pixmap(w, h, Pixmap.Format.RGBA8888);
		float a = (i >>> 24) / 256f;
		float r = ((i & 0x00ff0000) >> 16) / 256f;
		float g = ((i & 0x0000ff00) >> 8) / 256f;
		float b = (i & 0x000000ff) / 256f;
		p.setColor(r, g, b, a);
		p.fill();
		image.setImage(p);
		return image;
	}

	@Override
	public ImageData createImage(byte[] data) {
		return createImages(data);
	}

	/**
	 * A decode failure is printed, and the returned image still exists but has no pixmap set;
	 * loadImages returns null in the matching case.
	 */
	public ImageData createImages(byte[] data) {
		ImageData_Gdx image = new ImageData_Gdx();
		try {
			FileHandle handle = new ByteArrayFileHandle(data);
			Pixmap pixmap = new Pixmap(handle);
			image.setImage(pixmap);
		} catch (Exception e) {
			System.out.println("createImage=   " + data.length + "   "
					+ e.getMessage());
		}
		return image;
	}

	@Override
	public DataInputStream loadFileForStream(String path) {
		String pathbk = path;
		String s = path = JFile.changeDir(path);
		FileHandle file;

		try {
			String s1 = ph + s;
			String s2 = s1.charAt(0) != '/' ? s1 : s1.substring(1);
			file = Gdx.files.internal(s2);
			if (!file.exists()) {
				path = JFile.changeCommonDir(pathbk);
				String s3 = path = ph + path;
				String s5 = s3.charAt(0) != '/' ? s3 : s3.substring(1);
				file = Gdx.files.internal(s5);
			}
			InputStream in = file.read();
			return new DataInputStream(in);
		} catch (Exception e) {
		}

		return null;
	}

	/**
	 * Only the first location is checked for existence, so the fallback handle may point at a file
	 * that does not exist. Null is returned only if building the path throws.
	 */
	public static FileHandle getOneFileHandle(String path) {
		String pathbk = path;
		String s = path = JFile.changeDir(path);
		FileHandle file;
		try {
			String s1 = ph + s;
			String s2 = s1.charAt(0) != '/' ? s1 : s1.substring(1);
			file = Gdx.files.internal(s2);
			if (!file.exists()) {
				path = JFile.changeCommonDir(pathbk);
				String s3 = path = ph + path;
				String s5 = s3.charAt(0) != '/' ? s3 : s3.substring(1);
				file = Gdx.files.internal(s5);
			}
		} catch (Exception e) {
			file = null;
		}
		return file;
	}

	private FileHandle getFileHandle(String s) {
		FileHandle f = Gdx.files.internal(s);
		return f;
	}

	@Override
	public byte[] loadFile(String path) {
		return loadFiles(path);
	}

	/**
	 * Tries both locations and reads the whole file into memory. Null is returned on any failure,
	 * and the finally block closes the stream on every path.
	 */
	public byte[] loadFiles(String path) {
		InputStream in = null;
		String pathbk = path;
		String s = path = JFile.changeDir(path);

		byte[] srcBytes = (byte[]) null;
		if (srcBytes == null) {
			try {

				String phs = ph + s;
				if (phs.charAt(0) == '/')
					phs = phs.substring(1);
				FileHandle file = getFileHandle(phs);
				if (!file.exists()) {
					path = JFile.changeCommonDir(pathbk);
					phs = ph + path;
					if (phs.charAt(0) == '/')
						phs = phs.substring(1);
					file = getFileHandle(phs);
				}
				in = file.read();
				srcBytes = new byte[in.available()];
				DataInputStream dis = new DataInputStream(in);
				dis.readFully(srcBytes);
				in.close();
				dis.close();
			} catch (Exception e) {
				srcBytes = null;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception ee) {
						ee.printStackTrace();
					}
				}

			}
		}
		return srcBytes;
	}

	@Override
	public void add_RMSStore(String name, byte[] val) {
		add_RMSStores(name, val);
	}

	public void add_RMSStores(String name, byte[] val) {
		if (ph.equals("res")) {
			try {
				// Overwrites any earlier record of the same name, since append is false.
				FileHandle file = new FileHandle("kuguo/" + name + ".sav");
				file.writeBytes(val, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			OutputStream ous = null;
			try {
				ous = Gdx.files.local("kuguo/" + name + ".sav").write(false);
				ous.write(val);
				ous.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public byte[] get_RMSStoreBytes(String name) {
		return get_RMSStoreBytes_s(name);
	}

	/**
	 * Returns null when the record file is absent or cannot be read, so callers must handle null
	 * as "no saved data".
	 */
	public byte[] get_RMSStoreBytes_s(String name) {
		byte[] bs = null;
		byte[] srcBytes = (byte[]) null;
		try {
			if (ph.equals("res")) {
				FileHandle file = null;
				try {
					file = new FileHandle("kuguo/" + name + ".sav");
				} catch (Exception e) {
					e.printStackTrace();
				}
				System.out.println(file + "    " + file.exists());
				if (file == null || !file.exists()) {
					return bs;
				} else {
					srcBytes = file.readBytes();
				}
			} else {
				FileHandle file = null;
				try {
					file = Gdx.files.local("kuguo/" + name + ".sav");
				} catch (Exception e) {
					e.printStackTrace();
				}
				System.out.println(file + "    " + file.exists());
				if (file == null || !file.exists()) {
					return bs;
				}
				InputStream in = file.read();
				try {
					srcBytes = new byte[in.available()];
					DataInputStream dis = new DataInputStream(in);
					dis.readFully(srcBytes);
				} finally {
					in.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("printStackTrace=" + e.getMessage());
		}
		bs = srcBytes;
		return bs;
	}

	@Override
	public void delete_RMSStore(String name) {
	}

	/**
	 * Returns 0 until addAllRes sets start. AssetManager progress from 0 to 1 is scaled to a
	 * percentage: 0.456 gives 45, and a finished load reports 99. Completion is therefore
	 * signalled by addOver returning true, not by this value.
	 */
	@Override
	public int getProgress() {
		if (!start) {
			return 0;
		}
		return amg.getProgress() == 1 ? 99 : (int) (amg
				.getProgress() * 100);
	}

	@Override
	public void buffDrawOver(MyGraphics g) {
		MyGraphics_Gdx _g = (MyGraphics_Gdx) g;
		_g.spriteBatch.end();
		_g.spriteBatch.dispose();
	}

	@Override
	public MyGraphics getImageMyGraphics(ImageData img) {
		return getImageMyGraphics_s(img);
	}

	/**
	 * Each call creates a new SpriteBatch whose projection spans the image, so drawing coordinates
	 * are image pixels. The batch is left begun for buffDrawOver to end and dispose.
	 */
	public MyGraphics getImageMyGraphics_s(ImageData img) {
		spriteBatch = new SpriteBatch();
		MyGraphics_Gdx _g = new MyGraphics_Gdx();
		spriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, img.getWidth(),
				img.getHeight());
		_g.setSpriteBatch(spriteBatch);
		spriteBatch.begin();// start
		return _g;
	}

	/**
	 * Sets a texture directly on the given image. If loading fails, the exception is swallowed and
	 * the image is left unchanged.
	 */
	public static void loadImageTexture(String path, ImageData_Gdx image) {
		String pathbk = path;
		String s = path = JFile.changeDir(path);
		String s1 = ph + s;
		String s2 = s1.charAt(0) != '/' ? s1 : s1.substring(1);
		try {
			FileHandle fh = Gdx.files.internal(s2);
			if (!fh.exists()) {
				path = JFile.changeCommonDir(pathbk);
				String s3 = path = ph + path;
				String s5 = s3.charAt(0) != '/' ? s3 : s3.substring(1);
				fh = Gdx.files.internal(s5);
			}
			image.setTexture(new Texture(fh));
		} catch (Exception e) {
		}
	}

	/**
	 * addRes holds images queued for deferred loading, each identified by its resolved dir.
	 * drawVector collects the images whose textures addOver has attached; it is not cleared
	 * anywhere in this class.
	 */
	public static Vector addRes = new Vector();
	public static Vector drawVector = new Vector();
	public static AssetManager amg = new AssetManager();
	/**
	 * Set by addAllRes and cleared by addOver once addRes is empty; getProgress reports 0 while it
	 * is false.
	 */
	public boolean start = false;

	@Override
	public ImageData loadImage(String path, MyGraphics g) {
		// Images load at once unless textures-only mode is on and no graphics object was passed.
		if (!ImageData_Gdx.onlyTextrue || g != null) {
			return loadImage(path);
		}
		try {
			boolean has = false;
			String pathbk = path;
			path = JFile.changeDir(path);
			path = ph + path;
			if (path.charAt(0) == '/') {
				path = path.substring(1);
			}
			FileHandle fh = Gdx.files.internal(path);
			if (!fh.exists()) {
				path = JFile.changeCommonDir(pathbk);
				path = ph + path;
				if (path.charAt(0) == '/') {
					path = path.substring(1);
				}
				fh = Gdx.files.internal(path);
			}

			// When the file exists, its resolved path is queued once, with duplicates detected by
			// dir. Null is returned, and the finished image appears later in Manage.img through
			// addOver.
			if (fh.exists()) {
				for (int i = 0; i < addRes.size(); i++) {
					ImageData_Gdx s = (ImageData_Gdx) addRes
							.elementAt(i);
					if (s.dir.equals(path)) {
						has = true;
						break;
					}
				}
				if (!has) {
					ImageData_Gdx image = new ImageData_Gdx();
					image.dir = path;
					addRes.addElement(image);
				}
				return null;
			}
		} catch (Exception e) {

		}
		return loadImage(path);
	}

	/**
	 * Queues a caller-built image whose dir must already be set, with no check for duplicates.
	 */
	public static void loadDirImage(ImageData_Gdx image) {
		addRes.addElement(image);
	}

	/**
	 * Polled repeatedly. Returns true only when both addRes and drawVector are empty; otherwise
	 * each loaded entry is removed, given its texture and indexed into Manage.img.
	 */
	@Override
	public boolean addOver() {
		if (addRes.size() == 0) {
			start = false;
			if (drawVector.size() == 0) {
				return true;
			}
		}
		for (int i = 0; i < addRes.size(); i++) {
			ImageData_Gdx s = (ImageData_Gdx) addRes.elementAt(i);
			if (amg.isLoaded(s.dir)) {
				addRes.removeElementAt(i);
				Texture txt = amg.get(s.dir, Texture.class);
				s.setTexture(txt);
				// The number between the last '/' and ".png" (or "c.png") becomes the slot. For
				// ".../man/12c.png" this gives 12, so the image lands in Manage.img[612]. A
				// non-numeric file name throws NumberFormatException.
				int index1 = s.dir.lastIndexOf("/");
				int index2 = s.dir.indexOf(".png");
				if (s.dir.indexOf("c.png") != -1) {
					index2 = s.dir.indexOf("c.png");
				}
				int name = Integer
						.parseInt(s.dir.substring(index1 + 1, index2));
				if (s.dir.indexOf("/ui/") != -1) {
					Manage.img[name] = s;
				} else if (s.dir.indexOf("/man/") != -1) {
					Manage.img[name + 600] = s;
				} else if (s.dir.indexOf("/map/") != -1) {
					Manage.img[name + 2000] = s;
				} else if (s.dir.indexOf("/menu/") != -1) {
					Manage.img[name + 4000] = s;
				}
				// Steps back after the removal so that the element shifted into index i is not
				// skipped.
				i--;
				drawVector.addElement(s);
			}
		}
		return false;
	}

	public void loadNotInGraphicsImages(String path) {
		if (amg == null) {
			amg = new AssetManager();
		}
		TextureLoader.TextureParameter textureParameter = new TextureLoader.TextureParameter();
		// RGBA4444 stores 16 bits per pixel instead of 32, halving texture memory in low-image
		// mode.
		if (GameControlCom.imagelow) {
			textureParameter.format = Pixmap.Format.RGBA4444;
		} else {
			textureParameter.format = Pixmap.Format.RGBA8888;
		}
		amg.load(path, Texture.class, textureParameter);
	}

	@Override
	public void addAllRes() {
		start = true;
		for (int i = 0; i < addRes.size(); i++) {
			ImageData_Gdx s = (ImageData_Gdx) addRes.elementAt(i);
			loadNotInGraphicsImages(s.dir);
		}
	}

	@Override
	public void initAll() {

	}

}
