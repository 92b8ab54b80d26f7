/*
 * A usable item that adds a cooldown on top of Goods. resetCool refills the current cooldown from
 * the maximum, and cutCoolTime lowers it by one per call. use acts only once the cooldown reaches
 * zero, and then resets the cooldown of every owned item listed with it in the shared data row.
 */
package com.privozo.data;

import com.privozo.util.Pub;

/**
 * 可用物品的父类
 *
 */
public class Prop extends Goods{
    public  static final byte manyShort_coolTogether_Ids = 0;
    public  static final byte manyShort_usedTogether_Ids = 1;
    public  static final byte manyShort_usedTogether_nums = 2;
    public  static final byte manyShort_addTogether_ids = 3;
    public  static final byte manyShort_addTogether_nums = 4;
    /**
     * This hides the Goods instance index of the same name, so code in this class uses slot 10.
     */
    public static final byte short_curCoolTime = 10;
    public static final byte short_usedSkillRowId = 11;
	public Prop(){
		
	}
	@Override
	public void init() {
		// This runs from the Goods constructor before super.init sizes the arrays, so a Prop gets
		// 1 byte, 4 shorts and 2 ints.
		data_byte_Nums = 1;//假标志
		data_short_Nums = 4;//每次使用后 想重置或减少或一起的id
		data_int_Nums = 2;
		super.init();
	}
	/**
	 * 重置冷却时间
	 */
	public void resetCool(){
		if(Pub.getShortData(data_short, short_coolMaxTime) > 0){
			Pub.setShortData(data_short, short_curCoolTime,Pub.getShortData(data_short, short_coolMaxTime));
		}
	}
	
	/**
	 * 减少冷却时间
	 */
	public void cutCoolTime(){
		if(Pub.getShortData(data_short, short_coolMaxTime) > 0 && Pub.getShortData(data_short, short_curCoolTime) > 0 ){
			Pub.setShortData(data_short, short_curCoolTime, (short)(Pub.getShortData(data_short, short_curCoolTime) - 1 ));
		}
	}
	/**
	 * 使用
	 */
	@Override
	public void use(Figure fig) {
		if (Pub.getShortData(data_short,short_curCoolTime) <= 0) {
			short[] delIds =Pub.getCommDataShortsData(Manage.GoodsZones, Pub.getShortData(data_short, short_dataRowId), 1);
			// Column 0 of the data row lists the items that share the cooldown, and each one the
			// player owns must be a Prop for the cast to succeed.
			short[] gids =Pub.getCommDataShortsData(Manage.GoodsZones, Pub.getShortData(data_short, short_dataRowId), 0);
			Goods tgood;
			for(int i = 0; i < gids.length; i++){
				tgood = Manage.getThisIdGoodsFromMyGoods(gids[i]);
				if(tgood != null){
					((Prop) tgood).resetCool();
				}
			}
			if(delIds[1] > 0){
				for(int i = 1; i < delIds.length; i++){
				}
			}
			//作用
			short[] addIds =Pub.getCommDataShortsData(Manage.GoodsZones, Pub.getShortData(data_short, short_dataRowId), 3);
			if(addIds[1] > 0){
				for(int i = 1; i < addIds.length; i++){
				}
			}
		}
	}
	
	
}
