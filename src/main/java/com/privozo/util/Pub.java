/*
 * Static helpers shared across the program: bounds-checked reads and writes on primitive and
 * string arrays, including lookups of CommData records through Manage; big- and little-endian
 * conversions between numbers and bytes; a string-based integer expression evaluator whose
 * operands pass through getSpecialNums, so 20000 becomes fontHeight; UTF-8 style encoding and
 * decoding; literal split and replace; rectangle overlap tests; and add and delete helpers that
 * return a new array or null instead of changing their input. The mutable static fields hold
 * shared state that these methods read, chiefly resId for the screen checks and fontHeight for the
 * expression and value mappings.
 */
package com.privozo.util;

import com.privozo.data.CommData;
import com.privozo.data.Manage;

import java.util.Random;
import java.util.Vector;

public class Pub {
	/**
	 * Screen ids are stored in resId and compared by isAndroid, isSmallScreen and isJ2me; the
	 * default resId of 0 equals Screen_A800_480.
	 */
	public final static byte Screen_A800_480 = 0;
	public final static byte Screen_A320_240 = 1;
	public final static byte Screen_J640_360 = 2;
	public final static byte Screen_A480_320 = 3;

	public final static byte Screen_J240_320 = 4;
	public final static byte Screen_J320_240 = 5;
	public final static byte Screen_J176_208 = 6;
	public final static byte Screen_J176_220 = 7;
	public final static byte Screen_J128_160 = 8;
	public final static byte Screen_J128_128 = 9;
	public final static byte Screen_A640_480 = 10;
	public final static byte Screen_A854_480 = 11;

	public final static byte Screen_A960_540 = 12;

	/**
	 * Encoding used for booleans kept in byte arrays by getBooleanData and setBooleanData.
	 */
	public final static byte Boolean_true = 1;
	public final static byte Boolean_false = 0;

	public final static int NextRes = 310;
	
	public static void println(Object o) {
	}

	/**
	 * 取绝对值
	 * 
	 * @param num
	 * @return int
	 */
	public static int getAbs(int num) {
		return Math.abs(num);
	}

	/**
	 * 获取boolean true,false
	 * 
	 * @param data
	 * @param index
	 * @return
	 */
	public static boolean getBooleanData(byte data[], int index) {
		// An index at or past the end yields false, and only a byte equal to Boolean_true counts
		// as true, so a stored 2 reads as false; a negative index still throws
		// ArrayIndexOutOfBoundsException.
		return (index >= data.length ? false : data[index] == Boolean_true);
	}

	/**
	 * 把一个 int 转换成 4个 byte
	 * 
	 * @param s
	 * @return
	 */
	public static byte[] getBytes(int s) {
		// Big-endian: the loop fills from the last slot with the low byte, then shifts right.
		// Example 0x01020304 gives {1, 2, 3, 4}.
		byte[] buf = new byte[4];
		for (int i = buf.length - 1; i >= 0; i--) {
			buf[i] = (byte) (s & 0x000000ff);
			s >>= 8;
		}
		return buf;
	}

	/**
	 * 把一个 long 转换成 8 个 byte
	 * 
	 * @param s
	 * @return
	 */
	public static byte[] getLongBytes(long s) {
		// Same big-endian layout over 8 bytes, so the most significant byte lands in slot 0.
		byte[] buf = new byte[8];
		for (int i = buf.length - 1; i >= 0; i--) {
			buf[i] = (byte) (0xff & s);
			s >>= 8;
		}
		return buf;
	}

	/**
	 * 把一个 int 转换成 2个 byte
	 * 
	 * @param s
	 * @return
	 */
	public static byte[] getShorts(int s) {
		// Only the low 16 bits survive, big-endian: 0x12345 gives {0x23, 0x45}.
		byte[] buf = new byte[2];
		for (int i = buf.length - 1; i >= 0; i--) {
			buf[i] = (byte) (s & 0x0000ff);
			s >>= 8;
		}
		return buf;
	}

	/**
	 * Puts the high 16 bits at index and the low 16 bits at index + 1: 0x00010002 gives {1, 2}; a
	 * half above 0x7FFF becomes a negative short.
	 */
	public static void getShorts(int s, short[] shts, int index) {
		shts[index] = (short) ((s >> 16) & 0xffff);
		shts[index + 1] = (short) (s & 0xffff);
	}

	/**
	 * 获取byte值
	 * 
	 * @param data
	 * @param index
	 * @return
	 */
	public static byte getByteData(byte data[], int index) {
		// An index at or past the end returns 0 instead of throwing; a negative index still
		// throws. getShortData, getIntData and getLongData follow the same rule, while
		// getStringData and getManyShortData return null.
		return (index >= data.length ? 0 : data[index]);
	}

	public static byte getCommDataByteData(int conditionId, int imgId, int x) {
		// The record's field array is read with the same out-of-range default, so an index past
		// the end gives 0 or null rather than an exception.
		CommData comData = Manage.getIndexCommData(conditionId, imgId);
		return Pub.getByteData(comData.dat_byte, x);
	}

	public static short getCommDataShortData(int conditionId, int imgId, int x) {
		CommData comData = Manage.getIndexCommData(conditionId, imgId);
		return Pub.getShortData(comData.dat_short, x);
	}

	public static int getCommDataIntData(int conditionId, int imgId, int x) {
		CommData comData = Manage.getIndexCommData(conditionId, imgId);
		return Pub.getIntData(comData.dat_int, x);
	}

	public static String getCommDataStringData(int conditionId, int imgId, int x) {
		CommData comData = Manage.getIndexCommData(conditionId, imgId);
		return Pub.getStringData(comData.dat_string, x);
	}

	public static short[] getCommDataShortsData(int conditionId, int imgId,
			int x) {
		CommData comData = Manage.getIndexCommData(conditionId, imgId);
		return Pub.getManyShortData(comData.data_shorts, x);
	}

	/**
	 * 获取short值
	 * 
	 * @param data
	 * @param index
	 * @return
	 */
	public static short getShortData(short data[], int index) {
		return (index >= data.length ? 0 : data[index]);
	}

	/**
	 * 获取多个shortData值
	 * 
	 * @param data
	 * @param index
	 * @return
	 */
	public static short[] getManyShortData(short data[][], int index) {
		return (index >= data.length ? null : data[index]);
	}

	/**
	 * 获取int值
	 * 
	 * @param data
	 * @param index
	 * @return
	 */
	public static int getIntData(int data[], int index) {
		return (index >= data.length ? 0 : data[index]);
	}

	/**
	 * 获取long值
	 * 
	 * @param data
	 * @param index
	 * @return
	 */
	public static long getLongData(long data[], int index) {
		return (index >= data.length ? 0 : data[index]);
	}

	/**
	 * 获取String值
	 * 
	 * @param data
	 * @param index
	 * @return
	 */
	public static String getStringData(String data[], int index) {
		return (index >= data.length ? null : data[index]);
	}

	/**
	 * 重写lastIndexOf() 从后往前读取
	 * 
	 * @param str
	 * @param code
	 * @return
	 */
	public static int lastIndexOf(String str, String code) {
		// Walking i down from the end, the first suffix that contains code is the one where code
		// starts at i, which is its last occurrence. Example "1+2+3" with "+" stops at i = 3; with
		// no match it returns -1. Each step builds a new substring.
		int end = str.length() - 1;
		int rak = -1;
		for (int i = end; i > -1; i--) {
			if (str.substring(i).indexOf(code) != -1) {
				rak = i;
				break;
			}
		}
		return rak;
	}

	public static int getSpecialNums(int nums) {
		// 20000 表示字体高度
		if (nums >= 20000 && nums < 30000) {
			// Only exactly 20000 is mapped, to fontHeight; every other value, including 20001 to
			// 29999, is returned unchanged.
			switch (nums) {
			case 20000:
				return fontHeight;
			default:
				break;
			}
		}
		return nums;
	}

	/**
	 * Evaluates an integer expression held in a string and returns the result as a string.
	 * Innermost parentheses are solved first. The rest is split at the last occurrence of the
	 * first operator found, checked in the order +, binary -, then whichever of * and / comes
	 * last, and each side is solved recursively.
	 * Example: "2*(1+2)+4" becomes "2*3+4", which splits at "+" into "2*3" and "4" and gives "10".
	 */
	public static String cal(String oper) {
		if (oper.indexOf("(") >= 0) {
			// Text after the last "(" and up to the next ")" is the innermost group that opens
			// last: in "2*(1+(3-1))", a is "3-1))" and b is "3-1".
			String a = oper.substring(lastIndexOf(oper, "(") + 1);
			String b = a.substring(0, a.indexOf(")"));
			// replace swaps every identical "(b)" at once for its value; the shorter string is
			// then solved again if needed.
			String c = replace(oper, "(" + b + ")", cal(b));
			// Checking > 0 rather than >= 0 means a leading minus of a negative result, such as
			// "-4", is not taken as an operator and is returned as it is.
			if (c.indexOf("+") > 0 || c.indexOf("-") > 0 || c.indexOf("*") > 0
					|| c.indexOf("/") > 0 || c.indexOf("(") > 0) {
				c = cal(c);
			}
			return c;
		} else {
			if (oper.indexOf("+") >= 0) {
				// Splitting at the last "+" keeps mixed sums in order: "5-2+1" splits into "5-2"
				// and "1", giving 3 + 1 = 4.
				String a = oper.substring(0, lastIndexOf(oper, "+"));
				String b = oper.substring(lastIndexOf(oper, "+") + 1);
				// A side is solved recursively only when it still holds an operator after its
				// first character; otherwise it is parsed directly. Non-numeric text makes
				// Integer.parseInt throw NumberFormatException.
				if (a.indexOf("+") > 0 || a.indexOf("-") > 0
						|| a.indexOf("*") > 0 || a.indexOf("/") > 0) {
					a = cal(a);
				}
				if (b.indexOf("+") > 0 || b.indexOf("-") > 0
						|| b.indexOf("*") > 0 || b.indexOf("/") > 0) {
					b = cal(b);
				}
				return "" + ((getSpecialNums(Integer.parseInt(a)) + getSpecialNums(Integer
						.parseInt(b))));
			} else if (lastMinus(oper) > 0) {
				String a = oper.substring(0, lastMinus(oper));
				String b = oper.substring(lastMinus(oper) + 1);
				if (a.indexOf("+") > 0 || a.indexOf("-") > 0
						|| a.indexOf("*") > 0 || a.indexOf("/") > 0) {
					a = cal(a);
				}
				if (b.indexOf("+") > 0 || b.indexOf("-") > 0
						|| b.indexOf("*") > 0 || b.indexOf("/") > 0) {
					b = cal(b);
				}
				return "" + ((getSpecialNums(Integer.parseInt(a)) - getSpecialNums(Integer
						.parseInt(b))));
			} else if (oper.lastIndexOf("*") > oper.lastIndexOf("/")) {
				String a = oper.substring(0, lastIndexOf(oper, "*"));
				String b = oper.substring(lastIndexOf(oper, "*") + 1);
				if (a.indexOf("+") > 0 || a.indexOf("-") > 0
						|| a.indexOf("*") > 0 || a.indexOf("/") > 0) {
					a = cal(a);
				}
				if (b.indexOf("+") > 0 || b.indexOf("-") > 0
						|| b.indexOf("*") > 0 || b.indexOf("/") > 0) {
					b = cal(b);
				}
				return "" + ((getSpecialNums(Integer.parseInt(a)) * getSpecialNums(Integer
						.parseInt(b))));
			} else if (oper.indexOf("/") >= 0) {
				String a = oper.substring(0, lastIndexOf(oper, "/"));
				String b = oper.substring(lastIndexOf(oper, "/") + 1);
				if (a.indexOf("+") > 0 || a.indexOf("-") > 0
						|| a.indexOf("*") > 0 || a.indexOf("/") > 0) {
					a = cal(a);
				}
				if (b.indexOf("+") > 0 || b.indexOf("-") > 0
						|| b.indexOf("*") > 0 || b.indexOf("/") > 0) {
					b = cal(b);
				}
				// Integer division truncates toward zero ("7/2" gives "3"); a zero divisor throws
				// ArithmeticException.
				return "" + ((getSpecialNums(Integer.parseInt(a)) / getSpecialNums(Integer
						.parseInt(b))));
			}
		}
		// Reached when no operator is found, such as a plain number or "-5".
		return oper;
	}

	private static int lastMinus(String s) {
		// The loop stops at index 1, so position 0 is never a split point, and requiring a digit
		// before "-" keeps "3*-2" from splitting at the sign: it splits at "*" into "3" and "-2",
		// giving -6.
		for (int i = s.length() - 1; i > 0; i--) {
			if (s.charAt(i) == '-' && Character.isDigit(s.charAt(i - 1))) {
				return i;
			}
		}
		return -1;
	}

	public static int getSpecialNums(int nums, int valueMax) {

		int value = nums;
		// Ranges: above -1999 up to 1999 unchanged; 2000 to 3999 counted back from valueMax; 4000
		// to 4999 offset by 4000; 10001 to 19999 a fraction of valueMax; 20001 to 29999 relative
		// to fontHeight; anything else, including 10000, 20000 and 30000 and up, becomes 0.
		if (value > -1999 && value <= 1999) {
			// 普通值保持不变
		} else if (value >= 2000 && value < 4000) {
			// Example 2010 with valueMax 480 gives 480 - 10 = 470.
			value = value - 2000;
			value = valueMax - value;
		} else if (value >= 4000 && value < 5000) {
			value = value - 4000;
		} else if (value > 10000 && value < 20000) {

			// The last digit is the divisor: 10052 with valueMax 480 gives 52 + 480 / 2 = 292; a
			// last digit of 0 throws ArithmeticException.
			int temp = value % 1000;
			int sca = temp % 10;
			value = (value % 1000) + (valueMax / sca);
		} else if (value > 20000 && value < 30000) {
			value = 0;
			// Only 20001 to 20099 add their offset to fontHeight (20005 with fontHeight 12 gives
			// 17); 20100 to 29999 stay 0.
			if (nums < 20100) {
				value = (fontHeight) + (nums % 20000);
			}
		} else {
			value = 0;
		}
		return value;
	}

	/**
	 * 设置boolean值
	 * 
	 * @param data
	 * @param index
	 * @param dat
	 */
	public static void setBooleanData(byte data[], int index, boolean dat) {
		// An index past the end is ignored with no error, so the value is not stored; a negative
		// index throws. The other setters below follow the same rule.
		if (index < data.length) {
			data[index] = (dat ? Boolean_true : Boolean_false);
		}
	}

	/**
	 * 设置Byte值
	 * 
	 * @param data
	 * @param index
	 * @param dat
	 */
	public static void setByteData(byte data[], int index, byte dat) {
		if (index < data.length) {
			data[index] = dat;
		}
	}

	/**
	 * 设置short值
	 * 
	 * @param data
	 * @param index
	 * @param dat
	 */
	public static void setShortData(short data[], int index, short dat) {
		if (index < data.length) {
			data[index] = dat;
		}
	}

	/**
	 * 设置int值
	 * 
	 * @param data
	 * @param index
	 * @param dat
	 */
	public static void setIntData(int data[], int index, int dat) {
		if (index < data.length) {
			data[index] = dat;
		}
	}

	/**
	 * 设置String值
	 * 
	 * @param data
	 * @param index
	 * @param str
	 */
	public static void setStringData(String data[], int index, String str) {
		if (index < data.length) {
			data[index] = str;
		}
	}

	/**
	 * 设置多个short
	 * 
	 * @param data
	 * @param index
	 * @param dat
	 */
	public static void setManyShortsData(short data[][], int index,
			short dat[]) {
		if (index < data.length) {
			data[index] = dat;
		}
	}

	/**
	 * 获取多个short
	 * 
	 * @param data
	 * @param index
	 */
	public static short[] getManyShortsData(short data[][], int index) {
		// Same result as getManyShortData: the row, or null when index is past the end.
		return (index < data.length ? data[index] : null);
	}

	/**
	 * 设置long值
	 * 
	 * @param data
	 * @param index
	 * @param l
	 */
	public static void setLongData(long data[], int index, long l) {
		if (index < data.length) {
			data[index] = l;
		}
	}

	/**
	 * 碰撞检测
	 * 
	 * @param sax
	 * @param say
	 * @param sw
	 * @param sh
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @return
	 */
	public static boolean isIntersection(int sax, int say, int sw, int sh,
			int x, int y, int w, int h) {
		boolean is = false;
		// Horizontally, the rectangle further left must reach past the other's left edge, with
		// strict < so touching edges miss; vertically the test uses <=, so touching edges hit.
		// Example (0,0,10,10) against x = 10 misses, but against y = 10 with x = 5 it hits.
		if (sax <= x) {
			if ((x - sax) < sw) {
				if (say <= y) {
					if ((y - say) <= sh) {
						is = true;
					}
				} else {
					if ((say - y) <= h) {
						is = true;
					}
				}
			}
		} else {

			if ((sax - x) < w) {
				if (say <= y) {
					if ((y - say) <= sh) {
						is = true;
					}
				} else {
					if ((say - y) <= h) {
						is = true;
					}
				}
			}
		}
		return is;
	}

	/**
	 * 把两个字节合并成一个值
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	public static int mergeData(byte x, byte y) {
		int n = x;
		int m = y;
		// Turns the signed byte into 0..255.
		if (n < 0) {
			n = 256 + n;
		}
		if (m < 0) {
			m = 256 + m;
		}
		// Below 16 the result is n * 252 + m; otherwise it is negative, measured from 224. Example
		// x = 1, y = 10 gives 262; x = (byte) 0xE1 (225), y = 10 gives -262.
		return (n < 16 ? (n) * 126 * 2 + m : -((n - 224) * 126 * 2 + m));
	}

	/**
	 * 根据标识符号分割原字符串，返回非空片段组成的字符串数组
	 * 
	 * @param original
	 * @param regex
	 * @return
	 */
	public static String[] split(String original, String regex) {
		// Matches regex as literal text, not as a regular expression, and drops empty pieces:
		// "a,,b," split on "," gives {"a", "b"}.
		Vector v = new Vector();
		int startIndex = 0;
		int index = 0;
		String str;
		startIndex = original.indexOf(regex);
		while (startIndex < original.length() && startIndex != -1) {
			str = original.substring(index, startIndex);
			if (str != null && !str.equals("")) {
				v.addElement(str);
			}
			index = startIndex + regex.length();
			startIndex = original.indexOf(regex, index);
		}
		str = original.substring(index);
		if (str != null && !str.equals("")) {
			v.addElement(str);
		}
		String[] rugat = new String[v.size()];
		for (int i = 0; i < v.size(); i++) {
			rugat[i] = (String) v.elementAt(i);
		}
		return rugat;
	}

	/**
	 * 转换成long
	 * 
	 * @param b
	 * @return
	 */
	public static long getLong(byte[] b, int index) {
		// Little-endian: the byte at index is least significant, the opposite of getLong(byte[])
		// and getInt(byte[], int). Reads 8 bytes from index.
		long s0 = b[index + 0] & 0xff;// 最低位
		long s1 = b[index + 1] & 0xff;
		long s2 = b[index + 2] & 0xff;
		long s3 = b[index + 3] & 0xff;
		long s4 = b[index + 4] & 0xff;
		long s5 = b[index + 5] & 0xff;
		long s6 = b[index + 6] & 0xff;
		long s7 = b[index + 7] & 0xff;
		s1 <<= 8;
		s2 <<= 16;
		s3 <<= 24;
		s4 <<= 8 * 4;
		s5 <<= 8 * 5;
		s6 <<= 8 * 6;
		s7 <<= 8 * 7;
		long s = s0 | s1 | s2 | s3 | s4 | s5 | s6 | s7;
		return s;
	}

	/**
	 * 解码
	 * 
	 * @param src
	 * @return
	 */
	public static String dencodeUTF(byte[] src) {
		return dencodeUTF(src, 0, src.length);
	}

	public static String dencodeUTF(byte[] src, int index, int len) {
		StringBuffer decode = new StringBuffer();
		char ch = '~';
		int c_start, length;
		length = index + len;
		for (int i = index; i < length; i++) {
			// Masking with 255 gives the unsigned value of the lead byte.
			c_start = ((int) src[i] & 255);
			if (c_start < 128) {
				ch = (char) c_start;
			} else if ((c_start >= 0xc0)) {
				if (c_start < 0xe0) {
					// Continuation bytes are consumed through ++i, so they are not appended on
					// their own. Example 0xC3 0xA9 gives 3 * 64 + 0x29 = 233, "é". A sequence cut
					// off at the end of src throws.
					ch = (char) ((c_start & 0x1f) * 64 + (src[++i] & 0x3f));
				} else if (c_start <= 0xef) {
					ch = (char) ((c_start & 15) * 0x1000 + (src[++i] & 0x3f)
							* 64 + (src[++i] & 0x3f));
				} else if (c_start <= 247) {
					// The cast to char keeps only the low 16 bits of the sum.
					ch = (char) ((c_start & 15) * 0x40000 + (src[++i] & 0x3f)
							* 0x1000 + (src[++i] & 0x3f) * 64 + (src[++i] & 0x3f));
				} else if (c_start <= 251) {
					ch = (char) ((c_start & 15) * 0x1000000
							+ (src[++i] & 0x3f) * 0x40000
							+ (src[++i] & 0x3f) * 0x1000
							+ (src[++i] & 0x3f) * 64 + (src[++i] & 0x3f));
				} else {
					// 六字节：从首字节起读五个字节，再跳过一个字节
					ch = (char) ((c_start & 15) * 0x40000000
							+ (src[i] & 0x3f) * 0x1000000
							+ (src[++i] & 0x3f) * 0x40000
							+ (src[++i] & 0x3f) * 0x1000
							+ (src[++i] & 0x3f) * 64 + (src[++i] & 0x3f));
					i++;
				}
			}
			decode.append(ch);
		}
		return decode.toString();
	}

	/**
	 * 替换
	 * 
	 * @param source
	 * @param from
	 * @param to
	 * @return
	 */
	public static String replace(String source, String from, String to) {
		int index = -1;
		String string = source;
		// Each round scans again from the start, so text inserted by an earlier round is searched
		// again. Example replace("a(1)b(1)", "(1)", "3") gives "a3b3".
		while ((index = string.indexOf(from)) != -1) {
			StringBuffer bf = new StringBuffer();
			bf.append(string.substring(0, index));
			bf.append(to);
			bf.append(string.substring(index + from.length()));
			string = bf.toString();
		}
		return string;
	}

	public static int getRandomNum(int max, boolean b) {
		if (b) {
			// nextInt() % max lies between -(max - 1) and max - 1; b true keeps the sign, false
			// takes the absolute value for 0 to max - 1. A max of 0 throws ArithmeticException.
			return (ran.nextInt() % max);
		}
		return getAbs(ran.nextInt() % max);
	}

	public static boolean isIntersection(int sax, int say, int x, int y, int w,
			int h) {
		// Builds a 20 by 20 box centred on (sax, say) by moving its corner back 10 on each axis.
		int sw = 20, sh = 20;
		return isIntersection(sax - sw / 2, say - sh / 2, sw, sh, x, y, w, h);
	}
	public static boolean isAndroid() {
        // Android means resId is none of these seven ids; isJ2me tests exactly the same seven, so
        // the two always give opposite answers. The default resId of 0 counts as Android.
        if (resId != Pub.Screen_J128_128
                && resId != Pub.Screen_J128_160
                && resId != Pub.Screen_J176_208
                && resId != Pub.Screen_J176_220
                && resId != Pub.Screen_J240_320
                && resId != Pub.Screen_J320_240
                && resId != Pub.Screen_A320_240) {
            return true;
        }
        return false;
    }
	 public static boolean isSmallScreen() {
	        // The four smallest screen ids, all of which isJ2me also accepts.
	        return (resId == Pub.Screen_J128_128
	                || resId == Pub.Screen_J128_160
	                || resId == Pub.Screen_J176_208
	                ||resId==Pub.Screen_J176_220);
	    }
	    public static boolean isJ2me() {
	        return (resId == Pub.Screen_J128_128
	                || resId == Pub.Screen_J128_160
	                || resId == Pub.Screen_J176_208
	                || resId == Pub.Screen_J176_220
	                || resId == Pub.Screen_J240_320
	                || resId == Pub.Screen_J320_240
	                || resId == Pub.Screen_A320_240);
	    }

	public static JFont font = null;
	/**
	 * 一个字的长度
	 */
	public static int oneWordLength = 0;
	/**
	 * Read by getSpecialNums and, through it, by cal.
	 */
	public static byte fontHeight = 0;
	/**
	 * Shared by getRandomNum.
	 */
	public static Random ran = new Random();
	public static Adler32 crc = new Adler32();
	public static boolean closeMusic = false;
	public static boolean closeSound = false;
	public static boolean CloseVibrate = false;
	public static boolean Weight = false;
	/**
	 * Holds one of the Screen_ constants; read by isAndroid, isSmallScreen and isJ2me.
	 */
	public static int resId =0 ;// 屏幕尺寸
    public static int moneys = 0;
    public static int buyId = 0;
    
    
    public static byte [] encodeUTF(String str)
    {
    // bt starts as null, so a null or empty string returns null, not an empty array. Each byte is
    // appended through addByte, which copies the whole array, so work grows quadratically with
    // string length.
    byte [] bt=null;
    if(str!=null)
    {
    for(int i=0;i<str.length();i++)
    {
    int v=str.charAt(i);
    if(v>=0&&v<=0x007f)//一字节编码
    {
    bt=addByte(bt, (byte)v);
    }else if(0x0080<=v&&v<=0x07ff)//双字节编码
    {
    // The lead byte carries the high bits and utfByte appends the rest. Example 233 ("é") gives
    // lead 3 + 0xC0 = 0xC3, then 0xA9, which dencodeUTF turns back into 233.
    bt = addByte(bt, (byte) ((v >> 6) + 0xc0));
    bt = utfByte(bt, v, 1);
    }else if(0x0800<=v&&v<=0xffff)//3字节编码
    {
    bt = addByte(bt, (byte) ((v >> 12) + 0xe0));
    bt = utfByte(bt, v, 2);
    }
    else if(0x010000<=v&&v<=0x001fffff)//4字节编码
    {
    bt = addByte(bt, (byte) ((v >> 18) + 0xf0));
    bt = utfByte(bt, v, 3);
    }else if(0x00200000<=v&&v<=0x03ffffff)//5字节编码
    {
    bt = addByte(bt, (byte) ((v >> 24) + 0xf8));
    bt = utfByte(bt, v, 4);
    }else if(0x04000000<=v&&v<=Integer.MAX_VALUE)//6字节编码
    {
    bt = addByte(bt, (byte) ((v >> 30) + 0xfc));
    bt = utfByte(bt, v, 5);
    }
    }
    }
    return bt;
    }

    static byte[] utfByte(byte[] bt, int v, int n)
    {
    for (int i = n - 1; i >= 0; i--) {
            // Emits the most significant 6-bit group first, each as 10xxxxxx.
            bt = addByte(bt, (byte) (((v >> (6 * i)) & 0x3f) + 0x80));
        }
        return bt;
    }
    /**
     * 删除对象数组值
     * @param src
     * @param index
     * @return
     */
    public static Object [] delObject(Object src[],int index)
    {
    // A one-element array yields null whatever index is given; otherwise a new array lacks the
    // element at index. An index out of range makes arraycopy throw.
    if (src.length == 1) {
            src = null;
            return src;
        } else {
            Object newres[] = new Object[src.length - 1];
            System.arraycopy(src, 0, newres, 0, index);
            if (index + 1 < src.length) {
                System.arraycopy(src, index + 1, newres, index, src.length
                        - index - 1);
            }
            return newres;
        }
    }
    /**
     * 删除字节数组值
     * @param src
     * @param index
     * @return
     */
    public static byte [] delByte(byte src[],int index)
    {
    // Same rule as delObject: one element gives null.
    if (src.length == 1) {
            src = null;
            return src;
        } else {
            byte newres[] = new byte[src.length - 1];
            System.arraycopy(src, 0, newres, 0, index);
            if (index + 1 < src.length) {
                System.arraycopy(src, index + 1, newres, index, src.length
                        - index - 1);
            }
            return newres;
        }
    }
    /**
     * 删除多个short数组值
     * @param is
     * @param index
     * @param nums
     * @return
     */
     public static short[] delShortger(short[] is, int index, int nums) 
    {
         // Removes nums elements starting at index: {5, 6, 7, 8} with index 1 and nums 2 gives {5,
         // 8}. null stays null, and a one-element array gives an empty array rather than null.
         short[] new_is = null; 
         if (is == null) 
         { 
             new_is = null; 
         }  
         else if (is.length == 1)        
         { 
             new_is = new short[0]; 
         } 
         else 
         { 
             int n = 0; 
             if (is != null) 
             { 
                 n = is.length; 
             }  
             new_is = new short[n - nums]; 
             if(is!=null){
             	System.arraycopy(is, 0, new_is, 0, index); 
             System.arraycopy(is, index + nums, new_is, index, is.length -index -nums);
             }
         }         
         return new_is; 
    } 
     /**
      * 删除一个 short数组中的值
      * *
      * @param is
      * @param i
      * @return
      */
     public static short[] delShortger(short[] is, short i) 
     { 
         // i is used as a position, not a value to search for: {5, 6, 7} with 1 gives {5, 7}.
         short[] new_is = null; 
         if (is == null) 
         { 
             new_is = null; 
         }  
         else if (is.length == 1)        
         { 
             new_is = new short[0]; 
         } 
         else 
         { 
             int n = 0; 
             if (is != null) 
             { 
                 n = is.length; 
             }  
             new_is = new short[n - 1]; 
             if(is!=null){
             System.arraycopy(is, 0, new_is, 0, i); 
             System.arraycopy(is, i+1, new_is, i, is.length-1-i); 
             }
         }         
         return new_is; 
     } 
     /**
      * 字节转short
      * *
      * @param bb
      * @param offset
      * @return
      */
     public static short bytesToShort(byte[] bb, int offset) 
     { 
     	// Big-endian: {0x12, 0x34} gives 0x1234; {0xFF, 0xFE} gives -2 after the cast.
     	int value = 0;
    	value = ((( bb[ offset++ ] & 0xFF) << 8) | value);
    	value = ((( bb[ offset++ ] & 0xFF) << 0) | value );
         return (short)value; 
     } 
     /**
      * 两个字节转short
      * *
      * @param bb
      * @param startPos
      * @return
      */
     public static short bytesToInt(byte[] bb, int startPos) 
     { 
     	// Same computation and result as bytesToShort.
     	int value = 0;
    	value = ((( bb[ startPos++ ] & 0xFF) << 8) | value);
    	value = ((( bb[ startPos++ ] & 0xFF) << 0) | value );
         return (short)value; 
     } 
	public static int getInt(byte[] buf) {
		// Null or longer than 4 bytes gives 0; shorter arrays are read as the low bytes: {1, 0}
		// gives 256, and an empty array gives 0.
		if (buf == null || buf.length > 4) {
			return 0;
		}
		int r = 0;
		for (int i = 0; i < buf.length; i++) {
			r <<= 8;
			r |= buf[i] & 0x000000ff;
		}
		return r;
	}

	public static long getLong(byte[] buf) {
		// Same rule over up to 8 bytes, big-endian.
		if (buf == null || buf.length > 8) {
			return 0L;
		}
		long r = 0;
		for (int i = 0; i < buf.length; i++) {
			r <<= 8;
			r |= buf[i] & 0x000000ff;
		}
		return r;
	}

	public static int getInt(byte[] bb, int index) {
		// Four bytes, big-endian, starting at index.
		return ((bb[index + 0] & 255) << 24) | ((bb[index + 1] & 255) << 16)
				| ((bb[index + 2] & 255) << 8) | ((bb[index + 3] & 255) << 0);
	}

	public static short[] addShortger(short[] is, short a) 
	{
		// null is treated as empty; the result is always a new array, so callers must keep the
		// returned reference.
		short[] newres =null;
        if (is == null) 
        {
            newres = new short[1];
            newres[0] = a;
        }
         else 
        {
            int n = 0;
            if (is != null) {
                n = is.length;
            }
            newres = new short[n + 1];
            if (is != null) {
                System.arraycopy(is, 0, newres, 0, n);
            }
            newres[n] = a;
        }         
        return newres;
    }
	
	/**
	 * 添加对象
	 * * @param obj
	 * @param o
	 * @return
	 */
	public static Object[] addObject(Object[] obj, Object o) {
		// A null input is treated as empty; o is appended to a new array one slot longer.
		int n = 0;
		if (obj != null) {
			n = obj.length;
		}
		Object[] newres = new Object[n + 1];
		if(obj!=null){
		System.arraycopy(obj, 0, newres, 0, n);}
		newres[n] = o;
		return newres;
	}

	/**
	 * 添加byte值
	 * 
	 * @param by
	 * @param a
	 * @return
	 */
	public static byte[] addByte(byte[] by, byte a) {
		// Like addObject; encodeUTF calls this once per output byte.
		int n = 0;
		if (by != null) {
			n = by.length;
		}
		byte[] newres = new byte[n + 1];
		if (by != null) {
			System.arraycopy(by, 0, newres, 0, n);
		}
		newres[n] = a;
		return newres;
	}
}
