/*
 * Holds the game's static data caches and resolves indexes into them: config sheets sit in the
 * numbered slots of gameData, images in img split into id ranges, and animation data in
 * spriteDatas. Loading starts with initGameConfigData, which fills the UI and animation sheets
 * and, unless GameControlCom.afterAdd is set, calls initGameConfig to read the remaining table
 * files and resource packs. The typed getters return a slot only when it holds the expected array
 * type. Images and sprites load on first request and stay cached until a slot is cleared. Figures
 * are filled from sheet rows through the column maps in gameIndexData, then corrected by
 * occupation, given skills and reset to full HP and MP.
 */
package com.privozo.data;

import com.privozo.data.com.Manage_Other;
import com.privozo.engine.Player;
import com.privozo.engine.motionwelder.MSpriteData;
import com.privozo.engine.motionwelder.MSpriteLoader;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.JFile;
import com.privozo.util.JFont;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class Manage {
	public static final byte 		tacitlyDir 					= 1;
	//UI配置表
	public static final byte 		uiImageData 				= 10;
	
	/**
	 * Returns the slot only if it holds a short[][]; a slot holding CommData[] or anything else
	 * gives null. It is the only getter here that also tolerates a null gameData; a negative index
	 * is not guarded and throws.
	 */
	public static final short[][] getData(int index){
		return (gameData != null && index < gameData.length && (gameData[index] instanceof short[][])) ? (short[][])gameData[index] : null;
	}
	
	public static final int[][] getDataInt(int index){
		return (index < gameData.length && (gameData[index] instanceof int[][])) ? (int[][])gameData[index] : null;
	}
	
	public static final void getToTask() {
		JFile.loadFile("/task.dat");
	}
	
	/**
	 * scriptData is null as declared here, so it must be assigned before this is called.
	 */
	public static final short[][] getScriptData(int index){
		return (index < scriptData.length && (scriptData[index] instanceof short[][])) ? (short[][])scriptData[index] : null;
	}
	
	/**
	 * widgetLocalData is null as declared here, so it must be assigned before this is called.
	 */
	public static final short[][] getWidgetData(int index){
		return (index < widgetLocalData.length && (widgetLocalData[index] instanceof short[][])) ? (short[][])widgetLocalData[index] : null;
	}
	
	/**
	 * Returns only the first element of a CommData[] slot, which single-sheet tables use to carry
	 * their whole grid in data_shorts or dat_string.
	 */
	public static CommData getCommDataForOneExcel(int index) {
		return index < gameData.length && (gameData[index] instanceof CommData[]) ? ((CommData[])gameData[index])[0] : null;
	}
	
	public static final CommData[] getCommData(int index) {
		return (index < gameData.length && (gameData[index] instanceof CommData[])) ? (CommData[])gameData[index] : null;
	}
	
	/**
	 * Row occ of the occupation sheet holds two id lists: data_shorts[0] for active skills and
	 * data_shorts[1] for passive ones.
	 */
	public static final short[] getThisOccupationSkill(int occupation,boolean isPassive) {
		CommData cmd = getCommData(Manage.occupationList)[occupation];
		
		return isPassive ? cmd.data_shorts[1] : cmd.data_shorts[0];
		
	}
	
	/**
	 * These constants are slot indexes into gameData. Sheets from one multi-sheet file land in
	 * consecutive slots from a base, so the first sheet of /sk.fat goes to 40 and the second to
	 * 41. Slot 43 is overwritten by initSkillRowStart after those sheets are stored.
	 */
	public static final byte 		passiveSkillData 			= 41;
	public static final byte 		skillData 					= 40;
	/**
	 * Only goods[0] is used in this class; addGoods creates it on first use.
	 */
	public static Vector[] goods = null;
	public static Equipment[] comEqu = new Equipment[2];
	public static Vector myTask = new Vector();
	public static final short 		GoodsZones 					= 122;
	public static final short 		taskData 					= 123;
	public static final byte 		SkillDataForGoods 			= 47;

	public static final byte 		BuffDataIndex 				= 45;
	public static final byte 		Buff_CayWay 				= 46;
	public static final byte 		DataSet_List 				= 0;
	public static final byte 		DataSet_Step 				= 1;
	public static final byte 		DataSet_Occ 				= 2;
	
	public static final byte 		TeachPlay 					= 51;
	public static final byte 		TaskGoodsIndex 				= 52;
	
	//动画设计表
	public static final short 		ManAni 						= 0;
	public static final short 		UIAni 						= 100;
	public static final short 		HeadAni 					= 50;

	/**
	 * Ids below 400 are character animations whose images sit after the ManImage offset; ids of
	 * 400 and up are UI animations whose images sit after SpeicalImage. This matches the /man/
	 * versus /menu/ choice in getSpriteData. Each referenced image is released with setNull and
	 * its slot cleared, so a later getImage reloads it from file.
	 */
	public static void delSpriteData(int id){
		// Ids at or beyond the 500-slot cache are ignored.
		if(id < spriteDatas.length){
			if(spriteDatas[id] instanceof SpriteData){
				SpriteData sp = (SpriteData)spriteDatas[id];
				if(id < 400){
					for (int i = 0; i < sp.imageId.length; i++) {
						if(img[sp.imageId[i] + ManImage] != null)
							img[sp.imageId[i] + ManImage].setNull();
						img[sp.imageId[i] + ManImage] = null;
					}
					System.gc();
				}else{
					for (int i = 0; i < sp.imageId.length; i++) {
						if(img[sp.imageId[i] + SpeicalImage] != null){
							System.out.println("删除 = " + sp.imageId[i]);
							img[sp.imageId[i] + SpeicalImage].setNull();
						}
						img[sp.imageId[i] + SpeicalImage] = null;
					}
				}
			}else{
				MSpriteData data = (MSpriteData)spriteDatas[id];
			}
			// The slot is cleared for both SpriteData and MotionWelder entries, so the next
			// getSpriteData call reloads.
			spriteDatas[id] = null;
		}
	}
	
	/**
	 * Loads an animation on first request and caches it. Row id of the animation sheet in slot 0
	 * picks the format: a first value other than -1 means a MotionWelder binary; otherwise the raw
	 * bytes are parsed into a SpriteData.
	 */
	public static Object getSpriteData(int id){
		if(id >= spriteDatas.length)
			return null;
		if(spriteDatas[id] == null){
			CommData cmd = getCommDataForOneExcel(0);
			
			// A null row skips the MotionWelder branch and falls through to the SpriteData
			// loaders.
			short[] temps = cmd.data_shorts[id];
			if(temps != null && temps[0] != -1){
				System.out.println("加载motionWelder动画文件：" + id);
				MSpriteData data = MSpriteLoader.loadMSprite("/man/" + id + ".bin", true, true);
				data.id = (short)id;
				data.anuNums = (short)id;
				spriteDatas[id] = data;
				return data;
			}
			
			byte[] temp = null;
			// Only the /man/ load is wrapped; a failure there is printed and temp stays null.
			if(id >= 400)
				temp =  JFile.loadFile("/menu/" + id + ".bin");
			else
				try {
					temp =  JFile.loadFile("/man/" + id + ".bin");
				} catch (Exception e) {
					System.out.println("加载动画文件出错：" + id);
				}
				
			// With no bytes the slot stays null and null is returned, so every later call tries
			// the load again.
			if(temp != null){
				SpriteData sp = new SpriteData();
				
				if(id >= 400)
					sp.initUIAni(temp);
				else
					sp.init(temp);
				spriteDatas[id] = sp;
				return sp;
			}
		}
		return spriteDatas[id];
	}
	
	/**
	 * Shared string column, replaced on every getIndexString call.
	 */
	public static String[] content = null;
	
	/**
	 * When Windows.isCanPoint is false, the key-input sheet allString_key is used if present. A
	 * "`" entry in that sheet means "use the main sheet's text at the same index". Example: key
	 * sheet entry 12 is "`", so the result is allString's entry 12. Out-of-range and null entries
	 * return fixed placeholder texts instead of throwing.
	 */
	public static String getIndexString(int index) {
		CommData cmd = getCommDataForOneExcel(allString);
		content = cmd.dat_string;
		if(!Windows.isCanPoint){
			cmd = getCommDataForOneExcel(allString_key);
			if(cmd != null)
				content = cmd.dat_string;
		}
		if(index >= content.length)
			return "超出限制";
		if(content[index] == null)
			return "没有内容";
		else if(!Windows.isCanPoint){
			if(content[index].equals("`")){
				content = getCommDataForOneExcel(allString).dat_string;
				return content[index];
			}else{
				return content[index];
			}
		}else{
			return content[index];
		}
	}

	public static void	initAllGoods(){
	}
	
	public static void setGoodsDataToSkill(CommData cmd){
	}
	
	/**
	 * Reads a .bin2 remap file from the folder matching the start offset; any other start leaves
	 * the stream null and does nothing. Each 12-byte record gives a target image number c, one
	 * ignored short and four shorts. These are stored as {id, four values} at changePic[c +
	 * start], which getImage then uses to redirect that image. Example: 60 available bytes give 5
	 * records.
	 */
	public static void	initChangePic(int id,int start){
		
		DataInputStream in = null;
		if(start == MapImage)
			in = JFile.loadFileForStream("/map/" + id + ".bin2");
		else if(start == ManImage)
			in = JFile.loadFileForStream("/man/" + id + ".bin2");
		else if(start == SpeicalImage)
			in = JFile.loadFileForStream("/menu/" + id + ".bin2");
		else if(start == UIImage)
			in = JFile.loadFileForStream("/ui/" + id + ".bin2");
		
		if(in != null){
			try {
				// available() is taken as the whole length; a tail shorter than 12 bytes is not
				// read.
				int max = in.available();
				for (int i = 0; i < max / 12; i++) {
					short c = in.readShort();
					changePic[c + start] = new short[5];
					// Read and dropped so each record stays 12 bytes long.
					in.readShort();
					// Element 0 is the file id that getImage adds to the image type's base to find
					// the replacement "c" image.
					changePic[c + start][0] = (short)id;
					changePic[c + start][1] = in.readShort();
					changePic[c + start][2] = in.readShort();
					changePic[c + start][3] = in.readShort();
					changePic[c + start][4] = in.readShort();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	public static short[] getShortOneData(int index){
		return (index < gameOneData.length ? gameOneData[index] : null);
	}
	
	/**
	 * The instanceof test comes first, so an empty slot or one of another type gives null, as does
	 * a row index past the end.
	 */
	public static CommData getIndexCommData(int id,int index){
		if(gameData[id] instanceof CommData[]){
			CommData[] temp = getCommData(id);
			if(temp != null && index < temp.length)
				return temp[index];
		}
		return null;
	}
	
	/**
	 * id is the row inside data_shorts of the first CommData in slot index. For example,
	 * getIndexData(id, 0) reads row id of the animation sheet.
	 */
	public static short[] getIndexData(int id,int index) {
		CommData[] cmds = getCommData(index);
		return (cmds == null ? null : cmds[0].data_shorts[id]);
	}
	
	/**
	 * Missing tables and out-of-range ids both give 0, not an error.
	 */
	public static short getIndexShortOneData(int id,int index){
		short[] temp = getShortOneData(index);
		return (temp == null || id >= temp.length ? 0 : temp[id]);
	}
	
	/**
	 * Maps a global image id to a file by range: below 600 is /ui/, 600–1999 is /man/ minus 600,
	 * 2000–3999 is /map/ minus 2000, and 4000 up is /menu/ minus 4000. The "c" suffix marks
	 * replacement images. Example: 2150 gives "/map/150c.png".
	 */
	public static String getChangeImageDir(int id) {
		String name = "";
		if(id < ManImage)
			name = "/ui/" + id + "c.png";
		else if(id < MapImage)
			name = "/man/" + (id - ManImage) + "c.png";
		else if(id < SpeicalImage)
			name = "/map/" + (id - MapImage) + "c.png";
		else
			name = "/menu/" + (id - SpeicalImage) + "c.png";
		return name;
	}
	
	/**
	 * Same ranges as getChangeImageDir without the suffix. Example: 605 gives "/man/5.png".
	 */
	public static String getImageDir(int id) {
		String name = "";
		if(id < ManImage)
			name = "/ui/" + id + ".png";
		else if(id < MapImage)
			name = "/man/" + (id - ManImage) + ".png";
		else if(id < SpeicalImage)
			name = "/map/" + (id - MapImage) + ".png";
		else
			name = "/menu/" + (id - SpeicalImage) + ".png";
		return name;
	}
	
	/**
	 * Id 1002 is never loaded and always yields null. A loaded replacement image is tagged 100000
	 * + id, while getImage tags ordinary images with id itself.
	 */
	public static final ImageData getChangeImage(int id,MyGraphics g){
		if(id == 1002)
			return null;
		ImageData data = null;
		if(id >= img.length)
			return null;
		if(img[id] == null){
			String name = getChangeImageDir(id);
			ImageData image = null;
			try {
				// A failed load is only printed; the slot stays null, so the next call tries
				// again.
				image = JFile.loadImage(name, g);
			} catch (Exception e) {
				System.out.println("加载资源：" + name + "出错了.");
			}
			if(image != null){
				img[id] = image;
				img[id].setId(100000 + id);
				return image;
			}
		}
		data = img[id];
		return data;
	}
	
	/**
	 * Returns the base offset of the id's range. Example: 2150 gives MapImage, 2000.
	 */
	public static final int getImageType(int id){
		int type = 0;
		if(id < ManImage)
			type = UIImage;
		else if(id < MapImage)
			type = ManImage;
		else if(id < SpeicalImage)
			type = MapImage;
		else
			type = SpeicalImage;
		return type;
	}
	
	/**
	 * If initChangePic recorded a remap for this id, the request goes to the replacement image at
	 * the range base plus the stored file id. Example: changePic[605][0] = 3 leads to
	 * getChangeImage(603), which loads "/man/3c.png". Only element 0 of the remap is used here.
	 */
	public static final ImageData getImage(int id,MyGraphics g){
		if(id == 1002)
			return null;
		ImageData data = null;
		if(id >= img.length)
			return null;
		if(changePic[id] != null)
			return getChangeImage(changePic[id][0] + getImageType(id), g);
		
		if(img[id] == null){
			String name = getImageDir(id);
			ImageData image = null;
			try {
				image = JFile.loadImage(name, g);
			} catch (Exception e) {
				System.out.println("加载资源：" + name + "出错了.");
			}
			if(image != null){
				img[id] = image;
				img[id].setId(id);
				return image;
			}
		}else{
			data = img[id];
		}
		return data;
	}
	
	public static Goods getThisIdGoodsFromMyGoods(int id) {
		
		return null;
	}
	

	/**
	 * With the 480x320 resource set, the id is shifted by Pub.NextRes, so rows for that resolution
	 * are read from the UI sheet in slot 10. Null is returned when the sheet, its grid or the row
	 * is missing.
	 */
	public static short[] getOneUIData(int id) {
		switch (Pub.resId) {
			case Pub.Screen_A480_320:id += Pub.NextRes;break;
			default:
		}
		CommData[] cmd = Manage.getCommData(uiImageData);
		if(cmd != null){
			CommData cmdOne = cmd[0];
			return (cmdOne.data_shorts == null ? null : id >= cmdOne.data_shorts.length ? null : cmdOne.data_shorts[id]);
		}
		return null;
	}
	
	/**
	 * Linear search of the /add.dat grid for the first row whose column 0 equals mapId. The whole
	 * row, key included, is returned.
	 */
	public static short[] getMapResId(int mapId) {
		short[][] temp = getData(Manage.addStrategy);
		if(temp != null){
			for (int i = 0; i < temp.length; i++) {
				if(temp[i][0] == mapId)
					return temp[i];
			} 
		}
		return null;
	}
	
	/**
	 * Returns the first monster row whose dat_short[0] equals id, or null.
	 */
	public static CommData getMapDataToFigure(int id){
		CommData[] data = Manage.getCommData(monsterList);
		if(data != null){
			for (int i = 0; i < data.length; i++) {
				if(data[i].dat_short[0] == id)
					return data[i];
			}
			return null;
		}else{
			return null;
		}
	}
	
	// Applies a correction code to a base value; the ranges of cor select the kind of correction
	public static int getCorrect(int res,int cor){
		// Worked cases, checked from the highest threshold down: 30050 gives res + 50; 20075 gives
		// 75; 10002 gives res × 12 with no division; -10 gives 1. Any other code gives res × code
		// / 10, e.g. res 20 with code 15 gives 30. Boundaries: exactly 30000 returns 0, exactly
		// 20000 gives res × 10, and exactly 10000 gives 0.
		if(cor == 0)
			return res;
		if(cor == -20)
			return 0;
		if(cor > 30000)
			return res + cor % 10000;
		if(cor > 20000)
			return cor % 10000;
		if(cor > 10000)
			return res * (10 + cor % 10000);
		
		if(cor == -10)
			return 1;
		
		return res * (cor % 10000) / 10;
	}
	
	/**
	 * Levels are 1-based: level n reads row n-1, column 5 of dat_int, of the level_for_me sheet. A
	 * level above the row count returns the fixed value 100000000; a level of 0 or below indexes
	 * row -1 and throws.
	 */
	public static int getThisLevelExps(int level){
		CommData[] coms = getCommData(Manage.level_for_me);
		if(level > coms.length)
			return 100000000;
		int exps = coms[level - 1].dat_int[5];
		System.out.println("当前等级经验是：" + exps);
		return exps;
	}
	
	/**
	 * Every element of goods[0] is cast to Equipment, so the list must hold only Equipment for
	 * this search to run.
	 */
	public static Equipment isIHaveThisIdEqu(int id){
		if(goods == null || goods[0].isEmpty())
			return null;
		for (int i = 0; i < goods[0].size(); i++) {
			Equipment equ = (Equipment)goods[0].elementAt(i);
			if(equ.getId() == id)
				return equ;
		}

		return null;
	}
	
	/**
	 * Releases the image and clears the slot, so the next getImage reloads it from file.
	 */
	public static void setImageNull(int id) {
		if(img[id] != null)
			img[id].setNull();
		img[id] = null;
	}
	
	/**
	 * Takes step, level and occupation from the figure's own packed data, then delegates.
	 */
	public static Figure initFigure(Figure fig) {
		return initFigure(fig, Pub.getByteData(fig.data_byte, Figure.byte_step),Pub.getShortData(fig.data_short, Figure.short_level), Pub.getByteData(fig.data_byte, Figure.byte_occupation));
	}
	
	public static Figure initFigureOnlyForData(Figure fig) {
		return initFigureOnlyForData(fig,Pub.getByteData(fig.data_byte, Figure.byte_step),Pub.getShortData(fig.data_short, Figure.short_level), Pub.getByteData(fig.data_byte, Figure.byte_occupation));
	}
	
	/**
	 * Figure type 12 reads the player level table in slot 100; other types read the monster table
	 * at slot 101 + step - 1, so step 3 reads slot 103. Row level-1 is copied through the column
	 * map gameIndexData[1].
	 */
	public static Figure initFigureOnlyForData(Figure fig,int step,int level,int occ){
		CommData[] data;
		int type = Pub.getByteData(fig.data_byte, Figure.byte_type);
		if(type == 12)
			data = Manage.getCommData(level_for_me);
		else
			data = Manage.getCommData(step - 1 + Manage.monster_step_1);
		
		CommData dataOne = data[level - 1];
		
		short[] set = gameIndexData[1].dat_short;
		int[] nums = new int[6];
		// Each map entry names a target field: abs < 1000 is a byte field, 1000–1999 a short field
		// (index % 1000) and 2000–2999 an int field. Only positive entries copy, but every entry
		// in those ranges consumes one source column so the columns stay aligned. Example: {5,
		// -1003, 1003} sets byte 5 from dat_byte[0], skips dat_short[0] and sets short 3 from
		// dat_short[1]. An entry of 0 consumes a byte column without copying.
		for (int i = 0; i < set.length; i++) {
			int index = Math.abs(set[i]);
			if(index < 1000){
				if(set[i] > 0)
					Pub.setByteData(fig.data_byte, index, dataOne.dat_byte[nums[0]]);
				nums[0]++;
			}else if(index < 2000){
				if(set[i] > 0)
					Pub.setShortData(fig.data_short, index % 1000, dataOne.dat_short[nums[1]]);
				nums[1]++;
			}else if(index < 3000){
				if(set[i] > 0)
					Pub.setIntData(fig.data_int, index % 1000, dataOne.dat_int[nums[2]]);
				nums[2]++;
			}
		} 
		// The occupation correction is applied to the values just copied.
		return setFigureOccupationCorrectData(fig, occ);
	}
	
	/**
	 * liveForTime -1 is set before skills are learned. doStudySkillAfter then applies passives and
	 * buffs and fills HP and MP.
	 */
	public static Figure initFigure(Figure fig,int step,int level,int occ){
		Figure figure = initFigureOnlyForData(fig, step, level, occ);
		Pub.setShortData(figure.data_short, Figure.short_liveForTime, (short)-1);
		
		monsterStudySkill(figure, step, level, occ);
		return doStudySkillAfter(figure);
		
	}
	
	/**
	 * Passive skills, the backup copy and buffs are renewed first, so HP and MP are then filled
	 * from the max values as they stand after those steps.
	 */
	public static Figure doStudySkillAfter(Figure fig){
		Skill.renewPassiveSkill(fig);
		
		fig.setBakMe();
		Buff.renewBuff(fig);
		
		Pub.setIntData(fig.data_int, Figure.int_hp, Pub.getIntData(fig.data_int, Figure.int_maxHp));
		Pub.setIntData(fig.data_int, Figure.int_mp, Pub.getIntData(fig.data_int, Figure.int_maxMp));
		
		Pub.setIntData(fig.data_int, Figure.int_startTime, -1);
		Pub.setBooleanData(fig.data_byte, Figure.byte_visible, true);
		return fig;
	}
	
	/**
	 * Occupation 0 leaves the figure unchanged. Unlike the copy maps, this map gameIndexData[2]
	 * takes its correction code directly from dat_short[i], and any entry of 0 or above applies.
	 * Each field's current value goes through getCorrect and is cast back to byte or short, which
	 * cuts off values out of range. Example: entry 1004 with code 12 on short field 4 valued 50
	 * gives 60.
	 */
	public static Figure setFigureOccupationCorrectData(Figure fig,int occ){
		if(occ != 0){
			CommData[] data = Manage.getCommData(occupationCorrectData);
			CommData dataOne = data[occ];
			
			short[] set = gameIndexData[2].dat_short;
			for (int i = 0; i < set.length; i++) {
				int index = Math.abs(set[i]);
				if(index < 1000){
					if(set[i] > -1)
						Pub.setByteData(fig.data_byte, index, (byte)getCorrect(Pub.getByteData(fig.data_byte, index), dataOne.dat_short[i]));
				}else if(index < 2000){
					if(set[i] > -1)
						Pub.setShortData(fig.data_short, index % 1000, (short)getCorrect(Pub.getShortData(fig.data_short, index % 1000), dataOne.dat_short[i]));
				}else if(index < 3000){
					if(set[i] > -1)
						Pub.setIntData(fig.data_int, index % 1000, getCorrect(Pub.getIntData(fig.data_int, index % 1000), dataOne.dat_short[i]));
				}
			} 
		}
		
		return fig;
	}
	
	/**
	 * Copies a monster row into the figure with the same column scheme as initFigureOnlyForData,
	 * using map gameIndexData[0]. A null row returns null.
	 */
	public static Figure setMapDataToFigure(Figure fig,CommData data) {
		if(data != null){
			short[] set = gameIndexData[0].dat_short;
			int[] nums = new int[6];
			for (int i = 0; i < set.length; i++) {
				int index = Math.abs(set[i]);
				if(index < 1000){
					if(set[i] > 0)
						Pub.setByteData(fig.data_byte, index, data.dat_byte[nums[0]]);
					nums[0]++;
				}else if(index < 2000){
					if(set[i] > 0)
						Pub.setShortData(fig.data_short, index % 1000,data.dat_short[nums[1]]);
					nums[1]++;
				}else if(index < 3000){
					if(set[i] > 0)
						Pub.setIntData(fig.data_int, index % 1000,data.dat_int[nums[2]]);
					nums[2]++;
				}
			}
			
			// The row number is found by reference, not by content, so dbRowId is set only when
			// data is one of the monsterList rows themselves.
			CommData[] datas = getCommData(Manage.monsterList);
			for (int i = 0; i < datas.length; i++) {
				if(data == datas[i])
					Pub.setShortData(fig.data_short, Figure.short_dbRowId, (short)i);
			}
			return fig;
		}else{
			return null;
		}
	}
	
	/**
	 * Skills are learned only when the figure has none. The active call must come first, because
	 * it always creates a new list; the passive call then adds to that same list.
	 */
	private static void monsterStudySkill(Figure fig,int step,int level,int occ){
		if(fig.mySkill == null || fig.mySkill.size() <= 0){
			monsterStudySkill(fig,occ,false,level);
			monsterStudySkill(fig,occ,true,level);
		}
	}
	
	/**
	 * Element 0 of the id list is skipped and -1 entries are empty slots. For each skill, the row
	 * range comes from the skillStateStart table, with the last matching entry winning. The range
	 * is then scanned from its end for the first row whose required level, dat_short[4], is at
	 * most level. Example: rows 10–14 need levels 1, 5, 10, 15, 20; level 12 picks row 12. An id
	 * with no entry leaves start and over at 0, so only row 0 is tested.
	 */
	public static void monsterStudySkill(Figure fig,int occ,boolean passive,int level) {
		short[] skillIds = getThisOccupationSkill(occ, passive);
		if(!passive)
			fig.mySkill = new Vector();
		else if(fig.mySkill == null)
			fig.mySkill = new Vector();
		CommData cmd = getCommDataForOneExcel(skillStateStart);
		short[][] skillStateStarts = cmd.data_shorts;
		CommData[] cmds = passive ? getCommData(passiveSkillData) : getCommData(skillData);
		for (int i = 1; i < skillIds.length; i++) {
			if(skillIds[i] == -1){
				continue;
			}
			
			int start = 0;
			int over = 0;
			for(int m = 0;m < skillStateStarts.length;m++){
				if(skillStateStarts[m][0] == skillIds[i]){
					start = skillStateStarts[m][1];
					over = skillStateStarts[m][2];
				}
			}
			
			for (int m = over; m > start - 1; m--) {
				if(level >= cmds[m].dat_short[4]){
					Skill skill = getOneSkill(m, passive);
					fig.mySkill.addElement(skill);
					break;
				}
			} 
		}
	}
	
	/**
	 * Unlike the learning path, this needs an exact required-level match inside the state's range.
	 * Ids of 1000 and up use the passive table. Null is returned when the state or the level is
	 * not found.
	 */
	public static Skill getOneSkill(int stateId,int level){
		Skill skill = null;
		CommData cmd = getCommDataForOneExcel(skillStateStart);
		short[][] skillStateStarts = cmd.data_shorts;
		int index = -1;
		int over = -1;
		for(int i = 0;i < skillStateStarts.length;i++){
			if(skillStateStarts[i][0] == stateId){
				index = skillStateStarts[i][1];
				over = skillStateStarts[i][2];
				break;
			}
		}
		if(index != -1){
			CommData[] cmds = stateId >= 1000 ? getCommData(passiveSkillData) : getCommData(skillData);
			int index2 = -1;
			for(int i = index;i <= over;i++){
				if(level == cmds[i].dat_short[4]) {
					index2 = i; 
					break;
				}
			}
			if(index2 != -1)
				skill = getOneSkill(index2, stateId >= 1000);
			return skill;
		}
		System.out.println("没有找到 -" + stateId + "    " + level);
		return skill;
	}
	
	/**
	 * row is an offset inside the state's range, not a level. Example: for range 10–14, row 2
	 * returns cmd[12] if its state column matches. An unknown state leaves the range at 0–0.
	 */
	public static CommData getSkillDataOneRow(int row,int stateId) {
		CommData data = null;
		CommData[] cmd = stateId > 999 ? getCommData(passiveSkillData) : getCommData(skillData);
		CommData cmds = getCommDataForOneExcel(skillStateStart);
		short[][] data_shorts = cmds.data_shorts;
		int start = 0;
		int over = 0;
		for (int i = 0; i < data_shorts.length; i++) {
			if(data_shorts[i][0] == stateId){
				start = data_shorts[i][1];
				over = data_shorts[i][2];
				break;
			}
		}
		
		for (int i = start; i <= over; i++) {
			if(cmd[i].dat_short[2] == stateId && row == i - start){
				data = cmd[i];
				break;
			}
		}
		return data;
	}
	
	/**
	 * Returns the first row anywhere in the chosen table whose state column equals stateId, or -1.
	 */
	public static int getSkillDataRowByStateId(int stateId) {
		CommData[] cmds = stateId > 999 ? getCommData(passiveSkillData) : getCommData(skillData);
		
		for (int i = 0; i < cmds.length; i++) {
			CommData cmd = cmds[i];
			if(cmd.dat_short[2] == stateId)
				return i;
		}
		
		return -1;
	}
	
	/**
	 * Collects a copy of every uiRange row whose column 0 equals uiId after narrowing it to short,
	 * so callers can change the rows without touching the sheet. No match gives an empty array.
	 */
	public static short[][]  getUIButton(int uiId) {
		CommData cmd = getCommDataForOneExcel(uiRange);
		Vector v = new Vector();
		short[][] datas = cmd.data_shorts;
		for (int i = 0; i < datas.length; i++) {
			if(datas[i][0] == (short)uiId){
				short[] data1 = new short[datas[i].length];
				System.arraycopy(datas[i], 0, data1, 0, data1.length);
				v.addElement(data1);
			}
		}
		short[][] temp = new short[v.size()][];
		v.copyInto(temp);
		return temp;
	}
	
	/**
	 * Only passive ids of 1000 and up are served; level is the 0-based offset inside the state's
	 * range. Active ids return null.
	 */
	public static CommData getSkillCommData(int id,int level) {
		if(id >= 1000){
			CommData cmds = getCommDataForOneExcel(skillStateStart);
			short[][] data_shorts = cmds.data_shorts;
			CommData[] cmd = getCommData(passiveSkillData);
			int start = 0;
			int over = 0;
			for (int i = 0; i < data_shorts.length; i++) {
				if(data_shorts[i][0] == id){
					start = data_shorts[i][1];
					over = data_shorts[i][2];
					break;
				}
			}
			
			for (int i = start; i <= over; i++) {
				if(cmd[i].dat_short[2] == id && level == i - start){
					
					return cmd[i];
				}
			}
		}
		return null;
	}
	
	/**
	 * id is a row of the skill table. int_id packs the type as type × 10000 + row, e.g. type 2,
	 * row 37 gives 20037. Cooldown is stored as coolTime × 1000 / Windows.waitTimes, e.g. 3 and 50
	 * give 60. overTime 0 and isCouldUse true mean a new skill is ready at once.
	 */
	public static Skill getOneSkill(int id,boolean passive) {
		Skill skill = new Skill();
		Pub.setBooleanData(skill.data_byte, Skill.byte_isPASSIVE, passive);
		
		if(passive){
			Pub.setIntData(skill.data_int, Skill.int_id, id + Skill.getAllShortData(null, (short)id, Skill.SKILL_Passive_TYPE_ID_short, true) * 10000);
			Pub.setShortData(skill.data_short, Skill.short_dataId, (short)id);
			Pub.setShortData(skill.data_short, Skill.short_correctId, (short)-1);
			Pub.setIntData(skill.data_int, Skill.int_PassiveRowId, -1);
			Pub.setIntData(skill.data_int, Skill.int_maxOverTime, Skill.getAllShortData(null, (short)id, Skill.SKILL_Passive_coolTime_short, true) * 1000 / Windows.waitTimes);
			Pub.setIntData(skill.data_int, Skill.int_overTime, 0);
			Pub.setBooleanData(skill.data_byte, Skill.byte_isCouldUse, true);
		}else{
			Pub.setIntData(skill.data_int, Skill.int_id, id + Skill.getAllShortData(null, (short)id, Skill.SKILL_TYPE_ID_short, false) * 10000);
			Pub.setShortData(skill.data_short, Skill.short_dataId, (short)id);
			Pub.setShortData(skill.data_short, Skill.short_correctId, (short)-1);
			Pub.setIntData(skill.data_int, Skill.int_PassiveRowId, -1);
			// The -1 set two lines up is replaced by the row's correction start id.
			Pub.setShortData(skill.data_short, Skill.short_correctId, Skill.getAllShortData(null, (short)id, Skill.SKILL_CorrectStartId_short, false));
			Pub.setIntData(skill.data_int, Skill.int_maxOverTime, Skill.getAllShortData(null, (short)id, Skill.SKILL_coolTime_short, false) * 1000 / Windows.waitTimes);
			Pub.setIntData(skill.data_int, Skill.int_overTime, 0);
			
			Pub.setBooleanData(skill.data_byte, Skill.byte_isCouldUse, true);
		}
		return skill;
	}
	
	/**
	 * In a pack, element 0 is the name table and element i+1 holds the bytes for name i. Names
	 * starting with 'p' are images whose number follows, so "p12" goes to img[2012]; other names
	 * are ignored.
	 */
	public static void addAllMapResChapter(){
		Vector v = JFile.doByteToString("/map.pak");
		if(v != null){
			System.out.println("加载map集合");
			String[] res = JFile.getFileName((byte[])v.elementAt(0));
			for (int i = 0; i < res.length; i++) {
				if(res[i].charAt(0) == 'p'){
					int id = Integer.parseInt(res[i].substring(1));
					Manage.addImageToManage((byte[])v.elementAt(i + 1),id,MapImage);
				}
			}
		}
	}
	
	public static void addAllUIResChapter(){
		Vector v = JFile.doByteToString("/ui.pak");
		if(v != null){
			System.out.println("加载ui集合");
			String[] res = JFile.getFileName((byte[])v.elementAt(0));
			for (int i = 0; i < res.length; i++) {
				if(res[i].charAt(0) == 'p'){
					int id = Integer.parseInt(res[i].substring(1));
					Manage.addImageToManage((byte[])v.elementAt(i + 1),id,UIImage);
				}
			}
			
			// On Android at resolutions other than 800x480 and 854x480, /uio.pak is loaded
			// afterwards, and its images overwrite any UI slots with the same ids.
			if(Pub.isAndroid() && (Pub.resId != Pub.Screen_A800_480) && (Pub.resId != Pub.Screen_A854_480)){
				v = JFile.doByteToString("/uio.pak");
				if(v != null){
					res = JFile.getFileName((byte[])v.elementAt(0));
					for (int i = 0; i < res.length; i++) {
						if(res[i].charAt(0) == 'p'){
							int id = Integer.parseInt(res[i].substring(1));
							Manage.addImageToManage((byte[])v.elementAt(i + 1),id,UIImage);
						}
					}
					
				}
			}
		}
	}
	
	public static void addAllManResChapter(){
		Vector v = JFile.doByteToString("/man.pak");
		if(v != null){
			System.out.println("加载man集合");
			String[] res = JFile.getFileName((byte[])v.elementAt(0));
			// Set once the pack has been read, before its entries are stored.
			loadAllRes = true;
			for (int i = 0; i < res.length; i++) {
				// 'w' entries are animation data, 'p' entries are images after the ManImage
				// offset.
				if(res[i].charAt(0) == 'w'){
					int id = Integer.parseInt(res[i].substring(1));
					Manage.addBinToManage((byte[])v.elementAt(i + 1),id);
				}else if(res[i].charAt(0) == 'p'){
					int id = Integer.parseInt(res[i].substring(1));
					Manage.addImageToManage((byte[])v.elementAt(i + 1),id,ManImage);
				}
			}
		}
	}
	
	/**
	 * An animation already cached is left alone. As in getSpriteData, a first value of -1 in the
	 * animation row means SpriteData from the given bytes, using the UI parser for ids of 400 and
	 * up; otherwise the bytes are loaded as MotionWelder data.
	 */
	private static void	addBinToManage(byte[] spTemp, int id){
		if(spriteDatas[id] == null){
			short[] temps = getIndexData(id, 0);
			if(temps[0] == -1){
				if(spTemp != null){
					SpriteData sp = new SpriteData();

					if(id >= 400)
						sp.initUIAni(spTemp);
					else
						sp.init(spTemp);
					spriteDatas[id] = sp;
				}
			}else{
				MSpriteData data = MSpriteLoader.loadMSprite("/man/" + id + ".bin", spTemp, true, true);
				data.id = (short)id;
				data.anuNums = (short)id;
				spriteDatas[id] = data;
			}
		}
	}
	
	/**
	 * Overwrites the slot at start + id without releasing what was there.
	 */
	private static void	addImageToManage(byte[] data,int id,int start){
		ImageData imgs = JFile.createImage(data);
		img[start + id] = imgs;
	}
	
	/**
	 * Reads row id of the first CommData in the addStrategy slot. The first chapter listed clears
	 * earlier added resources; the rest are added alongside.
	 */
	public static void	addResChapter(int id){
		short[] ids = getIndexData(id, Manage.addStrategy);
		if(ids != null){
			for (int i = 0; i < ids.length; i++) {
				if(i == 0)
					addOneResChapter(ids[i], true, true);
				else
					addOneResChapter(ids[i], true, false);
			}
		}
	}
	
	/**
	 * Creates the single goods list on first use.
	 */
	public static void addGoods(Goods goods){
		if(Manage.goods == null){
			Manage.goods = new Vector[1];
			Manage.goods[0] = new Vector();
		}
		addGoods(goods,Manage.goods[0]);
	}
	
	private static void addGoods(Goods goods,Vector v){
		if(goods.isRepeat()){
			for (int i = 0; i < v.size(); i++) {
				Goods g = (Goods)v.elementAt(i);
				if(g.getId() == goods.getId()){
					return;
				}
			}
			return;
		}
	}
	
	/**
	 * Calls renewImage on every cached image and RGB image (rgbImg may be null) and renews the
	 * font texture.
	 */
	public static void setRenewImage(){
		for (int i = 0; i < img.length; i++) {
			if(img[i] != null)
				img[i].renewImage();
		}
		
		if(rgbImg != null){
			for (int i = 0; i < rgbImg.length; i++) {
				if(rgbImg[i] != null)
					rgbImg[i].renewImage();
			}
		}
		
		JFont.jfont.font.renewTexture();
	}
	
	public void delGoods(Goods goods,int num){
		if(Manage.goods != null)
			delGoods(goods,num,Manage.goods[0]);
	}
	
	private void delGoods(Goods goods,int num,Vector v){
		for (int i = 0; i < v.size(); i++) {
			Goods g = (Goods)v.elementAt(i);
			if(g.getId() == goods.getId()){
				break;
			}
		}
		
	}
	
	/**
	 * With delBefore, every name list recorded in hasAddObject is walked. 'p' names clear that img
	 * slot, 'w' names clear that sprite slot, and 'd' names are skipped. The numbers are used as
	 * slot indexes directly, with no range offset.
	 */
	public static void	addOneResChapter(int index,boolean add,boolean delBefore){
		if(delBefore){
			for (int i = 0;i < hasAddObject.size(); i++) {
				String[] resd = (String[])hasAddObject.elementAt(i);
				for (int m = 0; m < resd.length; m++) {
					if(resd[m].charAt(0) == 'd')
						continue;
					if(resd[m].charAt(0) == 'p'){
						int id = Integer.parseInt(resd[m].substring(1));
						img[id] = null;
					}else if(resd[m].charAt(0) == 'w'){
						int id = Integer.parseInt(resd[m].substring(1));
						spriteDatas[id] = null;
					}
				}
			}
		}
		Vector datas = JFile.doByteToString("/c" + index + ".pak");
		if(datas != null){
			int id = 0;
			int key = 0;
			String[] res = JFile.getFileName((byte[])datas.elementAt(key));
			for (int i = 1; i < datas.size(); i++) {
				if(res[id].charAt(0) == 'p'){
					Integer.parseInt(res[id].substring(1));
				}
				id++;
			}
			
			// The name list is kept so that a later call with delBefore can clear these resources.
			if(add)
				hasAddObject.addElement(res);
		}
	}
	
	/**
	 * Each block runs only while its target is still empty, so repeated calls do not reload.
	 * Multi-sheet files fill consecutive slots from the base constant.
	 */
	public static void initGameConfig(){
		Vector v;
		if(gameData[level_for_me] == null){
			v = JFile.readMultiFileData("/step.fat");
			if(v != null){
				for (int i = 0; i < v.size(); i++)
					gameData[i + level_for_me] = JFile.getThisSheetValue((byte[])v.elementAt(i));
			}
		}
		if(gameData[skillData] == null){
			v = JFile.readMultiFileData("/sk.fat");
			if(v != null){
				for (int i = 0; i < v.size(); i++)
					gameData[i + skillData] = JFile.getThisSheetValue((byte[])v.elementAt(i));
				// Built right after the skill sheets are stored, because skill lookups read slot
				// 43.
				initSkillRowStart();
			}
		}
		if(AIData.aiData.size() == 0){
			v = JFile.readFileData("/ai.dat");
			if(v != null){
				for (int i = 0; i < v.size(); i++)
					AIData.aiData.addElement((short[][])JFile.getFileData((byte[])v.elementAt(i)));
			}
		}
		if(gameData[monsterList] == null){
			v = JFile.readMultiFileData("/monster.fat");
			if(v != null){
				for (int i = 0; i < v.size(); i++)
					gameData[i + monsterList] = JFile.getThisSheetValue((byte[])v.elementAt(i));
			}
		}
		if(gameData[beFlyPos] == null){
			v = JFile.readMultiFileData("/coordinates.fat");
			if(v != null){
				for (int i = 0; i < v.size(); i++)
					gameData[i + beFlyPos] = JFile.getThisSheetValue((byte[])v.elementAt(i));
			}
		}
		if(gameData[mapEventIdList] == null){
			v = JFile.readMultiFileData("/story.fat");
			if(v != null){
				for (int i = 0; i < v.size(); i++)
					gameData[i + mapEventIdList] = JFile.getThisSheetValue((byte[])v.elementAt(i));
			}
		}
		// Story text is loaded only into the empty default list; the touch or key-input variant is
		// chosen by Windows.isCanPoint.
		if(storys != null && storys.size() == 0){
			if(Windows.isCanPoint)
				storys = JFile.getStorys("/plot.fat");
			else
				storys = JFile.getStorys("/plot_key.fat");
		}
		if(gameData[allString] == null){
			v = JFile.readMultiFileData("/str.fat");
			if(v != null){
				gameData[allString] = JFile.getThisSheetValue((byte[])v.elementAt(0));
				// Without a second sheet, the key-input slot shares the main string sheet.
				if(v.size() > 1)
					gameData[allString_key] = JFile.getThisSheetValue((byte[])v.elementAt(1));
				else
					gameData[allString_key] = gameData[allString];
			}
		}
		if(gameData[addStrategy] == null){
			v = JFile.readFileData("/add.dat");
			if(v != null)
				gameData[addStrategy] = JFile.getFileData((byte[])v.elementAt(0));
		}
		if(gameIndexData == null){
			v = JFile.readMultiFileData("/copy.fat");
			if(v != null){
				// Three column maps: [0] for monster rows, [1] for level tables and [2] for
				// occupation corrections.
				gameIndexData = new CommData[3];
				for (int i = 0; i < v.size(); i++)
					gameIndexData[i] = JFile.getThisSheetValue((byte[])v.elementAt(i))[0];
			}
			// The optional extra initializer and the three resource packs run only inside this
			// block, so only on the first load.
			Object obj = GameControlCom.getThisClass("com.privozo.data.Manage_two");
			if(obj != null)
				((Manage_Other)obj).initOther();
			addAllManResChapter();
			addAllMapResChapter();
			addAllUIResChapter();
		}
	}
	
	/**
	 * Logo data comes from the first sheet of /cf.fat and its key-input variant from the second,
	 * falling back to the first. UI sheets fill slots from 10 and animation sheets from 0, where
	 * getSpriteData reads the format row.
	 */
	public static void initGameConfigData(){
		Vector v = JFile.readMultiFileData("/cf.fat");
		logoData = JFile.getThisSheetValue((byte[])v.elementAt(0));
		if(v != null && v.size() > 1)
			logoData_key = JFile.getThisSheetValue((byte[])v.elementAt(1));
		else
			logoData_key = logoData;
		
		v = JFile.readMultiFileData("/ui.fat");
		if(v != null){
			for (int i = 0; i < v.size(); i++)
				gameData[i + uiImageData] = JFile.getThisSheetValue((byte[])v.elementAt(i));
		}
		v = JFile.readMultiFileData("/ani.fat");
		if(v != null){
			for (int i = 0; i < v.size(); i++)
				gameData[i + 0] = JFile.getThisSheetValue((byte[])v.elementAt(i));
		}
		if(!GameControlCom.afterAdd)
			initGameConfig();
	}
	
	// Builds {stateId, firstRow, lastRow} entries for active and passive skill tables
	public static void initSkillRowStart(){
		// Rows of one state must be next to each other: a group closes when the state column
		// changes, and the last group is added after the loop. Example: states 5,5,7,7,7 give
		// {5,0,1} and {7,2,4}. Both tables share one list with row numbers inside their own table;
		// lookups choose the table by the id being 1000 or more. The list is stored as a single
		// CommData in slot 43.
		Vector v = new Vector();
		CommData[] cmd = getCommData(skillData);
		short start = 0;
		short curStateId = -1;
		for (int i = 0; i < cmd.length; i++) {
			short stateId = cmd[i].dat_short[2];
			if(curStateId != stateId){
				if(curStateId != -1)
					v.addElement(new short[]{curStateId, start, (short)(i - 1)});
				curStateId = stateId;
				start = (short)i;
			}
		}
		v.addElement(new short[]{curStateId, start, (short)(cmd.length - 1)});
		
		cmd = getCommData(passiveSkillData);
		start = 0;
		curStateId = -1;
		for (int i = 0; i < cmd.length; i++) {
			short stateId = cmd[i].dat_short[2];
			if(curStateId != stateId){
				if(curStateId != -1)
					v.addElement(new short[]{curStateId, start, (short)(i - 1)});
				curStateId = stateId;
				start = (short)i;
			}
		}
		v.addElement(new short[]{curStateId, start, (short)(cmd.length - 1)});
		
		CommData cmds = new CommData();
		cmds.data_shorts = new short[v.size()][];
		v.copyInto(cmds.data_shorts);
		gameData[skillStateStart] = new CommData[]{cmds};
	}
	
	/**
	 * Slots for the strings table and its key-input variant, read by getIndexString.
	 */
	public static final byte 		addStrategy 				= 7;
	public static final byte 		allString 					= 5;
	public static final byte 		allString_key 				= 6;
	public static boolean isDrawFont = false;
	
	public static CommData[] 	logoData 					= null;
	public static CommData[] 	logoData_key 				= null;
	public static final byte 		Config_Logo_byte 			= 0;
	public static final byte 		Config_Help_string 			= 0;
	public static final byte 		Config_Game_Exit_string 	= 4;
	public static final byte 		Config_About_string 		= 1;
	public static final byte 		Config_Exit_string 			= 2;
	
	public static final byte 		Config_MoreLink_string 		= 3;
	
	public static final byte 		Config_MenuIndex_manyShorts = 0;
	public static final byte 		Config_Menu_manyShorts 		= 1;
	
	public static boolean 			loadAllRes 					= false;
	
	public static final byte 		getResName 					= 0;
	
	public static final byte 		skillStateStart 			= 43;
	public static final byte 		monster_step_1 				= 101;
	public static final byte 		uiRange 					= 12;

	public static final byte 		level_for_me 				= 100;
	public static final byte 		beFlyPos 					= 30;
	public static final byte 		allSkillAnimalData 			= 42;
	public static final byte 		skillArea 					= 44;
	public static final byte 		beFlyPos_shandow 			= 32;
	public static final byte 		imagesCompose 				= 11;
	public static final byte 		Shadow_fit 					= 31;
	
	public static final byte 		monsterList 				= 20;
	public static final byte 		occupationList 				= 21;
	public static final byte 		occupationCorrectData 		= 22;
	public static final byte 		longrangAttackData 			= 23;
	public static final byte 		attackArea 					= 24;
	public static final byte 		attackQue 					= 25;
	public static final byte 		attackMove 					= 33;
	
	/**
	 * Base offsets that split img into ranges: UI 0–599, character 600–1999, map 2000–3999 and
	 * menu from 4000.
	 */
	public static final short 		UIImage 					= 0;
	public static final short 		ManImage 					= 600;
	public static final short 		MapImage 					= 2000;
	public static final short 		SpeicalImage 				= 4000;
	
	public static CommData[] 	gameIndexData 				= null;

	public static final byte 		mapEventIdList 				= 50;

	public static short[][] myEvents = new short[2][1];

	/**
	 * Starts empty so initGameConfig loads it; a null list skips that load.
	 */
	public static Vector storys = new Vector();
	
	
	private static short[][] 	gameOneData 				= null;
	
	/**
	 * 5000 slots; menu images therefore use ids 4000–4999.
	 */
	public static ImageData[] 	img 						= new ImageData[5000];
	public static ImageData[] 	rgbImg 						= null;
	/**
	 * 200 slots indexed by the table constants above; monster step tables start at 101.
	 */
	public static Object[] 		gameData 					= new Object[200];
	public static Object[] 		scriptData 					= null;
	public static Object[] 		widgetLocalData 			= null;
	
	/*----------------非持久对象数据------------------------*/
	public static short[][]		changePic 					= new short[Manage.img.length][];
	/*------------------------------------------------------------*/
	
	/*--------------精灵动画引用-----------------------*/
	public static Object[] 		spriteDatas 				= new Object[500];//动画文件缓存数组
	
	/**
	 * Holds the name lists of added chapter packs, for later clearing by addOneResChapter.
	 */
	public static Vector hasAddObject = new Vector();
	public static Player[] uiPlayers;
}
