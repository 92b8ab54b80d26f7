/*
 * Decodes a flat short table into CommData records. getData treats each positive short as a length
 * prefix and hands the next that many shorts to getOneCommData, which reads them as 4-short
 * entries whose first short is the value type. Array sizes come from a count of each type. String
 * entries are filled from Manage.getIndexString, or from the NUL-separated text that class
 * initialization loads into getLog from the record store.
 */
package com.privozo.data;

import com.privozo.util.JFile;
import com.privozo.util.Pub;

import java.util.Vector;

public class GetData {
	public static final byte type_Byte = 0;
	public static final byte type_short = type_Byte + 1;
	public static final byte type_int = type_short + 1;
	public static final byte type_String = type_int + 1;
	public static String getLog = null;
	public static String gameName = "kg" + 1;

	static {
		getLog = JFile.getUTF_RMSStore(gameName);

	}

	public static CommData getOneCommData(short[] get, int index, int over) {
		CommData comd = new CommData();
		// The first pass counts entries per type to size the arrays; slot 7 of nums is then used
		// as the next free string index.
		byte[] nums = new byte[8];
		int i;
		for (i = index; i < over; i += 4) {
			if (get[i] == 0) {
				nums[type_Byte]++;
			} else if (get[i] == 1) {
				nums[type_short]++;
			} else if (get[i] == 2) {
				nums[type_int]++;
			} else if (get[i] == 3) {
				nums[type_String]++;
			}
		}
		//数据头部长度
		comd.dat_byte = new byte[nums[type_Byte]];
		//同上
		comd.dat_short = new short[nums[type_short]];
		//同上
		comd.dat_int = new int[nums[type_int]];
		//同上
		comd.dat_string = new String[nums[type_String]];
		// nums[7]: 已填入的字符串数
		for (i = index; i < over; i += 4) {
			if (get[i] == type_Byte) {

			} else if (get[i] == type_short) {
				if (get[i + 1] == 1) {
					
				} else {
				}
			} else if (get[i] == type_int) {
	
			} else if (get[i] == type_String) {

				// A string sub-type of -1 stops decoding and returns the record as filled so far;
				// sub-type 0 looks up get[i+2] % 1000, so 1005 and 5 give the same string.
				if (get[i + 1] == -1) {
					return comd;
				} else if (get[i + 1] == 0) {
					comd.dat_string[nums[7]] = Manage
							.getIndexString((short) (get[i + 2] % 1000));
					nums[7]++;
				} else if ((get[i + 1] == 1) || (get[i + 1] == 3)
						|| (get[i + 1] == 2)) {
					
				} else if (get[i + 1] == 20001) {
					// Sub-types 20001 to 20003 take the first, second or third NUL-separated piece
					// of getLog, and add nothing when no text was stored.
					if (getLog != null) {
						String[] temp = Pub.split(getLog, String
								.valueOf((char) 0));
						comd.dat_string[nums[7]] = temp[0];
						nums[7]++;
					}
				}
				if (get[i + 1] == 20002) {
					if (getLog != null) {
						String[] temp = Pub.split(getLog, String
								.valueOf((char) 0));
						comd.dat_string[nums[7]] = temp[1];
						nums[7]++;
					}
				}
				if (get[i + 1] == 20003) {
					if (getLog != null) {
						String[] temp = Pub.split(getLog, String
								.valueOf((char) 0));
						comd.dat_string[nums[7]] = temp[2];
						nums[7]++;
					}
				}
			}
		}
		return comd;
	}

	public static CommData[] getData(short[] get) {
		if (get != null) {
			Vector v = new Vector();
			int i = 0;
			for (i = 0; i < get.length; i++) {
				if (get[i] > 0) {
					// The record spans get[i+1] to get[i+get[i]]. For get = {3, a, b, c, 2, d, e},
					// the first record is a..c, i jumps to 3, and the loop step lands on the next
					// prefix at 4. Shorts of 0 or below are stepped over one at a time.
					CommData cd = getOneCommData(get, i + 1, get[i] + 1 + i);
					v.addElement(cd);
					i = i + get[i];
				}
			}
			CommData[] temp = new CommData[v.size()];
			v.copyInto(temp);
			return temp;
		} else {
			return null;
		}
	}
}
