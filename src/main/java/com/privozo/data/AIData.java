/*
 * Picks AI actions for a figure from per-occupation tables held in aiData. scanAi reads the
 * figure's occupation and fetches that occupation's rows. For the given scan mode it tests each
 * row's trigger against the figure's hp or mp, the damage taken, or the other figures on the map.
 * Rows that pass go to scanCon, which checks the row's condition and a percentage roll, and
 * addThisIndexAiIDs then hands the row's event pairs to Figure.addReadyAI. After the rows are
 * scanned, scanAi calls chooseOneSkillForAI, so ready actions are queued before a skill is picked.
 */
package com.privozo.data;

import com.privozo.game.Game;
import com.privozo.util.Pub;

import java.util.Vector;

/**
 * Every AI row is a short array indexed by the constants below: [0] trigger type, [1] trigger
 * value (a percentage or a raw amount), [2] condition id, [3] condition percentage, [4] chance out
 * of 100, and from EventIndex (5) on, pairs of event type and event id.
 */
public class AIData {

	// 扫描模式
	public static final byte Normal = 1;
	public static final byte Attack = 2;
	public static final byte BeAttacked = 3;
	public static final byte BombAttack = 4;
	public static final byte Dead = 5;
	public static final byte PlayerDead = 6;

	// 触发数据Data
	public static final byte TriggerDataIndex = 0;
	// 触发Trigger
	public static final byte TriggerIndex = TriggerDataIndex + 1;
	// 条件编号所在位置
	public static final byte ConDataIndex = 2;
	// 条件条数 ConIndex
	public static final byte ConIndex = TriggerIndex + 2;
	// 条件数据,ConData
	public static final byte ConData = ConIndex + 1;
	// 具体多少条数据事件
	public static final byte EventIndex = ConData + 1;
	// 得到EventIndex后,对位赋值
	public static final byte EventIndexAssignment = EventIndex + 1;

	// 目标条件,长度为2
	public static final byte Target_Me = 1;// 自己
	public static final byte Target_FriendlyBoss = 2;// 阵营boss
	public static final byte Target_RandomFriendly = 3;// 随机阵营
	public static final byte Target_FriendDownMinHp = 4;// 现在扣血最少
	public static final byte Target_FriendMinDef = 5;// 同阵营中防御最小
	public static final byte Target_EnemyMinHp = 6;// 仇恨最少掉血最多
	public static final byte Target_EnemyMaxHp = 7;// 仇恨最多
	public static final byte Target_RandomEnemy = 8;// 仇恨随机
	public static final byte Target_Player = 12;// 玩家

	// 触发条件
	public static final byte Trigger_AttackVeryTimes = 1;// 每次普通攻击
	public static final byte Trigger_BeAttacked = 2;// 受到普通攻击时
	public static final byte Trigger_BombAttack = 3;// 受到必杀攻击时
	public static final byte Trigger_DownFirstHp = 4;// 掉血首次少于x%
	public static final byte Trigger_DownHp = 5;// 受到伤害掉血
	public static final byte Trigger_DownFirstMp = 6;// 掉怒气首次少于x%
	public static final byte Trigger_DownMp = 7;// 受到伤害掉怒气
	public static final byte Trigger_DownHpOtherMonster = 8;// 对活着的非boss敌对怪物进行一次伤害攻击
	public static final byte Trigger_UpHurt = 9;// 造成x%最大血量伤害
	public static final byte Trigger_UpHurtOfAll = 10;// 一次技能内共造成x%最大血量伤害
	public static final byte Trigger_OtherMonsterDead = 11;// 其他怪物活着时
	public static final byte Trigger_PlayerDead = 12;// 有玩家出现死亡时
	public static final byte Trigger_MonsterDead = 13;// 有怪物死亡
	public static final byte Trigger_MonsterDeadNoAction = 14;// 有怪物死亡没行动能量时。注:出现并行技，全部怪物都死亡时不执行，额外配表
	public static final byte Trigger_PlayerDeadForMe = 15;// 有玩家出现死亡时-死亡玩家为自己

	// 条件编号
	public static final byte Con_No = 1;// 无条件
	public static final byte Con_Skill_noCoolTime = 2;// 技能无冷却时间
	public static final byte Con_DownHp = 3;// 说话归属者掉血小于x%
	public static final byte Con_UpHp = 4;// 说话归属者掉血大于x%
	public static final byte Con_DownMp = 5;// 说话归属者怒气小于x%
	public static final byte Con_UpMp = 6;// 说话归属者怒气大于x

	// 事件
	public static final byte Event_UseSkill = 1;// 使用技能
	public static final byte Event_Talk = 2;// NPC说话
	public static final byte Event_CopyHatred = 3;
	public static final byte Event_DoEvents = 4;// 执行一条MyNPCInfo
	public static final byte Event_OneEvent = 5;// [1byte事件类型+2byte事件id]
	public static final byte Event_NPCControl = 6;
	public static final byte Event_NPCTalk = 7;
	public static final byte Event_Drop = 8;

	// 第0层的第0个对应的01触发条件
	public static Vector aiData = new Vector();

	/**
	 * The meaning of order depends on the mode: under BeAttacked it is the damage just taken,
	 * under Dead it selects which death trigger (Trigger_MonsterDead or
	 * Trigger_MonsterDeadNoAction) may fire, and the other modes ignore it. The early returns skip
	 * chooseOneSkillForAI, but a mode value matching no branch still reaches it.
	 */
	public static void scanAi(Figure fig, byte trigger, int order) {
		if (fig == null) {
			return;
		}
		// 得到职业data
		byte occ = Pub.getByteData(fig.data_byte,
				Figure.byte_occupation);
		// 得到AI表后,遍历配置AI表
		CommData[] occList = Manage.getCommData(Manage.occupationList);
		// The occupation byte indexes both the occupation table and aiData, so it must fit both; a
		// value past the table's end logs a message and returns.
		if (occ > (occList.length - 1)) {
			System.out.println("AI处理 ----职业超限");
			return;
		}
		// 无配置跳过
		if (occList[occ].dat_short[0] == -1 || aiData == null) {
			return;
		}

		if (occ > aiData.size() - 1) {
			// 超限了
			return;
		}
		// 得到相应数据 只有0-n层
		short[][] data = (short[][]) aiData.elementAt(occ);

		if (data == null) {
			return;
		}
		// 根据条件,装载各项备战技能,得到AIData的对应层,先比对trigger触发条件
		if (trigger == Normal) {
			byte index = 0;
			for (int i = index; i < data.length; i++) {
				if (data[i][TriggerDataIndex] == Trigger_DownHp) {
					// 掉血小于百分比
					if (Pub.getIntData(fig.data_int, Figure.int_hp) < (Pub
							.getIntData(fig.data_int, Figure.int_maxHp)
							* data[i][TriggerIndex] / 100)) {
						scanCon(fig, data[i], i);
					}

				} else if (data[i][TriggerDataIndex] == Trigger_DownMp) {
					// 掉怒气小于百分比
					if (Pub.getIntData(fig.data_int, Figure.int_mp) < (Pub
							.getIntData(fig.data_int, Figure.int_maxMp)
							* data[i][TriggerIndex] / 100)) {
						scanCon(fig, data[i], i);
					}
				} else if (data[i][TriggerDataIndex] == Trigger_DownHpOtherMonster) {
					// 同地图中血量低于百分比的其他角色
					int num = Game.map.player.size();
					// scanCon runs once for each living, non-special figure on the same map whose
					// hp is under the percentage, so one row can queue its events several times in
					// a single scan.
					for (int j = 0; j < num; j++) {
						Figure npc = (Figure) Game.map.player.elementAt(j);
						if (!npc.isSpecial()
								&& Pub.getIntData(npc.data_int, Figure.int_hp) < (Pub
										.getIntData(npc.data_int, Figure.int_maxHp)
										* data[i][TriggerIndex] / 100)
								&& Pub.getByteData(npc.data_byte,
										Figure.byte_isDead) == 0
								&& Pub.getShortData(npc.data_short,
										Figure.short_mapId) == Pub
										.getShortData(fig.data_short,
												Figure.short_mapId)) {
							scanCon(fig, data[i], i);
						}
					}
				}
			}
		} else if (trigger == Attack) {
			// 每次攻击
			for (int i = 0; i < data.length; i++) {
				// In attack mode, rows for every attack and rows for being attacked both fire,
				// with no value test.
				if (data[i][TriggerDataIndex] == Trigger_AttackVeryTimes) {
					scanCon(fig, data[i], i);
				} else if (data[i][TriggerDataIndex] == Trigger_BeAttacked) {
					scanCon(fig, data[i], i);
				}
			}

		} else if (trigger == BeAttacked) {
			byte index = 0;
			for (int i = index; i < data.length; i++) {
				// Trigger_UpHurtOfAll compares the damage in order with a percentage of max hp,
				// while Trigger_UpHurt compares it with the raw trigger value. With maxHp 1000 and
				// a value of 20, the first needs more than 200 damage and the second more than 20.
				if (data[i][TriggerDataIndex] == Trigger_UpHurtOfAll) {

					// 受到数值伤害,除去本身血量的百分比
					if (order > (Pub.getIntData(fig.data_int,
							Figure.int_maxHp)
							* data[i][TriggerIndex] / 100)) {
						scanCon(fig, data[i], i);
					}
				} else if (data[i][TriggerDataIndex] == Trigger_UpHurt) {
					// 掉血大于某值
					if (order > data[i][TriggerIndex]) {
						scanCon(fig, data[i], i);
					}
				} else if (data[i][TriggerDataIndex] == Trigger_DownFirstHp) {
					// 掉血小于百分比
					if (Pub.getIntData(fig.data_int, Figure.int_hp) <= (Pub
							.getIntData(fig.data_int, Figure.int_maxHp)
							* data[i][TriggerIndex] / 100)) {
						// data_bytes[0] records the hp percentages that have already fired for
						// this figure, so each first-drop row fires at most once while that record
						// is kept; the percentage is stored cast to byte.
						boolean isAdd = false;
						if (fig.data_bytes[0] != null) {
							for (int j = 0; j < fig.data_bytes[0].length; j++) {
								if (data[i][TriggerIndex] == fig.data_bytes[0][j]) {
									// 已添加
									isAdd = true;
									break;
								}
							}
						}
						if (!isAdd) {
							fig.data_bytes[0] = Pub.addByte(fig.data_bytes[0],
									(byte) data[i][TriggerIndex]);

							// 先判断是否满足,再触发干事
							scanCon(fig, data[i], i);
						}
					}
				} else if (data[i][TriggerDataIndex] == Trigger_DownFirstMp) {
					// 掉怒气小于百分比
					// 先判断是否满足,再触发干事
					if ((Pub.getIntData(fig.data_int, Figure.int_mp) < (Pub
							.getIntData(fig.data_int, Figure.int_maxMp) * data[i][TriggerIndex] / 100))) {
						// Same once-only scheme for mp, recorded in data_bytes[1]; this test is
						// strict (<) where the hp one uses <=.
						boolean isAdd = false;
						if (fig.data_bytes[1] != null) {
							for (int j = 0; j < fig.data_bytes[1].length; j++) {
								if (data[i][TriggerIndex] == fig.data_bytes[1][j]) {
									// 已添加
									isAdd = true;
									break;
								}
							}
						}
						if (!isAdd) {
							fig.data_bytes[1] = Pub.addByte(fig.data_bytes[1],
									(byte) data[i][TriggerIndex]);
							scanCon(fig, data[i], i);
						}

					}
				} else if (data[i][TriggerDataIndex] == Trigger_BeAttacked) {
					// 受到攻击
					scanCon(fig, data[i], i);
				}
			}
		} else if (trigger == BombAttack) { // 必杀技

			for (int i = 0; i < data.length; i++) {
				if (data[i][TriggerDataIndex] == Trigger_BombAttack) {
					scanCon(fig, data[i], i);
				}
			}
		} else if (trigger == Dead) {
			// 死亡-触发事件
			byte index = 0;
			for (int i = index; i < data.length; i++) {
				if (data[i][TriggerDataIndex] == Trigger_OtherMonsterDead) {
					// 当其他怪物还活着的时
					Figure npc;
					// scanCon runs once per non-special figure on fig's map, so the number of such
					// figures sets how many chance rolls this row gets.
					for (int j = 0; j < Game.map.player.size(); j++) {
						npc = (Figure) Game.map.player.elementAt(j);
						// 活着的
						if (!npc.isSpecial()) {
							// 在同一地图的
							if (Pub.getShortData(npc.data_short,
									Figure.short_mapId) == Pub
									.getShortData(fig.data_short,
											Figure.short_mapId)) {
								scanCon(fig, data[i], i);
							}
						}
					}
				} else if (data[i][TriggerDataIndex] == Trigger_MonsterDead
						&& (order == Trigger_MonsterDead)) {
					// 普通行动-检测怪物死亡
					// 被死亡触发-到触发列表
					scanCon(fig, data[i], i);
				} else if (data[i][TriggerDataIndex] == Trigger_MonsterDeadNoAction
						&& (order == Trigger_MonsterDeadNoAction)) {
					// 怪物死亡且无行动
					scanCon(fig, data[i], i);
				}
			}
		} else if (trigger == PlayerDead) { // 玩家
			for (int i = 0; i < data.length; i++) {
				if (data[i][TriggerDataIndex] == Trigger_PlayerDeadForMe) { // 死亡玩家为自己
					scanCon(fig, data[i], i);
				}
			}
		}
		// 选技能
		fig.chooseOneSkillForAI();
	}

	/**
	 * 根据条件,装载各项备战技能,得到AIData的对应层的当前条件数据,
	 */
	private static void scanCon(Figure fig, short[] data, int index) {
		// The switch reads the condition id at [2]; [3] holds the hp or mp percentage and [4] the
		// chance. An unknown id adds nothing.
		switch (data[ConDataIndex]) {
		// Con_No passes on the chance alone: with [4] = 30, the row's events are added when the
		// roll from Pub.getRandomNum(100, false) is below 30.
		case Con_No:
			// 条件无,概率过了,加
			if (Pub.getRandomNum(100, false) < data[ConDataIndex + 2]) {
				// 加当前层的技能
				addThisIndexAiIDs(data, fig);
			}
			break;
		// Passes on the chance roll alone, like Con_No.
		case Con_Skill_noCoolTime:
			// 现在-一段时间内无连续冷却
			short skid = data[ConDataIndex + 4];
			if (Pub.getRandomNum(100, false) < data[ConDataIndex + 2]) {
				// 加当前层的技能
				addThisIndexAiIDs(data, fig);
			}
			break;
		// The hp and mp conditions test strictly below or strictly above the percentage of the
		// maximum before rolling, so a figure exactly at the threshold passes neither Con_DownHp
		// nor Con_UpHp.
		case Con_DownHp:
			// 掉血小于百分比
			if (Pub.getIntData(fig.data_int, Figure.int_hp) < (Pub
					.getIntData(fig.data_int, Figure.int_maxHp)
					* data[ConDataIndex + 1] / 100)) {
				// 概率
				if (Pub.getRandomNum(100, false) < data[ConDataIndex + 2]) {
					// 加当前层的技能
					addThisIndexAiIDs(data, fig);
				}
			}
			break;
		case Con_UpHp:
			// 血量超过百分比
			if (Pub.getIntData(fig.data_int, Figure.int_hp) > (Pub
					.getIntData(fig.data_int, Figure.int_maxHp)
					* data[ConDataIndex + 1] / 100)) {
				// 概率
				if (Pub.getRandomNum(100, false) < data[ConDataIndex + 2]) {
					// 加当前层的技能
					addThisIndexAiIDs(data, fig);
				}
			}
			break;
		case Con_DownMp:
			// 掉怒气小于x%
			if (Pub.getIntData(fig.data_int, Figure.int_mp) < (Pub
					.getIntData(fig.data_int, Figure.int_maxMp)
					* data[ConDataIndex + 1] / 100)) {
				// 概率
				if (Pub.getRandomNum(100, false) < data[ConDataIndex + 2]) {
					// 加当前层的技能
					addThisIndexAiIDs(data, fig);
				}
			}
			break;
		case Con_UpMp:
			// 掉怒气高于x%
			if (Pub.getIntData(fig.data_int, Figure.int_mp) > (Pub
					.getIntData(fig.data_int, Figure.int_maxMp)
					* data[ConDataIndex + 1] / 100)) {
				// 概率
				if (Pub.getRandomNum(100, false) < data[ConDataIndex + 2]) {
					// 加当前层的技能
					addThisIndexAiIDs(data, fig);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Walks the event pairs from EventIndex. m counts whole pairs, so a row of length 9 has
	 * (9-5)/2 = 2 pairs, at [5,6] and [7,8]. A pair with -1 in either slot is skipped.
	 */
	private static void addThisIndexAiIDs(short[] data, Figure fig) {

		for (int i = 0, m = ((data.length - EventIndex) / 2); i < m; i++) {
			if (data[EventIndex + i * 2] == -1
					|| data[EventIndex + i * 2 + 1] == -1) {
				// 错误,跳过
				continue;
			}
			// A skill pair queues nothing here; when the following pair is valid it is consumed
			// too, by i++ on top of the loop's own step.
			if (data[EventIndex + i * 2] == Event_UseSkill) { // 技能
				if (i + 1 < m && data[EventIndex + (i + 1) * 2] != -1
						&& data[EventIndex + (i + 1) * 2 + 1] != -1) {

					// 有下一条,跳过
					i++;
				}
			} else if (data[EventIndex + i * 2] == Event_OneEvent) {
				// When exactly three shorts follow EventIndex (row length 8, one pair), the third
				// is passed as an extra value; otherwise only the type and id reach addReadyAI.
				// Other event types are not queued here.
				if (data.length - EventIndex == 3) {
					fig.addReadyAI(new int[] { data[EventIndex + i * 2],
							data[EventIndex + i * 2 + 1],
							data[EventIndex + i * 2 + 2] });
				} else {
					fig.addReadyAI(new int[] { data[EventIndex + i * 2],
							data[EventIndex + i * 2 + 1] });
				}
			}

		}
	}
}
