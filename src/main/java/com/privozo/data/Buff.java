/*
 * Keeps a figure's timed status effects and rebuilds its stats from them. Each Buff is keyed by
 * stateId*1000+level, and its numbers come from the table-45 row whose first two shorts match that
 * pair. initBuff settles stacking against the figure's myBuff list, applies any instant heal or
 * damage, appends the new buff and calls renewBuff. Each scanBuff call counts down the timers and
 * periodic effects and drops expired buffs. renewBuff recomputes most stats from the figure's bak*
 * baseline by folding every buff through getAllBuffResult and getResult, so a removed buff leaves
 * no bonus behind. doFigureToBuff uses a table-46 call-way row to pick targets on the map.
 */
package com.privozo.data;

import com.privozo.engine.Calculate;
import com.privozo.game.Game;
import com.privozo.game.Windows;
import com.privozo.util.Pub;

import java.util.Vector;

public class Buff {
	/**
	 * The BUFF_ constants are column indices into a table-45 row. Columns 0 and 1 hold state and
	 * level and are the keys getIndexBuff searches on.
	 */
	public static final byte BUFF_stateId = 0; //状态精灵ID 
	public static final byte BUFF_level = 1; //level
	public static final byte BUFF_time = 2; //持续时间 
	public static final byte BUFF_one_Level = 3; //buffLevel 
	public static final byte BUFF_two_Level = 4; //type1  type2
	public static final byte BUFF_image = 5; //增加某设备
	public static final byte BUFF_animal = 6; //增加宠物
	public static final byte BUFF_attack = 7; //攻击
	public static final byte BUFF_attackPercent = 8; //攻击百分比
	public static final byte BUFF_hurt = 9; //伤害  每秒
	public static final byte BUFF_hurt_per = 10; //百分比伤害
	public static final byte BUFF_def = 11; //防御
	public static final byte BUFF_defPercent = 12; //防御百分比
	public static final byte BUFF_bomb = 13; //暴击
	public static final byte BUFF_bombPercent = 14; //暴击百分比
	public static final byte BUFF_hp = 15; //HP 每秒
	public static final byte BUFF_hpPercent = 16; //HP百分比
	public static final byte BUFF_mp = 17; //mp 每秒
	public static final byte BUFF_mpPercent = 18; //MP百分比
	public static final byte BUFF_yingzhi = 19; //闪避
	public static final byte BUFF_yingzhiPercent = 20; //闪避百分比
	public static final byte BUFF_speed = 21; //移动速度
	public static final byte BUFF_speedPercent = 22; //移动速度百分比
	public static final byte BUFF_hurtTime = 23; //伤害 次数
	public static final byte BUFF_hpTime = 24; //增加减少生命   具体多少在ShortData中
	public static final byte BUFF_dizziness = 25; // 眩晕  眩晕时间在持续时间中
	public static final byte BUFF_fly = 26; // 飞行
	public static final byte BUFF_changeGroup = 27; // 变更阵营
	public static final byte BUFF_MonsterBuffID = 28; // 怪物的玩家BUFFID
	public static final byte BUFF_ChangePostype = 29; // 变更角色模式
	public static final byte BUFF_FromDisVisible = 30; // 从角色与角色之间的距离可视度的消失
	public static final byte BUFF_AddMaxHp = 31; // 最大HP百分比
	public static final byte BUFF_AddEvade = 32; // 增加闪避
	/**
	 * 状态精灵文件 ShortDATA 定义
	 */
	public static final byte[] Buff_GetAttack = { BUFF_attack, BUFF_attackPercent };
	/**
	 * Each group lists the columns getAllBuffResult applies in order, flat before percent. For
	 * example, attack 100 with a flat 20 and then 150 percent gives (100+20)*150/100 = 180.
	 */
	public static final byte[] Buff_GetDef = { BUFF_def, BUFF_defPercent };
	public static final byte[] Buff_GetBomb = { BUFF_bomb, BUFF_bombPercent };
	public static final byte[] Buff_GetHp = { BUFF_hp, BUFF_hpPercent };
	public static final byte[] Buff_GetMp = { BUFF_mp, BUFF_mpPercent };
	public static final byte[] Buff_GetYingzhi = { BUFF_yingzhi, BUFF_yingzhiPercent };
	public static final byte[] Buff_GetSpeed = { BUFF_speed, BUFF_speedPercent };
	public static final byte[] Buff_GethurtTime = { BUFF_hurtTime };
	public static final byte[] Buff_GetHpTime = { BUFF_hpTime };
	public static final byte[] Buff_GetDizziness = { BUFF_dizziness };
	public static final byte[] Buff_GetFly = { BUFF_fly };
	public static final byte[] Buff_GetHurt = { BUFF_hurt };

	public static final byte[] Buff_addMax = { BUFF_AddMaxHp };
	public static final byte[] Buff_addEvade = { BUFF_AddEvade };
	// 影响类型//////////////////
	public static final byte Buff_AffectType_Teammate = 0X01;
	/**
	 * These values are compared with the AffectType column of a table-46 row in doFigureToBuff,
	 * which also handles the literals 5 and 6.
	 */
	public static final byte Buff_AffectType_Me = 0X02;
	public static final byte Buff_AffectType_Friendly = 0X03;
	public static final byte Buff_AffectType_Enemy = 0X04;
	////////////////////////////
	public static final byte Buff_AffectType = 0X04; // AffectType
	/**
	 * These are column indices into a table-46 call-way row, with the affect type at column 4.
	 * They share numbers with the value constants, so index constants and value constants must not
	 * be mixed.
	 */
	public static final byte Buff_AffectNum = 0X05;
	public static final byte Buff_AffectWidth = 0X06;
	public static final byte Buff_AffectHeight = 0X07;
	public static final byte Buff_isShowImg = 0X09;

	////////////////////////////
	///////////////////////////Buff_CallWay/////////////////
	public static final byte Buff_CallWay = 0X00;
	/**
	 * doFigureToBuff goes ahead only when Pub.getRandomNum(100, false) is at most the value in
	 * this column.
	 */
	public static final byte Buff_CallProbability = 0X01;
	public static final byte Buff_CallWay_Attack = 0X01;
	public static final byte Buff_CallWay_BeAttack = 0X02;
	public static final byte Buff_CallWay_KillTarget = 0X03;
	public static final byte Buff_CallWay_None = 0X04;
	////////////其他/////////////////////////////
	public static final byte Buff_isForever = 0X02;
	/**
	 * When the row is forever and the affect type is not Me, the call id and -2 are appended to
	 * the target's myCallBuff.
	 */
	public static final byte Buff_isForever_Yes = 0X01;
	public static final byte Buff_isForever_No = 0X02;
	/////////////////////////
	public static final byte Buff_isGain = 0X03;
	public static final byte Buff_isGain_Yes = 0X01;
	public static final byte Buff_isGain_No = 0X02;
	////////////////////////////////////////////////////////
	public static final byte Buff_isShowImg_Yes = 0X01;
	public static final byte Buff_isShowImg_No = 0X02;

	// Data
	public static byte data_byte_Nums = 4;
	/**
	 * These set the lengths of the per-instance arrays. They are static and not final, so a change
	 * only affects Buffs created afterwards.
	 */
	public static byte data_short_Nums = 5;
	public static byte data_int_Nums = 5;
	// byte
	public static final byte byte_isDoShort = 0; // 是否已经加过BUFF的 防止多次重复
	public static final byte byte_affectMe = 1; // 该BUFF是否属于自己的
	public static final byte byte_isProfitable = 2; // 是否是buff自己持续的掉血
	public static final byte byte_fromPassiveSkill = 3; // 是否从被动技能加的
	// short
	public static final byte short_curHurtTimes = 1; // 当前伤害次数
	public static final byte short_curAddHpTimes = 2; // 当前加生命次数
	public static final byte short_hurt = 3; // 伤害值
	/**
	 * This holds the figure's posType from before a ChangePostype buff, or -1 if the buff changed
	 * nothing. scanBuff restores it when the buff expires.
	 */
	public static final byte short_lastType = 4; // 变更前的角色模式
	// int
	public static final byte int_id = 0; // stateId*1000 + level (唯一标示)
	/**
	 * This holds the remaining scans. -2 never counts down, and any other negative value makes
	 * scanBuff remove the buff.
	 */
	public static final byte int_overTime = 1; // 剩余时间
	/// 获取加这个BUFF的来源ID (如果是人物的则是人物ID 如果是怪得则是怪的FigureId 如果是碰撞到了精灵得则是精灵ID+4000
	public static final byte int_fromId = 2;
	public static final byte int_fromFigureId = 3; // 来自形象Figure的ID(如果是人物的则是人物Id 如果是怪得则是怪的FigureId)
	public static final byte int_fromGoodsId = 4; // 精灵ID (如果是精灵则是精灵ID 如果别的则是0|不存在)
	
	/**
	 * byte_isDoShort starts at 0 here. renewBuff applies the HP and MP columns only while it is 0
	 * and then sets it to 1, so a one-time restore is not repeated on later recomputes.
	 */
	public byte[] data_byte = new byte[data_byte_Nums];
	public short[] data_short = new short[data_short_Nums];
	public int[] data_int = new int[data_int_Nums];

	/**
	 * initBuff creates this list before figure.addOneAnimation when the BUFF_animal column is
	 * nonzero.
	 */
	public Vector animails = null; // 宠物形象数据
	public Figure fromFigure = null;

	/**
	 * After set(), comData holds references to the same three arrays, so writes through either one
	 * are seen by both.
	 */
	public CommData comData = new CommData();

	public Buff() {
		set();
	}

	/**
	 * This points comData at the current field arrays and must run again if a field is reassigned.
	 */
	public void set() {
		comData.dat_byte = data_byte;
		comData.dat_int = data_int;
		comData.dat_short = data_short;
	}

	/**
	 * This is the reverse of set(): whatever arrays comData now holds become this buff's data.
	 */
	public void reset() {
		data_byte = comData.dat_byte;
		data_int = comData.dat_int;
		data_short = comData.dat_short;
	}
	
	/**
	 * This returns -1 when no row matches the pair and 0 when the column lies past the end of the
	 * row. For example, a row beginning 12,5,30 gives getShortData(12,5,BUFF_time) = 30.
	 */
	public static short getShortData(int stateId, int level, int index) {
		int index1 = getIndexBuff(stateId, level);
		short[][] data = Manage.getCommDataForOneExcel(45).data_shorts;
		return index1 == -1 ? -1 : index < data[index1].length ? data[index1][index] : 0;
	}

	// 当ShortData为0的时候为 没有
	public static short getBuffCallWayShortData(int statedId, int index) {
		// Unlike table 45, this indexes the row directly by state id with no search.
		return Manage.getData(46)[statedId][index];
	}

	/**
	 * This is a linear search and the first matching row wins, so a later duplicate state/level
	 * row is never read.
	 */
	public static int getIndexBuff(int stateId, int level) {
		CommData cmd = Manage.getCommDataForOneExcel(45);
		short[][] data = cmd.data_shorts;
		for (int i = 0; i < data.length; i++) {
			if (data[i][0] == stateId && data[i][1] == level)
				return i;
		}
		return -1;
	}

	/**
	 * 伤害值(攻击)
	 * 
	 * @param cur
	 *            当前调用Buff前的值
	 * @param buff
	 * @return
	 */
	public static int getResult(int index, int cur, Buff buff, Figure figure) {
		// Flat columns add to cur, and percent columns scale it, so 150 means ×1.5 and 0 is
		// skipped. Speed and dizziness replace cur, and AddMaxHp replaces it with a share of the
		// baseline max HP.
		int id = Pub.getIntData(buff.data_int, int_id);
		if (index == BUFF_attack) {
			cur += getShortData(id / 1000, id % 1000, index);
		} else if (index == BUFF_attackPercent) {
			if (getShortData(id / 1000, id % 1000, index) != 0) {
				cur = cur * getShortData(id / 1000, id % 1000, index) / 100;
			}
		}
		else if (index == BUFF_bomb) {
			cur += getShortData(id / 1000, id % 1000, index);
		}
		else if (index == BUFF_bombPercent) {
			if (getShortData(id / 1000, id % 1000, index) != 0) {
				cur = cur * getShortData(id / 1000, id % 1000, index) / 100;
			}
		}
		else if (index == BUFF_def) {
			cur += getShortData(id / 1000, id % 1000, index);
		} else if (index == BUFF_defPercent) {
			if (getShortData(id / 1000, id % 1000, index) != 0) {
				cur = cur * getShortData(id / 1000, id % 1000, index) / 100;
			}
		} else if (index == BUFF_mp) {
			cur += getShortData(id / 1000, id % 1000, index);
		} else if (index == BUFF_mpPercent) {
			if (getShortData(id / 1000, id % 1000, index) != 0) {
				cur = cur * getShortData(id / 1000, id % 1000, index) / 100;
			}
		} else if (index == BUFF_hp) {
			cur += getShortData(id / 1000, id % 1000, index);
		} else if (index == BUFF_hpPercent) {
			getShortData(id / 1000, id % 1000, index);
			// This adds a share of the current max HP, but only when cur is nonzero. For example,
			// max HP 800 with 25 adds 200.
			if (cur != 0) {
				cur += Pub.getIntData(figure.data_int, Figure.int_maxHp) * getShortData(id / 1000, id % 1000, index)
						/ 100;
			}
		} else if (index == BUFF_speed) {
			// The value replaces walk length instead of adding to it, so among several speed buffs
			// the last one processed decides.
			cur = getShortData(id / 1000, id % 1000, index);
		} else if (index == BUFF_speedPercent) {
			if (getShortData(id / 1000, id % 1000, index) != 0) {
				cur = cur * getShortData(id / 1000, id % 1000, index) / 100;
			}
		} else if (index == BUFF_yingzhi) {
			cur += getShortData(id / 1000, id % 1000, index);
		} else if (index == BUFF_yingzhiPercent) {
			if (getShortData(id / 1000, id % 1000, index) != 0) {
				cur = cur * getShortData(id / 1000, id % 1000, index) / 100;
			}
		} 
		else if(index==BUFF_fly){
			
			cur+=getShortData(id/1000, id%1000, BUFF_fly);
		}
		else if(index==BUFF_hpTime){
			cur+=getShortData(id/1000, id%1000, BUFF_hpTime);
		}
		else if(index==BUFF_hurtTime){
			cur+=getShortData(id/1000, id%1000, BUFF_hurtTime);
		}
		else if(index==BUFF_dizziness){
			// renewBuff passes 0 in here, so the result is the column value itself and 1 marks the
			// figure as stunned.
			cur=getShortData(id/1000, id%1000, BUFF_dizziness);
		}
		else if(index==BUFF_AddMaxHp){
			int curs= getShortData(id/1000, id%1000, BUFF_AddMaxHp);
			// This ignores cur and reads bakInt each time, so 1000 with 120 gives 1200, and with
			// two such buffs the last one processed wins.
			if(curs!=0)
				cur=figure.bakInt[Figure.bakInt_maxHp]*curs/100;
		}
		else if(index==BUFF_AddEvade){
			int curs= getShortData(id/1000, id%1000, BUFF_AddEvade);
			cur+=curs;
		}
		return cur;
	}

	/**
	 * 扫描角色的BUFF数量
	 * 
	 * @param figure
	 */
	public static void scanBuff(Figure figure, Vector buffVector) {
		// The catch discards any exception, so processing for this call stops at the failing buff
		// with nothing reported.
		try {
			if (figure.myBuff != null) {
				Buff buff;
				{
					int id;
					///////////////////////////////////////////
					boolean replace = false;
					// The loop walks backwards so that removeElementAt(m) never shifts an element
					// that has not been visited yet.
					for (int m = figure.myBuff.size() - 1; m > -1; m--) {
						// The lock is taken per element. The size is read once before the loop, so
						// the list must not shrink from elsewhere during the scan.
						synchronized (figure.myBuff) {

							buff = (Buff) figure.myBuff
									.elementAt(m);
							id = Pub.getIntData(buff.data_int, Buff.int_id);
							// The decrement happens only in the else branch, so a value of 3 goes
							// 2, 1, 0, -1 and the buff is removed on the fifth call.
							if (Pub.getIntData(buff.data_int,
									Buff.int_overTime) < 0) {
								if (Pub.getIntData(buff.data_int,
										Buff.int_overTime) != -2) {
									short posType = Pub.getShortData(
											buff.data_short,
											Buff.short_lastType);
									// This restores the mode from before the buff. The facing
									// direction is saved before figure.init() and set again after
									// it.
									if (posType != -1) {
										Pub.setShortData(figure.data_short,
												Figure.short_posType, posType);
										byte dir=   figure.player.getDir();
										
										figure.init();
										figure.player.setDir(dir);
									}
									figure.myBuff
											.removeElementAt(m);
									replace = true;
								}
							}
							else {
								// 加血
								int times = getShortData(id / 1000, id % 1000,
										BUFF_hpTime);
								// A fresh Buff has this counter at 0, so the first heal fires on
								// the first scan. It then reloads with
								// times*1000/Windows.waitTimes, e.g. times 2 and waitTimes 100
								// give 20 scans. A -1 column fails times > 0 and is handled only
								// by initBuff.
								if (times > 0) {
									if (Pub.getShortData(buff.data_short,
											Buff.short_curAddHpTimes) == 0) {
										figure.addBuffHp(buff);
										Pub.setShortData(
												buff.data_short,
												Buff.short_curAddHpTimes,
												(short) (times * 1000 / Windows.waitTimes));
									} else {
										Pub.setShortData(
												buff.data_short,
												Buff.short_curAddHpTimes,
												(short) (Pub.getShortData(
														buff.data_short,
														Buff.short_curAddHpTimes) - 1));
									}
								}
								// 减少血
								times = getShortData(id / 1000, id % 1000,
										BUFF_hurtTime);

								// This follows the heal countdown, but initBuff preloads this
								// counter, so the first hit waits a full interval.
								if (times > 0) {
									if (Pub.getShortData(buff.data_short,
											Buff.short_curHurtTimes) == 0) {
										figure.addBuffHurt(buff);
										Pub.setShortData(
												buff.data_short,
												Buff.short_curHurtTimes,
												(short) (times * 1000 / Windows.waitTimes));
									} else {
										Pub.setShortData(
												buff.data_short,
												Buff.short_curHurtTimes,
												(short) (Pub.getShortData(
														buff.data_short,
														Buff.short_curHurtTimes) - 1));
									}
								}
								// Permanent buffs with -2 are never decremented.
								if (Pub.getIntData(buff.data_int,
										Buff.int_overTime) != -2) {
									Pub.setIntData(
											buff.data_int,
											Buff.int_overTime,
											Pub.getIntData(buff.data_int,
													Buff.int_overTime) - 1);
								}
							}
						}
						// Once set, replace stays true, so renewBuff runs again on each remaining
						// lower index of this scan.
						if (replace) {
							renewBuff(figure);
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	public static void renewPassiveBuff() {
	}

	/**
	 * id is a row index, not a state id. The row is applied to the figure's current values, not
	 * its baseline, so a second call compounds. Crit and speed percents add a share, e.g. crit 20
	 * with 50 gives 30, while dodge is multiplied. Crit and dodge are capped at 100.
	 */
	public static void renewPassiveBuff(int id, Figure figure) {
		CommData cmd = Manage.getCommDataForOneExcel(45);
		short[] data = cmd.data_shorts[id];
		int min = Pub.getIntData(figure.data_int, Figure.int_minAttack);
		int max = Pub.getIntData(figure.data_int, Figure.int_maxAttack);
		if (data[BUFF_attack] != 0) {
			min = min + data[BUFF_attack];
			max = max + data[BUFF_attack];
		}
		if (data[BUFF_attackPercent] != 0) {
			min = min * data[BUFF_attackPercent] / 100;
			max = max * data[BUFF_attackPercent] / 100;
		}

		// 防御
		int def = Pub.getIntData(figure.data_int, Figure.int_def);
		if (data[BUFF_def] != 0)
			def = def + data[BUFF_def];
		if (data[BUFF_defPercent] != 0)
			def = def * data[BUFF_defPercent] / 100;

		int bomb= Pub.getByteData(figure.data_byte, Figure.byte_violentAttack);
		if (data[BUFF_bomb] != 0)
			bomb=bomb + data[BUFF_bomb]; 
		if (data[BUFF_bombPercent] != 0)
			bomb = bomb + data[BUFF_bombPercent]* bomb / 100;
		if (bomb > 100)
			bomb = 100;
		
		// hp
		int hp = Pub.getIntData(figure.data_int, Figure.int_hp);
		if (data[BUFF_hp] != 0)
			hp = hp + data[BUFF_hp];
		if (data[BUFF_hpPercent] != 0)
			hp = hp * data[BUFF_hpPercent] / 100;

		// 魔法
		int mp = Pub.getIntData(figure.data_int, Figure.int_mp);
		if (data[BUFF_mp] != 0)
			mp = mp + data[BUFF_mp];
		if (data[BUFF_mpPercent] != 0)
			mp = mp * data[BUFF_mpPercent] / 100;

		// 闪避
		int yingzhi = Pub.getByteData(figure.data_byte, Figure.byte_yingzhi);
		if (data[BUFF_yingzhi] != 0)
			yingzhi = yingzhi + data[BUFF_yingzhi];
		if (data[BUFF_yingzhiPercent] != 0)
			yingzhi = yingzhi * data[BUFF_yingzhiPercent] / 100;
		if (yingzhi > 100)
			yingzhi = 100;

		// 移动力
		int moveLength = Pub.getByteData(figure.data_byte, Figure.byte_walkLength);
		
		if (data[BUFF_speed] != 0){
			moveLength += data[BUFF_speed];
		}
		
		if (data[BUFF_speedPercent] != 0)
			moveLength += data[BUFF_speedPercent] * moveLength / 100;
		
		byte BUFF_evade= Pub.getByteData(figure.data_byte, Figure.byte_evade);
		// This checks the row length because a row may be too short to have column 32.
		if (BUFF_AddEvade < data.length&&data[BUFF_AddEvade]!=0){
			BUFF_evade+=data[BUFF_AddEvade];
		}
		Pub.setIntData(figure.data_int, Figure.int_minAttack, min);
		Pub.setIntData(figure.data_int, Figure.int_maxAttack, max);
		Pub.setIntData(figure.data_int, Figure.int_def, def);
		Pub.setByteData(figure.data_byte, 0,(byte)bomb);
		Pub.setByteData(figure.data_byte, Figure.byte_violentAttack,(byte)bomb);
		Pub.setIntData(figure.data_int, Figure.int_hp, hp);
		Pub.setIntData(figure.data_int, Figure.int_mp, mp);
		Pub.setByteData(figure.data_byte, Figure.byte_yingzhi,(byte) yingzhi);
		Pub.setByteData(figure.data_byte, Figure.byte_walkLength,(byte) moveLength);
		Pub.setByteData(figure.data_byte, Figure.byte_evade,BUFF_evade);
	}

	// 循环加载BUFF (不管怎么掉BUFF 都要都下所有的BUFF 目的是为了防止 属性值被行成
	public static void renewBuff(Figure figure) {
		// With no buffs, stun is cleared and figure.getBakMe() handles the restore, so the fold
		// below is skipped.
		if (figure.myBuff == null || figure.myBuff.isEmpty()) {
			Pub.setBooleanData(figure.data_byte, Figure.byte_isDizziness,false); 
			figure.getBakMe();
			return;
		}
		
		// HP and MP start from their current values, while the other stats start from the bak
		// baseline, so each call rebuilds them from scratch.
		int n_hp = Pub.getIntData(figure.data_int, Figure.int_hp);
		int n_mp = Pub.getIntData(figure.data_int, Figure.int_mp);
		int n_maxHp = figure.bakInt[Figure.bakInt_maxHp];
		int curMaxHp=Pub.getIntData(figure.data_int, Figure.int_maxHp);
		//////////////////////////////////////////////////////////
		int n_minAttack = figure.bakInt[Figure.bakInt_minAttack];
		int n_maxAttack = figure.bakInt[Figure.bakInt_maxAttack];
		int n_def = figure.bakInt[Figure.bakInt_def];
		byte n_violentAttack = figure.bakByte[Figure.bakByte_violentAttack];
		byte n_walkLength = figure.bakByte[Figure.bakByte_walkLength];
		byte n_yingzhi = figure.bakByte[Figure.bakByte_yingzhi];
		byte n_fly = figure.bakByte[Figure.bakByte_fly];
		byte n_AddEvade = figure.bakByte[Figure.bakByte_evade];
		Buff buff; 
		boolean changeSpeed = false;
		boolean isDizziness = false;
		if (figure.myBuff != null) {
			for (int i = figure.myBuff.size() - 1; i> -1; i--) {
				synchronized (figure.myBuff) {
					buff = (Buff) figure.myBuff
							.elementAt(i);
					// 检测是否需要加载一开始的HP以及MP
					if (Pub.getByteData(buff.data_byte, byte_isDoShort) == 0) {
						n_mp = getAllBuffResult(Buff_GetMp,
								n_mp, buff, figure);
						n_hp = getAllBuffResult(Buff_GetHp, n_hp, buff, figure);
						Pub.setByteData(buff.data_byte, byte_isDoShort, (byte) 1);
					}
					// 最大HP
					n_maxHp = getAllBuffResult(Buff_addMax,
							n_maxHp, buff, figure);

					// 攻击力
					n_minAttack = getAllBuffResult(Buff_GetAttack,
							n_minAttack, buff, figure);
					n_maxAttack = getAllBuffResult(Buff_GetAttack,
							n_maxAttack, buff, figure);
					// 防御
					n_def = getAllBuffResult(Buff_GetDef, n_def, buff, figure);

					// 暴击
					n_violentAttack = (byte) getAllBuffResult(Buff_GetBomb,
							n_violentAttack, buff, figure);

					// 速度
					byte n_walkLengths = (byte) getAllBuffResult(
							Buff_GetSpeed, n_walkLength, buff, figure);

					// Walk length is clamped at 0. changeSpeed records whether any buff moved it
					// off the running value.
					if (n_walkLengths <= 0) {
						n_walkLengths = 0;
					}
					if (n_walkLengths != n_walkLength) {
						changeSpeed = true;
						n_walkLength = n_walkLengths;
					}

					// 影子
					n_yingzhi = (byte) getAllBuffResult(Buff_GetYingzhi,
							n_yingzhi, buff, figure);
					//飞行
					n_fly = (byte) getAllBuffResult(Buff_GetFly,
							n_fly, buff, figure);
					//眩晕（和冰冻）
					int v=getAllBuffResult(Buff_GetDizziness,
							0, buff, figure);
					if(v==1){ 
						isDizziness=true;
					}
					//添加闪避
					n_AddEvade = (byte) getAllBuffResult(Buff_addEvade,
							n_AddEvade, buff, figure);
					 
				}
			}
		}

		// This check runs before the max HP is set and before clamping.
		if (n_hp <= 0) {
			// 随机一次死亡动画  
			figure.addLoseHp(1, 100, null);
		}
		Pub.setIntData(figure.data_int, Figure.int_maxHp, n_maxHp);
		///////// 如果MAXHP 变大了
		if(curMaxHp<n_maxHp){
			curMaxHp=n_maxHp-curMaxHp;
			n_hp+=curMaxHp;
		}
		
		int maxHp = Pub.getIntData(figure.data_int, Figure.int_maxHp);
		int maxMp = Pub.getIntData(figure.data_int, Figure.int_maxMp);
		Pub.setBooleanData(figure.data_byte, Figure.byte_isDizziness,isDizziness); 
		if (n_hp > maxHp) {
			n_hp = maxHp;
		}
		if (n_mp > maxMp) {
			n_mp = maxMp;
		}

		Pub.setIntData(figure.data_int, Figure.int_hp, n_hp);
		Pub.setIntData(figure.data_int, Figure.int_mp, n_mp);
		Pub.setIntData(figure.data_int, Figure.int_minAttack, n_minAttack);
		Pub.setIntData(figure.data_int, Figure.int_maxAttack, n_maxAttack);
		Pub.setIntData(figure.data_int, Figure.int_def, n_def);
		Pub.setByteData(figure.data_byte, Figure.byte_violentAttack,n_violentAttack);
		Pub.setByteData(figure.data_byte, 4,n_AddEvade);
			
		// When no buff changed speed, the baseline walk length is written back.
		if (changeSpeed) {
			Pub.setByteData(figure.data_byte, Figure.byte_walkLength,
					n_walkLength);
		} else {
			Pub.setByteData(figure.data_byte, Figure.byte_walkLength,
					figure.bakByte[Figure.bakByte_walkLength]);
		}
		Pub.setByteData(figure.data_byte, Figure.byte_yingzhi,
				n_yingzhi);
		Pub.setByteData(figure.data_byte, Figure.byte_fly,
				n_fly);
		 

	}

	/**
	 * 
	 * @param indexs
	 *            是关于属性值的 比如说加多少血 为BUFF_mp 如果是加血百分比
	 *            BUFF_mpPercent
	 * @param cur
	 *            当前的属性值
	 * @param buff
	 *            BUFF 对象
	 * @return
	 */
	public static int getAllBuffResult(byte[] indexs, int cur, Buff buff,
			Figure figure) {
		// The columns are applied in array order and zero columns are skipped. A null buff returns
		// cur unchanged.
		if (buff != null) {
			for (int m = 0; m < indexs.length; m++) {
				int id = Pub.getIntData(buff.data_int, Buff.int_id);
				if (getShortData(id / 1000, id % 1000, indexs[m]) != 0) {
					cur = getResult(indexs[m], cur, buff, figure);
				}
			}
			return cur;
		} else {
			return cur;
		}
	}

	/**
	 * 删除所有的BUFF
	 * 
	 * @param figure
	 */
	public static boolean removeAllBuff(Figure figure) {
		// This returns true whenever the list exists, even if it is empty. renewBuff runs only
		// when something was actually removed.
		if (figure.myBuff != null) {
			synchronized (figure.myBuff) {

				if (figure.myBuff != null) {
					if (!figure.myBuff.isEmpty()) {
						figure.myBuff.removeAllElements();
						renewBuff(figure);
					}
				}
				return true;
			}
		}

		return false;
	}

	/**
	 * id is a table-45 row index. If the figure has a buff of the same state with an equal
	 * BUFF_one_Level, that buff is replaced when its level is at most the new level and blocks the
	 * add otherwise. If the same state exists but only with other one_Level values, nothing is
	 * added. Only when no buff of the same state exists does the group exclusion run.
	 */
	public static void initBuff(int id, Figure figure, Figure fromFigure,
			int callId) {
		CommData cmd = Manage.getCommDataForOneExcel(45);
		short[] data = cmd.data_shorts[id];
		int stateId = Pub.getShortData(data, BUFF_stateId);
		int level = Pub.getShortData(data, BUFF_level);
		// /// level最大值判断 看是否大于 ON 大的 如果有 大的则不添加
		// 删除小的（需要考虑同时添加的问题）
		if (figure.myBuff != null) {
			int buff_state;
			int buff_level;
			boolean replace = false;
			boolean hasFound = false;
			// 如果是相同type且大的将会 一个小的
			for (int i = figure.myBuff.size() - 1; i > -1; i--) {

				Buff buff = (Buff) figure.myBuff
						.elementAt(i);
				buff_state = Pub.getIntData(buff.data_int, Buff.int_id) / 1000;
				buff_level = Pub.getIntData(buff.data_int, Buff.int_id) % 1000;
				// 如果大
				if (stateId == buff_state) {
					hasFound = true;
					if (getShortData(buff_state, buff_level, BUFF_one_Level) == getShortData(stateId,
							level, BUFF_one_Level)) {
						if (buff_level <= level) {
							figure.myBuff.removeElementAt(i);
							replace = true;
						}
						break;
					}
				}
			}

			if (!replace && !hasFound) {
				short group = getShortData(stateId, level, BUFF_two_Level);
				for (int i = figure.myBuff.size() - 1; i > -1; i--) {
					Buff buff = (Buff) figure.myBuff
							.elementAt(i);
					buff_state = Pub.getIntData(buff.data_int, Buff.int_id) / 1000;
					buff_level = Pub.getIntData(buff.data_int, Buff.int_id) % 1000;
					// Different states that share a BUFF_two_Level value exclude each other. A
					// value of 0 is no group, and only the newest match is removed.
					if (stateId != buff_state) {
						if (group != 0 && getShortData(buff_state, buff_level, BUFF_two_Level) == group) {
							figure.myBuff.removeElementAt(i);
							replace = true;
							break;
						}
					}
				}
			}

			// 不能加 或替换buff
			if (!replace) {
				if (hasFound) {
					return;
				}
			}
		}
		Buff buff = new Buff();
		buff.fromFigure = fromFigure;
		Pub.setIntData(buff.data_int, Buff.int_id, stateId * 1000 + level);
		// Duration is scaled by 1000/Windows.waitTimes into scan counts, e.g. 10 with waitTimes
		// 100 gives 100. -2 is kept as the permanent marker.
		int overTime = getShortData(stateId, level, BUFF_time);
		System.out.println("BUFF 持续时间："+overTime+"   "+(level + stateId * 1000));
		if (overTime != -2) {
			overTime = overTime * 1000 / Windows.waitTimes;
		}
		// 变更形象
		short posType = Pub.getShortData(data, BUFF_ChangePostype);
		// -1 in this column means the figure's mode is left as it is.
		if (posType != -1) {  
			short lastPosType = Pub.getShortData(figure.data_short,
					Figure.short_posType);
			Pub.setShortData(figure.data_short, Figure.short_posType,
					posType);
			Pub.setShortData(buff.data_short, Buff.short_lastType, lastPosType);
			figure.init();
		} else
			Pub.setShortData(buff.data_short, Buff.short_lastType, (short) -1);
		Pub.setIntData(buff.data_int, Buff.int_overTime, overTime);

		// 检查改BUFF是否需要立即增加HP 如果需要马上增加则不计算持续时间
		int times = Pub.getShortData(data, BUFF_hpTime);
		// -1 in the hpTime column means an immediate heal at add time. Positive values are handled
		// by scanBuff.
		if (times == -1) {
			figure.addBuffHp(buff);
		}
		// 检查伤害
		times = Pub.getShortData(data, BUFF_hurtTime);
		short hurt = Pub.getShortData(data, BUFF_hurt);
		//是否是飞行
		short fly = Pub.getShortData(data, BUFF_fly);
		if (fly == 1) {
			figure.setFly(fromFigure);
		}
		// Flat damage takes precedence. Otherwise a positive percent is turned into an amount by
		// Calculate.getLossHp and cast to short.
		if (hurt != 0) {
			Pub.setShortData(buff.data_short, Buff.short_hurt, hurt);
		} else {
			// 比如使用毒药给你一次度 一半的血
			if (Pub.getShortData(data, BUFF_hurt_per) > 0) {
				Pub.setShortData(buff.data_short, Buff.short_hurt,
						(short)Calculate.getLossHp(fromFigure, figure,
								Pub.getShortData(data, BUFF_hurt_per)));
			}
		}

		// 如果为-1 则是 即时伤害
		if (times == -1) {
			figure.addBuffHurt(buff);
		} else {
			Pub.setShortData(buff.data_short, Buff.short_curHurtTimes,
					(short) (times * 1000 / Windows.waitTimes));
		}

		int gamerId = Pub.getShortData(data, BUFF_animal);
		// Both signs add the same animation id; a negative value uses its absolute value.
		if (gamerId != 0) {
			if (gamerId > 0) {
				if (buff.animails == null)
					buff.animails = new Vector();
				figure.addOneAnimation(gamerId, buff);
			} else if (gamerId < 0) {
				if (buff.animails == null)
					buff.animails = new Vector();
				figure.addOneAnimation((short) Pub.getAbs(gamerId),
						buff);
			}
		}

		if (figure.myBuff == null)
			figure.myBuff = new Vector();
		// The buff is appended and the stats are recomputed under the list lock, so a concurrent
		// scan sees the buff and its effects together.
		synchronized (figure.myBuff) {
			figure.myBuff.addElement(buff);
			renewBuff(figure);
		}
	}

	public int getBuffDataIndex(int typeId, int level) {
		// This does the same search as getIndexBuff, but goes through Manage.getData(45) and is an
		// instance method.
		short[][] buffData = Manage.getData(45);
		for (int i = 0; i < buffData.length; i++) {
			if (buffData[i][0] == typeId && buffData[i][1] == level) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 增加精灵的Buff 到 其他的人身上
	 * 
	 * @param id
	 * @param callId
	 * @param fromFigure
	 *            是由那个TYPEBODy 产生
	 * @param affectMan
	 *            给哪个Figure Add
	 * @param selfImgInd
	 *            是自己的type
	 */
	public static void doFigureToBuff(int id, int callId, Figure fromFigure,
			Figure affectMan, int selfImgInd) {
		// The call-way row for callId is read through Manage.getIndexData instead of direct
		// indexing.
		short[] callWay = Manage.getIndexData(callId,
				46);
		int nums = Pub.getRandomNum(100, false);
		if (nums <= callWay[Buff_CallProbability]) {
			int w = callWay[Buff_AffectWidth];
			int h = callWay[Buff_AffectHeight];
			int num = callWay[Buff_AffectNum];
			int affectId = callWay[Buff_AffectType];
			int time = callWay[Buff_isForever];
			Figure mon;
			if (affectId != Buff_AffectType_Me && time == Buff_isForever_Yes) {
				if (affectMan.myCallBuff == null)
					affectMan.myCallBuff = new Vector();
				affectMan.myCallBuff.addElement(new short[] { (short) callId,
						-2 });
			}

			// The loop goes through every figure on the map. Special figures are skipped, and each
			// remaining one is filtered by affect type before the range check.
			for (int m = 0; m < Game.map.player.size(); m++) {
				mon = (Figure) Game.map.player
						.elementAt(m);
				Pub.getByteData(mon.data_byte, Figure.byte_type);
				if (!mon.isSpecial()) {
					if (affectId == Buff_AffectType_Me) {
						if (mon == affectMan)
							;
						else
							continue;
					} else if (affectId == 5) {
						if (Pub.getByteData(mon.data_byte, Figure.byte_isDead) != 0) {
							continue;
						}
					} else if (affectId == Buff_AffectType_Enemy) {
						if (Pub.getByteData(mon.data_byte, Figure.byte_isDead) != 0) {
							continue;
						} else {
							// 待大家 一起写的时候在考虑对于同队的怪物 也变成暗黄
							// 不能检测永华人体 其他的则则是否属于人类
							if (Pub.getByteData(mon.data_byte,
									Figure.byte_group) == Pub.getByteData(
									affectMan.data_byte, Figure.byte_group)) {
								continue;
							}

							if (Pub.getByteData(mon.data_byte,
									Figure.byte_group) == 10) {
								continue;
							}
							// 如果不属于怪物 也不能被攻击 不能作为掩护目标
							if (Pub.getByteData(mon.data_byte,
									Figure.byte_occupation) == 10) {
								continue;
							}

						}
					} else if (affectId == Buff_AffectType_Friendly) {
						if (Pub.getByteData(mon.data_byte, Figure.byte_isDead) != 0) {
							continue;
						} else if (Pub.getByteData(mon.data_byte,
								Figure.byte_group) != Pub.getByteData(
								affectMan.data_byte, Figure.byte_group)) {
							continue;
						}
					} else if (affectId == 6) {
						continue;
					}

					// 只对自己，或在影响范围内的角色生效
					if (affectId == Buff_AffectType_Me
							|| Pub.isIntersection(mon.getAx(), mon.getAy()
									- mon.getValidHeight(), mon.getWidth(),
									mon.getValidHeight(), affectMan.getAx() - w,
									affectMan.getAy() - h, w << 1, h << 1)) {
						// num caps how many figures get the buff. When it reaches 0 the method
						// returns, so a starting value of 0 applies nothing.
						if (num > 0) {
							num--;
							initBuff(id, mon, affectMan, callId);
						} else
							return;
					}

				}
			}
		}
	}

}
