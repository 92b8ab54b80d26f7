/*
 * Equipment is goods with a larger data layout. The constants are slot indexes into the inherited
 * byte, short and int data arrays, so the same number names different slots in different arrays.
 * Removing an item strips each buff whose source is this item, calling Buff.renewBuff as it goes.
 */
package com.privozo.data;

import com.privozo.util.Pub;

import java.util.Vector;

public class Equipment extends Goods {

	public final byte int_useMaxTime = 15;

	public byte int_curUseTime = 5;

	public static final byte byte_repair = 10;
	public static final byte short_addHpPer = 11;

	public static final byte short_addMpPer = 12;
	public static final byte short_addBuffCallType = 13;
	public static final byte short_addBuffType = 14;
	public static final byte short_addBuffLevel = 15;
	public static final byte short_usedMaxTime = 16;
	public static final byte short_usedMinLevel = 17;
	public static final byte short_repairMoney = 18;
	public static final byte short_usedByOcc = 19;
	public static final byte short_addBodyId = 20;
	public static final byte short_bodyShowPic = 21;
	public static final byte short_suitId = 22;
	public static final byte short_excellentLevel = 23;
	public static final byte short_getExpPer = 10;

	public static final byte int_addDef = 12;
	/** 怒气 */
	public static final byte int_addMp = 14;
	public static final byte int_addHp = 13;

	public static final byte int_addMinAttack = 11;
	public static final byte int_addMaxAttack = 10;
	public static final byte byte_addViolentAttackPer = 11;
	{
		set();
	}

	public Equipment() {

	}

	@Override
	public void init() {
		// Sets the per-type value counts (4 bytes, 18 shorts, 3 ints, 1 string, 1 long) before
		// handing over to super.init.
		data_byte_Nums = 4;
		data_short_Nums = 18;
		data_int_Nums = 3;
		data_String_Nums = 1;
		data_long_Nums = 1;
		super.init();
	}

	@Override
	public void use(Figure fig) {
		if (Pub.getByteData(data_byte, byte_destroy) == 1) {

		}

	}

	private void drop(Figure fig) {
		int id = getId();
		if (fig.myBuff != null) {
			// Buffs are removed back to front, so removeElementAt never shifts an unvisited buff
			// into the index just checked. Each buff whose source goods id matches this item
			// triggers Buff.renewBuff before it is removed.
			Vector buffs = fig.myBuff;
			// 倒序删
			for (int i = buffs.size() - 1; i > -1; i--) {
				Buff buff = (Buff) buffs.elementAt(i);
				// 来源为本装备的buff
				if (Pub.getIntData(buff.data_int, Buff.int_fromGoodsId) == id) {
					Buff.renewBuff(fig);
					buffs.removeElementAt(i);
				}
			}
		}
	}

	/**
	 * When renew is true, Buff.renewBuff is called once more after all matching buffs are gone.
	 */
	public void dropRenew(Figure fig, boolean renew) {
		drop(fig);
		if (renew) {
			Buff.renewBuff(fig);
		}
	}

}
