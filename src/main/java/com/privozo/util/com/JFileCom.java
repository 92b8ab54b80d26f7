/*
 * Declares the platform services the program calls for resources: loading files, streams and
 * images, creating filled or decoded images, drawing into an image, queued texture loading with
 * progress and completion polling, and named byte records that can be saved and read back.
 */
package com.privozo.util.com;

import com.privozo.data.ImageData;
import com.privozo.util.MyGraphics;

import java.io.DataInputStream;

/**
 * 文件管理
 * 
 */
public interface JFileCom {

	/**
	 * Builds a solid-colour image from an RGB value and a separate alpha value.
	 */
	ImageData loadRGBImage(int i, int rgbImage);

	void buffDrawOver(MyGraphics g);

	ImageData createImage(byte[] data);

	MyGraphics getImageMyGraphics(ImageData img);

	boolean addOver();

	void add_RMSStore(String phorecordstore, byte[] phoedit);

	void addAllRes();

	void initAll();

	int getProgress();

	ImageData createImage(int w, int h, int i);

	byte[] loadFile(String path);

	DataInputStream loadFileForStream(String path);

	ImageData loadImage(String path);

	ImageData loadImage(String path, MyGraphics g);

	byte[] get_RMSStoreBytes(String phorecordstore);

	void delete_RMSStore(String phorecordstore);

}
