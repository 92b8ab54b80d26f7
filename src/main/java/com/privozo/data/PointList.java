/*
 * Holds only index constants for a character table, plus one for an occupation table, with the
 * column type given as a name suffix. Several values repeat under different suffixes, such as 3
 * for the _byte, _short and _shorts entries, so a value alone does not identify a column.
 */
package com.privozo.data;

/**
 * 角色表
 */
public class PointList {
	/* 怪物表描述 */
	/**
	 * 怪物数据id
	 */
	public static final byte MonsterList_dataId_short = 0;

	/**
	 * 角色的等级
	 */
	public static final byte MonsterList_level_short = 1;
	/**
	 * 角色的位置类型 1近 2中 3远 只有联网时才会用到
	 */
	public static final byte MonsterList_posType_short = 2;
	/**
	 * 角色死亡后击飞的等级
	 */
	public static final byte MonsterList_hitFly_byte = 3;
	/**
	 * 角色头像
	 */
	public static final byte MonsterList_headId_short = 3;
	/**
	 * 攻击范围
	 */
	public static final byte MonsterList_AttackArea_shorts = 3;
	/**
	 * 功能数据
	 */
	public static final byte MonsterList_function_shorts = 4;
	/**
	 * 角色剧情ID
	 */
	public static final byte MonsterList_PlotId_short = 4;
	/**
	 * 是否是穿透类型的 1穿透的 0不穿透的
	 */
	public static final byte MonsterList_cross_byte = 5;
	/**
	 * 是否会影响boss是否出现
	 */
	public static final byte MonsterList_isBoss_byte = 6;
	/**
	 * 是否会产生飞行的影子
	 */
	public static final byte MonsterList_flyShadows_byte = 7;
	/**
	 * 角色属于哪个阵营
	 */
	public static final byte MonsterList_BeOurGroup_byte = 8;
	/**
	 * 是否出现专属武器
	 */
	public static final byte MonsterList_weaponId_byte = 9;

	/**
	 * 特殊类型 1只出现在碎片战场 2高贵野外出现
	 */
	public static final byte MonsterList_specialId_byte = 10;
	/**
	 * 角色高度在人物上面
	 */
	public static final byte MonsterList_ValidHeight_short = 10;
	/**
	 * 角色攻击到对方是否产生击飞效果 0表示不产生 1表示产生
	 */
	public static final byte MonsterList_revive_Fly_byte = 12;
	
	/**
	 * 11 is the only value from 10 to 13 here without a description.
	 */
	public static final byte MonsterList_fly_byte=11;
	
	public static final byte MonsterList_shadows_byte=4;

	/**
	 * 任务要求的外号
	 */
	public static final byte MonsterList_attraction_byte = 13;
	//出场的步长
	public static final byte MonsterList_step_byte = 0;
	
	/**
	 * The constants from step_byte down reuse indexes 0 to 2, which dataId, level and posType
	 * already take above.
	 */
	public static final byte MonsterList_group_byte = 2;
	
	public static final byte MonsterList_occupation_byte=1;
	
	public static final byte MonsterList_FirstHatired_int=0;

	
	
	/**
	 * This indexes the occupation table, which is separate from the character columns above.
	 */
	public static final byte OccupationList_AiId = 0;
	

}
