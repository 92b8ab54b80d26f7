/*
 * Runs the per-frame decisions and combat maths for map figures. monsterControl checks a figure's
 * state flags, then runs scripted AI or a timed AI scan. After that it either searches for the
 * nearest enemy (autoDoLock) and walks idly, or chases and attacks a locked target. Walking goes
 * through goHere, which presses direction keys directly; after repeated blocking it switches to an
 * A* path stored in figure.move. doActionCalculate applies one action's hit box and effect codes,
 * getLossHps computes damage, and summonMonster and doFlyWeaponFrame handle summons and
 * projectiles. All of these share Game.map.player, the packed per-figure arrays read through Pub,
 * and the static isDaoQue. When GameControlCom.calculate is set, several entry points hand their
 * work to it.
 */
package com.privozo.engine;

import com.privozo.data.AIData;
import com.privozo.data.CommData;
import com.privozo.data.Event;
import com.privozo.data.Figure;
import com.privozo.data.Manage;
import com.privozo.data.Skill;
import com.privozo.data.Weapon;
import com.privozo.data.com.Figure_other;
import com.privozo.game.Game;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.KeyCode;
import com.privozo.util.Pub;

import java.util.Vector;

/**
 * 计算
 */
public class Calculate
{

	/* 动作执行等待帧数 */
	public final static byte action_cal = 3;
	/* AI扫描间隔帧数 */
	public static short maxAICheck = 50;

	/**
	 * Effect codes in doActionCalculate are matched against the ranges below as half-open
	 * intervals, so each _End value itself falls outside its own range.
	 */
	public final static short Action_Hit = 1;// 基础攻击

	/**
	 * Codes in [100, 300) move the acting figure along its facing by the code minus 100 pixels;
	 * for example, 130 moves it 30 pixels.
	 */
	public final static short Action_Move_Start = 100;// 移动开始
	public final static short Action_Move_End = 300;// 移动结束

	public final static short Action_StopFrame_Start = 60;// 停顿开始
	public final static short Action_StopFrame_End = 80;// 停顿结束

	/**
	 * Codes in [400, 500) are passed straight to playSound. When the action has a hit box, the
	 * sound plays only if at least one enemy was inside it.
	 */
	public final static short Action_PlaySound_Start = 400;// 播放音乐开始
	public final static short Action_PlaySound_End = 500;// 放音乐结束

	public final static short Action_Add_Buff_Start = 10000;// 增加Buff开始
	public final static short Action_Add_Buff_End = 10999;// 增加Buff结束

	public final static short Action_Add_Skill_Start = 11000;// 增加技能开始
	public final static short Action_Add_Skill_End = 11999;// 增加技能结束

	/**
	 * Codes in [1000, 2000) add animation code-1000 to every enemy hit; for example, 1017 adds
	 * animation 17.
	 */
	public final static short Action_ShowAnimal_Start = 1000;// 图片动画开始
	public final static short Action_ShowAnimal_End = 2000;// 图片动画结束

	/**
	 * Of the single codes below, 51 and 55 act on the actor or the screen, 52 and 54 act on each
	 * target hit, and 53 sets MapEngine.earthquake to 6 in both places.
	 */
	public final static short Action_NoMove = 51;// 受击时不动
	public final static short Action_Fly = 52;// 受击时飞
	public final static short Action_Earthquake = 53;// 地震
	public final static short Action_Yingzhi = 54;// 变成硬直 受击无效
	public final static short Action_Black = 55;// 变黑屏

	/**
	 * When true, the target scans in doActionCalculate and doFlyWeaponFrame walk Game.map.player
	 * from the last element to the first.
	 */
	public static boolean isDaoQue = false;

	/**
	 * 全图玩家发呆
	 */

	public static void allPlayerDelay()
	{
		// Only figures that are not already paused get a new two-frame pause; a pause already
		// running keeps its remaining count.
		for (int i = 0; i < Game.map.player.size(); i++)
		{
			Figure f = (Figure) Game.map.player.elementAt(i);
			if (f.player != null)
			{
				if (f.player.getStopFrame() <= 0)
				{
					f.player.setMaxStopFrame((byte) 2);
				}
			}
		}
	}

	/**
	 * 计算单个怪物的行动 必须是怪物 且无其它事件
	 * 
	 * @param figure
	 */
	public static void monsterControl(Figure figure)
	{
		// The nested checks let a monster act only when it has a player, is not special, has
		// byte_keyPressed other than 1 and is not dizzy.
		if (figure.player != null)
		{
			if (!figure.isSpecial())//
			{
				if (Pub.getByteData(figure.data_byte, Figure.byte_keyPressed) != 1)//
				{
					if (!Pub.getBooleanData(figure.data_byte, Figure.byte_isDizziness))
					{

						// A non-empty AI script takes priority, and in that case none of the
						// normal wait, scan, move or attack steps run this call.
						if (figure.ai != null && figure.ai.size() > 0)
						{
							scanMonsterAI(figure);// 执行ai剧本
						}
						else
						{
							if (Pub.getByteData(figure.data_byte, Figure.byte_isDead) == 0)// 怪物未死亡
							{
								// The wait timer counts down by one per call. Monsters with
								// byte_isSpecialMonster of 1 or more skip the countdown and go
								// straight to the steps below.
								if (Pub.getShortData(figure.data_short, Figure.short_waitTime) > 0 && Pub.getByteData(figure.data_byte, Figure.byte_isSpecialMonster) < 1)
								{
									Pub.setShortData(figure.data_short, Figure.short_waitTime, (byte) (Pub.getShortData(figure.data_short, Figure.short_waitTime) - 1));// 等待倒计时
								}
								else
								{// 等待倒计时完毕
									// Animations 10 to 12, 6, 7 and 2 to 5 all block AI, movement
									// and attacks for this call.
									if (figure.player.getAnimation() < 10 || figure.player.getAnimation() > 12)// 怪物不是落地状态
									{
										if (figure.player.getAnimation() != 6 && figure.player.getAnimation() != 7)
										{
											if ( !(figure.player.getAnimation() >= 2 && figure.player.getAnimation() <= 5))
											{
												if (Pub.getByteData(figure.data_byte, Figure.byte_isSpecialMonster) < 2)// 判断该怪物是摆设怪物
												{
													// The scan timer is reset to maxAICheck after each
													// scan and then counts down. With the value 50, a
													// scan (AI level 1 plus passive trigger 4) runs once
													// every 51 calls.
													if (Pub.getShortData(figure.data_short, Figure.short_AIScanTime) <= 0)// AI扫描
													{
														AIData.scanAi(figure, (byte) 1, 0);// ai脚本等级
														Skill.doPassiveSkill(figure, 4);// 触发型技能 被动型技能
														Pub.setShortData(figure.data_short, Figure.short_AIScanTime, maxAICheck);
													}
													else
													{
														Pub.setShortData(figure.data_short, Figure.short_AIScanTime, (short) (Pub.getShortData(figure.data_short, Figure.short_AIScanTime) - 1));
													}
												}
												// A value of 1 still gets the AI scan above but
												// never moves or attacks; values of 2 or more do
												// neither.
												if (Pub.getByteData(figure.data_byte, Figure.byte_isSpecialMonster) <= 0)// 该怪物不是摆设怪物
												{
													if (figure.locker == null)// 没有锁定
													{
														if (Pub.getByteData(figure.data_byte, Figure.byte_keyPressed) != 2)// 没有按攻击键
														{
															autoDoFigureUnLocker(figure);
														}
													}
													else
													{
														autoDoFigureHasLocker(figure);
													}

												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * @return 如果检查成功是确实存在敌人 并已锁定 则返回真
	 */
	public static boolean autoDoLock(Figure figure)
	{
		// While short_controlTime is positive, each call only decrements it and reports no target,
		// which delays the enemy search by that many calls.
		if (Pub.getShortData(figure.data_short, Figure.short_controlTime) <= 0)
		{
			Figure nearlocker = null;
			// Starts as a sentinel larger than any expected squared distance, so the first enemy
			// in range always becomes the candidate.
			int len = 2000000000;
			for (int i = 0; i < Game.map.player.size(); i++)
			{
				Figure fig = (Figure) Game.map.player.elementAt(i);
				if (!fig.isSpecial())
				{
					if (Pub.getByteData(figure.data_byte, Figure.byte_group) != Pub.getByteData(fig.data_byte, Figure.byte_group))
					{// 关于自己的锁定 应该是小范围的锁定
						// The search area is a square of side 2w centred on the figure's cross X
						// and anchor Y. For example, w=60 gives a 120 by 120 box.
						int w = Pub.getShortData(figure.data_short, Figure.short_cirArea_2);
						if (isInRoundArea(figure, fig, -w, w << 1, w << 1))
						{
							// Squared distance between anchor points; comparing squares picks the
							// same nearest enemy without taking a root.
							int curlen = (figure.getAx() - fig.getAx()) * (figure.getAx() - fig.getAx()) + (figure.getAy() - fig.getAy()) * (figure.getAy() - fig.getAy());
							if (curlen < len)
							{
								len = curlen;
								nearlocker = fig;
							}
						}
					}
				}
			}
			if (nearlocker != null)
			{
				// The nearest enemy in range is passed to doHatred, and true is returned only in
				// this case.
				figure.doHatred(nearlocker, nearlocker.getFirstHatred(), 1);// 仇恨
				return true;
			}
			return false;
		}
		else
		{
			short t = Pub.getShortData(figure.data_short, Figure.short_controlTime);
			Pub.setShortData(figure.data_short, Figure.short_controlTime, (short) (t - 1));
			return false;
		}
	}

	/**
	 * 自动操作 对于没有锁定人对象
	 * 
	 * @param figure
	 */
	public static void autoDoFigureUnLocker(Figure figure)
	{
		if (figure == Game.control)
		{
			int i = 0;
			i++;
		}
		// runStatus 0 is idle or patrol; runStatus 2, handled below, is returning to a master or a
		// home point.
		if (Pub.getByteData(figure.data_byte, Figure.byte_runStatus) == 0)// 如果是动作默认状态
																				// 0不动
																				// 1行走
																				// 2两种都是
		{
			// Because || short-circuits, no-attack monsters never search. Other monsters run the
			// idle movement only when the search finds no enemy.
			if (Pub.getByteData(figure.data_byte, Figure.byte_isSpecialMonster) == Figure.SpecialMonster_No_Attack
					|| (GameControlCom.calculate != null ? !GameControlCom.calculate.autoDoLock(figure) : !autoDoLock(figure)))
			{
				if (figure.master != null && Pub.getByteData(figure.master.data_byte, Figure.byte_isDead) == 0)// 如果召唤生物指定了主人
				{
					int movex = Pub.getIntData(figure.data_int, Figure.int_gotoX);
					int movey = Pub.getIntData(figure.data_int, Figure.int_gotoY);
					// A zero in either coordinate counts as no goto target.
					if (movex == 0 || movey == 0)// 默认值为0 可忽略
					{
						if (!isInArea(figure, figure.master, 0, 0, 0, 0))
						{
							// goHere returns true once the figure stands within 40 pixels beside
							// its master. It then waits 10 calls and stands at the end of its
							// current animation frame.
							if (goHere(figure, figure.master, (short) 40))
							{// 距离40以外
								Pub.setShortData(figure.data_short, Figure.short_waitTime, (byte) 10);// 等待倒计时
								if (figure.player.isEndFrame())
								{
									figure.setStand((byte) 0);
								}
							}
						}
					}
					else
					{
						goHere(figure, movex, movey);
					}
				}
				else
				{
					// Without a master, the figure walks to its goto point. Reaching it, or having
					// none, resets runStatus and the road mode to 0.
					if (GameControlCom.calculate != null)
					{
						GameControlCom.calculate.controlGoto(figure);
					}
					else
					{
						int movex = Pub.getIntData(figure.data_int, Figure.int_gotoX);
						int movey = Pub.getIntData(figure.data_int, Figure.int_gotoY);
						if (movex == 0 || movey == 0)// 默认值为0 可忽略
						{
							Pub.setByteData(figure.data_byte, Figure.byte_runStatus, (byte) 0);
							Pub.setByteData(figure.data_byte, Figure.byte_getRoadMode, (byte) 0);
						}
						else
						{
							if (goHere(figure, movex, movey))
							{
								Pub.setByteData(figure.data_byte, Figure.byte_runStatus, (byte) 0);
								Pub.setByteData(figure.data_byte, Figure.byte_getRoadMode, (byte) 0);
							}
						}
					}
				}
			}
		}
		else if (Pub.getByteData(figure.data_byte, Figure.byte_runStatus) == 2)// 默认状态
																						// 是两者结合
		{
			// 默认状态是跟随模式
			if (figure.master != null)
			{
				// On reaching a living master, or when the master is dead, the figure stands and
				// drops back to runStatus 0.
				if (Pub.getByteData(figure.master.data_byte, Figure.byte_isDead) == 0)
				{
					if (goHere(figure, figure.master, (short) 40))
					{
						figure.setStand((byte) 0);
						Pub.setShortData(figure.data_short, Figure.short_waitTime, (byte) 10);// 等待倒计时
						Pub.setByteData(figure.data_byte, Figure.byte_runStatus, (byte) 0);

					}
				}
				else
				{
					figure.setStand((byte) 0);
					Pub.setByteData(figure.data_byte, Figure.byte_runStatus, (byte) 0);
				}
			}
			else
			{
				// Without a master, a set goto point returns the figure to status 0 and clears
				// controlTime, so the next autoDoLock searches at once. An unset point leaves
				// status 2 unchanged.
				if (GameControlCom.calculate != null)
				{
					GameControlCom.calculate.controlBackGoto(figure);
				}
				else
				{
					int movex = Pub.getIntData(figure.data_int, Figure.int_gotoX);
					int movey = Pub.getIntData(figure.data_int, Figure.int_gotoY);
					if (movex == 0 || movey == 0)// 默认值为0 可忽略
					{

					}
					else
					{
						Pub.setByteData(figure.data_byte, Figure.byte_runStatus, (byte) 0);
						Pub.setByteData(figure.data_byte, Figure.byte_getRoadMode, (byte) 0);
						if (Pub.getShortData(figure.data_short, Figure.short_controlTime) > 0)
						{
							Pub.setShortData(figure.data_short, Figure.short_controlTime, (byte) 0);
						}
					}
				}
			}
		}
	}

	/**
	 * The default reach is an 11-pixel-high strip of width 2*short_cirArea_3 ending at the
	 * attacker's anchor Y. For example, cirArea_3=50 covers cross X ±50.
	 */
	public static boolean inAttackArea(Figure from, Figure beAttack)//
	{
		if (GameControlCom.calculate != null)
		{
			return GameControlCom.calculate.inAttackArea(from, beAttack);
		}

		return isInRoundArea(from, beAttack, -11, Pub.getShortData(from.data_short, Figure.short_cirArea_3) * 2, 11);// 圆形范围
	}

	/**
	 * 自动操作 对于已经锁定人对象的
	 * 
	 * @param figure
	 */
	public static void autoDoFigureHasLocker(Figure figure)
	{
		// A summon more than 80 pixels from its master on either axis drops its target and
		// switches to runStatus 2 to walk back.
		if (figure.master != null && (Pub.getAbs(figure.master.getAx() - figure.getAx()) > 80 || Pub.getAbs(figure.master.getAy() - figure.getAy()) > 80))
		{
			figure.unLocker();
			Pub.setByteData(figure.data_byte, Figure.byte_runStatus, (byte) 2);
		}
		else if (figure.locker.getGroup() == figure.getGroup() || Pub.getByteData(figure.locker.data_byte, Figure.byte_type) == Figure.Type_Trans)// 归为一组 或者是类型11
		{
			figure.unLocker();// 取消锁定
		}
		else
		{
			// Dead, invisible or special targets are dropped. A target is kept only while it is
			// alive and visible.
			if (Pub.getByteData(figure.locker.data_byte, Figure.byte_isDead) == 0 && Pub.getBooleanData(figure.locker.data_byte, Figure.byte_visible))
			{
				if (figure.locker.isSpecial())// 如果敌人是个特殊对象
				{
					figure.unLocker();// 取消锁定
				}
				else
				{
					if (figure.player.getAnimation() < 10 || figure.player.getAnimation() > 12)// 弹飞
					{
						if (inAttackArea(figure, figure.locker))
						{
							figure.setAttackDir();// 锁定敌人 转身 朝向敌人的身体中心
							if (figure.player.getAnimation() == 1)
							{
								figure.setStand((byte) 0);
							}

							// The attack fires when startTime is zero or below, or once it exceeds
							// attackSpeed*100/Windows.waitTimes. For example, attackSpeed 10 with
							// waitTimes 50 gives a threshold of 20.
							int startTime = Pub.getIntData(figure.data_int, Figure.int_startTime);
							short attackSpeed = Pub.getShortData(figure.data_short, Figure.short_attackSpeed);
							if (startTime > 0)
							{
								if (startTime > attackSpeed * 100 / Windows.waitTimes)
								{
									monsterAttack(figure);
								}
							}
							else
							{
								monsterAttack(figure);

							}

						}
						else
						{
							// Out of reach, an expired timer is set to -1, so the next in-reach
							// check attacks immediately instead of waiting.
							int startTime = Pub.getIntData(figure.data_int, Figure.int_startTime);
							short attackSpeed = Pub.getShortData(figure.data_short, Figure.short_attackSpeed);
							if (startTime > 0)
							{
								if (startTime > attackSpeed * 100 / Windows.waitTimes)
								{
									Pub.setIntData(figure.data_int, Figure.int_startTime, -1);
								}
							}

							// Chasing is skipped while byte_keyPressed is 2. Any exception from
							// the path step is swallowed so the hatred update still runs.
							if (Pub.getByteData(figure.data_byte, Figure.byte_keyPressed) != 2)
							{
								try
								{
									goHere(figure, figure.locker);// 赶着敌人走动
								}
								catch (Exception e)
								{
								}
								figure.doHatred(null, 0, 0);
							}
						}
					}
				}
			}
			else
			{
				figure.unLocker();// 取消锁定
			}
		}
	}

	/**
	 * 如果状态合适 则立即攻击
	 * 
	 * @param figure
	 */
	public static void monsterAttack(Figure figure)
	{
		// A failed roll sets startTime to 0, which is not positive, so the next in-reach call
		// rolls again.
		if (isIcanAttack(figure))// 如果攻击威力 还不错
		{
			figure.keyPressedAll(18, false);// 攻击
		}
		else
		{
			Pub.setIntData(figure.data_int, Figure.int_startTime, 0);
		}
	}

	/**
	 * 是否可以立即执行攻击动作
	 * 
	 * @param figure
	 * @return
	 */
	private static boolean isIcanAttack(Figure figure)
	{
		// A higher byte_attackProbability makes the roll pass more often.
		int probability = Pub.getRandomNum(100, false);
		return probability < Pub.getByteData(figure.data_byte, Figure.byte_attackProbability);
	}

	/**
	 * AI剧本 扫描行动
	 * 
	 * @param figure
	 */
	static public void scanMonsterAI(Figure figure)
	{
		// Only entries of type 4 act: they queue event temp[1] and are removed. After a removal,
		// the next entry shifts into index i and is not examined until the next call.
		if (figure.ai != null && figure.ai.size() > 0)
		{
			for (int i = 0; i < figure.ai.size(); i++)
			{
				int[] temp = (int[]) figure.ai.elementAt(i);
				switch (temp[0])
				{
					case 4:// 执行事件
						Event.addEvents((short) temp[1]);// 执行事件
						figure.ai.removeElementAt(i);
						break;
				}
			}
		}
	}

	/**
	 * 执行所有的 动作效果
	 * 
	 * data[0-2] 为动作 data[3] 为范围X偏移 data[4] 为范围宽 data[5] 为范围高 data[7] 为伤害加成百分比
	 */

	public static void doActionCalculate(short[] data, int skillId, Figure from, Player player, Skill skill)
	{
		boolean couldPlaySound = false;
		short allNums = 1;
		// Hit budget: a skill's affect count, or 1 for a plain action. Each enemy hit by code 1
		// consumes one unit.
		if (skillId > 0 && skill != null)
		{
			allNums = Skill.getShortData(skill, Skill.getDataIdFromId(skillId), Skill.SKILL_affect_short);// 当前技能能打的次数
		}

		// More than three elements means the action carries a hit box, described by data[3] to
		// data[5].
		if (data.length > 3)
		{
			int i;

			// The loop header always adds one, so the reverse scan subtracts two in the body to
			// step back by a net one index.
			if (isDaoQue)
			{
				i =Game.map.player.size()-1;
			}
			else
			{
				i =0;
			}
			
			
			 for (; isDaoQue ? i > -1 : i < Game.map.player.size(); i++)
			{
				Figure mon = (Figure) Game.map.player.elementAt(i);
				if (isDaoQue)
				{
					i -= 2;
				}
				
				if (!mon.isSpecial())
				{
					if (mon.getGroup() != from.getGroup())
					{// 不是同组的人
						// For example, data[3]=20, data[4]=80 and data[5]=40 facing right covers
						// cross X+20 to +100 and anchor Y ±20.
						int widthx = data[4];
						int heightx = data[5];
						int startx = data[3];
						// On Android, a plain attack with a lock hits only the locked figure.
						if (allNums == 1 && skill == null && from.locker != null)
						{
							if (GameControlCom.isAndroid && mon != from.locker)
							{
								continue;// 只打已锁定的怪
							}

						}
						if (isInArea(from, mon, startx, -heightx / 2, widthx, heightx))
						{
							for (int m = 0; m < 3; m++)// 处理技能 跟动画
							{

								if (data[m] == 1)// 普通攻击
								{
									int percent = 0;
									if (allNums > 0)
									{
										if (skillId > 0)// 有这一招
										{
											// 现在操作的是容器
											int cur = allNums;
											// doSkillTargetAffect returns the new budget. A
											// changed budget means the skill landed; otherwise the
											// increment cancels the decrement below, so a miss
											// costs nothing.
											allNums = (short) Skill.doSkillTargetAffect(from, (short) skillId, mon, allNums, false, skill);
											if (cur != allNums)
											{
												System.out.println("中技能的 职业为 " + Pub.getByteData(mon.data_byte, Figure.byte_occupation));
												Skill.doSkillToFigure((short) skillId, from, mon, skill);
											}
											else
											{
												allNums++;
											}

										}
										else
										{
											// Without a skill, data[7] adds to the base 100
											// percent; for example, 30 makes getLossHp use 130.
											if (data.length > 7)
											{
												percent = data[7];
											}
										}

										// With byte_keyPressed 2 and no lock yet, the first enemy
										// hit becomes the lock.
										if (Pub.getByteData(from.data_byte, Figure.byte_keyPressed) == 2&&from.locker==null)
										{
											from.setLocker(mon);
										}

										allNums--;
										// A target in animation 7 takes damage with a stiffness of
										// 0 and gets no AI reaction or passive trigger.
										if (mon.player.getAnimation() == 7)
										{// 卧倒了
											int cutHp = getLossHp(from, mon, percent + 100);
											percent =0;
											mon.addLoseHp(cutHp, percent, from);
										}
										else
										{

											// percent is reused here as the AI scan level (3). The
											// target's AI then sees the damage amount before the
											// damage is applied.
											int cutHp = getLossHp(from, mon, percent + 100);// 还是计算了对方组的伤害						
											percent =3;
											
											AIData.scanAi(mon, (byte) percent, cutHp);// AI脚本
											Skill.doPassiveSkill(mon, 2);// 被动型技能

											if (skillId == 0)
											{
												if (from.ai != null)
												{
													from.ai.size();
												}
												mon.addLoseHp(cutHp, Pub.getByteData(from.data_byte, Figure.byte_yingzhi), from);
											}
											else
											{
												mon.addLoseHp(cutHp, Pub.getByteData(from.data_byte, Figure.byte_yingzhi), from);
											}

										}
									}
								}
								else if (data[m] >= 1000 && data[m] < 2000)
								{
									// The animation index is the code minus 1000.
									mon.addOneAnimation(data[m] - 1000, null);
								}
								else if (data[m] == 53)
								{// 地震
									MapEngine.earthquake = 6;
								}
								else if (data[m] == 52)
								{
									System.out.println("击飞");

									if (mon.player.getAnimation() != 7)
									{
										Pub.getRandomNum(100, false);
										mon.setFly(from);// 设置击飞
									}
								}
								else if (data[m] >= 11000 && data[m] < 11999)// 给自己加技能
								{
								}
								else if (data[m] >= 10000 && data[m] < 10999)// 对别人释放技能
								{

								}
								else if (data[m] >= 400 && data[m] < 500)
								{
									couldPlaySound = true;
								}
								else if (data[m] >= Action_StopFrame_Start && data[m] < Action_StopFrame_End)
								{// 停顿

								}
								else
								{
									if (data[m] == Action_Yingzhi)
									{// 变成硬直
										mon.setAction((byte)6);
									}
									else if (data[m] == Action_Black)
									{// 变黑屏
										MapEngine.blackscreen = 20;
									}
								}

							}
						}
					}
				}
			}
		}
		else if (from != null)// 没有范围数据则恢复可移动
		{

			// An action without a hit box only restores the actor's ability to move.
			Pub.setBooleanData(from.data_byte, Figure.byte_couldMove, true);
		}

		// This second pass applies the codes that act on the actor, and it runs whether or not any
		// enemy was hit.
		for (int m = 0; m < 3; m++)// 处理关于自己的技能 跟动画
		{
			if (data[m] == 51)// NoMove
			{
				Pub.setBooleanData(from.data_byte, Figure.byte_couldMove, false);
			}
			else if (data[m] == 53)// 地震
			{
				MapEngine.earthquake = 6;
			}
			else if (data[m] == 54)// 硬直
			{
			}
			else if (data[m] == 55)// 攻击时变黑
			{
				MapEngine.blackscreen = 20;
			}
			else if (data[m] >= Action_Move_Start && data[m] < Action_Move_End)
			{
				// 给自己挪位置
				int movex = 0;
				// Direction 1 moves left and 0 moves right, and only when doMove returns 0. For
				// example, code 130 facing left lowers ax by 30.
				if (from.player.getDir() == 1)
				{
					if (from.doMove(data[m] - 100, 12) == 0)
					{
						movex = from.getAx() - (data[m] - 100);
						from.setAx(movex);
					}
				}
				else if (from.player.getDir() == 0)
				{
					if (from.doMove(data[m] - 100, 15) == 0)
					{
						movex = from.getAx() + (data[m] - 100);
						from.setAx(movex);
					}
				}
			}
			else if (data[m] >= Action_PlaySound_Start && data[m] < Action_PlaySound_End)
			{

				// With a hit box, the sound needs couldPlaySound from the target pass; without
				// one, it always plays.
				if (data.length > 3)
				{
					if (couldPlaySound)
					{
						Windows.getWindow().frame.playSound(data[m]);
					}
				}
				else
				{
					Windows.getWindow().frame.playSound(data[m]);
				}
			}
			else if (data[m] >= Action_StopFrame_Start && data[m] < Action_StopFrame_End)
			{// 停顿
				if (data.length > 3)
				{
				}
			}
			else if (data[m] == 1 && player != null)
			{
				int monsterId = Pub.getIntData(player.data_int, Player.int_MonsterId);
				short skillDataId = Pub.getShortData(player.data_short, Player.short_dataId);
				if (monsterId > 0)
				{
					Figure mons = Game.getThisMapFigure(monsterId);
					if (mons != null)
					{
						Skill.doSkillToFigure(skillDataId, mons, from, skill);
					}
				}
			}
		}

	}

	/**
	 * 检查目标是否在以自身为中心的范围内
	 * 
	 * @param from
	 * @param p
	 * @param y
	 * @param w
	 * @param h
	 * @return
	 */
	public static boolean isInRoundArea(Figure from, Figure p, int y, int w, int h)
	{
		// The box of width w is centred on the caller's cross X regardless of facing. It starts at
		// anchor Y plus y and is h high. The target box is its width centred on ax, with ay as its
		// bottom.
		int x1 = (from.getCrossX());
		int y1 = (from.getAy());
		if (from.player == null)
		{
			return false;
		}
		else
		{

			if (Pub.isIntersection(x1 - w / 2, y1 + y, w, h, p.getAx() - p.getWidth() / 2, p.getAy() - p.getValidHeight(), p.getWidth(), p.getValidHeight()))
			{

				return true;
			}
		}
		return false;
	}

	/**
	 * 检查目标是否在自身朝向的矩形范围内
	 * 
	 * @param from
	 * @param p
	 * @param x
	 *            矩形携带X偏移
	 * @param y
	 *            矩形携带Y偏移
	 * @param w
	 * @param h
	 * @return
	 */
	public static boolean isInArea(Figure from, Figure p, int x, int y, int w, int h)
	{
		int x1 = (from.getCrossX());

		int y1 = (from.getAy());
		if (from.player == null)
		{
			return false;
		}
		else
		{

			// Facing 1 mirrors the box to the left. For example, x=20 and w=80 give cross X-100 to
			// cross X-20; facing right gives +20 to +100.
			if (from.player.getDir() == 1)
			{// 左边

				if (Pub.isIntersection(x1 - w - x, y1 + y, w, h, p.getAx() - p.getWidth() / 2, p.getAy() - p.getValidHeight(), p.getWidth(), p.getValidHeight()))
				{

					return true;
				}
			}
			else
			{
				if (Pub.isIntersection(x1 + x, y1 + y, w, h, p.getAx() - p.getWidth() / 2, p.getAy() - p.getValidHeight(), p.getWidth(), p.getValidHeight()))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 获取方向
	 * 
	 * @param figure
	 * @param x
	 * @param y
	 * @return
	 */
	public static int getDir(Figure figure, int x, int y)
	{
		// Uses cross X but anchor Y as the start point.
		int key = getAutoRunKey(figure, figure.getCrossX(), figure.getAy(), x, y);
		return key;
	}

	/**
	 * 是否接近目标 并且定位
	 * 
	 * @param figure
	 * @param x
	 * @param y
	 * @param key
	 * @return
	 */
	public static boolean isNearPos(Figure figure, int x, int y, int key)
	{

		// The key argument is ignored. Being within one walking step on both axes snaps the figure
		// onto the point and stands it.
		if (Pub.getAbs(figure.getCrossX() - x) <= figure.getFigureWalkLength() && Pub.getAbs(figure.getAy() - y) <= figure.getFigureWalkLength())
		{
			figure.setAx(x);
			figure.setAy(y);
			figure.setStand((byte) 0);

			return true;
		}

		return false;
	}

	/**
	 * 走到这个XY 如果得到命令则即时使用 AStart
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	public static boolean goHere(Figure figure, int x, int y)
	{
		// Animations 10 to 12 block walking, and the call reports not arrived.
		if (figure.player.getAnimation() >= 10 && figure.player.getAnimation() <= 12)// 被打飞又不能走
		{
			return false;
		}

		// Normal mode presses one direction key toward the point. After repeated blocked attempts
		// it switches to A* path mode.
		if (Pub.getByteData(figure.data_byte, Figure.byte_getRoadMode) == Figure.GetRoad_Normal)
		{
			int key;
			if (GameControlCom.calculate != null)
			{
				key = GameControlCom.calculate.getDir(figure, x, y);
				if (GameControlCom.calculate.isNearPos(figure, x, y, key))
				{
					return true;
				}
			}
			else
			{
				key = getDir(figure, x, y);
				if (isNearPos(figure, x, y, key))
				{
					return true;
				}
			}
			// -111 is the no-direction value and presses nothing.
			if (key != -111)// -111 为无方向
			{
				if (figure.keyPressedCouldMove(key, figure.getFigureWalkLength()))
				{
					figure.keyPressed(key);
				}
				else
				{
					// roadTime counts blocked calls. At 49, a path search runs, so A* is tried
					// once every 50 blocked calls.
					if (figure.roadTime % 50 == 49)
					{
						System.out.println("A* 算法");
						Pub.setByteData(figure.data_byte, Figure.byte_getRoadMode, (byte) 1);
						aStarFind(figure, x, y);
						figure.roadTime = 0;
						figure.roadLockerTime = 0;
						// An empty path after the search means it failed, and the figure returns
						// to normal mode standing.
						if (figure.move == null || figure.move.size() == 0)// 寻路失败 且 还原
						{
							Pub.setByteData(figure.data_byte, Figure.byte_getRoadMode, (byte) 0);
							figure.setStand((byte) 0);
						}
					}
					else
					{
						figure.roadTime++;
					}
				}
			}
		}
		else
		{
			// In path mode, figure.move is a stack of cells whose last element is the next cell to
			// reach.
			if (Pub.getByteData(figure.data_byte, Figure.byte_getRoadMode) == Figure.GetRoad_Auto)
			{
				int sx = figure.getCrossX();
				int sy = figure.getCrossY();
				sx = sx / MapEngine.circle_w;
				sy = sy / MapEngine.circle_h;// 当前格子

				// When chasing a locker or master, the path is thrown away every 100th call. The
				// figure then returns to direct walking, since the target may have moved.
				if (figure.locker != null || figure.master != null)
				{
					if (figure.roadLockerTime % 100 == 99)// 对可移动物品直线自寻路 太烦
					{
						System.out.println("重新计算");
						figure.roadLockerTime = 0;
						figure.move = new Vector<byte[]>();
						Pub.setByteData(figure.data_byte, Figure.byte_getRoadMode, (byte) 0);
						return false;
					}
					else
					{
						figure.roadLockerTime++;
					}

				}

				if (figure.move != null && figure.move.size() > 0)
				{
					// On reaching the next cell it is popped; an emptied path means arrival and
					// returns true.
					byte[] temp = (byte[]) figure.move.elementAt(figure.move.size() - 1);
					if (sx == temp[0] && sy == temp[1])
					{
						if (figure.move.size() == 1)
						{
							figure.setStand((byte) 0);

						}
						figure.move.removeElementAt(figure.move.size() - 1);
						if (figure.move.size() == 0)
						{
							Pub.setByteData(figure.data_byte, Figure.byte_getRoadMode, (byte) 0);
							return true;
						}
						temp = (byte[]) figure.move.elementAt(figure.move.size() - 1);
					}

					// A single remaining cell that differs in both column and row is dropped, and
					// the figure stands.
					if (sx != temp[0] && sy != temp[1] && figure.move.size() == 1)
					{// 不是自己格子的最后一步 则抛弃
						figure.move.removeElementAt(figure.move.size() - 1);

						figure.setStand((byte) 0);
						return false;
					}

					// Same column moves vertically and same row horizontally. A blocked step
					// re-runs A*, which rebuilds figure.move.
					if (sx == temp[0])// 上下
					{
						if (temp[1] < sy)
						{
							if (figure.keyPressedCouldMove(KeyCode.Key_Up, figure.getFigureWalkLength()))// 上
							{
								figure.keyPressed(KeyCode.Key_Up);
							}
							else
							{
								aStarFind(figure, x, y);
							}

						}
						else
						{
							if (figure.keyPressedCouldMove(KeyCode.Key_Down, figure.getFigureWalkLength()))// 下
							{
								figure.keyPressed(KeyCode.Key_Down);
							}
							else
							{
								aStarFind(figure, x, y);
							}
						}
					}
					else if (sy == temp[1])// 左右
					{
						if (temp[0] < sx)
						{// 要走的点
							if (figure.keyPressedCouldMove(KeyCode.Key_Left, figure.getFigureWalkLength()))// 左
							{
								figure.keyPressed(KeyCode.Key_Left);
							}
							else
							{
								aStarFind(figure, x, y);
							}
						}
						else
						{
							if (figure.keyPressedCouldMove(KeyCode.Key_Right, figure.getFigureWalkLength()))// 右
							{
								figure.keyPressed(KeyCode.Key_Right);
							}
							else
							{
								aStarFind(figure, x, y);
							}
						}
					}
					else// 斜方向
					{
						// Diagonal steps try the diagonal key first, then the horizontal key, then
						// the vertical key, and re-run A* only when all three are blocked.
						if (sx + 1 == temp[0] && sy + 1 == temp[1])// 右下方
						{
							if (figure.keyPressedCouldMove(KeyCode.Key_Right_Down, figure.getFigureWalkLength()))
							{
								figure.keyPressed(KeyCode.Key_Right_Down);
							}
							else
							{
								if (figure.keyPressedCouldMove(KeyCode.Key_Right, figure.getFigureWalkLength()))
								{
									figure.keyPressed(KeyCode.Key_Right);
								}
								else
								{
									if (figure.keyPressedCouldMove(KeyCode.Key_Down, figure.getFigureWalkLength()))
									{
										figure.keyPressed(KeyCode.Key_Down);
									}
									else
									{
										aStarFind(figure, x, y);
									}
								}
							}

						}
						else if (sx - 1 == temp[0] && sy + 1 == temp[1])// 左下方
						{

							if (figure.keyPressedCouldMove(KeyCode.Key_Left_Down, figure.getFigureWalkLength()))
							{
								figure.keyPressed(KeyCode.Key_Left_Down);
							}
							else
							{
								if (figure.keyPressedCouldMove(KeyCode.Key_Left, figure.getFigureWalkLength()))
								{
									figure.keyPressed(KeyCode.Key_Left);
								}
								else
								{
									if (figure.keyPressedCouldMove(KeyCode.Key_Down, figure.getFigureWalkLength()))
									{
										figure.keyPressed(KeyCode.Key_Down);
									}
									else
									{
										aStarFind(figure, x, y);
									}
								}
							}

						}
						else if (sx + 1 == temp[0] && sy - 1 == temp[1])// 右上方
						{
							if (figure.keyPressedCouldMove(KeyCode.Key_Right_UP, figure.getFigureWalkLength()))
							{
								figure.keyPressed(KeyCode.Key_Right_UP);
							}
							else
							{
								if (figure.keyPressedCouldMove(KeyCode.Key_Right, figure.getFigureWalkLength()))
								{
									figure.keyPressed(KeyCode.Key_Right);
								}
								else
								{
									if (figure.keyPressedCouldMove(KeyCode.Key_Up, figure.getFigureWalkLength()))
									{
										figure.keyPressed(KeyCode.Key_Up);
									}
									else
									{
										aStarFind(figure, x, y);
									}
								}
							}

						}
						else if (sx - 1 == temp[0] && sy - 1 == temp[1])// 左上方
						{
							if (figure.keyPressedCouldMove(KeyCode.Key_Left_UP, figure.getFigureWalkLength()))
							{
								figure.keyPressed(KeyCode.Key_Left_UP);
							}
							else
							{
								if (figure.keyPressedCouldMove(KeyCode.Key_Left, figure.getFigureWalkLength()))
								{
									figure.keyPressed(KeyCode.Key_Left);
								}
								else
								{
									if (figure.keyPressedCouldMove(KeyCode.Key_Up, figure.getFigureWalkLength()))
									{
										figure.keyPressed(KeyCode.Key_Up);
									}
									else
									{
										aStarFind(figure, x, y);
									}
								}
							}

						}
					}

					// The cell is recomputed after the key press, so a step that lands in the
					// target cell pops it in the same call.
					sx = figure.getCrossX();
					sy = figure.getCrossY();
					sx = sx / MapEngine.circle_w;
					sy = sy / MapEngine.circle_h;// 当前格子

					if (sx == temp[0] && sy == temp[1])
					{
						figure.move.removeElementAt(figure.move.size() - 1);
						if (figure.move.size() == 0)
						{
							figure.setStand((byte) 0);
							Pub.setByteData(figure.data_byte, Figure.byte_getRoadMode, (byte) 0);
							return true;
						}
					}

					if (figure.move.size() == 0)
					{
						figure.setStand((byte) 0);
					}
				}
				else
				{

					// Path mode with no path left stops the figure, restores normal mode and drops
					// its lock.
					figure.setStand((byte) 0);
					Pub.setByteData(figure.data_byte, Figure.byte_getRoadMode, (byte) 0);
					figure.unLocker();
				}
			}
		}
		return false;
	}

	/**
	 * AStart寻路
	 * 
	 * @param x
	 * @param y
	 */
	public static void aStarFind(Figure figure, int x, int y)
	{
		// Starts an empty path and stores the target, narrowed to short, before initialising the
		// map's A* grid and building the route.
		figure.move = new java.util.Vector<byte[]>();
		Pub.setIntData(figure.data_int, Figure.int_gotoMyX, (short) x);
		Pub.setIntData(figure.data_int, Figure.int_gotoMyY, (short) y);
		Game.map.aStar.init(Game.map.mapByteData, Game.map.circleMax_w, Game.map.circleMax_h);
		figure.initGotoPath(Game.map, x, y);
	}

	public static int getAutoRunKeys(Figure fig, int startx, int starty, int overx, int overy)// 新版获取方向
	{
		int key = -111;
		fig.getFigureWalkLength();
		Pub.getAbs(overx - startx);
		Pub.getAbs(overy - starty);

		return key;
	}

	/**
	 * 简单方向键自动计算 从起点到终点的路线
	 * 
	 * @param startx
	 * @param starty
	 * @param overx
	 * @param overy
	 * @return
	 */
	public static int getAutoRunKey(Figure fig, int startx, int starty, int overx, int overy)
	{
		// Keys: 12 left, 15 right, 13 up, 17 down, 25 left-up, 28 right-up, 29 left-down, 32
		// right-down. A diagonal is chosen only when the smaller gap exceeds one step. The
		// fallbacks are horizontal, then vertical, and the last fallback is returned even when it
		// is blocked.
		int key;
		int len = fig.getFigureWalkLength();// 行走快慢
		// Example with a step of 8: from (0,0) to (100,30) gives 32, and to (100,5) gives 15.
		// Equal gaps go to the vertical branch.
		if (Pub.getAbs(overx - startx) > Pub.getAbs(overy - starty))// 当落点X差距大
		{
			if (Pub.getAbs(overy - starty) > len)
			{
				if (overy > starty)
				{
					if (overx >= startx)
					{
						key = 32;// 右下
						if (!fig.keyPressedCouldMove(key, len))
						{
							key = 15;// 右
							if (!fig.keyPressedCouldMove(key, len))
							{
								key = 17;// 下
								if (fig.keyPressedCouldMove(key, len))
								{
								}
							}
						}

					}
					else
					{
						key = 29;// 左下
						if (!fig.keyPressedCouldMove(key, len))
						{
							key = 12;// 左
							if (!fig.keyPressedCouldMove(key, len))
							{
								key = 17;// 下
								if (fig.keyPressedCouldMove(key, len))
								{
								}
							}
						}
					}
				}
				else
				{
					if (overx >= startx)
					{
						key = 28;// 右上
						if (!fig.keyPressedCouldMove(key, len))
						{
							key = 15;// 右
							if (!fig.keyPressedCouldMove(key, len))
							{
								key = 13;// 上
								if (fig.keyPressedCouldMove(key, len))
								{
								}
							}
						}
					}
					else
					{
						key = 25;// 左上
						if (!fig.keyPressedCouldMove(key, len))
						{
							key = 12;// 左
							if (!fig.keyPressedCouldMove(key, len))
							{
								key = 13;// 上
								if (fig.keyPressedCouldMove(key, len))
								{
								}
							}
						}
					}
				}
			}
			else
			{
				if (overx >= startx)
				{
					key = 15;// 右
				}
				else
				{
					key = 12;// 左
				}
			}

		}
		else
		// 当落点y大
		{
			if (Pub.getAbs(overx - startx) > len)
			{
				if (overx > startx)
				{
					if (overy >= starty)
					{
						key = 32;// 右下
						if (!fig.keyPressedCouldMove(key, len))
						{
							key = 15;// 右
							if (!fig.keyPressedCouldMove(key, len))
							{
								key = 17;// 下
								if (fig.keyPressedCouldMove(key, len))
								{
								}
							}
						}

					}
					else
					{
						key = 28;// 右上
						if (!fig.keyPressedCouldMove(key, len))
						{
							key = 15;// 右
							if (!fig.keyPressedCouldMove(key, len))
							{
								key = 13;// 上
								if (fig.keyPressedCouldMove(key, len))
								{
								}
							}
						}

					}
				}
				else
				{
					if (overy >= starty)
					{
						key = 29;// 左下
						if (!fig.keyPressedCouldMove(key, len))
						{
							key = 12;// 左
							if (!fig.keyPressedCouldMove(key, len))
							{
								key = 17;// 下
								if (fig.keyPressedCouldMove(key, len))
								{
								}
							}
						}
					}
					else
					{
						key = 25;// 左上
						if (!fig.keyPressedCouldMove(key, len))
						{
							key = 12;// 左
							if (!fig.keyPressedCouldMove(key, len))
							{
								key = 13;// 上
								if (fig.keyPressedCouldMove(key, len))
								{
								}
							}
						}
					}
				}

			}
			else
			{
				if (overy >= starty)
				{
					key = 17;// 下
				}
				else
				{
					key = 13;// 上
				}
			}
		}

		return key;

	}

	/**
	 * 走到这Figure身边
	 * 
	 * @param targetMan
	 */
	public static boolean goHere(Figure figure, Figure targetMan)
	{
		int x, y;
		x = targetMan.getCrossX();
		y = targetMan.getCrossY();
		// The figure keeps its own Y when already within the target's valid height of the target's
		// cross Y; otherwise it aims at the target's Y.
		if (figure.getAy() > targetMan.getCrossY() - targetMan.getValidHeight() && figure.getAy() < targetMan.getCrossY() + targetMan.getValidHeight())
		{
			y = figure.getAy();
		}
		// Tries the side nearest the figure, 10 pixels beyond half the width, then the far side,
		// then the target's ax. For example, ax 200 with width 40 gives 170, then 230, then 200.
		if (figure.getCrossX() < targetMan.getCrossX())
		{
			x = targetMan.getAx() - targetMan.getWidth() / 2 - 10;
			if (Game.map.couldMove(figure, x, y) != 0)
			{
				x = targetMan.getAx() + targetMan.getWidth() / 2 + 10;
				if (Game.map.couldMove(figure, x, y) != 0)
				{
					x = targetMan.getAx();

				}
			}
		}
		else
		{
			x = targetMan.getAx() + targetMan.getWidth() / 2 + 10;
			if (Game.map.couldMove(figure, x, y) != 0)
			{
				x = targetMan.getAx() - targetMan.getWidth() / 2 - 10;
				if (Game.map.couldMove(figure, x, y) != 0)
				{
					x = targetMan.getAx();

				}
			}

		}

		return goHere(figure, x, y);
	}

	/**
	 * 走到这Figure身边
	 * 
	 * @param targetMan
	 */
	public static boolean goHere(Figure figure, Figure targetMan, short distance)
	{
		int x, y;
		x = targetMan.getCrossX();
		y = targetMan.getCrossY();
		boolean hasFound = false;
		if (figure.getCrossX() < targetMan.getCrossX())
		{
			// Scans offsets from distance down to 0, so the farthest free spot within distance is
			// preferred. The near side is tried first, then the far side.
			for (int i = distance; i > -1; i--)// 优先左击
			{
				if (Game.map.couldMove(figure, x - i, y) == 0)
				{

					x = targetMan.getCrossX() - i;
					hasFound = true;
					break;
				}
			}
			if (!hasFound)
			{
				for (int i = distance; i > -1; i--)// 优先左击
				{
					if (Game.map.couldMove(figure, x + i, y) == 0)
					{
						x = targetMan.getCrossX() + i;
						hasFound = true;
						break;
					}
				}
			}
		}
		else
		{// 往右方移动
			for (int i = distance; i > -1; i--)// 优先右击
			{
				if (Game.map.couldMove(figure, x + i, y) == 0)
				{
					x = targetMan.getCrossX() + i;
					hasFound = true;
					break;
				}
			}
			if (!hasFound)
			{
				for (int i = distance; i > -1; i--)// 优先右击
				{
					if (Game.map.couldMove(figure, x - i, y) == 0)
					{
						x = targetMan.getCrossX() - i;// 优先左击
						hasFound = true;
						break;
					}
				}
			}
		}
		// With no free spot on either side, nothing moves and false is returned.
		if (!hasFound)
			return false;
		return goHere(figure, x, y);
	}

	/**
	 * 得到该被攻击者 损失多少HP 百分比乘100 存在不带百分比的
	 * 
	 * @param from
	 * @param to
	 * @return
	 */
	public static int getLossHp(Figure from, Figure to, int percent)
	{
		if (GameControlCom.calculate != null)
		{
			return GameControlCom.calculate.getLossHp(from, to, percent);
		}

		return getLossHps(from, to, percent);
	}

	public static int getLossHps(Figure from, Figure to, int percent)
	{
		int att = 0;

		// An invincible target takes 0; a target with zero defence takes exactly 1.
		if (Pub.getByteData(to.data_byte, Figure.byte_invincible) == 1) // 无敌状态
		{
			System.out.println("对方无敌 ");
			att = 0;
		}
		else
		{
			int def = Pub.getIntData(to.data_int, Figure.int_def);// 得到对方防御
			int min = Pub.getIntData(from.data_int, Figure.int_minAttack);// 得到自己小攻击力
			int max = Pub.getIntData(from.data_int, Figure.int_maxAttack);// 得到自己大攻击力

			if (def == 0)
			{
				att = 1;
			}
			else
			{
				if (min == 0 && max == 0)
				{
					System.out.println("攻击==0 ");// 攻击力为0
					att = 0;
				}
				else
				{

					// Example with min 100, max 120, def 20 and a commDef of 100: defPer is 20, a
					// roll of 110 gives 88, and percent 130 gives 114. Integer division truncates
					// at each step.
					int defPer = def * 100 / (Figure_other.commDef);// 防御减免百分比
					// The random term lies in [0, max-min), so the attack lies in [min, max) when
					// max exceeds min.
					att = min + (max > min ? Pub.getAbs((Pub.ran.nextInt() % (max - min))) : 0);// 随机攻击力
					att = att * (100 - defPer) / 100 * percent / 100;// 得到实际损失血 百分比*100倍
					// Defence above Figure_other.commDef makes the factor negative, and such
					// results are clamped to 0.
					if (att <= 0)
					{
						att = 0;
					}

					int att2 = 0;
					att2 = Pub.getRandomNum(100, false);

					int violent = Pub.getByteData(from.data_byte, Figure.byte_violentAttack);
					byte violentAttackPer = Pub.getByteData(from.data_byte, Figure.byte_violentAttackPer);

					// The crit chance grows by one for every non-crit and resets to 0 after a
					// crit, so misses raise the odds.
					if (violent + violentAttackPer > att2)
					{
						att = att * 18 / 10;// 1.8倍
						Pub.setByteData(from.data_byte, Figure.byte_violentAttackPer, (byte) 0);
						// A crit multiplies the damage by 1.8 and then adds 100000000 as a marker,
						// so the returned value is not the plain damage.
						att += 100000000;// 标记为暴击
					}
					else
					{
						violentAttackPer++;
						Pub.setByteData(from.data_byte, Figure.byte_violentAttackPer, violentAttackPer);
					}

				}

			}
		}
		return att;
	}

	/**
	 * 召唤怪 7-8-9-7-8 每三个元素为一组
	 * 
	 * @param figure
	 * @param monsterId
	 */
	public static void summonMonster(Figure figure, short[] monsterId)
	{
		boolean doSummon = false;
		int start = 0;
		// The input holds triples of (dataId, times, count). A length of 3n+1 needs a leading 3,
		// which is skipped; a length of 3n needs a positive first value. Any other input summons
		// nothing.
		if (monsterId.length % 3 == 1)
		{
			if (monsterId[0] == 3)
			{
				doSummon = true;
				start = 1;
			}
		}
		else if (monsterId.length % 3 == 0)
		{
			if (monsterId[0] > 0)
			{
				doSummon = true;
			}
		}

		if (doSummon)
		{
			short[] mons = new short[monsterId.length - start];
			System.arraycopy(monsterId, start, mons, 0, mons.length);
			int nums = 0;
			// Total of all counts, for example {3, 7, -1, 2} gives one triple and 2 monsters.
			for (int i = 0; i < mons.length / 3; i++)
			{
				nums += mons[i * 3 + 2];
			}
			int len = 1;

			// Searches rings of cells at growing distance around the figure. It gives up once the
			// ring radius exceeds the larger map dimension in cells.
			while (nums > 0)
			{
				short[] pos = getNearPos(figure, len);// 注意 getNearPos返回的是单位格子
				if (pos == null)
				{
					if (len > Math.max(Game.map.circleMax_w, Game.map.circleMax_h))
					{
						return;
					}
					len++;
					continue;
				}
				int i;
				for (i = 0; i < pos.length / 2; i++)
				{
					// Only the front triple is consumed. When its count reaches 0, delShortger
					// drops those three values and the next triple becomes the front.
					if (mons.length != 0 && mons[2] > 0)
					{
						// getNearPos returns cells, so they are scaled to pixels here.
						summonOneMonster(figure, mons[0], mons[1], pos[i * 2] * MapEngine.circle_w, pos[i * 2 + 1] * MapEngine.circle_h);
						mons[2]--;
						nums--;
						if (mons[2] == 0)
						{
							mons = Pub.delShortger(mons, 0, 3);
							if (mons.length == 0 || mons == null)
							{
								return;
							}
						}
					}
				}
				if (mons != null)
				{
					// Monsters still left after a ring push the search to the next ring out.
					if (mons[2] > 0)
					{
						len++;
					}
				}
			}
		}
	}

	/**
	 * 执行召唤怪物
	 * 
	 * @param from
	 * @param dataId
	 * @param times
	 * @param x
	 * @param y
	 */
	public static void summonOneMonster(Figure from, int dataId, int times, int x, int y)
	{
		if (GameControlCom.calculate != null)
		{
			GameControlCom.calculate.summonOneMonster(from, dataId, times, x, y);
		}
		else
		{
			// Builds a type-3 figure locally. Its id is dataId*1000 plus the current list size;
			// for example, dataId 7 with 15 figures gives 7015.
			Figure figer = new Figure();
			Pub.setByteData(figer.data_byte, Figure.byte_bossType, (byte) 0);
			Pub.setShortData(figer.data_short, Figure.short_mapId, (short) Game.map.id);
			Pub.setByteData(figer.data_byte, Figure.byte_type, (byte) 3);
			Pub.setIntData(figer.data_int, Figure.int_id, dataId * 1000 + Game.map.player.size());
			figer = Manage.setMapDataToFigure(figer, Manage.getMapDataToFigure(dataId));
			figer.init();
			figer.initNewPlayer();
			if (times == -1)
			{
				Pub.setShortData(figer.data_short, Figure.short_liveForTime, (short) -1);
			}
			else
			{
				Pub.setShortData(figer.data_short, Figure.short_liveForTime, (short) times);
			}
			// The caller becomes the master, which drives the follow and leash logic in
			// autoDoFigureUnLocker and autoDoFigureHasLocker.
			figer.setMaster(from);
			figer.setAx(x);
			figer.setAy(y);
			Pub.setIntData(figer.data_int, Figure.int_oldX, x);
			Pub.setIntData(figer.data_int, Figure.int_oldY, y);
			figer.addOneAnimation(17, null);// 出场动画
			// Appending to the map list means a monster summoned during a forward scan of that
			// list is reached at its end.
			Game.map.player.addElement(figer);
		}
	}

	/**
	 * 对自身周围区域的同组人造成伤害 处理飞行武器技能效果
	 * 
	 * @param owner
	 * @param max
	 * @param attacker
	 *            原来的攻击者
	 * @param skillId
	 *            -1 为用普通方法攻击
	 */
	public static void hurtOwnNearPlayer(Figure owner, int w, int h, int max, Figure attacker, int skillId)
	{
		// Hits figures of the owner's group, including the owner itself, whose anchor point falls
		// inside a w by h box centred on the owner. It stops after max hits, and callers pass a
		// positive max.
		for (int i = 0; i < Game.map.player.size(); i++)
		{
			Figure fig = (Figure) Game.map.player.elementAt(i);
			if (!fig.isSpecial())
			{// 与被击者同组的人
				if (fig.getGroup() == owner.getGroup())
				{
					if (Pub.isIntersection(owner.getAx() - w / 2, owner.getAy() - h / 2, w, h, fig.getAx(), fig.getAy(), 2, 2))
					{
						// -1 deals plain damage at 100 percent; any other value applies that skill
						// from the original attacker.
						if (skillId == -1)
						{
							int cutHp = getLossHp(attacker, fig, 100);
							fig.addLoseHp(cutHp, Pub.getByteData(attacker.data_byte, Figure.byte_yingzhi), attacker);
						}
						else
						{
							Skill skill = Manage.getOneSkill(skillId, true);
							Skill.doSkillToFigure(Skill.getDataIdFromId(skillId), attacker, fig, skill);

						}
						max--;
						if (max == 0)
						{
							return;
						}
					}
				}
			}

		}
	}

	/**
	 * 处理飞行武器每帧的命中
	 * 
	 * @param figure
	 */
	public static void doFlyWeaponFrame(Figure figure)
	{
		// figure.weapon holds Weapon objects and also the figures they have hit. Non-weapon
		// entries are skipped, and any figure already in the list is not hit again.
		if (figure.weapon != null)
		{
			if (figure.weapon.size() > 0)
			{
				short autoAttackMonster;
				for (int i = 0; i < figure.weapon.size(); i++)
				{
					if (!(figure.weapon.elementAt(i) instanceof Weapon))
					{
						continue;
					}
					Weapon wp = (Weapon) figure.weapon.elementAt(i);
					Figure from = Game.getThisMapFigure(Pub.getIntData(wp.data_int, Weapon.int_FromPlayer));
					boolean hasCut = false;
					for (int m = isDaoQue?Game.map.player.size()-1:0; isDaoQue?m>-1:m < Game.map.player.size(); m++)
					{
						Figure fig = (Figure) Game.map.player.elementAt(m);
						if (isDaoQue)
						{
							m -= 2;
						}
						
						if (!fig.isSpecial())
						{
							if (Pub.getByteData(fig.data_byte, Figure.byte_group) != Pub.getByteData(wp.data_byte, Weapon.byte_group))
							{
								// short_weaponY is the bottom y of the weapon, and
								// short_carrySkillId is -1 for a plain hit.
								autoAttackMonster = Pub.getShortData(wp.data_short, Weapon.short_attackNum);
								// Hitting needs a positive short_attackNum; otherwise the target
								// scan for this weapon stops.
								if (autoAttackMonster > 0)
								{
									int w1 = wp.getWidth();
									int h1 = wp.getHeight();
									// The weapon box is centred on short_weaponX, while the target
									// box uses the target's full height above its anchor.
									int wx = Pub.getShortData(wp.data_short, Weapon.short_weaponX) - w1 / 2;
									int wy = Pub.getShortData(wp.data_short, Weapon.short_weaponY) - h1;
									if (Pub.isIntersection(fig.getAx() - fig.getWidth() / 2, fig.getAy() - fig.getHeight(), fig.getWidth(), fig.getHeight(), wx, wy, w1, h1))
									{
										if (figure.weapon.indexOf(fig) != -1)
										{
											continue;
										}

										CommData cmd = Manage.getCommDataForOneExcel(Manage.longrangAttackData);
										// The configuration row for this projectile: index 8 is
										// the hit animation, 14 the sound, and 16 to 18 the splash
										// count, width and height.
										short[] upgrade = cmd.data_shorts[Pub.getShortData(wp.data_short, Weapon.short_fromFlyWeaponId)];// 飞行武器配置
										if (Pub.getShortData(wp.data_short, Weapon.short_carrySkillId) == -1)// 攻击掉血
										{
											int cutHp = getLossHp(from, fig, 100);
											fig.addLoseHp(cutHp, Pub.getByteData(from.data_byte, Figure.byte_yingzhi), from);
											// 范围掉血
											if (upgrade.length > 16)
											{
												if (upgrade[16] > 0)
												{
													hurtOwnNearPlayer(fig, upgrade[17], upgrade[18], upgrade[16], from, -1);
												}
											}

											fig.addOneAnimation(upgrade[8], null);
										}
										else
										{
											// 给Figure增加状态
											fig.addOneAnimation(upgrade[8], null);

											int skillId = Pub.getShortData(wp.data_short, Weapon.short_carrySkillId);
											Skill skill = Manage.getOneSkill(skillId, true);
											Skill.doSkillToFigure(Skill.getDataIdFromId(skillId), from, fig, skill);
											if (upgrade.length > 16)
											{
												if (upgrade[16] > 0)// 范围技能
												{
													hurtOwnNearPlayer(fig, upgrade[17], upgrade[18], upgrade[16], from, skillId);
												}
											}
										}
										if (upgrade[14] > 0)
										{
											Windows.getWindow().frame.playSound(upgrade[14]);
										}
										autoAttackMonster--;
										// With hits left, the target is remembered so it is not
										// hit twice. Otherwise the weapon is removed, and i--
										// keeps the next weapon from being skipped.
										if (autoAttackMonster >= 1)
										{
											figure.weapon.addElement(fig);
										}
										else
										{
											figure.weapon.removeElementAt(i);
											i--;
											hasCut = true;
											break;
										}
									}
								}
								else
								{
									break;// 没有可攻击次数 结束扫描
								}
							}
						}
					}

					// A weapon that did not finish on a hit advances one frame and is removed once
					// its counter reaches 0 or below.
					if (!hasCut)
					{
						wp.nextFrame();
						if (Pub.getShortData(wp.data_short, Weapon.short_counter) <= 0)// 飞行结束
						{
							figure.weapon.removeElementAt(i);
							i--;
						}
					}
					else
					{
						// After a weapon is used up by a hit, the remaining weapons are not
						// processed this call.
						return;
					}
				}
			}
		}
	}

	/**
	 * 获取附近可放置的格子坐标
	 * 
	 * @param figure
	 * @param length
	 * @return
	 */
	public static short[] getNearPos(Figure figure, int length)
	{
		// Walks the square ring of 8*length cells at distance length around the figure's cell.
		// Free cells are returned as flat x,y pairs, or null if none are free.
		int cx = figure.getCrossX() / MapEngine.circle_w;
		int cy = figure.getCrossY() / MapEngine.circle_h;

		short[] t = null;
		int num = length << 3;
		short[] temp = null;
		int side = length << 1;
		for (int i = 0; i < num; i++)
		{
			int off = i % side;
			int px = cx - length;
			int py = cy + length - off;// 左边
			// Each side has 2*length cells, in the order top, right, bottom, then left. For length
			// 1 around (5,5): (4,4),(5,4),(6,4),(6,5),(6,6),(5,6),(4,6),(4,5).
			if (i < side)// 上边
			{
				px = cx - length + off;
				py = cy - length;
			}
			else if (i < side * 2)// 右边
			{
				px = cx + length;
				py = cy - length + off;
			}
			else if (i < side * 3)// 下边
			{
				px = cx + length - off;
				py = cy + length;
			}
			temp = new short[]
			{
					(short) px, (short) py
			};
			if (temp != null)
			{
				if (Game.map.couldSetPos(temp[0], temp[1]) == 0)
				{
					t = Pub.addShortger(t, temp[0]);
					t =  Pub.addShortger(t, temp[1]);
				}

			}
		}
		return t;
	}

}
