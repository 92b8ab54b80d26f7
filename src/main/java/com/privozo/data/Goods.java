/*
 * A base item whose state lives in parallel typed arrays, addressed by small index constants;
 * static data is looked up by id in Manage.GoodsZones. init sizes the arrays from the data_*_Nums
 * counts, and set shares those arrays with comData. reset copies whatever arrays comData holds
 * back into the fields. Because the constructor calls init, subclasses change the counts in an
 * overridden init before calling super.init.
 */
package com.privozo.data;

import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

/**
 * 一些基本的物品类
 */
public class Goods {
	public static final byte Destroyed = 1;
	/**
	 * The static String_, int_, short_ and byte_ constants are column indexes into an item's
	 * GoodsZones row, so the same values repeat across types.
	 */
	public static final byte String_name = 0;
	public static final byte String_pro = 1;
	public static final byte int_sellMoney = 0;
	public static final byte short_coolMaxTime = 1;
	public static final byte short_onMapAnimal = 2;
	public static final byte short_getAnimal = 3;
	public static final byte short_pic = 0;
	public static final byte short_useLevel = 4;
	public static final byte short_durable = 5;

	public static final byte byte_crossMapHint = 4;
	public static final byte byte_discard = 5;

	public static final byte byte_type_one = 0;
	public static final byte byte_type_two = 1;
	public static final byte byte_type_three = 2;
	public static final byte byte_isRepeat = 3;
	// 数据
	public byte byte_destroy = 0;// 是否销毁
	/**
	 * These instance index fields point into data_byte, data_short and data_int; int_nums and
	 * int_id select slots 0 and 1 of data_int.
	 */
	public byte short_dataId = 0;
	public byte short_dataRowId = 1;
	public byte short_curCoolTime = 2;
	public byte short_curDurable = 3;
	public byte int_nums = 0;// 物品的数量
	public byte int_id = 1;

	/**
	 * init reads these sizes, so a change takes effect only if it is made before init runs.
	 */
	public byte data_byte_Nums = 4;
	public byte data_short_Nums = 18;
	public byte data_int_Nums = 3;
	public byte data_String_Nums = 1;
	public byte data_long_Nums = 1;

	public byte data_byte[] = new byte[data_byte_Nums];
	public short data_short[] = new short[data_short_Nums];
	public int data_int[] = new int[data_int_Nums];
	public String data_string[] = new String[data_String_Nums];
	public long data_long[] = new long[data_long_Nums];

	/**
	 * After set, comData holds the same arrays as this item, so writes through either side are
	 * seen by both until one side is replaced.
	 */
	public CommData comData = new CommData();

	public boolean isDestroyed() {
		return Pub.getByteData(data_byte, byte_destroy) == 1;
	}

	public boolean isRepeat() {
		return Pub.getByteData(data_byte,
				byte_isRepeat) == 1;
	}

	public Goods() {
		init();
	}

	public void init() {
		data_byte = new byte[data_byte_Nums];
		data_short = new short[data_short_Nums];
		data_int = new int[data_int_Nums];
		data_string = new String[data_String_Nums];
		data_long = new long[data_long_Nums];
		set();
	}

	public void set() {
		comData.dat_byte = data_byte;
		comData.dat_int = data_int;
		comData.dat_short = data_short;
		comData.dat_long = data_long;
		comData.dat_string = data_string;
	}

	/**
	 * This is the reverse of set: the item adopts comData's arrays, so the typed accessors read
	 * what comData now holds.
	 */
	public void reset() {
		data_byte = comData.dat_byte;
		data_int = comData.dat_int;
		data_short = comData.dat_short;
		data_long = comData.dat_long;
		data_string = comData.dat_string;
	}

	public void use(Figure fig) {
	}

	public int getId() {
		return Pub.getIntData(data_int, int_id);
	}

	/**
	 * The name and description come from the shared GoodsZones row for this item's id, not from
	 * instance data.
	 */
	public String getName() {
		return Pub.getCommDataStringData(Manage.GoodsZones, getId(),
				String_name);
	}

	public String getConent() {
		return Pub.getCommDataStringData(Manage.GoodsZones, getId(),
				String_pro);
	}

	public void paint(MyGraphics g, int x, int y, int w, int h) {

	}

	public int getNums() {
		return Pub.getIntData(data_int, int_nums);
	}

	public void setNums(int num) {
		Pub.setIntData(data_int, int_nums, num);
	}

	public void paintCool(MyGraphics g, int x, int y, int w, int h) {

	}

	/**
	 * These look up a column in the GoodsZones row for id without needing an instance.
	 */
	public static int getIntData(short id, int data) {
		return Pub.getCommDataIntData(Manage.GoodsZones, id, data);
	}

	public static short getShortData(short id, int data) {
		return Pub.getCommDataShortData(Manage.GoodsZones, id, data);
	}

	public static byte getByteData(short id, int data) {
		return Pub.getCommDataByteData(Manage.GoodsZones, id, data);
	}

	public static short[] getManyShortsData(short id, int data) {
		return Pub.getCommDataShortsData(Manage.GoodsZones, id, data);
	}
}
