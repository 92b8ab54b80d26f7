/*
 * Parses one packed sprite resource as a sequence of 16-bit values, read 2 bytes at a time with
 * Pub.bytesToShort. The sections come in a fixed order: image ids, 5-value image records, frames,
 * then animations. Every image is preloaded through Manage at its id plus start. The first four
 * values of frame 0 become the collision box. Animation durations are scaled by Windows.speed
 * while they are read.
 */
package com.privozo.data;

import com.privozo.game.Windows;
import com.privozo.util.Pub;

public class SpriteData {
	public short imageId[]=null;//图片ID
	public short imageData[][]=null;//图片数据
	public short frameData[][]=null;//帧数据
	public short animationData[][]=null;//动作数据
	public short coxBox[]=null;//碰撞区域
	public short start = 0;
	public SpriteData(){}

	public void init(byte[] readPack,short start){
		this.start = start;
		int index=0;
		int imageDataNum = Pub.bytesToShort(readPack, index);//图片ID  数
		index += 2;
		imageId = new short[imageDataNum];
		for(int i=0;i<imageDataNum;i++){
			imageId[i] = Pub.bytesToShort(readPack, index);//图片ID  
			index += 2;
			// Loads the image at id+start, while imageId keeps the raw id.
			Manage.getImage(imageId[i]+start, null);
		}
		
		imageDataNum = Pub.bytesToShort(readPack, index);//图片数据 数
		index += 2;
		imageData = new short[imageDataNum][5];
		
		for(int i=0;i<imageDataNum;i++){
			for(int j=0;j<5;j++){
				imageData[i][j] = Pub.bytesToShort(readPack, index);//图片数据
				index += 2;
			}
		}
		int frameDataNum = Pub.bytesToShort(readPack, index);//帧 数
		index += 2;
		frameData = new short[frameDataNum][];
		for(int i=0;i<frameDataNum;i++){
			int partNum = Pub.bytesToShort(readPack, index);//帧 区域 数
			index += 2;
			// Each frame has 8 header values plus 4 per part, so 3 parts give a row of 20 shorts.
			frameData[i] = new short[8+partNum*4];
			for(int j=0;j<8;j++){
				frameData[i][j] = Pub.bytesToShort(readPack, index);//帧 
				index += 2;
			}
			for(int j=0;j<partNum;j++){
				for(int k=0;k<4;k++){
					frameData[i][k+8+j*4] = Pub.bytesToShort(readPack, index);//帧 
					index += 2;
				}
			}
		}
		coxBox = new short[4];
		// Needs at least one frame, or frameData[0] throws ArrayIndexOutOfBoundsException.
		coxBox[0] = frameData[0][0];
		coxBox[1] = frameData[0][1];
		coxBox[2] = frameData[0][2];
		coxBox[3] = frameData[0][3];
		frameDataNum = Pub.bytesToShort(readPack, index);//动作 数
		index += 2;
		animationData = new short[frameDataNum][];
		for(int i=0;i<frameDataNum;i++){
			int partNum = Pub.bytesToShort(readPack, index);//动作帧 数
			index += 2;
			// Each animation step takes two slots: a frame index, then its duration.
			animationData[i] = new short[partNum*2];
			for(int j=0;j<partNum;j++){
				animationData[i][j*2] = Pub.bytesToShort(readPack, index);//帧 
				index += 2;
				animationData[i][j*2+1] = Pub.bytesToShort(readPack, index);//动作 时间
				// The compound assignment narrows the product back to short. A duration of 3 with
				// speed 2 becomes 6.
				animationData[i][j*2+1] *= Windows.speed;
				index += 2;
			}
		}
		
		
	}
	public void initUIAni(byte[] readPack){
		init(readPack,(short)4000);
		
	}
	public void init(byte[] readPack){
		init(readPack,(short)600);
	}
	/**
	 * Returns the same shared array whatever gameId is.
	 */
	public short[] getCoxBox(int gameId){
		return this.coxBox;
	}
}
