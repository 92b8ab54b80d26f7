/*
 * Runs the skill system: each Skill instance keeps its live state in three small arrays, and
 * static methods read a skill's table row from Manage.skillData or Manage.passiveSkillData and add
 * any passive-skill correction. The checked path is useSkill(int, ...): useSkillBefore validates
 * stun, animation, success roll, cooldown and resources, then useSkill(Skill, ...) pays the cost,
 * builds a hit area in doSkillAffect and passes each overlapping figure to doSkillTargetAffect.
 * renewPassiveSkill must run first, because it sets the figure's passive flag read by
 * doPassiveSkill and the row link read by the getStrengthen helpers. A full skill id packs a state
 * id and a data row as stateId * 10000 + row.
 */
package com.privozo.data;

import com.privozo.engine.Calculate;
import com.privozo.game.Game;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class Skill {
	/**
	 * Slots in an instance's data_short array; each index constant below addresses only the array
	 * of the type in its comment, so equal numbers in different arrays do not collide.
	 */
	public static final byte short_stronglevel = 0;  // short
	public static final byte short_dataId = 1;   // short
	public static final byte short_correctId = 2;// short
	/**
	 * Slots in data_int. int_overTime is the remaining cooldown: any nonzero value blocks use in
	 * useSkillBefore and doPassiveSkill, and every use resets it to int_maxOverTime.
	 */
	public static final byte int_overTime = 0;   // int
	public static final byte int_maxOverTime = 1;// int
	public static final byte int_id = 2;         // int
	public static final byte int_PassiveRowId = 3; // int 强化这个技能的被动技能的数据行，-1表示没有
	
	/**
	 * Same value as the 10000 divisor the id helpers use to split a full id into state id and data
	 * row.
	 */
	public static final int id_for_Start = 10000;
	
	/**
	 * Result codes of useSkillBefore and useSkill(int, ...); only Succeed (0) means the skill was
	 * actually used, and each other code names the first check that failed.
	 */
	public static final byte No_skill = 1;       //没有可放技能
	public static final byte Buff_no_used = 2;
	public static final byte Action_no_used = 3;
	public static final byte Use_success_per = 4;
	public static final byte OverTime = 5;
	public static final byte Loss_Hp = 6;
	public static final byte Loss_Mp = 7;
	public static final byte Succeed = 0;        // 成功
	
	/**
	 * First-use condition kinds, normal or passive-triggered.
	 */
	public static final byte SKILL_First_ACTIVE_USE = 1;    // 首次使用的条件是普通的条件
	public static final byte SKILL_First_PASSIVE_USE = 2;   // 首次使用的条件来自被动技能的调用
	
	public static final byte SKILL_Chant_Running = 1;
	public static final byte SKILL_Chant_InSitu = 2;
	
	/**
	 * Column indices into an active skill's table row. The row has separate byte, short, int,
	 * string and short-list arrays, so SKILL_cutHp_int and SKILL_action_byte can both be 0 without
	 * clashing.
	 */
	public static final byte SKILL_StudyMoney_int = 3;
	public static final byte SKILL_cutHp_int = 0;       //  消耗的hp
	public static final byte SKILL_cutMp_int = 1;       //  消耗的mp
	public static final byte SKILL_addHpREAL_int = 2;   //   加血(实值)
	public static final byte SKILL_addHpPercent_byte = 5;      // 加血(百分比)
	public static final byte SKILL_coolTogether_manyShort = 0;
	public static final byte SKILL_firstSummonMonster_manyShort = 1; // 第一种召唤怪物方式
	public static final byte SKILL_secondSummonMonster_manyShort = 2; // 第二种召唤怪物方式
	public static final byte SKILL_Explanation_string = 1;    // 技能描述
	
	public static final byte SKILL_action_byte = 0;     //当前动作
	public static final byte SKILL_shape_byte = 1;      //释放范围
	public static final byte SKILL_hate_byte = 2;       //仇恨值
	public static final byte SKILL_targetType_byte = 4; //目标类型
	public static final byte SKILL_LongAttack_byte = 12; // 是不是远程攻击
	public static final byte SKILL_coolTime_short = 5;               //冷却时间
	public static final byte SKILL_animalId_short = 6;               //攻击动作ID
	public static final byte SKILL_imageId_short  = 3;               //攻击图片ID
	public static final byte SKILL_attackPercent_short = 7;          //攻击百分比
	public static final byte SKILL_reviveHpPercent_byte  = 6;        //复活血量
	public static final byte SKILL_reviveMpPercent_byte  = 7;        //复活魔法
	public static final byte SKILL_affectType_byte = 3;  //作用对象
	public static final byte SKILL_moveDir_byte = 10;    //移动方向
	public static final byte SKILL_moveLength_short = 15;  //移动距离，使用魔法后对象的移动距离
	public static final byte SKILL_ShoutedImageId_short = 16; //喊话的图片的ID
	public static final byte SKILL_hateChangePercent_byte = 11; //影响仇恨的百分比
	public static final byte SKILL_UsedSuccessProportion_byte = 14; //使用成功率
	public static final byte SKILL_isBlackScreen_byte = 13;          //设置是否使用黑屏
	public static final byte SKILL_affect_short = 10;                //能影响多少个
	public static final byte SKILL_FlyTrack_byte = 15;              //飞行轨迹
	public static final byte SKILL_FlyAtFrame_byte = 16;            //飞向哪一帧
	public static final byte SKILL_UseTouchPlot_short = 17;          //释放技能要放那个剧情
	public static final byte SKILL_WIDTH_short  = 9;                 //宽度
	public static final byte SKILL_HEIGHT_short = 8;               //高度
	public static final byte SKILL_FrameIndexId_manyShort = 3;    // 动画帧数修正
	public static final byte SKILL_NextLevelId_short = 18;            //下一等级
	public static final byte SKILL_MyPetUseSkill_short = 19;          //我的宠物也会使用这个主人的技能
	public static final byte SKILL_state_one_short = 0; //第一阶段状态
	public static final byte SKILL_state_two_short = 1; //第二阶段状态
	public static final byte SKILL_nameId_string = 0;        //名字ID
	public static final byte SKILL_studyLevel_short = 4;    //学习等级
	public static final byte SKILL_firstUseBUffWayId_byte = 8;   // 第一个Buff的作用对象
	public static final byte SKILL_secondUseBuffWayId_byte = 9;  // 第二个Buff的作用对象
	public static final byte SKILL_firstUseBuffStateId_short = 11;
	public static final byte SKILL_firstUseBuffLevel_short = 12;
	public static final byte SKILL_secondUseBuffStateId_short = 13;
	public static final byte SKILL_secondUseBuffLevel_short = 14;
	public static final byte SKILL_CorrectStartId_short = 20;            // 修正值的开始值
	public static final byte SKILL_Study_short = 21;        // 学习技能
	
	// 技能表现的数据
	public static final byte SKILL_TargetType_ME = 1;       // 自己
	/**
	 * Target types for doSkillAffect. ME builds the area around the user's cross point and DIS
	 * places it 40 pixels ahead of the user; any other value leaves the area at x, y, w and h all
	 * zero.
	 */
	public static final byte SKILL_TargetType_DIS = 2;      // 身前一定距离处
	public static final byte SKILL_TargetType_ListTeammate = 3; // 友军
	public static final byte SKILL_TargetType_ListEnemy = 4;// 敌方

	public static final byte SKILL_TargetType_ListDeadth = 5;//死人
	public static final byte SKILL_TargetType_None = 6;     // 没有目标对象
	
	
	public static final byte SKILL_Animals_NO = -1;    //没有当前动作
	public static final byte SKILL_Shape_Rect_Center = 1;   //水平拉伸的方型
	public static final byte SKILL_Shape_Line = 2;          //线型
	
	/**
	 * Affect types that doSkillTargetAffect uses to filter targets; a value with no branch there,
	 * such as SKILL_AFFECT_Player, applies no filter.
	 */
	public static final byte SKILL_AFFECT_ME = 2;           //影响自己
	public static final byte SKILL_AFFECT_Teammate = 1;     //影响队友
	
	public static final byte SKILL_AFFECT_Enemy = 4;        //影响敌人
	public static final byte SKILL_AFFECT_ALL = 5;      //影响所有的
	
	/**
	 * Column of the skill type in the active row.
	 */
	public static final byte SKILL_TYPE_ID_short = 2;       // 技能类型
	
	public static final byte SKILL_AFFECT_Friendly = 3;     // 友军影响
	public static final byte SKILL_AFFECT_Player = 7;
	public static final byte SKILL_AFFECT_None = 6;         // 没有作用对象
	public static final byte SKILL_AFFECT_Friendly_No_Me = 8; // 除我之外的友军

	public static final byte SKILL_ALL_TIME = 4;
    
    /**
     * Passive skill kinds, compared with short column 1 of the passive row by doPassiveSkill and
     * renewPassiveSkill.
     */
    public static final byte SKILL_PASSIVE_Common = 1;       // 附加buff的被动技能
    public static final byte SKILL_PASSIVE_Use_Active_Skill = 2;    // 触发时使用一个主动技能
    public static final byte SKILL_PASSIVE_Plus_Active_Skill = 3;   // 加强指定的主动技能
    
    /**
     * Column indices into a passive skill's own table row, using the same per-type array layout as
     * the active columns.
     */
    public static final byte SKILL_Passive_coolTogether_manyShort = 0;
    public static final byte SKILL_Passive_firstSummonMonster_manyShort = 1;
    public static final byte SKILL_Passive_secondSummonMonster_manyShort = 2;
    public static final byte SKILL_Passive_StudyMoney_int = 0;
    public static final byte SKILL_Passive_Explanation_string = 1;
    public static final byte SKILL_Passive_state_one_short = 0;     //第一阶段状态
    public static final byte SKILL_Passive_state_two_short = 1;     //第二阶段状态
    public static final byte SKILL_Passive_imageId_short = 3;        // 环绕状态使用时的动画ID
    public static final byte SKILL_Passive_studyLevel_short = 4;     // 学习等级
    public static final byte SKILL_Passive_coolTime_short = 5;

    /**
     * Trigger kinds. doPassiveSkill fires a passive only when the caller's passiveType and the
     * row's call way are the same value; the value 4 is also handled there as a bare literal.
     */
    public static final byte SKILL_PASSIVE_CallWay_Attack = 1;    // 攻击时
    public static final byte SKILL_PASSIVE_CallWay_BeAttack = 2;  // 被攻击时
    public static final byte SKILL_PASSIVE_CallWay_KillMonster = 3;// 杀死对方时
    
    /**
     * Byte columns for the trigger kind and its chance in percent, read by doPassiveSkill.
     */
    public static final byte SKILL_Passive_CallWay_byte = 0;  // 被动技能的调用方式
    public static final byte SKILL_Passive_CallWayPercent_byte = 1; // 被动技能的调用方式发生的百分比
    public static final byte SKILL_Passive_TYPE_ID_short = 2;
    public static final byte SKILL_Passive_CallSkill_ID_short = 6;    // 触发时使用的技能状态
    public static final byte SKILL_Passive_CallSkill_Level_short = 7; // 触发时使用的技能级别
    public static final byte SKILL_Passive_firstUseBuffStateId_short = 8; // 附加的buff状态1
    public static final byte SKILL_Passive_firstUseBuffLevel_short = 9;   // 附加的buff级别1
    public static final byte SKILL_Passive_secondUseBuffStateId_short = 10; // 附加的buff状态2
    public static final byte SKILL_Passive_secondUseBuffLevel_short = 11;   // 附加的buff级别2
    public static final byte SKILL_Passive_firstUseBUffWayId_byte = 2;   // 适用与被动技能第一个buff的对象
    public static final byte SKILL_Passive_secondUseBuffWayId_byte = 3;  // 适用与被动技能第二个buff的对象
    /**
     * Short column holding the state id of the active skill that a Plus_Active_Skill passive
     * strengthens; -1 means none.
     */
    public static final byte SKILL_Passive_StrongSkillId = 18;          // 被加强的主动技能状态

    public static final byte SKILL_Passive_nameId_string = 0;        // 名字ID
    
    // 被动技能对主动技能数值的修正
    public static final byte SKILL_Passive_correct_cutHp_int = 1;         // 消耗hp
    /**
     * Columns of a passive row read by getStrengthenByteData, getStrengthenIntData and
     * getStrengthenShortData. Each value is added to the matching active column of the
     * strengthened skill.
     */
    public static final byte SKILL_Passive_correct_cutMp_int = 2; // 消耗mp
    public static final byte SKILL_Passive_correct_addHpREAL_int = 3; // 加血(实值)
    public static final byte SKILL_Passive_correct_hateChangePercent_byte = 4; // 影响仇恨的百分比
    public static final byte SKILL_Passive_correct_addHpPercent_byte = 5;// 加血百分比
    public static final byte SKILL_Passive_correct_reviveHpPercent_byte = 6;  //复活血量
    public static final byte SKILL_Passive_correct_reviveMpPercent_byte = 7;  //复活魔法
    public static final byte SKILL_Passive_correct_UsedSuccessProportion_byte = 8;//使用成功率
    public static final byte SKILL_Passive_correct_WIDTH_short  = 17;   //宽度
    public static final byte SKILL_Passive_correct_HEIGHT_short = 16;  //高度
    public static final byte SKILL_Passive_correct_moveLength_short = 15;//移动距离，使用魔法后对象的移动距离
    public static final byte SKILL_Passive_correct_attackPercent_short = 13; //攻击百分比
    public static final byte SKILL_Passive_correct_coolTime_short = 12;                 //冷却时间
    public static final byte SKILL_Passive_correct_affect_short = 14;                    //能影响多少个
    
    
    
    public static final short SKILL_HurtId_Hurt = 1;
    public static final short SKILL_HurtId_Hurt_Me = 2;
    public static final short SKILL_HurtID_Summon = 10;
    public static final short SKILL_HurtID_Move = 11;
    public static final short SKILL_HurtID_Animal = 50;
    public static final short SKILL_HurtID_Fly = 52;
    public static final short SKILL_HurtID_Special = 55;
    /**
     * Tries each passive skill of kind Use_Active_Skill whose trigger matches passiveType. A fresh
     * roll is drawn for every passive, and the passive fires when its chance is at least the roll,
     * e.g. chance 30 with roll 25 fires. The passive's own cooldown must also be zero. The first
     * passive that fires uses its linked active skill with no target, starts its own cooldown and
     * returns true, so at most one passive fires per call. Nothing is checked unless
     * renewPassiveSkill has set byte_hasPassiveSkill on the figure.
     */
    public static boolean doPassiveSkill(Figure figure, int passiveType) {
    	boolean usedActive = false;
    	if (Pub.getByteData(figure.data_byte, Figure.byte_hasPassiveSkill) == 1) {
	    	if (figure.mySkill != null) {
	    		for (int i = 0; i < figure.mySkill.size(); i++) {
	    			Skill skill = (Skill)figure.mySkill.elementAt(i);
	    			if (!Pub.getBooleanData(skill.data_byte, byte_isPASSIVE)) {
	    				continue;
	    			}
	    			short dataId = skill.getDataId();
					int randomNum = Pub.getRandomNum(100, false);
					byte callPercent = Pub.getCommDataByteData(Manage.passiveSkillData, dataId, SKILL_Passive_CallWayPercent_byte);
					byte callWay = Pub.getCommDataByteData(Manage.passiveSkillData, dataId, SKILL_Passive_CallWay_byte);
					if (Pub.getCommDataShortData(Manage.passiveSkillData, dataId, 1) == SKILL_PASSIVE_Use_Active_Skill) { // 这一部分是处理使用主动技能
						short callSkillId = Pub.getCommDataShortData(Manage.passiveSkillData, dataId, SKILL_Passive_CallSkill_ID_short);
						short callSkillLevel = Pub.getCommDataShortData(Manage.passiveSkillData, dataId, SKILL_Passive_CallSkill_Level_short);
						if (passiveType == Skill.SKILL_PASSIVE_CallWay_Attack && callWay == Skill.SKILL_PASSIVE_CallWay_Attack && callPercent >= randomNum) {
							if (Pub.getIntData(skill.data_int, Skill.int_overTime) == 0 ) {
								System.out.println("攻击调用技能 - " + skill.getId() + "   " + callSkillId + "   " + callSkillLevel + "  " + dataId);
								Skill.useSkill(Manage.getOneSkill(callSkillId, callSkillLevel), figure, null);
								Pub.setIntData(skill.data_int, Skill.int_overTime, Pub.getIntData(skill.data_int, Skill.int_maxOverTime));
								// Only the attack trigger also writes 1 into the figure's
								// int_startTime.
								Pub.setIntData(figure.data_int, Figure.int_startTime, 1);
								return true;
							}
						} else if (passiveType == Skill.SKILL_PASSIVE_CallWay_BeAttack && callWay == Skill.SKILL_PASSIVE_CallWay_BeAttack && callPercent >= randomNum) {
							if (Pub.getIntData(skill.data_int, Skill.int_overTime) == 0) {
                                Skill.useSkill(Manage.getOneSkill(callSkillId, callSkillLevel), figure, null);
								Pub.setIntData(skill.data_int, Skill.int_overTime, Pub.getIntData(skill.data_int, Skill.int_maxOverTime));
								return true;
							}
						} else if (passiveType == Skill.SKILL_PASSIVE_CallWay_KillMonster && callWay == Skill.SKILL_PASSIVE_CallWay_KillMonster && callPercent >= randomNum) {
							if (Pub.getIntData(skill.data_int, Skill.int_overTime) == 0) {
                                Skill.useSkill(Manage.getOneSkill(callSkillId, callSkillLevel), figure, null);
								Pub.setIntData(skill.data_int, Skill.int_overTime, Pub.getIntData(skill.data_int, Skill.int_maxOverTime));
								return true;
							}
						} else if (passiveType == 4 && callWay == 4 && callPercent >= randomNum) {
							if (Pub.getIntData(skill.data_int, Skill.int_overTime) == 0) {
                                Skill.useSkill(Manage.getOneSkill(callSkillId, callSkillLevel), figure, null);
								Pub.setIntData(skill.data_int, Skill.int_overTime, Pub.getIntData(skill.data_int, Skill.int_maxOverTime));
								return true;
							}
						}
					}
	    		}
	    	}
    	}
    	// Still false here: every path that fires returns true directly.
    	return usedActive;
    }
    
    /** 使用主动技能调用到这里 */
    public static void useSkill(Skill skill, Figure userFigure, Figure target) {
    	if (skill == null) return;
    	Skill.getShortData(skill, skill.getDataId(), Skill.SKILL_ShoutedImageId_short);
    	short dataId = skill.getDataId();
    	
    	byte action = Skill.getByteData(skill, dataId, Skill.SKILL_action_byte);
		short animalId = Skill.getShortData(skill, dataId, Skill.SKILL_animalId_short); // 目标攻击动作id;
		byte isLongAtk = Skill.getByteData(skill, dataId, SKILL_LongAttack_byte);
		// 角色身上保存当前使用的Skill Id;
		Pub.setShortData(userFigure.data_short, Figure.short_carrySkillId, (short)(skill.getId() % 10000));
		// 改变角色的action
		if (action != Skill.SKILL_Animals_NO) {
			userFigure.player.setAction(action);
		}
		int cutHp = getIntData(skill, dataId, SKILL_cutHp_int);   // 得到需要消耗的hp数 值
		int cutMp = getIntData(skill, dataId, SKILL_cutMp_int);   // 得到需要消耗的mp数 值
		int myMp = Pub.getIntData(userFigure.data_int, Figure.int_mp);
		int myHp = Pub.getIntData(userFigure.data_int, Figure.int_hp);
		// The cost is subtracted with no floor here, e.g. MP 50 with cutMp 20 leaves 30. Only
		// useSkillBefore compares the cost with the current values.
		Pub.setIntData(userFigure.data_int, Figure.int_hp, myHp - cutHp);
		Pub.setIntData(userFigure.data_int, Figure.int_mp, myMp - cutMp);
		
		// A skill with an animation id always runs the area effect, and doSkillTargetAffect then
		// queues that animation on each target.
		if (animalId != Skill.SKILL_Animals_NO) {
            doSkillAffect(userFigure, skill);
		}
		// With neither action nor animation, the area is still searched when at least one buff
		// slot is set, so the buffs reach the targets in range.
		if (animalId == Skill.SKILL_Animals_NO && action == Skill.SKILL_Animals_NO) {
			// 没有动作时只施加buff
			byte buffWayId1 = getByteData(skill, dataId, SKILL_firstUseBUffWayId_byte);
			byte buffWayId2 = getByteData(skill, dataId, SKILL_secondUseBuffWayId_byte);
			if (buffWayId1 != -1 || buffWayId2 != -1) {
				doSkillAffect(userFigure, skill);
			}
		}
		// Starts the cooldown at its full length; paintSkill draws the remaining fraction.
		Pub.setIntData(skill.data_int, Skill.int_overTime, Pub.getIntData(skill.data_int, Skill.int_maxOverTime));
		// Summons are skipped when the action value is 10, 11 or 12.
		if (action != 10 && action != 11 && action != 12) {
			// 召唤怪物
			Calculate.summonMonster(userFigure, getManyShortData(skill, dataId, SKILL_firstSummonMonster_manyShort));
			Calculate.summonMonster(userFigure, getManyShortData(skill, dataId, SKILL_secondSummonMonster_manyShort));
		}
    }
    
    /**
     * Applies a skill's direct effects to one target in this order: damage, healing, user
     * movement, summons and then up to two buffs. Each effect is skipped when its column is zero
     * or less, or -1 for the buff slots.
     */
    public static void doSkillToFigure(short dataId, Figure userFigure, Figure target, Skill skill) {
    	short attackPercent = Skill.getShortData(skill, dataId, Skill.SKILL_attackPercent_short); // 目标攻击百分比;
    	if (attackPercent > 0) {
    		target.addLoseHp(Calculate.getLossHp(userFigure, target, attackPercent), 0, userFigure);
    	}
    	
    	int addHpReal = getIntData(skill, dataId, SKILL_addHpREAL_int);
		byte addHpPercent = getByteData(skill, dataId, SKILL_addHpPercent_byte);
		if (addHpReal > 0) {
			target.addHp(addHpReal, userFigure);
		}
		if (addHpPercent > 0) {
			// The percent heal is based on the user's max HP, not the target's, e.g. 10 percent
			// with a max HP of 500 heals the target by 50.
			target.addHp(addHpPercent * Pub.getIntData(userFigure.data_int, Figure.int_maxHp) / 100, userFigure);
		}
		short moveFrame_Dis = Skill.getShortData(skill, dataId, Skill.SKILL_moveLength_short);
		byte targetDir = Skill.getByteData(skill, dataId, Skill.SKILL_moveDir_byte);
		if (moveFrame_Dis > 0) {
			// The move is applied to the user, not to the target.
			userFigure.doMoveLength(moveFrame_Dis, targetDir);
		}
		Calculate.summonMonster(userFigure, getManyShortData(skill, dataId, SKILL_firstSummonMonster_manyShort));//召唤怪物
		Calculate.summonMonster(userFigure, getManyShortData(skill, dataId, SKILL_secondSummonMonster_manyShort));//召唤怪物
		byte buffWayId1 = getByteData(skill, dataId, SKILL_firstUseBUffWayId_byte);
		byte buffWayId2 = getByteData(skill, dataId, SKILL_secondUseBuffWayId_byte);
		if (buffWayId1 != -1) {
			Buff.doFigureToBuff(
					Buff.getIndexBuff(
							getShortData(skill, dataId, Skill.SKILL_firstUseBuffStateId_short), 
							getShortData(skill, dataId, Skill.SKILL_firstUseBuffLevel_short)), 
							buffWayId1, userFigure, 
							target, 1);
		}
		if (buffWayId2 != -1) {
			Buff.doFigureToBuff(
					Buff.getIndexBuff(
							getShortData(skill, dataId, Skill.SKILL_secondUseBuffStateId_short),
							getShortData(skill, dataId, Skill.SKILL_secondUseBuffLevel_short)),
					buffWayId2, userFigure, target, 1);
		}
    }
    
    /**
     * Builds the hit rectangle from the target type, the shape and the facing (1 left, 0 right),
     * then offers every overlapping map figure to doSkillTargetAffect until the target budget runs
     * out. Example: cross x 100, figure width 20, skill width 60 with the centered rectangle gives
     * x = 100 - 10 - 30 = 60 and w = 80, i.e. 60 to 140. The line shape facing left gives x = 40
     * and w = 60.
     */
    private static void doSkillAffect(Figure userFigure, Skill skill) {
    	if (skill == null) return;
    	short dataId = skill.getDataId();
    	int x = 0, y = 0, w = 0, h = 0;
    	byte shape = getByteData(skill, dataId, SKILL_shape_byte);
    	int Width = getShortData(skill, dataId, SKILL_WIDTH_short);//宽度
    	int Height = getShortData(skill, dataId, SKILL_HEIGHT_short);//高度
    	byte targetType = getByteData(skill, dataId, SKILL_targetType_byte);   // 技能的作用范围
    	// 获得技能的作用区域
    	if(targetType == Skill.SKILL_TargetType_ME){
    		if (shape == Skill.SKILL_Shape_Rect_Center) {
    		
    			x = userFigure.getCrossX() - userFigure.getWidth() / 2 - Width / 2;
				w = Width + userFigure.getWidth();
				y = userFigure.getAy() - Height / 2; 
				h = Height;
    		} else if (shape == Skill.SKILL_Shape_Line) {
    			// A facing other than 0 or 1 leaves the area at zero.
    			if (userFigure.player.getDir() == 1) { // 朝左
    				x = userFigure.getCrossX() - Width;
					w = Width;
					y = userFigure.getAy() - Height / 2;
					h = Height;
				} else if (userFigure.player.getDir() == 0) { // 朝右
					x = userFigure.getCrossX();
					y = userFigure.getAy() - Height / 2;
					w = Width;
					h = Height;
				}
    		}
    	}else if(targetType == Skill.SKILL_TargetType_DIS){
    	   // 区域在身前40像素处
    	   if (userFigure.player.getDir() == 1) {
           		   // Facing left with width 60 and cross x 100: x = 100 - 40 - 60 = 0, so the area
           		   // ends 40 pixels before the user.
           		   x = userFigure.getCrossX() - 40 - Width;
         		   w = Width;
          		   y = userFigure.getAy() - Height / 2;
         		   h = Height;
           	} else if (userFigure.player.getDir() == 0) {
           		x = userFigure.getCrossX() + 40;
           	    y = userFigure.getAy() - Height / 2;
           		w = Width;
           		h = Height;
           	}
    	}
				
		// Target budget, which can be raised by a passive correction. Figures that
		// doSkillTargetAffect rejects return the budget unchanged, so they do not use it up.
		short affect = getShortData(skill, dataId, SKILL_affect_short);//有效目标数量
		for (int i = 0; i < Game.map.player.size(); i++) {
			Figure targetPlayer = (Figure)Game.map.player.elementAt(i);
			if (targetPlayer.isSpecial())continue;
			// Each figure's hit box is its width wide and 9 pixels tall, ending at its y anchor.
			if (Pub.isIntersection(targetPlayer.getAx() - targetPlayer.getWidth() / 2, 
					targetPlayer.getAy() - 9 , targetPlayer.getWidth(), 9, x, y ,w, h)) {//在范围内		
				// Checked only after an overlap, so the loop runs past non-overlapping figures
				// even at zero budget.
				if(affect <= 0) {
					break;
				}
				affect = (short)doSkillTargetAffect(userFigure, dataId, targetPlayer, affect, true, skill);
			}
		}
    }   
    
    /*
     * 对单个目标施加技能效果，返回剩余可影响的目标数量
     */
    public static int doSkillTargetAffect(Figure userFigure, short dataId, Figure target, short affect, boolean showAnimation, Skill skill) {
    	if (dataId == -1) return affect;
    	byte affectType = getByteData(skill, dataId, SKILL_affectType_byte);//技能影响类型 
    	if (target.isSpecial()) return affect;
    	if (affectType == Skill.SKILL_AFFECT_ME) {
    		if (target != userFigure) return affect;
    	} else if (affectType == Skill.SKILL_AFFECT_ALL) {
    		if (Pub.getByteData(target.data_byte, Figure.byte_isDead) != 0)return affect;
    	} else if (affectType == Skill.SKILL_AFFECT_Enemy) {
    		// Enemy sides are compared through the raw byte_group field, while the friendly
    		// branches use getGroup().
    		if (Pub.getByteData(target.data_byte, Figure.byte_isDead) != 0
    				|| Pub.getByteData(target.data_byte, Figure.byte_group) == Pub.getByteData(userFigure.data_byte, Figure.byte_group))return affect;
    	} else if (affectType == Skill.SKILL_AFFECT_Friendly) {
    		if (Pub.getByteData(target.data_byte, Figure.byte_isDead) != 0
    				|| target.getGroup() != userFigure.getGroup())return affect;
    	} else if (affectType == Skill.SKILL_AFFECT_None) {
    		return affect;
    	} else if (affectType == Skill.SKILL_AFFECT_Teammate) {
    		if (Pub.getByteData(target.data_byte, Figure.byte_isDead) != 0
    				|| target.getGroup() != userFigure.getGroup())return affect;
    	} else if (affectType == Skill.SKILL_AFFECT_Friendly_No_Me) {
    		if (Pub.getByteData(target.data_byte, Figure.byte_isDead) != 0
    				|| target.getGroup() != userFigure.getGroup() || target == userFigure)return affect;
    	}
	    if (affect <= 0) {
			return affect;
		}
	    // Decremented before the effect is applied, so the returned count already includes this
	    // target.
	    affect--;
	    byte action = Skill.getByteData(skill, dataId, Skill.SKILL_action_byte);
	    short animalId = Skill.getShortData(skill, dataId, Skill.SKILL_animalId_short); // 目标攻击动作id;
	    if (animalId == Skill.SKILL_Animals_NO && action == Skill.SKILL_Animals_NO) {
	    	byte buffWayId1 = getByteData(skill, dataId, SKILL_firstUseBUffWayId_byte);
			byte buffWayId2 = getByteData(skill, dataId, SKILL_secondUseBuffWayId_byte);
			if (buffWayId1 != -1) {
				Buff.doFigureToBuff(
						Buff.getIndexBuff(
								getShortData(skill, dataId, Skill.SKILL_firstUseBuffStateId_short), 
								getShortData(skill, dataId, Skill.SKILL_firstUseBuffLevel_short)), 
								buffWayId1, userFigure, 
								target, 1);
			}
			if (buffWayId2 != -1) {
				Buff.doFigureToBuff(
						Buff.getIndexBuff(
								getShortData(skill, dataId, Skill.SKILL_secondUseBuffStateId_short),
								getShortData(skill, dataId, Skill.SKILL_secondUseBuffLevel_short)),
						buffWayId2, userFigure, target, 1);
			}
	    } else {
	    	if (showAnimation) {
	    		target.addAnimation(0, dataId, 0, animalId, null, userFigure.getId());
	    	}
	    }
	    
    	return affect;
    }
    
    /**
     * Reads a short column from the passive table when isPassive is true and from the active table
     * otherwise. The strengthening correction is added only when a skill instance is given.
     */
    public static short getAllShortData(Skill skill, short dataId, byte index, boolean isPassive) {
    	short value;
    	if (isPassive) {
    		value = Pub.getCommDataShortData(Manage.passiveSkillData, dataId, index);
    	} else {
    		value = Pub.getCommDataShortData(Manage.skillData, dataId, index);
    	}
    	return skill != null ? (short)(value + getStrengthenShortData(skill, index)) : value;
    }
    
    /**
     * Base value plus the passive correction. The sum is cast back to byte and wraps, e.g. 120 +
     * 10 becomes -126.
     */
    public static byte getByteData(Skill skill, short dataId, byte index) {
    	byte value = Pub.getCommDataByteData(Manage.skillData, dataId, index);
    	return skill != null ? (byte)(value + getStrengthenByteData(skill, index)) : value;
    }
    
    /**
     * Row part of a full id, e.g. 30012 gives 12.
     */
    public static short getDataIdFromId(int skillId) {
    	return (short)(skillId % 10000);
    }
    
    /**
     * Returns the figure's first skill whose full id matches exactly, or null when there is none
     * or the list is null.
     */
    public static Skill getFromSkillId(int skillId, Figure figure) {
    	if (figure.mySkill != null) {
    		for (int i = 0; i < figure.mySkill.size(); i++) {
    			Skill skill = (Skill)figure.mySkill.elementAt(i);
    			if (skill.getId() == skillId) {
    				return skill;
    			}
    		}
    	}
    	return null;
    }
    
    /**
     * Int columns add the int correction without any narrowing cast.
     */
    public static int getIntData(Skill skill, short dataId, byte index) {
    	int value = Pub.getCommDataIntData(Manage.skillData, dataId, index);
    	return skill != null ? value + getStrengthenIntData(skill, index) : value;
    }
    
    /**
     * Short lists such as summon data never get a passive correction.
     */
    public static short[] getManyShortData(Skill skill, short dataId, byte index) {
    	return Pub.getCommDataShortsData(Manage.skillData, dataId, index);
    }
    
    /**
     * The sum is cast back to short and wraps past 32767.
     */
    public static short getShortData(Skill skill, short dataId, byte index) {
    	short value = Pub.getCommDataShortData(Manage.skillData, dataId, index);
    	return skill != null ? (short)(value + getStrengthenShortData(skill, index)) : value;
    }
    
    /**
     * Matches by state id, the quotient of the full id, e.g. 30012 / 10000 = 3. The first match
     * wins, so two skills with one state id resolve to the earlier one.
     */
    public static Skill getSkillByStateId(int stateId, Figure figure) {
    	if (figure.mySkill != null) {
    		for (int i = 0; i < figure.mySkill.size(); i++) {
    			Skill skill = (Skill)figure.mySkill.elementAt(i);
    			if (skill.getId() / 10000 == stateId) {
    				return skill;
    			}
    		}
    	}
    	return null;
    }
    
    /**
     * Matches by row, the remainder of the full id, e.g. 30012 % 10000 = 12.
     */
    public static Skill getSkillIndexByRowId(int rowId, Figure figure) {
    	if (figure.mySkill != null) {
    		for (int i = 0; i < figure.mySkill.size(); i++) {
    			Skill skill = (Skill)figure.mySkill.elementAt(i);
    			if (skill.getId() % 10000 == rowId) {
    				return skill;
    			}
    		}
    	}
    	return null;
    }
    
    /**
     * Same matching as getSkillByStateId, but returns the list position, or -1.
     */
    public static int getSkillIndexByStateId(int stateId, Figure figure) {
    	if (figure.mySkill != null) {
    		for (int i = 0; i < figure.mySkill.size(); i++) {
    			Skill skill = (Skill)figure.mySkill.elementAt(i);
    			System.out.println("当前技能ID- " + skill.getId());
    			if (skill.getId() / 10000 == stateId) {
    				return i;
    			}
    		}
    	}
    	return -1;
    }
    
    // 被动技能对byte数值的修正
    private static byte getStrengthenByteData(Skill skill, byte index) {
    	int rowId = Pub.getIntData(skill.data_int, int_PassiveRowId);
    	if (rowId != -1) {
    		byte[] correct = Manage.getCommData(Manage.passiveSkillData)[rowId].dat_byte;
    		if (index == SKILL_hate_byte) {
    			return correct[SKILL_Passive_correct_hateChangePercent_byte];
    		}
    		if (index == SKILL_addHpPercent_byte) {
    			return correct[SKILL_Passive_correct_addHpPercent_byte];
    		}
    		if (index == SKILL_reviveHpPercent_byte) {
    			return correct[SKILL_Passive_correct_reviveHpPercent_byte];
    		}
    		if (index == SKILL_reviveMpPercent_byte) {
    			return correct[SKILL_Passive_correct_reviveMpPercent_byte];
    		}
    		if (index == SKILL_UsedSuccessProportion_byte) {
    			return correct[SKILL_Passive_correct_UsedSuccessProportion_byte];
    		}
    	}
    	return 0;
    }
    
    // 被动技能对int数值的修正
    private static int getStrengthenIntData(Skill skill, byte index) {
    	int rowId = Pub.getIntData(skill.data_int, int_PassiveRowId);
    	if (rowId != -1) {
    		int[] correct = Manage.getCommData(Manage.passiveSkillData)[rowId].dat_int;
    		if (index == SKILL_cutHp_int) {
    			return correct[SKILL_Passive_correct_cutHp_int];
    		}
    		if (index == SKILL_cutMp_int) {
    			return correct[SKILL_Passive_correct_cutMp_int];
    		}
    		if (index == SKILL_addHpREAL_int) {
    			return correct[SKILL_Passive_correct_addHpREAL_int];
    		}
    		return 0;
    	}
    	return 0;
    }
    
    // 被动技能对short数值的修正
    private static short getStrengthenShortData(Skill skill, byte index) {
    	int rowId = Pub.getIntData(skill.data_int, int_PassiveRowId);
    	if (rowId != -1) {
    		short[] correct = Manage.getCommData(Manage.passiveSkillData)[rowId].dat_short;
    		if (index == SKILL_coolTime_short) {
    			return correct[SKILL_Passive_correct_coolTime_short];
    		}
    		if (index == SKILL_attackPercent_short) {
    			return correct[SKILL_Passive_correct_attackPercent_short];
    		}
    		if (index == SKILL_affect_short) {
    			return correct[SKILL_Passive_correct_affect_short];
    		}
    		if (index == SKILL_moveLength_short) {
    			return correct[SKILL_Passive_correct_moveLength_short];
    		}
    		if (index == SKILL_HEIGHT_short) {
    			return correct[SKILL_Passive_correct_HEIGHT_short];
    		}
    		if (index == SKILL_WIDTH_short) {
    			return correct[SKILL_Passive_correct_WIDTH_short];
    		}
    	}
    	return 0;
    }
    
    /**
     * Strings get no correction.
     */
    public static String getStringData(Skill skill, short dataId, byte index) {
    	return Pub.getCommDataStringData(Manage.skillData, dataId, index);
    }
    
    public static boolean upLevelSkill(Figure figure, int skillId) {
    	int newSkillId = nextLevelSkill(figure, skillId);
    	if (newSkillId == -1) {
    		return false;
    	} else {
    		short skillLevel = Pub.getCommDataShortData(Manage.skillData, newSkillId, short_correctId);
    		return true;
    	}
    }
    
    public static int nextLevelSkill(Figure figure, int skillId) {
    	int id = (skillId) % 10000;
    	getShortData(null, (short)id, short_correctId);
		getShortData(null, (short)id, short_correctId);
		
		return -1;
	}
    
    /**
     * Rebuilds passive effects for every passive skill of the figure. Common passives refresh
     * their buffs on the figure. Use_Active_Skill passives with a chance above zero set
     * byte_hasPassiveSkill, which doPassiveSkill needs. Plus_Active_Skill passives write their row
     * id into the int_PassiveRowId slot of the active skill they strengthen. The flag is only ever
     * set here, and figure.mySkill must be non-null.
     */
    public static void renewPassiveSkill(Figure figure) {
    	for (int i = 0; i < figure.mySkill.size(); i++) {
    		Skill skill = (Skill)figure.mySkill.elementAt(i);
    		if (!Pub.getBooleanData(skill.data_byte, byte_isPASSIVE)) {
    			continue;
    		}
    		short dataId = skill.getDataId();
    		if (Pub.getCommDataShortData(Manage.passiveSkillData, dataId, 1) == SKILL_PASSIVE_Common) {
    			byte buffWayId1 = Pub.getCommDataByteData(Manage.passiveSkillData, dataId, SKILL_Passive_firstUseBUffWayId_byte);
    			byte buffWayId2 = Pub.getCommDataByteData(Manage.passiveSkillData, dataId, SKILL_Passive_secondUseBuffWayId_byte);
    			if (buffWayId1 != -1) {
    				Buff.renewPassiveBuff(
    						Buff.getIndexBuff(
    								Pub.getCommDataShortData(Manage.passiveSkillData, dataId, SKILL_Passive_firstUseBuffStateId_short),
    								Pub.getCommDataShortData(Manage.passiveSkillData, dataId, SKILL_Passive_firstUseBuffLevel_short)),
    						figure);
    			}
    			if (buffWayId2 != -1) {
    				Buff.renewPassiveBuff(
    						Buff.getIndexBuff(
    								Pub.getCommDataShortData(Manage.passiveSkillData, dataId, SKILL_Passive_secondUseBuffStateId_short),
    								Pub.getCommDataShortData(Manage.passiveSkillData, dataId, SKILL_Passive_secondUseBuffLevel_short)),
    						figure);
    			}
    		} else if (Pub.getCommDataShortData(Manage.passiveSkillData, dataId, 1) == SKILL_PASSIVE_Use_Active_Skill) {
    			if (Pub.getCommDataByteData(Manage.passiveSkillData, dataId, SKILL_Passive_CallWayPercent_byte) > 0) {
    				Pub.setByteData(figure.data_byte, Figure.byte_hasPassiveSkill, (byte)1);
    			}
    		} else if (Pub.getCommDataShortData(Manage.passiveSkillData, dataId, 1) == SKILL_PASSIVE_Plus_Active_Skill) {
    			// 把被动技能的数据行记到被加强的主动技能上
    			short useSkillStateId = Pub.getCommDataShortData(Manage.passiveSkillData, skill.getDataId(), Skill.SKILL_Passive_StrongSkillId);
    			if (useSkillStateId != -1) {
    				Skill strongSkill = getSkillByStateId(useSkillStateId, figure);
    				if (strongSkill != null) {
    					// Links the active skill to this passive's row, so later getters add this
    					// row's corrections.
    					Pub.setIntData(strongSkill.data_int, int_PassiveRowId, skill.getDataId());
    				}
    			}
    		}
    	}
    }
    
	/**
	 * Checks in a fixed order and returns the code of the first failure: the skill is not owned,
	 * the user is stunned, a blocking animation is playing, the success roll fails, the cooldown
	 * is running, MP is short, then HP is short. The success roll runs before the cooldown check,
	 * so a failed roll reports Use_success_per even when the skill is still cooling down.
	 */
	private static byte useSkillBefore(int skillId, Figure userFigure, Figure target, boolean safe) {
		byte result = No_skill;
		Skill skill = null;
		skill = getSkillByStateId(skillId, userFigure);
		if (skill == null) return result;
		
		if (Pub.getBooleanData(userFigure.data_byte, Figure.byte_isDizziness)) { // 是否是眩晕状态
			result = Skill.Buff_no_used;
			return result;
		}

		if (userFigure.player.getAnimation() == 7 || userFigure.player.getAnimation() == 9) {
			result = Skill.Action_no_used;
			return result;
		}
		if (userFigure.player.getAnimation() >= 10 && userFigure.player.getAnimation() <= 12) {
			result = Skill.Action_no_used;
			return result;
		}
		
		short skillId_Temp = skill.getDataId();
		
		byte succesPercent = getByteData(skill, skillId_Temp, Skill.SKILL_UsedSuccessProportion_byte);
		// Fails when the rate is below the roll, e.g. rate 80 with roll 90 fails and rate 80 with
		// roll 70 passes.
		if (succesPercent < Pub.getRandomNum(100, false)) {
			result = Skill.Use_success_per;
			return result;
		}
		
		if (Pub.getIntData(skill.data_int, Skill.int_overTime) > 0) { // 是否能放技能
			result = Skill.OverTime;
			return result;
		}

		int cutHp = getIntData(skill, skillId_Temp, SKILL_cutHp_int);
		int cutMp = getIntData(skill, skillId_Temp, SKILL_cutMp_int);
		int myMp = Pub.getIntData(userFigure.data_int, Figure.int_mp);
		int myHp = Pub.getIntData(userFigure.data_int, Figure.int_hp);

		// MP is checked before HP, so when both are short the result is Loss_Mp.
		if (myMp < cutMp) {
			result = Skill.Loss_Mp;
			return result;
		}
		if (myHp < cutHp) {
			result = Skill.Loss_Hp;
			return result;
		}
		result = Succeed;
		return result;
	} 
	
	/**
	 * Checked entry point: validates with useSkillBefore, then uses the skill. When the skill's
	 * MyPetUseSkill column is above zero, the user's pet uses its own skill with that state id
	 * first, with no target and no checks; if the pet lacks that skill, the unchecked call does
	 * nothing.
	 */
	public static byte useSkill(int stateSkillId, Figure userFigure, Figure target, boolean safe) {
    	byte result = Skill.useSkillBefore(stateSkillId, userFigure, target, safe);
    	if (result != Skill.Succeed) {
    		return result;
    	}
		
		Skill skill = null;
		skill = Skill.getSkillByStateId(stateSkillId, userFigure);
		
		short myPetUseSkillId = Skill.getShortData(skill, skill.getDataId(), Skill.SKILL_MyPetUseSkill_short);
    	if (myPetUseSkillId > 0) {
    		Figure pet = Game.getMyPet(userFigure);
    		if (pet != null) {
    			Skill useSkill = Skill.getSkillByStateId(myPetUseSkillId, pet);
    			useSkill(useSkill, pet, null);
    		}
    	}
		
		Skill.useSkill(skill, userFigure, target);

		return Skill.Succeed;
	}
    /**
     * Row of this skill's entry in the active or passive table, used as dataId by all static
     * getters.
     */
    public short getDataId() {
    	return Pub.getShortData(data_short, short_dataId);
    }
    /**
     * Full packed id, stateId * 10000 + row.
     */
    public int getId() {
    	return Pub.getIntData(data_int, int_id);
    }
    
    /**
     * Draws a cooldown overlay whose height is the remaining fraction of the full cooldown, e.g. h
     * 30, overTime 5 and max 10 give a height of 15. Nothing is drawn once the cooldown reaches
     * zero.
     */
    public void paintSkill(MyGraphics g, int x, int y, int w, int h) {
		if (data_int[int_overTime] > 0) {
			JDraw.fillRGBRect(g, x, y, w, h * data_int[int_overTime] / data_int[int_maxOverTime], 0x08);
		}
	}
	/**
	 * Live state of this skill. set() points comData at these same arrays, so writes through
	 * either reference are seen by both.
	 */
	public byte[] data_byte = new byte[data_byte_Nums];
	public short[] data_short = new short[data_short_Nums];
	public int[] data_int = new int[data_int_Nums];
	public CommData comData = new CommData();
	/**
	 * Slots in data_byte; byte_isPASSIVE selects passive skills in doPassiveSkill and
	 * renewPassiveSkill.
	 */
	public static final byte 
		byte_isCouldUse = 0,
		byte_isPASSIVE = 1;
	/**
	 * Flag values for the long-attack column.
	 */
	public static byte 
		SKILL_ISLongAttack = 1,
		SKILL_NotLongAttack = 0;
	/**
	 * Array sizes read when each instance is created; they are not final, so a change affects only
	 * instances created after it.
	 */
	public static byte 
		data_byte_Nums = 2,
		data_short_Nums = 3,
		data_int_Nums = 4;
	/**
	 * Links comData to the fresh arrays.
	 */
	public Skill() {
		set();
	}
	
	/**
	 * The id parameter is a short, so this constructor can only take full ids up to 32767.
	 */
	public Skill(short id) {
		set();
		data_int[int_id] = id;
	}
	
    /**
     * Adopts the arrays currently held by comData, for when comData's arrays have been replaced.
     */
    public void reset() {
    	data_byte = comData.dat_byte;
    	data_int = comData.dat_int;
    	data_short = comData.dat_short;
    }
    
    /**
     * Makes comData share this skill's current arrays rather than copies.
     */
    public void set() {
    	this.comData.dat_byte = data_byte;
    	comData.dat_int = data_int;
    	comData.dat_short = data_short;
    }
}
