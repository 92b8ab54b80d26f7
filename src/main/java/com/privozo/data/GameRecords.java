/*
 * Save-game persistence: it turns the game state into length-prefixed big-endian binary,
 * compresses it, and stores it in a record store, and it rebuilds the state from such a record.
 * setCommData and getCommData encode and decode one CommData block. setOneFigure and getOneFigure
 * nest those blocks for a figure and its buffs, skills, animals and weapons, and saveRecord and
 * readRecord wrap all of it with map, task, goods and event sections. Every reader must consume
 * sections in exactly the order its writer emits them. After each parse, the next read position is
 * handed back through the shared static oneFigure, which each caller must copy right after the
 * call. A separate text summary of five slots (info and time) lives in curSaves and is stored
 * under its own key.
 */
package com.privozo.data;

import com.privozo.engine.Player;
import com.privozo.engine.SpriteX;
import com.privozo.engine.motionwelder.MPlayer;
import com.privozo.engine.motionwelder.MSpriteData;
import com.privozo.game.Game;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.JFile;
import com.privozo.util.Pub;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TimeZone;
import java.util.Vector;

public class GameRecords {
	// 保存存档界面[][0]保存存档信息，[][1]保存存档时间
	public static String[][] curSaves = new String[5][2];
	public static byte[] pos = { 7, 7, 7, 8 };
	public static int tnums = 0;

	/**
	 * Writes every slot as "info/time|" into one string under key "kg_"+gameId. A slot whose info
	 * is null is written as Manage.getIndexString(23) with time "1", so all five slots always
	 * appear. For example, if only slot 0 is filled, the output is that slot's pair followed by
	 * four placeholder pairs.
	 */
	public static void saveFirstRecord() {
		if (curSaves == null)
			return;
		StringBuffer temp = new StringBuffer();
		for (int i = 0; i < curSaves.length; i++) {
			if (curSaves[i][0] != null)
				temp.append(curSaves[i][0]);
			else
				temp.append(Manage.getIndexString(23));
			temp.append("/");
			if (curSaves[i][0] != null)
				temp.append(curSaves[i][1]);
			else
				temp.append("1");
			temp.append("|");
		}
		JFile.addUTF_RMSStore("kg_" + GameControlCom.gameId, temp.toString());
	}

	/**
	 * Reverses saveFirstRecord: each piece from the "|" split is cut at its first "/" into info
	 * and time. A piece without "/" makes indexOf return -1, and substring then throws. More than
	 * five pieces would index past curSaves.
	 */
	public static void getFirstRecord() {
		String temp = JFile.getUTF_RMSStore("kg_" + GameControlCom.gameId);
		if (temp == null) {
			return;
		}
		String[] one = Pub.split(temp, "|");
		for (int i = 0; i < one.length; i++) {
			curSaves[i][0] = one[i].substring(0, one[i].indexOf("/"));
			curSaves[i][1] = one[i].substring(one[i].indexOf("/") + 1);
		}
	}

	/**
	 * Clears the summary slot, rewrites the summary record, then removes the binary save stored
	 * under "kg"+gameId+"x"+index, the key that saveRecord writes.
	 */
	public static void delRecord(int index) {
		curSaves[index][0] = null;
		curSaves[index][1] = null;
		saveFirstRecord();
		JFile.delete_RMSStore("kg" + GameControlCom.gameId + "x" + index);
	}

	// 添加二个二进制数据
	public static byte[] addByte(byte[] src, byte[] val) {
		byte[] newres;
		if (src != null) {
			int len = src.length;
			newres = new byte[len + val.length];
			if (src != null)
				System.arraycopy(src, 0, newres, 0, len);
			System.arraycopy(val, 0, newres, len, val.length);
		} else {
			newres = val;
		}
		return newres;
	}

	/**
	 * Reads the index-th 4-byte big-endian int. For example, bytes {0,0,1,2} at index 0 give 258.
	 * Returns 0 when data is null or too short for the slot, so a missing value cannot be told
	 * apart from a stored 0.
	 */
	public static int getIndex(byte[] data, int index) {
		if (data == null || data.length < index * 4 + 4)
			return 0;
		int r = 0;
		for (int i = index * 4; i < index * 4 + 4; ++i)
			r = (r << 8) | (data[i] & 0xFF);
		return r;
	}

	/**
	 * Builds "HH:mm  yyyy/MM/dd" in the default time zone. For example, hour 9 minute 5 becomes
	 * "09:05". Calendar months are zero-based, which is why one is added before padding.
	 */
	public static String getTime() {
		TimeZone zone = TimeZone.getDefault();// 获取默认的时区
		Calendar calendar = Calendar.getInstance(zone);// 取得本地的时区信息
		String h;
		String s;
		if (calendar.get(Calendar.HOUR_OF_DAY) < 10)
			h = "0" + calendar.get(Calendar.HOUR_OF_DAY);
		else
			h = "" + calendar.get(Calendar.HOUR_OF_DAY);
		if (calendar.get(Calendar.MINUTE) < 10)
			s = "0" + calendar.get(Calendar.MINUTE);
		else
			s = "" + calendar.get(Calendar.MINUTE);
		String time = h + ":" + s;
		String strYear = String.valueOf(calendar.get(Calendar.YEAR));
		String strMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		String strDate = String.valueOf(calendar.get(Calendar.DATE));
		if (calendar.get(Calendar.MONTH) + 1 < 10)
			strMonth = "0" + (calendar.get(Calendar.MONTH) + 1);
		if (calendar.get(Calendar.DATE) < 10)
			strDate = "0" + calendar.get(Calendar.DATE);
		return time + "  " + strYear + "/" + strMonth + "/" + strDate;
	}

	// 打包基本属性通信数据
	public static byte[] setCommData(CommData comData) {
		Vector data = new Vector();
		// byte
		if (comData.dat_byte != null) {
			// The byte section is its count followed by the raw bytes, with no per-element prefix.
			data.addElement(Pub.getShorts(comData.dat_byte.length));
			data.addElement(comData.dat_byte);
		} else
			data.addElement(Pub.getShorts(0));
		// short
		if (comData.dat_short != null) {
			data.addElement(Pub.getShorts(comData.dat_short.length));
			for (int i = 0; i < comData.dat_short.length; i++) {
				data.addElement(Pub.getShorts(comData.dat_short[i]));
			}
		} else
			data.addElement(Pub.getShorts(0));
		// int
		if (comData.dat_int != null) {
			data.addElement(Pub.getShorts(comData.dat_int.length));
			for (int i = 0; i < comData.dat_int.length; i++) {
				data.addElement(Pub.getBytes(comData.dat_int[i]));
			}
		} else
			data.addElement(Pub.getShorts(0));
		// long
		if (comData.dat_long != null) {
			data.addElement(Pub.getShorts(comData.dat_long.length));
			for (int i = 0; i < comData.dat_long.length; i++) {
				data.addElement(Pub.getLongBytes(comData.dat_long[i]));
			}
		} else
			data.addElement(Pub.getShorts(0));
		// string
		if (comData.dat_string != null) {
			data.addElement(Pub.getShorts(comData.dat_string.length));
			for (int i = 0; i < comData.dat_string.length; i++) {
				// A string that encodes to null gets length 0, and getCommData leaves that slot
				// null on reading.
				byte[] sd = Pub.encodeUTF(comData.dat_string[i]);
				if (sd == null)
					data.addElement(Pub.getShorts(0));
				else {
					data.addElement(Pub.getShorts(sd.length));
					data.addElement(sd);
				}
			}
		} else
			data.addElement(Pub.getShorts(0));
		// bytes
		if (comData.data_bytes != null)
			data.addElement(setBytesToByte(comData.data_bytes));
		else
			data.addElement(Pub.getShorts(0));
		// shorts
		if (comData.data_shorts != null)
			data.addElement(setShortsToByte(comData.data_shorts));
		else
			data.addElement(Pub.getShorts(0));
		// ints
		if (comData.data_ints != null)
			data.addElement(setIntsToByte(comData.data_ints));
		else
			data.addElement(Pub.getShorts(0));
		//
		byte[] da = null;
		for (int i = 0; i < data.size(); i++) {
			da = addByte(da, (byte[]) data.elementAt(i));
		}
		return da;
	}

	/**
	 * Layout is a row count, then for each row a 2-byte length followed by its bytes. A null row
	 * writes length 0 and reads back as a null row. An empty outer array collapses to a single 0,
	 * which getCommData reads as an absent (null) field.
	 */
	private static byte[] setBytesToByte(byte[][] temp) {
		byte[] src = null;
		for (int i = 0; i < temp.length; i++) {
			if (temp[i] == null)
				src = addByte(src, Pub.getShorts(0));
			else {
				src = addByte(src, Pub.getShorts(temp[i].length));
				src = addByte(src, temp[i]);
			}
		}
		if (src == null)
			src = Pub.getShorts(0);
		else
			src = addByte(Pub.getShorts(temp.length), src);
		return src;
	}

	/**
	 * The row length is written in bytes (shorts × 2), and getCommData divides by 2. For example,
	 * row {5,6} becomes length 4 followed by two 2-byte values.
	 */
	private static byte[] setShortsToByte(short[][] temp) {
		byte[] src = null;
		for (int i = 0; i < temp.length; i++) {
			if (temp[i] == null)
				src = addByte(src, Pub.getShorts(0));
			else {
				src = addByte(src, Pub.getShorts(temp[i].length * 2));
				for (int m = 0; m < temp[i].length; m++) {
					src = addByte(src, Pub.getShorts(temp[i][m]));
				}
			}
		}
		if (src == null)
			src = Pub.getShorts(0);
		else
			src = addByte(Pub.getShorts(temp.length), src);
		return src;
	}

	/**
	 * The row length is written in bytes (ints × 4). An empty row and a null row both write 0, so
	 * both read back as a null row.
	 */
	private static byte[] setIntsToByte(int[][] temp) {
		byte[] src = null;
		for (int i = 0; i < temp.length; i++) {
			if (temp[i] == null)
				src = addByte(src, Pub.getShorts(0));
			else {
				src = addByte(src, Pub.getShorts(temp[i].length * 4));
				for (int m = 0; m < temp[i].length; m++) {
					src = addByte(src, Pub.getBytes(temp[i][m]));
				}
			}
		}
		if (src == null)
			src = Pub.getShorts(0);
		else
			src = addByte(Pub.getShorts(temp.length), src);
		return src;
	}

	// 设置单个人物信息
	public static byte[] setOneFigure(Figure figure) {
		Vector data = new Vector();
		// 人物基本属性
		data.addElement(setCommData(figure.comData));
		// 人物原始状态
		data.addElement(setCommData(figure.player.comData));
		// 人物顶部动画
		if (figure.myBuff == null)
			data.addElement(Pub.getShorts(0));
		else {
			Buff buff;
			Player player;
			// For each buff: its CommData, then a count of its animals, then each animal's
			// CommData. Animals are decoded again as SpriteX or MPlayer on load.
			data.addElement(Pub.getShorts(figure.myBuff.size()));
			for (int i = 0; i < figure.myBuff.size(); i++) {
				buff = (Buff) figure.myBuff.elementAt(i);
				// buff基本属性
				data.addElement(setCommData(buff.comData));
				// 个数
				int max = 0;
				if (buff.animails != null) {
					data.addElement(Pub.getShorts(buff.animails.size()));
					max = buff.animails.size();
				} else
					data.addElement(Pub.getShorts(0));
				for (int n = 0; n < max; n++) {
					player = (Player) buff.animails.elementAt(n);
					// 人物基本属性
					data.addElement(setCommData(player.comData));
				}
			}
		}
		// 人物技能
		if (figure.mySkill == null)
			data.addElement(Pub.getShorts(0));
		else {
			data.addElement(Pub.getShorts(figure.mySkill.size()));
			Skill skill;
			for (int i = 0; i < figure.mySkill.size(); i++) {
				skill = (Skill) figure.mySkill.elementAt(i);
				// 技能基本属性
				data.addElement(setCommData(skill.comData));
			}
		}
		// 人物动物
		if (figure.myAnimal == null)
			data.addElement(Pub.getShorts(0));
		else {
			Player player;
			data.addElement(Pub.getShorts(figure.myAnimal.size()));
			for (int i = 0; i < figure.myAnimal.size(); i++) {
				player = (Player) figure.myAnimal.elementAt(i);
				// 动物基本属性
				data.addElement(setCommData(player.comData));
			}
		}
		// 人物随身武器
		if (figure.weapon == null)
			data.addElement(Pub.getShorts(0));
		else {
			// Only elements that are Weapon instances are counted and written, so the count
			// written first matches the entries that follow.
			Weapon weapon;
			int weapons = 0;
			for (int i = 0; i < figure.weapon.size(); i++)
				if (figure.weapon.elementAt(i) instanceof Weapon)
					weapons++;
			data.addElement(Pub.getShorts(weapons));
			for (int i = 0; i < figure.weapon.size(); i++) {
				if (!(figure.weapon.elementAt(i) instanceof Weapon))
					continue;
				weapon = (Weapon) figure.weapon.elementAt(i);
				// 武器基本属性
				data.addElement(setCommData(weapon.comData));
				// 武器原始状态
				data.addElement(setCommData(weapon.player.comData));
			}
		}
		// AI信息
		if (figure.ai == null)
			data.addElement(Pub.getShorts(0));
		else {
			// Each AI int is written as 4 bytes, and getOneFigure reads it back into an int[] of
			// the same length.
			data.addElement(Pub.getShorts(figure.ai.size()));
			int[] da;
			for (int i = 0; i < figure.ai.size(); i++) {
				da = (int[]) figure.ai.elementAt(i);
				data.addElement(Pub.getShorts(da.length));
				for (int m = 0; m < da.length; m++)
					data.addElement(Pub.getBytes(da[m]));
			}
		}
		// 准备AI
		if (figure.readyAi == null)
			data.addElement(Pub.getShorts(0));
		else {
			data.addElement(Pub.getShorts(figure.readyAi.size()));
			int[] da;
			for (int i = 0; i < figure.readyAi.size(); i++) {
				da = (int[]) figure.readyAi.elementAt(i);
				data.addElement(Pub.getShorts(da.length));
				for (int m = 0; m < da.length; m++)
					data.addElement(Pub.getBytes(da[m]));
			}
		}
		// 仇恨信息
		if (figure.hatredList == null) {
			data.addElement(Pub.getShorts(0));
		} else {
			data.addElement(Pub.getShorts(figure.hatredList.size()));
			int[] temp;
			for (int i = 0; i < figure.hatredList.size(); i++) {
				temp = (int[]) figure.hatredList.elementAt(i);
				data.addElement(Pub.getBytes(temp[0]));
				data.addElement(Pub.getBytes(temp[1]));
			}
		}
		// 移动信息
		if (figure.move == null) {
			data.addElement(Pub.getShorts(0));
		} else {
			data.addElement(Pub.getShorts(figure.move.size()));
			if (figure.move.size() > 0) {
				int i;
				byte[] temp = new byte[figure.move.size() * 2];
				for (i = 0; i < figure.move.size(); i++) {
					byte[] t = (byte[]) figure.move.elementAt(i);
					temp[i * 2] = t[0];
					temp[i * 2 + 1] = t[1];
				}
				data.addElement(temp);
			}
		}
		// byte临时变量
		data.addElement(Pub.getShorts(figure.bakByte.length));
		data.addElement(figure.bakByte);
		// short临时变量
		int i;
		data.addElement(Pub.getShorts(figure.bakShort.length));
		for (i = 0; i < figure.bakShort.length; i++) {
			data.addElement(Pub.getShorts(figure.bakShort[i]));
		}
		// int临时变量
		data.addElement(Pub.getShorts(figure.bakInt.length));
		for (i = 0; i < figure.bakInt.length; i++) {
			data.addElement(Pub.getBytes(figure.bakInt[i]));
		}

		//
		byte[] da = null;
		for (i = 0; i < data.size(); i++) {
			da = addByte(da, (byte[]) data.elementAt(i));
		}
		return da;
	}

	/**
	 * Byte offset just past the last structure decoded by getCommData or getOneFigure. Nested
	 * calls overwrite it, so callers copy it into their own cursor before the next parse.
	 */
	public static int oneFigure = 0;

	/**
	 * Decodes one block written by setCommData, starting at index, and stores the end offset in
	 * oneFigure. The five flat sections always produce arrays, possibly of length zero. The three
	 * nested sections leave their field null when the count is 0.
	 */
	public static CommData getCommData(byte[] data, int index) {
		int cursor, i, count;
		CommData commData = new CommData();
		// byte
		count = Pub.bytesToShort(data, index);
		cursor = index + 2;
		if (count > 0) {
			commData.dat_byte = new byte[count];
			System.arraycopy(data, cursor, commData.dat_byte, 0,
					commData.dat_byte.length);
			cursor = cursor + count;
		} else {
			commData.dat_byte = new byte[count];
		}
		// short
		count = Pub.bytesToShort(data, cursor);
		cursor += 2;
		commData.dat_short = new short[count];
		for (i = 0; i < count; i++) {
			commData.dat_short[i] = Pub.bytesToShort(data, cursor);
			cursor += 2;
		}
		// int
		count = Pub.bytesToShort(data, cursor);
		cursor += 2;
		commData.dat_int = new int[count];
		for (i = 0; i < count; i++) {
			commData.dat_int[i] = Pub.getInt(data, cursor);
			cursor += 4;
		}
		// long
		count = Pub.bytesToShort(data, cursor);
		cursor += 2;
		commData.dat_long = new long[count];
		for (i = 0; i < count; i++) {
			commData.dat_long[i] = Pub.getLong(data, cursor);
			cursor += 8;
		}
		// String
		count = Pub.bytesToShort(data, cursor);
		cursor += 2;
		commData.dat_string = new String[count];
		for (i = 0; i < count; i++) {
			int length = Pub.bytesToShort(data, cursor);
			cursor += 2;
			// A zero length, which is also what a null string was written as, leaves this entry
			// null.
			if (length > 0) {
				commData.dat_string[i] = Pub.dencodeUTF(data, cursor, length);
				cursor += length;
			}
		}
		// bytes
		count = Pub.bytesToShort(data, cursor);
		cursor += 2;
		// Count 0, written for both a null and an empty nested array, keeps data_bytes null.
		if (count != 0) {
			commData.data_bytes = new byte[count][];
			for (i = 0; i < count; i++) {
				int len = Pub.bytesToShort(data, cursor);
				cursor += 2;
				if (len > 0) {
					commData.data_bytes[i] = new byte[len];
					System.arraycopy(data, cursor, commData.data_bytes[i], 0,
							commData.data_bytes[i].length);
					cursor += len;
				}
			}
		}
		// shorts
		count = Pub.bytesToShort(data, cursor);
		cursor += 2;
		if (count != 0) {
			commData.data_shorts = new short[count][];
			for (i = 0; i < count; i++) {
				int len = Pub.bytesToShort(data, cursor);
				cursor += 2;
				if (len > 0) {
					// len holds bytes, so half that many shorts follow; a row written as {5,6} has
					// len 4 and yields two shorts.
					commData.data_shorts[i] = new short[len / 2];
					for (int m = 0; m < len / 2; m++) {
						commData.data_shorts[i][m] = Pub
								.bytesToShort(data, cursor);
						cursor += 2;
					}
				}
			}
		}
		// ints
		count = Pub.bytesToShort(data, cursor);
		cursor += 2;
		if (count != 0) {
			commData.data_ints = new int[count][];
			for (i = 0; i < count; i++) {
				int len = Pub.bytesToShort(data, cursor);
				cursor += 2;
				if (len > 0) {
					// len holds bytes, so a quarter that many ints follow.
					commData.data_ints[i] = new int[len / 4];
					for (int m = 0; m < len / 4; m++) {
						commData.data_ints[i][m] = Pub
								.bytesToInt(data, cursor);
						cursor += 4;
					}
				}
			}
		}
		// Published so the caller can continue reading from the first byte after this block.
		oneFigure = cursor;
		return commData;
	}

	// index:起始游标
	// 解析结束后的游标存入oneFigure（方便作为下一次解析的起始索引）
	public static Figure getOneFigure(byte[] data, int index, boolean me) {
		Figure figure = new Figure();
		// 人物基本属性
		figure.comData = getCommData(data, index);
		// init runs before the player's data is assigned, because the next line writes into
		// figure.player.
		figure.reset();
		// 人物原始状态
		int cursor = oneFigure;
		figure.init();
		figure.player.comData = getCommData(data, cursor);
		figure.player.reset();
		cursor = oneFigure;
		// 人物顶部动画
		int i, n, count, c;
		c = Pub.bytesToShort(data, cursor);
		cursor += 2;
		figure.myBuff = new Vector();
		for (i = 0; i < c; i++) {
			Buff buff = new Buff();
			// buff基本属性
			buff.comData = getCommData(data, cursor);
			buff.reset();
			cursor = oneFigure;
			// 个数
			count = Pub.bytesToShort(data, cursor);
			cursor += 2;
			// Each animal is first decoded into a temporary Player only to learn its id.
			// Manage.getIndexData(pid,0)[0] == -1 then chooses SpriteX, otherwise MPlayer. The
			// same decoded CommData is attached again and reset, and init binds the animal to this
			// figure with its stored playerTimes.
			for (n = 0; n < count; n++) {
				Player player = new Player();
				// 人物基本属性
				CommData pcmd = getCommData(data, cursor);
				player.comData = pcmd;
				player.reset();
				short pid = Pub.getShortData(player.data_short, Player.short_id);
				if (Manage.getIndexData(pid, 0)[0] == -1) {
					player = new SpriteX((SpriteData) Manage.getSpriteData(pid));
				} else {
					player = new MPlayer(
							(MSpriteData) Manage.getSpriteData(pid));
				}
				player.comData = pcmd;
				player.reset();
				player.init(figure, Pub.getShortData(player.comData.dat_short,
						Player.short_playerTimes));
				// Only animals restored from buffs get byte_isBuff set to 1; animals in myAnimal
				// do not.
				Pub.setByteData(player.data_byte, Player.byte_isBuff, (byte) 1);
				// oneFigure still holds the end of this animal's CommData, because init and reset
				// do not parse data.
				cursor = oneFigure;
				if (buff.animails == null)
					buff.animails = new Vector();
				buff.animails.addElement(player);
			}
			figure.myBuff.addElement(buff);
		}
		// 人物技能
		count = Pub.bytesToShort(data, cursor);
		cursor += 2;
		figure.mySkill = new Vector();
		for (i = 0; i < count; i++) {
			Skill skill = new Skill();
			// 技能基本属性
			skill.comData = getCommData(data, cursor);
			skill.reset();
			cursor = oneFigure;
			figure.mySkill.addElement(skill);
		}
		// 人物动物
		count = Pub.bytesToShort(data, cursor);
		cursor += 2;
		figure.myAnimal = new Vector();
		for (i = 0; i < count; i++) {
			Player player = new Player();
			// 动物基本属性
			CommData pcmd = getCommData(data, cursor);
			player.comData = pcmd;
			player.reset();
			short pid = Pub.getShortData(player.data_short, Player.short_id);
			if (Manage.getIndexData(pid, 0)[0] == -1) {
				player = new SpriteX((SpriteData) Manage.getSpriteData(pid));
			} else {
				player = new MPlayer((MSpriteData) Manage.getSpriteData(pid));
			}
			player.comData = pcmd;
			player.reset();
			player.init(figure, Pub.getShortData(player.comData.dat_short,
					Player.short_playerTimes));
			cursor = oneFigure;
			figure.myAnimal.addElement(player);
		}
		// 人物随身武器
		count = Pub.bytesToShort(data, cursor);
		cursor += 2;
		figure.weapon = new Vector();
		for (i = 0; i < count; i++) {
			Weapon weapon = new Weapon();
			// 武器基本属性
			weapon.comData = getCommData(data, cursor);
			weapon.reset();
			cursor = oneFigure;
			// 武器原始状态
			weapon.rePlayerInit();
			weapon.player.comData = getCommData(data, cursor);
			weapon.player.reset();
			cursor = oneFigure;
			figure.weapon.addElement(weapon);
		}
		// AI信息
		c = Pub.bytesToShort(data, cursor);
		figure.ai = new Vector();
		cursor += 2;
		for (i = 0; i < c; i++) {
			int len = Pub.bytesToShort(data, cursor);
			cursor += 2;
			int[] temp = new int[len];
			for (n = 0; n < len; n++) {
				temp[n] = Pub.getInt(data, cursor);
				cursor += 4;
			}
			figure.ai.addElement(temp);
		}
		// 准备AI
		c = Pub.bytesToShort(data, cursor);
		figure.readyAi = new Vector();
		cursor += 2;
		for (i = 0; i < c; i++) {
			int len = Pub.bytesToShort(data, cursor);
			cursor += 2;
			int[] temp = new int[len];
			for (n = 0; n < len; n++) {
				temp[n] = Pub.getInt(data, cursor);
				cursor += 4;
			}
			figure.readyAi.addElement(temp);
		}
		// 仇恨
		c = Pub.bytesToShort(data, cursor);
		cursor += 2;
		figure.hatredList = new Vector();
		for (i = 0; i < c; i++) {
			int[] temp = new int[2];
			temp[0] = Pub.getInt(data, cursor);
			cursor += 4;
			temp[1] = Pub.getInt(data, cursor);
			cursor += 4;
			figure.hatredList.addElement(temp);
		}
		// 移动信息
		c = Pub.bytesToShort(data, cursor);
		cursor += 2;
		figure.move = new Vector();
		// Bytes are read at fixed offsets from cursor inside the loop, and cursor is advanced once
		// for all pairs afterwards.
		for (i = 0; i < c; i++) {
			figure.move.addElement(new byte[] { data[i * 2 + cursor],
					data[i * 2 + cursor + 1] });
		}
		cursor += c * 2;
		// byte临时变量
		count = Pub.bytesToShort(data, cursor);
		cursor += 2;
		figure.bakByte = new byte[count];
		System.arraycopy(data, cursor, figure.bakByte, 0, count);
		cursor += count;
		// short临时变量
		count = Pub.bytesToShort(data, cursor);
		cursor += 2;
		figure.bakShort = new short[count];
		for (i = 0; i < count; i++) {
			figure.bakShort[i] = Pub.bytesToShort(data, cursor);
			cursor += 2;
		}
		// int临时变量
		count = Pub.bytesToShort(data, cursor);
		cursor += 2;
		figure.bakInt = new int[count];
		for (i = 0; i < count; i++) {
			figure.bakInt[i] = Pub.bytesToInt(data, cursor);
			cursor += 4;
		}
		// The end of the whole figure becomes the start for the next figure in readRecord.
		oneFigure = cursor;
		return figure;
	}

	// 返回游戏设置界面
	public static void ExitSaveRecord() {
		if (GameControlCom.record != null)
			GameControlCom.record.saveRecord(null);
	}

	/**
	 * Writes locally when there is no record handler or when jumpMySave(recordID) returns true;
	 * otherwise the handler saves instead. The local path appends sections in order: map id, game
	 * variables, tasks, goods[0], autoDo lists, two event arrays, live figures on this map, then
	 * figures kept for other maps. It zips the result, stores it under "kg"+gameId+"x"+recordID,
	 * and updates the summary slot.
	 */
	public static void saveRecord(Game game, int recordID) {
		if (GameControlCom.record == null
				|| GameControlCom.record.jumpMySave(recordID))
		{
			// 存档保存
			int i, n;
			// 1. 地图编号
			Vector data = new Vector();
			data.addElement(Pub.getShorts(Game.map.id));
			// 2.游戏变量
			data.addElement(setCommData(Game.gameData));
			// 3.任务列表
			if (Manage.myTask != null && Manage.myTask.size() > 0) {
				data.addElement(Pub.getShorts(Manage.myTask.size()));
				for (i = 0; i < Manage.myTask.size(); i++) {
					Task task = (Task) Manage.myTask.elementAt(i);
					data.addElement(setCommData(task.comData));
				}
			} else
				data.addElement(Pub.getShorts(0));
			// 4.物品列表
			if (Manage.goods != null && (Manage.goods == null
					|| Manage.goods[0] != null)) {
				data.addElement(Pub.getShorts(Manage.goods[0].size()));
				for (i = 0; i < Manage.goods[0].size(); i++) {
					Equipment equ = (Equipment) Manage.goods[0].elementAt(i);
					data.addElement(setCommData(equ.comData));
				}
			} else
				data.addElement(Pub.getShorts(0));
			// 5.自动登录包
			if (Game.autoDo == null)
				data.addElement(Pub.getShorts(0));
			else {
				data.addElement(Pub.getShorts(Game.autoDo.size()));
				short[] da;
				for (i = 0; i < Game.autoDo.size(); i++) {
					da = (short[]) Game.autoDo.elementAt(i);
					// 读取时按short解析长度
					data.addElement(Pub.getShorts(da.length));
					for (int m = 0; m < da.length; m++) {
						data.addElement(Pub.getShorts(da[m]));
					}
				}
			}
			// 6.我的事件
			if (Manage.myEvents != null) {
				data.addElement(Pub.getShorts(Manage.myEvents[0].length));
				for (i = 0; i < Manage.myEvents[0].length; i++) {
					data.addElement(Pub.getShorts(Manage.myEvents[0][i]));
				}
				data.addElement(Pub.getShorts(Manage.myEvents[1].length));
				for (i = 0; i < Manage.myEvents[1].length; i++) {
					data.addElement(Pub.getShorts(Manage.myEvents[1][i]));
				}
			} else {
				// 读取时总是解析两组事件长度
				data.addElement(Pub.getShorts(0));
				data.addElement(Pub.getShorts(0));
			}
			// 7.当前地图人物个数
			int count = 0;
			for (i = 0; i < Game.map.player.size(); i++) {
				Figure figure = (Figure) Game.map.player.elementAt(i);
				if (Pub.getByteData(figure.data_byte, Figure.byte_isDead) != 2) {
					count++;
				}
			}
			data.addElement(Pub.getShorts(count));
			byte[] temp = null;
			for (i = 0; i < data.size(); i++) {
				byte[] t = (byte[]) data.elementAt(i);
				temp = addByte(temp, t);
			}
			// 8.当前地图人物
			for (i = 0; i < Game.map.player.size(); i++) {
				Figure figure = (Figure) Game.map.player.elementAt(i);
				System.out
						.println("保存人物ID-"
								+ figure.getId()
								+ "   "
								+ Pub.getShortData(figure.data_short,
										Figure.short_posType) + "  "
								+ Pub.getIntData(figure.data_int,
										Figure.int_masterId) + "  "
								+ Pub.getByteData(figure.data_byte,
										Figure.byte_visible));

				if (Pub.getByteData(figure.data_byte, Figure.byte_isDead) != 2) {
					data.addElement(setOneFigure(figure));
				}
			}
			int[] idArr;
			Vector figs;
			// Counts only entries whose map id differs from the current map, and the loop below
			// uses the same test. Each written entry is its figure count, then its map id, which
			// is the order readRecord reads them in. Hashtable iteration order does not matter
			// because every entry carries its own map id.
			if (Game.mapPlayer == null || Game.mapPlayer.size() == 0)
				data.addElement(Pub.getShorts(0));
			else {
				int others = 0;
				Enumeration vals = Game.mapPlayer.elements();
				while (vals.hasMoreElements())
					if (((int[]) ((Object[]) vals.nextElement())[0])[0] != Game.map.id)
						others++;
				data.addElement(Pub.getShorts(others));
				Enumeration keys = Game.mapPlayer.keys();
				while (keys.hasMoreElements()) {
					Object key = keys.nextElement();
					Object[] entry = (Object[]) Game.mapPlayer.get(key);
					idArr = (int[]) entry[0];
					figs = (Vector) entry[1];
					if (idArr[0] != Game.map.id) {
						int mnums = figs.size();
						data.addElement(Pub.getShorts(mnums));
						data.addElement(Pub.getShorts(idArr[0])); // 地图编号
						for (n = 0; n < figs.size(); n++) {
							Figure fig = (Figure) figs.elementAt(n);
							System.out.println("保存其他地图的ID- " + fig.getId());
							data.addElement(setOneFigure(fig));
						}
					}
				}
			}
			byte[] allBytes = null;
			for (int k = 0; k < data.size(); k++) {
				byte[] t = (byte[]) data.elementAt(k);
				allBytes = addByte(allBytes, t);
			}
			// The stored bytes are compressed, and readRecord(Game,int) unzips them before
			// parsing.
			byte t[] = JFile.toZip(allBytes);
			JFile.add_RMSStore("kg" + GameControlCom.gameId + "x" + recordID,
					t);
			// 保存第一界面
			curSaves[recordID][0] = "波数-";
			curSaves[recordID][1] = getTime();
			saveFirstRecord();
		} else {
			GameControlCom.record.saveRecord(game);
		}
	}

	/**
	 * Rebuilds the game from decompressed bytes in the section order written by saveRecord. Global
	 * data is cleared and re-initialised before parsing, and the map is built last from the
	 * figures collected here.
	 */
	public static Game readRecord(Game game, byte[] data) {
		int count, i;

		if (game == null)
			game = new Game();
		Game.clearAllData();
		game.initGameData();
		int cursor = 0;
		// 1.地图ID
		int mapId = Pub.bytesToShort(data, cursor);
		cursor += 2;
		// 2.读取游戏变量
		Game.gameData = getCommData(data, cursor);
		cursor = oneFigure;
		// 3.任务信息
		count = Pub.bytesToShort(data, cursor);
		cursor += 2;
		Manage.myTask = new Vector();
		for (i = 0; i < count; i++) {
			Task task = new Task();
			task.comData = getCommData(data, cursor);
			task.reset();
			cursor = oneFigure;
			Manage.myTask.addElement(task);
		}
		// 4.物品信息
		int n;
		// goods is replaced with a one-element array, since only goods[0] is saved.
		Manage.goods = new Vector[] { null };
		Manage.goods[0] = new Vector();
		count = Pub.bytesToShort(data, cursor);
		cursor += 2;
		for (n = 0; n < count; n++) {
			Equipment equ = new Equipment();
			equ.comData = getCommData(data, cursor);
			equ.reset();
			cursor = oneFigure;
			Manage.goods[0].addElement(equ);
		}
		// 5.自动登录包
		int len;
		count = Pub.bytesToShort(data, cursor);
		cursor += 2;
		Game.autoDo = new Vector();
		for (i = 0; i < count; i++) {
			len = Pub.bytesToShort(data, cursor);
			cursor += 2;
			short[] temp = new short[len];
			for (int m = 0; m < len; m++) {
				temp[m] = Pub.bytesToShort(data, cursor);
				cursor += 2;
			}
			Game.autoDo.addElement(temp);
		}
		// 6.我的事件
		Manage.myEvents = new short[2][];
		len = Pub.bytesToShort(data, cursor);
		cursor += 2;
		Manage.myEvents[0] = new short[len];
		for (i = 0; i < len; i++) {
			Manage.myEvents[0][i] = Pub.bytesToShort(data, cursor);
			cursor += 2;
		}
		len = Pub.bytesToShort(data, cursor);
		cursor += 2;
		Manage.myEvents[1] = new short[len];
		for (i = 0; i < len; i++) {
			Manage.myEvents[1][i] = Pub.bytesToShort(data, cursor);
			cursor += 2;
		}
		// 7.当前地图播放人物信息
		// 地图人物个数
		count = Pub.bytesToShort(data, cursor);
		cursor += 2;
		Vector all = new Vector();
		for (i = 0; i < count; i++) {
			Figure fig = getOneFigure(data, cursor, i == 0);
			cursor = oneFigure;
			// The saved visibility is captured before fig.init() and written back afterwards, so
			// the stored value is what the figure keeps.
			byte visible = Pub.getByteData(fig.data_byte, Figure.byte_visible);
			fig.init();
			Pub.setByteData(fig.data_byte, Figure.byte_visible, visible);
			// A figure whose byte_step is 0 becomes Game.control; if several match, the last one
			// read wins.
			if (Pub.getByteData(fig.data_byte, Figure.byte_step) == 0) { // 主人公
				Game.control = fig;
			}
			all.addElement(fig);
		}
		// 地图播放人物
		int mapPlayerCount, mid, c;
		mapPlayerCount = Pub.bytesToShort(data, cursor);
		cursor += 2;
		Vector v;
		for (n = 0; n < mapPlayerCount; n++) {
			// 人物个数
			c = Pub.bytesToShort(data, cursor);
			cursor += 2;
			// 地图编号
			mid = Pub.bytesToShort(data, cursor);
			cursor += 2;
			//
			v = new Vector();
			for (i = 0; i < c; i++) {
				Figure fig = getOneFigure(data, cursor, false);
				cursor = oneFigure;
				byte visible = Pub.getByteData(fig.data_byte,
						Figure.byte_visible);
				fig.init();
				Pub.setByteData(fig.data_byte, Figure.byte_visible, visible);
				v.addElement(fig);
			}
			// Entries use the key and value shape that saveRecord reads back: Integer(mid) mapping
			// to {int[]{mid}, Vector of figures}.
			if (Game.mapPlayer == null)
				Game.mapPlayer = new Hashtable();
			Game.mapPlayer.put(new Integer(mid), new Object[] {
					new int[] { mid }, v });
		}
		// The current map is initialised from the saved map id together with every figure decoded
		// for it.
		Game.initMapForReadRecord(mapId, all);
		return game;
	}

	/**
	 * Mirrors saveRecord's branch: the handler loads unless jumpMySave(id) is true. The local path
	 * returns the given game unchanged when no bytes are stored under the key.
	 */
	public static Game readRecord(Game game, int id) {
		if (GameControlCom.record != null
				&& !GameControlCom.record.jumpMySave(id)) {
			return GameControlCom.record.readRecord(game);
		} else {
			byte[] t = JFile.get_RMSStoreBytes("kg" + GameControlCom.gameId
					+ "x" + id);
			if (t == null) {
				return game;
			} else {
				byte[] data = JFile.unZip(t);
				return readRecord(game, data);
			}
		}
	}

}
