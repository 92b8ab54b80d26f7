/*
 * Serves as a static gateway to the game's resource, image and record-store backends, and decodes
 * the length-prefixed binary formats its data files use. Nearly every loading call goes through
 * the JFileCom held in jFile, which must be assigned before use: the thin wrappers fall back to
 * null, 0 or true when it is unset, but getStorys dereferences it directly. Raw bytes come from
 * loadFile and are inflated by JZlib when zip is set. They are then split into length-prefixed
 * chunks and turned into typed arrays or CommData by getThisSheetValue, getFileData or the
 * readConfig family. Record-store reads and writes use iptvFile instead of jFile when
 * GameControlCom.iptvType is 1, and the private helpers read multi-byte values big-endian.
 */
package com.privozo.util;

import com.privozo.data.CommData;
import com.privozo.data.ImageData;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.com.JFileCom;
import com.privozo.util.zip.JZlib;

import java.io.DataInputStream;
import java.util.Vector;

public class JFile {
	/**
	 * Main backend for resources, images, files and the record store; assign it before any loading
	 * call.
	 */
	public static JFileCom jFile = null;
	/**
	 * Record-store backend used by add_RMSStore and get_RMSStoreBytes only while
	 * GameControlCom.iptvType is 1; if it is unset, those calls store nothing and return null.
	 */
	public static JFileCom iptvFile = null;

	/**
	 * When true, toZip, unZip, doByteToString and readMultiFileData pass data through JZlib; when
	 * false, bytes are used as stored. It is shared static state, so changing it affects every
	 * later load.
	 */
	public static boolean zip = true;

	/**
	 * 加载公共资源
	 */
	public static void addAllRes() {
		if (jFile != null)
			jFile.addAllRes();
	}

	/**
	 * Returns true when no backend is set, so a missing jFile counts as nothing left to load.
	 */
	public static boolean addOver() {
		return jFile != null ? jFile.addOver() : true;
	}

	public static int getProgress() {
		return jFile != null ? jFile.getProgress() : 0;
	}

	/**
	 * 得到剧情需要的数据
	 * 
	 * @param filePath
	 *            文件路径
	 */
	public static Vector getStorys(String filePath) {
		// Works in two passes: first the file is cut into blocks, each a four-byte length followed
		// by that many bytes; then each block is decoded record by record.
		Vector allStroys = new Vector();
		byte filecontents[] = jFile.loadFile(filePath);
		if (filecontents != null) {
			byte temp[];
			for (int start = 0; start < filecontents.length;) {
				int len = Pub.getInt(filecontents, start);
				start += 4;
				temp = new byte[len];
				System.arraycopy(filecontents, start, temp, 0, temp.length);
				start += temp.length;
				allStroys.addElement(temp);
			}

			for (int i = 0; i < allStroys.size(); i++) {
				temp = (byte[]) allStroys.elementAt(i);
				Vector data = new Vector();
				byte t[] = temp;
				// Each record in a block is a two-byte length and then that many body bytes. The
				// first body byte is a tag that selects the decoding below; a record with any
				// other tag is read past and adds nothing.
				for (int start = 0; start < temp.length;) {
					int len = Pub.bytesToShort(t, start);
					start += 2;
					byte tx[] = new byte[len];
					System.arraycopy(t, start, tx, 0, tx.length);
					start += tx.length;
					// Tag 0 carries two shorts at offsets 1 and 3, stored as a short[2].
					if (tx[0] == 0) {
						short ids[] = new short[] { Pub.bytesToShort(tx, 1),
								Pub.bytesToShort(tx, 3) };
						data.addElement(ids);
					} else if (tx[0] == 1) {
						byte talk[] = new byte[tx.length - 1];
						System.arraycopy(tx, 1, talk, 0, talk.length);
						String ta = Pub.dencodeUTF(talk);
						data.addElement(ta);
					} else if (tx[0] == 2) {
						byte event[] = new byte[tx.length - 1];
						System
								.arraycopy(tx, 1, event, 0,
										event.length);
						short temper[] = new short[event.length / 2];
						for (int n = 0; n < event.length / 2; n++) {
							temper[n] = Pub.bytesToShort(event, n * 2);
						}
						data.addElement(temper);
					}
				}
				// Replaces the raw byte[] block in place, so callers receive a vector of vectors
				// holding short[] and String entries.
				allStroys.setElementAt(data, i);
			}
			return allStroys;
		}
		return null;
	}

	/**
	 * 专门用来读故事剧情的 返回值：返回数据的形式1分层，像 byte[][] 的结果,文件不存在时为null，解析出错时为空向量
	 */
	public static Vector doByteToString(String filePath) {
		Vector vector = null;
		Vector filevector = new Vector();
		DataInputStream fileinput = null;
		boolean isGood = false;
		try {
			// With zip set, the loaded bytes are inflated before splitting; an unZip failure lands
			// in the catch and yields the empty vector.
			byte[] filecontents = jFile.loadFile(filePath);
			if (filecontents == null)
				return vector;
			if (zip)
				filecontents = JZlib.unZip(filecontents);

			Vector v = new Vector();
			byte temp[];
			// Uses the same chunk layout as the outer pass of getStorys. A length that runs past
			// the end throws, and the empty vector is returned rather than the chunks read so far,
			// because filevector is only replaced after the loop finishes.
			for (int start = 0; start < filecontents.length;) {
				int len = Pub.getInt(filecontents, start);
				temp = new byte[len];
				start += 4;
				System.arraycopy(filecontents, start, temp, 0, len);
				start += len;
				v.addElement(temp);
			}
			filevector = v;
			isGood = true;
			return filevector;
		} catch (Exception e) {
			return filevector;
		} finally {
			if (isGood) {
				try {
					if (fileinput != null)
						fileinput.close();
				} catch (Exception es) {
					es.printStackTrace();
				}
			}
		}
	}

	/**
	 * Each name is stored as one length byte followed by that many encoded bytes. The byte is
	 * signed, so a name can hold at most 127 bytes.
	 */
	public static String[] getFileName(byte[] data) {
		Vector v = new Vector();
		byte t[];
		for (int start = 0; start < data.length;) {
			t = new byte[data[start]];
			start++;
			System.arraycopy(data, start, t, 0, t.length);
			start += t.length;
			String name = Pub.dencodeUTF(t);
			v.addElement(name);
		}
		String temp[] = new String[v.size()];
		v.copyInto(temp);
		return temp;
	}

	/**
	 * 该段是用来从同一个文件读取多页数据的方法 返回值：每页数据的字节数组组成的向量，文件不存在时为null
	 */
	public static Vector readMultiFileData(String path) {
		Vector vector = null;
		Vector fileVector = new Vector();
		try {
			// Unlike doByteToString, a failure part-way keeps the chunks already added, because
			// fileVector is returned after the catch; a missing file gives null.
			byte[] filecontent = jFile.loadFile(path);
			if (filecontent == null)
				return vector;
			byte[] fileByt = filecontent;
			if (zip)
				fileByt = JZlib.unZip(filecontent);
			for (int index = 0; index < fileByt.length;) {
				int sheetLen = Pub.getInt(fileByt, index);
				index += 4;
				byte[] fileValue = new byte[sheetLen];
				System.arraycopy(fileByt, index, fileValue, 0, fileValue.length);
				index += fileValue.length;
				fileVector.addElement(fileValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		vector = fileVector;
		return vector;

	}

	/**
	 * Layout is a four-byte row count, then for each row a four-byte length and that many bytes
	 * handed to getThisRowValue. Example: count 2 with rows of 30 and 12 bytes consumes 4 + 4 + 30
	 * + 4 + 12 = 54 bytes.
	 */
	public static CommData[] getThisSheetValue(byte[] b) {
		int index = 0;
		int num = getInt(b, index);
		index += 4;
		CommData com1[] = new CommData[num];
		for (int i = 0; i < com1.length; i++) {
			int perRowLen = Pub.getInt(b, index);
			index += 4;
			byte[] perRowValue = new byte[perRowLen];
			System.arraycopy(b, index, perRowValue, 0, perRowValue.length);
			index += perRowValue.length;
			com1[i] = getThisRowValue(perRowValue);
		}
		return com1;
	}

	/**
	 * Decodes a row of seven sections in fixed order (byte, short, int, long, string list,
	 * byte[][], short[][]). Each section is a four-byte byte length and then that many bytes. A
	 * zero length has no body, so index stays put and the matching CommData field keeps whatever
	 * the constructor gave it.
	 */
	public static CommData getThisRowValue(byte[] b) {
		CommData com1 = new CommData();
		int index = 0;
		for (int i = 0; i < 7; i++) {
			int len = Pub.getInt(b, index);
			index += 4;
			int bi, ii, bbi, nums, ssi;
			switch (i) {
			case 0: // byte
				if (len == 0)
					break;
				byte[] bytes = new byte[len];
				System.arraycopy(b, index, bytes, 0, len);
				index += len;
				com1.dat_byte = bytes;
				break;
			case 1: // short
				if (len == 0)
					break;
				byte[] short_bytes = new byte[len];
				System.arraycopy(b, index, short_bytes, 0, len);
				index += len;
				// The length is in bytes, so 6 bytes give 3 shorts; the int and long sections
				// below divide by 4 and 8 the same way.
				short[] shorts = new short[len / 2];
				for (bi = 0; bi < short_bytes.length; bi += 2) {
					shorts[bi / 2] = Pub.bytesToShort(short_bytes, bi);
				}
				com1.dat_short = shorts;
				break;
			case 2: // int
				if (len == 0)
					break;
				byte[] int_bytes = new byte[len];
				System.arraycopy(b, index, int_bytes, 0, len);
				index += len;
				int[] ints = new int[len / 4];
				for (ii = 0; ii < int_bytes.length; ii += 4) {
					ints[ii / 4] = Pub.getInt(int_bytes, ii);
				}
				com1.dat_int = ints;
				break;
			case 3: // long
				if (len == 0)
					break;
				byte[] long_bytes = new byte[len];
				System.arraycopy(b, index, long_bytes, 0, len);
				index += len;
				long[] longs = new long[len / 8];
				for (int li = 0; li < long_bytes.length; li += 8) {
					longs[li / 8] = Pub.getLong(long_bytes, li);
				}
				com1.dat_long = longs;
				break;
			case 4: // string
				if (len == 0)
					break;
				byte[] string_bytes = new byte[len];
				System.arraycopy(b, index, string_bytes, 0, len);
				index += len;
				// Within the section, each string has its own four-byte length before its encoded
				// bytes. The loop runs until the section is used up, so the array length equals
				// the number of strings found.
				int si = 0;
				Vector strV = new Vector();
				while (si < string_bytes.length) {
					int perLen = Pub.getInt(string_bytes, si);
					si += 4;
					byte[] perStrBytes = new byte[perLen];
					System.arraycopy(string_bytes, si, perStrBytes, 0,
							perStrBytes.length);
					si += perStrBytes.length;
					strV.addElement(Pub.dencodeUTF(perStrBytes));
				}
				String strs[] = new String[strV.size()];
				for (int j = 0; j < strs.length; j++) {
					strs[j] = (String) strV.elementAt(j);
				}
				com1.dat_string = strs;
				strV.removeAllElements();
				break;
			case 5: // byte[][]
				if (len == 0)
					break;
				byte[] byte_byte_bytes = new byte[len];
				System.arraycopy(b, index, byte_byte_bytes, 0, len);
				index += len;
				bbi = 0;
				// This nested section is a four-byte row count, then for each row a four-byte
				// length and its bytes, copied byte by byte.
				nums = Pub.getInt(byte_byte_bytes, bbi);
				byte byte_byte[][] = new byte[nums][];
				bbi += 4;
				for (int j = 0; j < byte_byte.length; j++) {
					int perLen = Pub.getInt(byte_byte_bytes, bbi);
					bbi += 4;
					byte_byte[j] = new byte[perLen];
					for (int k = 0; k < byte_byte[j].length; k++) {
						byte_byte[j][k] = byte_byte_bytes[bbi];
						bbi++;
					}
				}
				com1.data_bytes = byte_byte;
				break;
			case 6://shorts[][]
				if(len==0)
					break;
				byte[] short_short_bytes = new byte[len];
				System.arraycopy(b, index, short_short_bytes, 0, len);
				index += len;
				ssi = 0;
				nums = Pub.getInt(short_short_bytes, ssi);
				short shorts_shorts[][] = new short[nums][];
				ssi += 4;
				for (int j = 0; j < shorts_shorts.length; j++) {
					int perLen = Pub.getInt(short_short_bytes, ssi);
					ssi += 4;
					// The per-row length is in bytes, so a row length of 8 yields 4 shorts.
					shorts_shorts[j] = new short[perLen/2];
					for (int k = 0; k < shorts_shorts[j].length; k++) {
						shorts_shorts[j][k] = Pub.bytesToShort(short_short_bytes, ssi);
						ssi += 2;
					}
				}
				com1.data_shorts = shorts_shorts;
				break;
			case 7:// int[][]
				if(len==0)
					break;
				byte[] int_int_bytes = new byte[len];
				System.arraycopy(b, index, int_int_bytes, 0, len);
				index += len;
				ssi = 0;
				nums = Pub.getInt(int_int_bytes, ssi);
				int int_ints[][] = new int[nums][];
				ssi += 4;
				for (int j = 0; j < int_ints.length; j++) {
					int perLen = Pub.getInt(int_int_bytes,ssi);
					ssi += 4;
					int_ints[j] = new int[perLen/4];
					for (int k = 0; k < int_ints[j].length; k++) {
						int_ints[j][k] = Pub.getInt(int_int_bytes, ssi);
						ssi += 4;
					}
				}
				com1.data_ints = int_ints;
				break;
			case 8://long[][]
				if (len == 0)
					break;
				byte[] long_long_bytes = new byte[len];
				System.arraycopy(b, index, long_long_bytes, 0, len);
				index += len;
				ssi = 0;
				nums = Pub.getInt(long_long_bytes, ssi);
				long long_longs[][] = new long[nums][];
				ssi += 4;
				for (int j = 0; j < long_longs.length; j++) {
					int perLen = Pub.getInt(long_long_bytes, ssi);
					ssi += 4;
					long_longs[j] = new long[perLen / 8];
					for (int k = 0; k < long_longs[j].length; k++) {
						long_longs[j][k] = Pub.getLong(long_long_bytes, ssi);
						ssi += 8;
					}
				}
				com1.data_longs = long_longs;
				break;
			}
		}
		return com1;
	}

	/******************************* 图片相关的 *******************************/
	public static void buffDrawOver(MyGraphics g) {
		if (jFile != null)
			jFile.buffDrawOver(g);
	}

	public static MyGraphics getImageMyGraphics(ImageData img) {
		return jFile != null ? jFile.getImageMyGraphics(img) : null;
	}

	/**
	 * Prefixes the path with "/m" and the screen resource id; with resId 2 and "/a.png" the result
	 * is "/m2/a.png".
	 */
	public static String changeDir(String path) {
		return "/m" + Pub.resId + path;
	}

	/**
	 * The listed screen ids share the "/m0" folder and Screen_J320_240 uses "/m4"; any other id
	 * gets the same folder changeDir would give.
	 */
	public static String changeCommonDir(String path) {
		return Pub.resId == Pub.Screen_A480_320 || Pub.resId == Pub.Screen_A320_240 || Pub.resId == Pub.Screen_A640_480 || Pub.resId == Pub.Screen_J640_360 || Pub.resId == Pub.Screen_A854_480 || Pub.resId == Pub.Screen_A960_540 ? "/m0"
				+ path : Pub.resId == Pub.Screen_J320_240 ? "/m4" + path : "/m" + Pub.resId + path;
	}

	public static byte[] toZip(byte[] object) {
		return zip ? JZlib.toZip(object) : object;
	}

	public static byte[] unZip(byte[] object) {
		return zip ? JZlib.unZip(object) : object;
	}

	public static ImageData loadRGBImage(int color, int alpha) {
		return jFile != null ? jFile.loadRGBImage(color, alpha) : null;
	}

	public static ImageData loadImage(String path, MyGraphics g) {
		return jFile != null ? jFile.loadImage(path, g) : null;
	}

	public static ImageData loadImage(String path) {
		return jFile != null ? jFile.loadImage(path) : null;
	}

	public static ImageData createImage(int w, int h, int color) {
		return jFile != null ? jFile.createImage(w, h, color) : null;
	}

	public static ImageData createImage(byte[] data) {
		return jFile != null ? jFile.createImage(data) : null;
	}

	public static DataInputStream loadFileForStream(String path) {
		return jFile != null ? jFile.loadFileForStream(path) : null;
	}

	public static byte[] loadFile(String path) {
		return jFile != null ? jFile.loadFile(path) : null;
	}

	/**
	 * Returns loadFile's bytes unchanged, so a missing file or an unset jFile gives null.
	 */
	public static byte[] ReadBytes(String path, boolean crc) {
		byte[] bs = loadFile(path);
		return bs;
	}

	/**
	 * 按文件长度创建short数组（长度为字节数/2-1），字节数为奇数或读取失败时返回null
	 * 
	 * @param fname
	 *            文件名
	 */
	public static short[] readConfigShort(String fname) {
		// A null from ReadBytes makes bs.length throw, and the catch turns that into a null
		// result; the readConfig methods below rely on the same path.
		try {
			byte[] bs = ReadBytes(fname, false);
			if (bs.length % 2 != 0)
				return null;
			short[] s = new short[bs.length / 2 - 1];
			return s;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获的公共分层byte数组
	 */
	public static byte[][][] readMsgConfig(byte[] bs) {
		try {
			Vector vector = new Vector();
			int index = 0;
			index += 2;
			byte[][] msg = null;// 单个的byte
			int n = 0;
			// After two leading bytes, each group has one skipped byte, a row-count byte, then for
			// each row a length byte and that many bytes. Example: [x, x, x, 2, 1, A, 2, B, C]
			// gives one group {{A}, {B, C}}. A group still incomplete when the data ends is not
			// returned, and null comes back when no group completes.
			while (index < bs.length) {
				if (msg == null) {
					index++;
					msg = new byte[bs[index]][];
					index++;
				}
				int row = bs[index];
				index++;
				msg[n] = new byte[row];
				System.arraycopy(bs, index, msg[n], 0, msg[n].length);
				index += msg[n].length;
				n++;
				// A group is full once n reaches its row count; it is stored and the next pass
				// reads a new group header.
				if (n >= msg.length) {
					vector.addElement(msg);
					msg = null;
					n = 0;
				}
			}
			// 把向量转成三维字节数组
			if (vector.size() > 0) {
				byte[][][] p = new byte[vector.size()][][];
				vector.copyInto(p);
				return p;
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static byte[][][] readMsgConfig(String fname) {
		byte[] bs = ReadBytes(fname, false);
		return readMsgConfig(bs);
	}

	/**
	 * Version -1 accepts any version number found in the file.
	 */
	public static short[][] readConfig(String fname) {
		return readConfig(fname, -1);
	}

	private static byte[] readConfigs(String fname) {

		try {
			byte[] bs = ReadBytes(fname, false);
			if (bs.length % 2 != 0)
				return null;
			return bs;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static short[][] readConfig(String fname, int version) {
		try {
			return byteToShorts(readConfigData(fname, version));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static byte[][] readBytesConfig(String fname, int version) {
		try {
			return byteToBytes(readConfigData(fname, version));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Rejects odd-length data. When version is not -1, it also rejects data whose leading two-byte
	 * version differs.
	 */
	public static byte[] readConfigData(String fname, int version) {
		try {
			byte[] bs = ReadBytes(fname, false);
			if (bs.length % 2 != 0)
				return null;

			// Map files carry a checksum. The CRC over bytes 0-1, 4-5 and from offset 10 to the
			// end must equal the four-byte value stored at offset 6, which is itself outside the
			// summed ranges; otherwise null is returned.
			if (fname.endsWith(".map")) {
				Pub.crc.reset();
				Pub.crc.updateNoReSet(bs, 0, 2);
				Pub.crc.updateNoReSet(bs, 4, 2);
				Pub.crc.updateNoReSet(bs, 10, bs.length - 10);
				if (JFile.getInt(bs, 6) != Pub.crc.getValue())
					return null;
			}
			int thisversion = JFile.bytesToShort(bs, 0);
			if (thisversion == version || version == -1) {
				return bs;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Skips the two-byte version, then alternates between reading a two-byte length to allocate a
	 * row and copying that many bytes into it.
	 */
	private static byte[][] byteToBytes(byte[] bs) {
		byte[][] ss = null;
		if (bs != null) {
			byte[] s = null;
			ss = null;
			Vector vector = new Vector();
			int n = 2;
			// i is set to n + 1 before each test, so a pass, whether header or body, runs only
			// while at least two bytes remain from n.
			for (int i = 2; i < bs.length; i = n, i++) {
				if (s == null) {
					int len = JFile.bytesToShort(bs, n);
					s = new byte[len];
					n += 2;
				} else {
					System.arraycopy(bs, n, s, 0, s.length);
					n = n + s.length;
					vector.addElement(s);
					s = null;
				}
			}
			// With no complete row, the result is null rather than an empty array.
			if (vector.size() > 0) {
				ss = new byte[vector.size()][];
				vector.copyInto(ss);
			}
			return ss;
		}
		return ss;
	}

	/**
	 * 转换short数组
	 */
	private static short[][] byteToShorts(byte[] bs) {
		short[][] ss = null;
		if (bs != null) {
			short[] s = null;
			ss = null;
			Vector vector = new Vector();
			int n = 0;
			// Index 0 is the version short and is skipped. The rest is read as groups: a count
			// short, then that many value shorts. Example: shorts [ver, 2, 10, 20, 1, 5] give
			// {{10, 20}, {5}}. A group cut short by the end of the data is dropped.
			for (int i = 1; i < bs.length / 2; i++) {
				if (s == null) {
					s = new short[JFile.bytesToShort(bs, i * 2)];
				} else {
					// n1 is how many values the group holds after this one; when it reaches
					// s.length the group is complete.
					int n1 = n + 1;
					s[n] = JFile.bytesToShort(bs, i * 2);
					if (n1 == s.length) {
						vector.addElement(s);
						s = null;
						n = 0;
					} else {
						n = n1;
					}
				}
			}
			if (vector.size() > 0) {
				ss = new short[vector.size()][];
				for (int i = 0; i < vector.size(); i++) {
					ss[i] = (short[]) vector.elementAt(i);
				}
			}
		}
		return ss;
	}

	/**
	 * 获取文字资源的文件，专门处理，把文字转换到字符串数组中
	 */
	public static String[] readStringConfig(byte[] bs) {
		String[] ss;
		// Layout is two skipped bytes, a two-byte string count, then for each string a two-byte
		// length and that many encoded bytes. More strings than the count throws into the catch
		// and makes the whole result null; fewer strings leave the trailing slots null.
		int n = 0, index = 0;
		index += 2;
		try {
			short len = JFile.bytesToShort(bs, index);
			ss = new String[len];
			index += 2;
			while (index < bs.length) {
				short len1 = bytesToShort(bs, index);
				index += 2;
				ss[n++] = Pub.dencodeUTF(bs, index, len1);
				index += len1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ss = null;
		}
		return ss;
	}

	/**
	 * Reads big-endian: bytes 0x00 0x00 0x01 0x02 give 258.
	 */
	private static int getInt(byte[] bb, int index) {
		return (((bb[index + 0] & 0xff) << 24)
				| ((bb[index + 1] & 0xff) << 16)
				| ((bb[index + 2] & 0xff) << 8) | (bb[index + 3] & 0xff));
	}

	public static String[] readStringConfig(String fname) {
		byte[] bs = ReadBytes(fname, false);
		return readStringConfig(bs);
	}

	/**
	 * Reads big-endian and signed: 0x01 0x02 gives 258, while 0xFF 0xFE gives -2.
	 */
	private static short bytesToShort(byte[] data, int offset) {
		return (short) ((data[offset++] << 8) | (data[offset++] & 0xff));
	}

	/**
	 * Stores the text as Pub.encodeUTF bytes, which getUTF_RMSStore reads back through
	 * Pub.dencodeUTF.
	 */
	public static void addUTF_RMSStore(String name, String value) {
		add_RMSStore(name, Pub.encodeUTF(value));
	}

	public static String getUTF_RMSStore(String name) {
		return get_RMSStore(name, true);
	}

	public static String get_RMSStore(String name) {
		return get_RMSStore(name, false);
	}

	/**
	 * Returns null when nothing is stored under the name; otherwise the bytes are decoded with
	 * Pub.dencodeUTF.
	 */
	private static String get_RMSStore(String name, boolean isUTF) {
		byte[] bs = get_RMSStoreBytes(name);
		return bs != null ? Pub.dencodeUTF(bs) : null;
	}

	/**
	 * Writes to iptvFile when GameControlCom.iptvType is 1 and to jFile otherwise; if the chosen
	 * backend is unset, the value is not stored.
	 */
	public static void add_RMSStore(String name, byte[] val) {
		if (GameControlCom.iptvType == 1) {
			if (iptvFile != null)
				iptvFile.add_RMSStore(name, val);
		} else if (jFile != null) {
			jFile.add_RMSStore(name, val);
		}

	}

	/**
	 * Uses the same routing as add_RMSStore, so a value is found only in the backend that matches
	 * the current iptvType.
	 */
	public static byte[] get_RMSStoreBytes(String name) {
		byte[] v = null;
		if (GameControlCom.iptvType == 1) {
			if (iptvFile != null)
				v = iptvFile.get_RMSStoreBytes(name);
		} else if (jFile != null) {
			v = jFile.get_RMSStoreBytes(name);
		}
		return v;

	}

	public static void delete_RMSStore(String name) {
		if (jFile != null)
			jFile.delete_RMSStore(name);
	}

	// 未实现，始终返回null
	public static Vector readFileToStroy(byte[] data) {
		return null;
	}

	/**
	 * 该段是用来读取所有数据的方法 返回值：每页数据的字节数组（首字节为数据类型）组成的向量，文件不存在时为null
	 */
	public static Vector readFileData(String filePath) {
		Vector vector = null;
		Vector fileVector = new Vector();
		int index = 0;
		byte[] filecontents = loadFile(filePath);
		if (filecontents != null) {
			// Each entry has a ten-byte header: a row-count byte, the type byte, four bytes that
			// are not read, and a four-byte body length. The body follows the header.
			while (index < filecontents.length) {
				byte howMuchRow = filecontents[index];
				index++;
				byte isString = filecontents[index];
				int typeIndex = index;
				index++;
				index += 4;
				int fileLength = Pub.getInt(filecontents, index);
				index += 4;
				byte[] fileValue;
				// The copy is one byte longer than the body so the type byte can go first. A
				// type-2 entry with a 6-byte body becomes 7 bytes, [2, body...], which is the form
				// getFileData dispatches on.
				if (isString == 5) {
					fileValue = new byte[fileLength + 1];
				} else {
					fileValue = new byte[fileLength + 1];
				}
				System.arraycopy(filecontents, typeIndex, fileValue, 0, 1);
				if (isString == 5) {
					System.arraycopy(filecontents, index, fileValue, 1,
							fileLength);
				} else {
					System.arraycopy(filecontents, index, fileValue, 1,
							fileLength);
				}
				index += fileLength;
				fileVector.addElement(fileValue);
			}
			vector = fileVector;
			return vector;
		}
		System.out.println("找不到文件 -" + filePath);
		return vector;
	}

	public static Object getFileData(byte[] bs) {

		// Dispatches on the first byte and returns an array matching it; a type byte outside 0-5
		// falls through to null.
		if (bs == null)
			return null;

		// 数据类型：5 通用数据，0 字符串，1 byte，2 short，3 int，4 long
		int index = 0;
		byte commonOrStr = bs[index];
		index++;
		byte howMuchRow = 0;
		CommData[] comDats = null;
		// A type-5 entry has two more header bytes: fields per record, then the record count, both
		// signed.
		if (commonOrStr == 5) {
			howMuchRow = bs[index];
			index++;
			comDats = new CommData[bs[index]];
			index++;
		}

		Vector v = new Vector();

		if (commonOrStr == 5) {
			if (comDats != null) {
				String str;
				for (int i = 0; i < comDats.length; i++) {
					comDats[i] = new CommData();
					// Each field starts with a two-byte length that counts the two-byte field type
					// plus the body, so the body is len - 2 bytes. For example, len 6 with type 2
					// holds 4 bytes, which is 2 shorts. Field type 0 is a string list, 1 bytes, 2
					// shorts, 3 ints, 4 longs.
					for (int j = 0; j < howMuchRow; j++) {
						short len = Pub.bytesToShort(bs, index);
						index += 2;
						short type = Pub.bytesToShort(bs, index);
						index += 2;
						if (type == (short) 0) {
							short nowLen = 0;
							byte[] bytes = new byte[len - 2];
							System.arraycopy(bs, index, bytes, 0, len - 2);
							index += len - 2;
							int nowIndex = 0;
							// The shared vector is emptied before each string field, so strings
							// from an earlier field are not carried over.
							v.removeAllElements();
							while (nowIndex < bytes.length) {
								nowLen = Pub.bytesToShort(bytes, nowIndex);
								nowIndex += 2;
								str = Pub.dencodeUTF(bytes, nowIndex, nowLen);
								nowIndex += nowLen;
								v.addElement(str);
							}
							// An empty string field leaves dat_string unset rather than making a
							// zero-length array.
							if (v != null && !v.isEmpty()) {
								comDats[i].dat_string = new String[v.size()];
								for (int m = 0; m < v.size(); m++) {
									comDats[i].dat_string[m] = (String) v
											.elementAt(m);
								}
							}
						} else if (type == (short) 2) {
							comDats[i].dat_short = new short[(len - 2) / 2];
							for (int m = 0; m < len / 2 - 1; m++) {
								comDats[i].dat_short[m] = Pub.bytesToShort(bs,
										index);
								index += 2;
							}
						} else if (type == (short) 1) {
							comDats[i].dat_byte = new byte[len - 2];
							for (int m = 0; m < comDats[i].dat_byte.length; m++) {
								comDats[i].dat_byte[m] = bs[index];
								index++;
							}
						} else if (type == (short) 3) {
							comDats[i].dat_int = new int[(len - 2) / 4];
							for (int m = 0; m < comDats[i].dat_int.length; m++) {
								comDats[i].dat_int[m] = Pub.getInt(bs, index);
								index += 4;
							}
						} else if (type == (short) 4) {
							comDats[i].dat_long = new long[(len - 2) / 8];
							for (int m = 0; m < comDats[i].dat_long.length; m++) {
								comDats[i].dat_long[m] = Pub.getLong(bs, index);
								index += 8;
							}
						}
					}
				}
				return comDats;
			}
		} else {
			// Types 0-4 share one layout: chunks of a two-byte length and that many bytes until
			// the data ends, with each chunk becoming one element of the result.
			if (commonOrStr == 0) {
				while (index < bs.length) {
					short len = Pub.bytesToShort(bs, index);
					index += 2;
					byte[] b = new byte[len];
					System.arraycopy(bs, index, b, 0, b.length);
					index += b.length;
					String str = Pub.dencodeUTF(b);
					v.addElement(str);
				}
				String[] strs = new String[v.size()];
				for (int i = 0; i < v.size(); i++) {
					strs[i] = (String) v.elementAt(i);
				}
				v.removeAllElements();
				return strs;

			} else if (commonOrStr == 1) {
				while (index < bs.length) {
					short len = Pub.bytesToShort(bs, index);
					index += 2;
					byte[] b = new byte[len];
					System.arraycopy(bs, index, b, 0, b.length);
					index += b.length;
					v.addElement(b);
				}
				byte[][] bs1 = new byte[v.size()][];
				for (int i = 0; i < v.size(); i++) {
					bs1[i] = (byte[]) v.elementAt(i);
				}
				v.removeAllElements();
				return bs1;
			} else if (commonOrStr == 2) {
				new CommData();
				short[] nowShort = null;
				while (index < bs.length) {
					short len = Pub.bytesToShort(bs, index);
					index += 2;
					byte[] b = new byte[len];
					System.arraycopy(bs, index, b, 0, b.length);
					index += b.length;
					int nowIndex = 0;
					// A chunk's length is in bytes, so a 6-byte chunk holds 3 shorts; the int and
					// long branches divide by 4 and 8.
					nowShort = new short[b.length / 2];
					while (nowIndex < b.length) {
						for (int i = 0; i < nowShort.length; i++) {
							nowShort[i] = Pub.bytesToShort(b, nowIndex);
							nowIndex += 2;
						}
					}
					v.addElement(nowShort);
				}
				short[][] ss = new short[v.size()][];
				for (int i = 0; i < ss.length; i++) {
					ss[i] = (short[]) v.elementAt(i);
				}
				v.removeAllElements();
				return ss;
			} else if (commonOrStr == 3) {
				int[] is;
				while (index < bs.length) {
					short len = Pub.bytesToShort(bs, index);
					index += 2;
					byte[] b = new byte[len];
					System.arraycopy(bs, index, b, 0, b.length);
					index += b.length;
					is = new int[b.length / 4];
					int nowIndex = 0;
					while (nowIndex < b.length) {
						for (int i = 0; i < is.length; i++) {
							is[i] = Pub.getInt(b, nowIndex);
							nowIndex += 4;
						}
					}
					v.addElement(is);
				}
				int[][] ints = new int[v.size()][];
				for (int i = 0; i < v.size(); i++) {
					ints[i] = (int[]) v.elementAt(i);
				}
				v.removeAllElements();
				return ints;
			} else if (commonOrStr == 4) {
				long[] l;
				while (index < bs.length) {
					short len = Pub.bytesToShort(bs, index);
					index += 2;
					byte[] b = new byte[len];
					System.arraycopy(bs, index, b, 0, b.length);
					index += b.length;
					int nowLen = 0;
					l = new long[b.length / 8];
					while (nowLen < b.length) {
						for (int i = 0; i < l.length; i++) {
							l[i] = Pub.getLong(b, nowLen);
							nowLen += 8;
						}
					}
					v.addElement(l);
				}
				long[][] ls = new long[v.size()][];
				for (int i = 0; i < v.size(); i++) {
					ls[i] = (long[]) v.elementAt(i);
				}
				v.removeAllElements();
				return ls;
			}
		}
		return null;
	}
}
