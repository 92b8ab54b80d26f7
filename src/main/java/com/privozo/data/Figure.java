/*
 * Models one game actor (player, monster, NPC, pet and the like). Its numeric state lives in
 * parallel typed arrays whose slots are named by the static index constants and reached through
 * the Pub getters and setters. set() and reset() make those arrays and a CommData record point at
 * the same arrays. Each tick, nextFrame advances the sprite, buffs, attached effects and
 * projectiles, and playerListener counts down timers. paint draws the body between back and front
 * effect passes, while sprite callbacks (doAction, doActionForFlyWeapon, endOfAction) apply
 * per-frame hits, movement and state changes. Key input goes through keyPressed, keyPressedAll,
 * doMove and setPostFigure, and damage goes through addLoseHp and doHatred; when the static
 * figother hook is set, many of these steps hand off to it.
 */
package com.privozo.data;

import com.privozo.data.com.Figure_other;
import com.privozo.engine.Calculate;
import com.privozo.engine.MapEngine;
import com.privozo.engine.Player;
import com.privozo.engine.SpriteX;
import com.privozo.engine.motionwelder.MPlayer;
import com.privozo.engine.motionwelder.MSpriteData;
import com.privozo.game.Game;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.text.TextAlert;
import com.privozo.util.JDraw;
import com.privozo.util.KeyCode;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

import java.util.Vector;

public class Figure
{
	// 基准的攻击数值,防御
	public static final byte								bakByte_violentAttack			= 0, bakByte_yingzhi = 1, bakByte_fly = 2,
			bakByte_walkLength = 3, bakByte_evade = 4;
	/**
	 * Slot indices into bakInt; setBakMe and getBakMe copy these five values to and from the
	 * matching data_int slots.
	 */
	public static final byte								bakInt_minAttack				= 0, bakInt_maxAttack = 1, bakInt_def = 2,
			bakInt_maxHp = 3, bakInt_maxMp = 4;
	/**
	 * Snapshot of base stats written by setBakMe and restored by getBakMe. Revive and level-up use
	 * it to return attack, defence and max HP/MP to their base values after changes.
	 */
	public int[]											bakInt							= new int[5];
	public short[]											bakShort						= new short[4];
	/**
	 * setBakMe and getBakMe copy slots 0 to 3 of this array; the bakByte_evade slot is not read or
	 * written by either of them.
	 */
	public byte[]											bakByte							= new byte[5];
	/**
	 * Value of data_byte[byte_isDead] for a living figure. addLoseHp sets 1 when HP reaches 0, and
	 * the slot moves to 2 once death is finished; nextFrame stops advancing the sprite at 2.
	 */
	public static final byte								alive							= 0;
	// 第几组
	public static final byte								Group_Type_One					= 1;
	public static final byte								Group_Type_Two					= 2;
	public static final byte								Group_Type_Peace				= 3;
	public static final byte								Group_Type_Enemy				= 4;
	// 行走方式
	public static final byte								Walk_Stand						= 0;
	public static final byte								Walk							= 1;
	public static final byte								Walk_Random						= 2;
	public static final byte								Walk_Patrol						= 3;
	public static final byte								GetRoad_Normal					= 0;
	// 特殊处理 自动寻路
	public static final byte								GetRoad_Auto					= 1;
	// 动物行为 巡逻 追捕 逃跑
	public static final byte								Run_Patrol						= 0;
	public static final byte								Run_Pursuit						= 1;
	public static final byte								Run_Flee						= 3;
	public static final byte								Run_Back						= 2;
	// 动物普通攻击方式
	public static final byte								AttackMode_Normal				= 0;
	public static final byte								AttackMode_Successive			= 1;
	public static final byte								HasPassiveSKill					= 1;
	/**
	 * Slot indices into data_int. They must stay below data_int_Nums, because the arrays are sized
	 * from that count.
	 */
	public static byte										int_id							= 0, int_hp = 1, int_mp = 2, int_maxHp = 3,
			int_maxMp = 4, int_minAttack = 5, int_maxAttack = 6,
			int_def = 7, int_cutHps = 8, int_nameLength = 9, int_npcMoves = 10,
			int_expNums = 11, int_moved = 12, int_enmity = 13,
			int_selectTarget = 14, int_times = 15, int_nowUseEquY = 16,
			int_x = 17, int_y = 18, int_oldX = 19, int_oldY = 20,
			int_gotoX = 21, int_gotoY = 22, int_gotoMyX = 23,
			int_gotoMyY = 24, int_masterId = 25, int_aiLocker = 26,
			int_locker = 27, int_startTime = 28, int_getExpNums = 29,
			int_addHpOneTime = 30, int_addMpOneTime = 31;

	/**
	 * Values of byte_isSpecialMonster. addLoseHp treats any value below SpecialMonster_Box as an
	 * ordinary target that builds hatred and grants experience.
	 */
	public static final byte								SpecialMonster_Box				= 1;
	public static final byte								SpecialMonster_Flower			= 2;
	public static final byte								SpecialMonster_No_Attack		= 3;
	public static byte										short_level						= 0;
	public static byte										short_posType					= 1;
	public static byte										short_posTypeForHead			= 2;
	public static byte										short_title						= 3;
	public static byte										short_plotId					= 4;

	public static byte										short_money						= 5;
	public static byte										short_picId						= 6;
	// 刷新时间
	public static byte										short_refurbish					= 7, short_goodsIndex = 8;
	public static byte										short_taskGoodsIndex			= 9;
	public static byte										short_carrySkillId				= 10;
	public static byte										short_movetime					= 11, short_addHpSecond = 12,
			short_addMpSecond = 13, short_useTalkSkillId = 14,
			short_talkLiveTime = 15, short_goodsId = 16;
	public static byte										short_attackTimeTub				= 17;
	public static byte										short_liveForTime				= 18, short_cirArea_1 = 19, short_cirArea_2 = 20,
			short_cirArea_3 = 21;
	public static byte										short_isPress					= 22, short_mapId = 23, short_talkId = 24,
			short_nowWaitTime = 25, short_taskGoodsIndexMap = 26,
			short_normalGoodsIndexMap = 27, short_moneyIndexMap = 28,
			short_attackSpeed = 29, short_headPicId = 30,
			short_bodyJianPicId = 31, short_bodyPicId = 32,
			short_weaponPicId = 33, short_weaponPicTwoId = 34,
			short_changeTimes = 35, short_dbRowId = 36, short_dbId = 37,
			short_controlTime = 38, short_waitTime = 39;
	public static byte										byte_violentAttack				= 0, byte_yingzhi = 1, byte_fly = 2,
			byte_exp = 3, byte_violentAttackPer = 4, byte_type = 5,
			byte_occupation = 6, byte_group = 7, byte_allowAcross = 8,
			byte_isDead = 9;
	public static byte										byte_autoDir					= 10, byte_autoDirC = 11, byte_step = 12,
			byte_bossType = 13, byte_runStatus = 14, byte_actionWaitTime = 15,
			byte_actionTime = 16, byte_stateAI = 17, byte_couldToMine = 18,
			byte_beHit = 19;
	public static byte										byte_isCanLive					= 20, byte_taskState = 21, byte_MyLockMode = 22,
			byte_shadowFlyPos = 23, byte_isPress = 24;
	public static byte										byte_visible					= 25;
	public static byte										byte_showBlood					= 26, byte_autoDirection = 27,
			byte_couldMove = 28, byte_isDizziness = 29,
			byte_addCanvisible = 30, byte_isBoomAttack = 31,
			byte_textAreaVisiable = 32, byte_fromAttackId = 33,
			byte_flyWeaponId = 34, byte_flyPos = 35, byte_walkLength = 36,
			byte_attackProbability = 37, byte_walkMode = 38,
			byte_getRoadMode = 39, byte_attackMode = 40,
			byte_autoKeyMode = 41, byte_flyWalk = 42, byte_canGetTask = 43,
			byte_canCompleteTask = 44, byte_doTask = 45,
			byte_isSpecialMonster = 46, byte_attackMove = 47,
			byte_AttackNums = 48, byte_hasPassiveSkill = 49;
	public static final byte								Type_Player						= 0;

	public static final byte								Type_Monster_Touch				= 1;

	public static byte										short_AIScanTime				= 40;

	public static byte										short_Invincible				= 41, short_alpha = 42, short_getHatred = 43,
			short_scale = 44;
	public static final byte								Type_Monster					= 3;

	public static final byte								Type_SummonMonster				= 4;

	public static byte										byte_curShadow					= 50;

	public static final byte								Type_Npc						= 2;

	/**
	 * Array lengths for the data_* arrays. Each must exceed the highest slot constant of its type:
	 * 58 covers byte slots up to byte_attackCouldMove (57), 45 covers short slots up to
	 * short_scale (44), and 37 covers int slots up to int_addMpOneTime (31). A new slot needs a
	 * larger count.
	 */
	public static byte										data_byte_Nums					= 58, data_short_Nums = 45,
			data_int_Nums = 37, data_many_short_Nums = 5,
			data_String_Nums = 1, data_long_Nums = 1;

	public static final byte								Type_Pet						= 5;

	public static final byte								Type_MapAnimal					= 6;

	public static final byte								Type_Special					= 10;

	public static final byte								Type_Trans						= 11;

	public static byte										byte_revive_fly					= 51;

	public static byte										byte_road_id					= 52;

	public static final byte								Type_Me							= 12;

	public static byte										byte_invincible					= 53;

	public static byte										byte_keyPressed					= 54;

	public static final byte								Type_Equipment					= 13;

	public static final byte								Type_God						= 14;

	public static byte										byte_evade						= 55;
	public static byte										byte_prevent_yingzhi			= 56;
	public static byte										byte_attackCouldMove			= 57;
	/**
	 * Each instance allocates its own arrays here; the constructor's set() then hands the same
	 * array objects to comData.
	 */
	public byte[]											data_byte						= new byte[Figure.data_byte_Nums];
	public short[]											data_short						= new short[Figure.data_short_Nums];
	public int[]											data_int						= new int[Figure.data_int_Nums];
	/**
	 * Two rows whose contents are not created here; they are left for whoever fills comData.
	 */
	public byte[][]											data_bytes						= new byte[2][];
	public String[]											data_string						= new String[Figure.data_String_Nums];
	public long[]											data_long						= new long[Figure.data_long_Nums];
	/**
	 * Record that shares the data arrays with this figure. cloneFigure replaces it and calls
	 * reset() so the figure reads the replacement's arrays.
	 */
	public CommData											comData							= new CommData();
	// 我的技能
	public Vector											mySkill							= null;
	public Vector											myAnimal						= null;
	public Vector											weapon							= new Vector();
	public Vector											myBuff							= null;
	public Vector											ai								= null;
	/**
	 * Each element is an int[2] of {attacker id, hatred amount}, maintained by doHatred.
	 */
	public Vector											hatredList						= new Vector();
	public Vector											readyAi							= null;
	public Vector											myCallBuff						= null;
	public Vector											action							= null;
	public Vector											getGoods						= new Vector();
	public Vector											move							= null;
	public Vector											usedGoods						= null;
	/**
	 * master, locker and aiLocker are kept alongside their id slots (int_masterId, int_locker,
	 * int_aiLocker) by the matching setters, so both forms stay in step.
	 */
	public Figure											master							= null;
	public Figure											locker							= null;
	public Figure											nearNpc							= null;
	public Figure											npc								= null;
	public Figure											aiLocker						= null;
	public TextAlert										ta								= null;
	/**
	 * Three-byte attack queue; endOfAction sets element 0 to 0 and element 1 to -1 after each
	 * finished body action.
	 */
	public byte[]											attackNextQueId					= getNormalQueId();
	public Player											player							= null;
	public Player											playerShadow					= null;
	public boolean											isDrawShadow					= true;
	public short[]											transInfos						= null;
	public boolean											isBoomAttack					= false;
	public boolean											needWhiteScreen					= false;
	/**
	 * Static hook shared by every Figure. When it is non-null, death, reviving, blood bars,
	 * experience, crossing point and several other steps go to it instead of the default code
	 * here.
	 */
	public static Figure_other								figother							= null;
	/**
	 * revive() hands this record to a newly built sprite when the figure had no sprite.
	 */
	public CommData											comd							= null;
	private boolean											playSE							= false;
	public int												roadTime						= 0;
	public int												roadLockerTime					= 0;

	/**
	 * Calling set() here makes comData point at this figure's fresh arrays and sets the draw scale
	 * to 100.
	 */
	public Figure()
	{
		set();
	}

	/**
	 * Reverse of set(): reads the arrays back out of comData. Call it after comData has been
	 * replaced, otherwise the figure keeps writing to its old arrays.
	 */
	public void reset()
	{
		data_byte = comData.dat_byte;
		data_int = comData.dat_int;
		data_short = comData.dat_short;
		data_long = comData.dat_long;
		data_string = comData.dat_string;
		data_bytes = comData.data_bytes;
	}

	/**
	 * Publishes this figure's arrays into comData so that code holding the CommData sees the same
	 * values.
	 */
	public void set()
	{
		comData.dat_byte = data_byte;
		comData.dat_int = data_int;
		comData.dat_short = data_short;
		comData.dat_long = data_long;
		comData.dat_string = data_string;
		comData.data_bytes = data_bytes;
		// A scale of 100 means unscaled; paint only changes the graphics scale when this slot
		// differs from 100.
		Pub.setShortData(data_short, short_scale, (short) (100));
	}

	/**
	 * Restores base stats from the bak arrays. revive calls it after figother.playerRevive, so the
	 * snapshot overrides whatever values the hook left in those slots.
	 */
	public void getBakMe()
	{
		Pub.setIntData(data_int, int_minAttack, bakInt[bakInt_minAttack]);
		Pub.setIntData(data_int, int_maxAttack, bakInt[bakInt_maxAttack]);
		Pub.setIntData(data_int, int_def, bakInt[bakInt_def]);
		Pub.setIntData(data_int, int_maxHp, bakInt[bakInt_maxHp]);
		Pub.setIntData(data_int, int_maxMp, bakInt[bakInt_maxMp]);
		Pub.setByteData(data_byte, byte_violentAttack, bakByte[bakByte_violentAttack]);
		Pub.setByteData(data_byte, byte_fly, bakByte[bakByte_fly]);
		Pub.setByteData(data_byte, byte_walkLength, bakByte[bakByte_walkLength]);
		Pub.setByteData(data_byte, byte_yingzhi, bakByte[bakByte_yingzhi]);
	}

	/**
	 * Order matters. The new figure first receives a cloned record, reset() points its arrays at
	 * that record, and only then does init() build a sprite from the cloned short_posType.
	 */
	public Figure cloneFigure()
	{
		Figure fig = new Figure();
		fig.comData = CommData.cloneCommData(comData);
		fig.reset();
		fig.init();
		return fig;
	}

	/**
	 * Swaps the body sprite for another appearance without touching the rest of the state. Row
	 * posType of table 0 decides the class: a first value of -1 gives a SpriteX built from
	 * SpriteData, any other value gives an MPlayer. Unlike init(), this does not rebuild the
	 * shadow sprite or call figother.change.
	 */
	public void changePostype(int posType)
	{
		CommData cmd = Manage.getCommDataForOneExcel(0);
		short[] temp = cmd.data_shorts[posType];
		Player players;
		if (temp[0] == -1)
		{
			players = new SpriteX((SpriteData) Manage.getSpriteData(posType));
		}
		else
		{
			players = new MPlayer((MSpriteData) Manage.getSpriteData(posType));
		}

		// The new sprite starts in action 0 before it replaces the old one, so the figure is drawn
		// standing with the new look.
		players.init(this, (short) 1);
		players.setAction((byte) 0);
		player = players;

		Pub.setShortData(data_short, short_posType, (short) (posType));
	}

	/**
	 * Saves the current combat stats as the base snapshot. figureLevelUp calls it after passive
	 * skills are renewed, so the snapshot includes their effect.
	 */
	public void setBakMe()
	{
		bakInt[bakInt_minAttack] = Pub.getIntData(data_int, int_minAttack);
		bakInt[bakInt_maxAttack] = Pub.getIntData(data_int, int_maxAttack);
		bakInt[bakInt_def] = Pub.getIntData(data_int, int_def);
		bakInt[bakInt_maxHp] = Pub.getIntData(data_int, int_maxHp);
		bakInt[bakInt_maxMp] = Pub.getIntData(data_int, int_maxMp);
		bakByte[bakByte_violentAttack] = Pub.getByteData(data_byte, byte_violentAttack);
		bakByte[bakByte_fly] = Pub.getByteData(data_byte, byte_fly);
		bakByte[bakByte_walkLength] = Pub.getByteData(data_byte, byte_walkLength);
		bakByte[bakByte_yingzhi] = Pub.getByteData(data_byte, byte_yingzhi);
	}

	/**
	 * A null target writes id 0 into int_locker; otherwise the target's int_id is copied there.
	 * doHatred compares stored ids with this slot to find the locked target's entry.
	 */
	public void setLocker(Figure fig)
	{
		locker = fig;
		if (fig == null)
		{
			Pub.setIntData(data_int, int_locker, 0);
		}
		else
		{
			Pub.setIntData(data_int, int_locker, Pub.getIntData(fig.data_int,
					int_id));
		}
	}

	public void setAiLocker(Figure fig)
	{
		aiLocker = fig;
		if (fig == null)
		{
			Pub.setIntData(data_int, int_aiLocker, 0);
		}
		else
		{
			Pub.setIntData(data_int, int_aiLocker, Pub.getIntData(fig.data_int,
					int_id));
		}
	}

	public void setMaster(Figure fig)
	{
		master = fig;
		if (fig == null)
		{
			Pub.setIntData(data_int, int_masterId, 0);
		}
		else
		{
			Pub.setIntData(data_int, int_masterId, Pub.getIntData(fig.data_int,
					int_id));
		}
	}

	/**
	 * Builds a fresh queue array on each call: element 0 is 0, element 1 is -1, and element 2 is 5
	 * when GameControlCom.mSeriesID is 3 and 4 otherwise.
	 */
	public static byte[] getNormalQueId()
	{
		byte[] bs;
		if (GameControlCom.mSeriesID == 3)
		{
			bs = new byte[3];
			bs[1] = (byte) -1;
			bs[2] = 5;
		}
		else
		{
			bs = new byte[3];
			bs[1] = (byte) -1;
			bs[2] = 4;
		}

		return bs;
	}

	/**
	 * Builds the body sprite from short_posType using the same table-0 rule as changePostype,
	 * makes the figure visible, and turns off the lifetime countdown.
	 */
	public void init()
	{
		short posType = Pub.getShortData(data_short, short_posType);
		CommData cmd = Manage.getCommDataForOneExcel(0);
		short[] temp = cmd.data_shorts[posType];
		if (temp[0] == -1)
		{
			player = new SpriteX((SpriteData) Manage.getSpriteData(posType));
		}
		else
		{
			player = new MPlayer((MSpriteData) Manage.getSpriteData(posType));
		}
		player.init(this, (short) 1);

		Pub.setBooleanData(data_byte, byte_visible, true);
		// A liveForTime of -1 means no expiry; playerListener only counts down and removes the
		// figure when this slot is 0 or more.
		Pub.setShortData(data_short, short_liveForTime, (short) (-1));

		// Column 4 of this figure's monsterList row picks a row in the Shadow_fit table, and -1
		// means none. A negative first value in that row asks for a sprite shadow with the
		// absolute value as its sprite id, so -7 loads sprite 7. A zero or positive value leaves
		// playerShadow as it was.
		short shadowId = Pub.getCommDataByteData(Manage.monsterList, getDataId(), 4);
		if (shadowId != -1)
		{
			short shadow = Manage.getCommDataForOneExcel(Manage.Shadow_fit).data_shorts[shadowId][0];
			if (shadow < 0)
			{
				playerShadow = new SpriteX(
						(SpriteData) Manage.getSpriteData(Pub.getAbs(shadow)));
				playerShadow.init(this, (short) -1);
			}
		}

		// The hook runs last, so it sees the finished sprite and shadow and can adjust them.
		if (figother != null)
		{
			figother.change(this);
		}
	}

	/**
	 * Manage.initFigure fills the stats first, then HP and MP start full at their maxima.
	 */
	public void initNewPlayer()
	{
		Manage.initFigure(this);
		Pub.setIntData(data_int, int_hp, Pub.getIntData(data_int, int_maxHp));
		Pub.setIntData(data_int, int_mp, Pub.getIntData(data_int, int_maxMp));
	}

	/**
	 * Converts the figure's crossing point and the target pixel into grid cells by dividing by
	 * MapEngine.circle_w and circle_h, then asks A* for a path. With a cell width of 16, x = 130
	 * becomes cell 8. The cells are cast to byte before the search.
	 */
	public void initGotoPath(MapEngine map, int x, int y)
	{
		int sx = getCrossX(), sy = getCrossY();
		sx /= MapEngine.circle_w;
		sy /= MapEngine.circle_h;
		int ex = x / MapEngine.circle_w, ey = y / MapEngine.circle_h;
		map.aStar.finePath((byte) sx, (byte) sy, (byte) ex, (byte) ey);
		// The route is kept only when its last element is the start cell. If the search gives a
		// route that ends elsewhere, move becomes an empty Vector; if the search gives nothing,
		// move keeps its old value.
		if (map.aStar.rs.size() > 0)
		{
			byte[] temp = (byte[]) map.aStar.rs.elementAt((map.aStar.rs.size() - 1));
			move = new Vector();
			if (temp[0] == sx && temp[1] == sy)
			{
				move = map.aStar.rs;
			}
		}
	}

	/**
	 * True for figures that are invisible, not alive (byte_isDead other than 0), or of type NPC,
	 * map animal, special, transfer, pet or equipment. addLoseHp ignores such figures, and revive
	 * skips them when knocking enemies back.
	 */
	public boolean isSpecial()
	{
		return !Pub.getBooleanData(data_byte, byte_visible)
				|| Pub.getByteData(data_byte, byte_isDead) != alive
				|| getType() == Figure.Type_Npc
				|| getType() == Figure.Type_MapAnimal
				|| getType() == Figure.Type_Special
				|| getType() == Type_Trans
				|| getType() == Figure.Type_Pet
				|| getType() == Type_Equipment;
	}

	/**
	 * Attaches skill-effect sprites to this figure. With buff null they go into myAnimal;
	 * otherwise they go into buff.animails. The effect list comes from the allSkillAnimalData row
	 * whose first value equals parentId % 1000, so parent 2015 reads row key 15.
	 */
	public void addAnimation(int animationId, int skillDataId, int layer,
			int parentId, Buff buff, int monsterId)
	{
		// Non-buff effects are de-duplicated: if an effect with the same parentId is already
		// attached, nothing new is added.
		if (buff == null && myAnimal == null)
		{
			myAnimal = new Vector();
		}
		int i;
		if (buff == null)
		{
			for (i = 0; i < myAnimal.size(); i++)
			{
				Player animal = (Player) myAnimal.elementAt(i);
				if (Pub.getShortData(animal.data_short, Player.short_parentId) == parentId)
				{
					return;
				}
			}
		}

		short[][] data = Manage.getCommDataForOneExcel(Manage.allSkillAnimalData).data_shorts;
		short[] temp = null;
		for (i = 0; i < data.length; i++)
		{
			if (data[i][0] == parentId % 1000)
			{
				temp = data[i];
				break;
			}
		}

		// Layer 0 reads temp[2] pairs of (animation id, place code) starting at index 3. With
		// temp[2] = 2, the pairs are at indices 3,4 and 5,6.
		if (layer == 0)
		{
			for (i = 0; i < temp[2]; i++)
			{
				int aid = temp[(i * 2) + 3];
				int place = temp[(i * 2) + 4];
				Player player;
				if (buff == null)
				{
					player = addOneAnimation(aid, skillDataId, parentId, place,
							false, monsterId);
				}
				else
				{
					player = addOneAnimation(aid, skillDataId, parentId, place,
							true, monsterId);
				}
				if (player != null)
				{
					byte[] data_byte = player.data_byte;
					aid = 5;
					// aid has just been set to 5, so this writes the layer number into byte slot 5
					// of the effect sprite.
					Pub.setByteData(data_byte, aid, (byte) (layer));
					if (buff != null)
					{
						buff.animails.addElement(player);
					}
					else
					{
						myAnimal.addElement(player);
					}

				}
			}
		}
		else
		{
			// Non-zero layers are used only when temp[0] is greater than the layer. The loop skips
			// forward over earlier blocks, then the triples that follow are scanned for entries
			// whose first value equals animationId.
			if (temp[0] > layer)
			{
				int start = 0;
				for (i = 0; i < temp[0]; i++)
				{
					start += (temp[start + 2] * 2) + 2;
					if (layer == i)
					{
						break;
					}
				}

				for (i = 0; i < temp[start + 1]; i++)
				{
					if (temp[start + 2 + i * 3] == animationId)
					{
						int aid = temp[start + 3 + i * 3];
						int place = temp[start + 4 + i * 3];
						Player player;
						if (buff == null)
						{
							player = addOneAnimation(aid, skillDataId,
									parentId, place, false, monsterId);
						}
						else
						{
							player = addOneAnimation(aid, skillDataId,
									parentId, place, true, monsterId);
						}

						if (player != null)
						{
							byte[] data_byte = player.data_byte;
							aid = 5;
							Pub.setByteData(data_byte, aid, (byte) (layer));
							if (buff != null)
							{
								buff.animails.addElement(player);
							}
							else
							{
								myAnimal.addElement(player);
							}

						}

					}
				}
			}
			else
			{
				return;
			}

		}

	}

	/**
	 * Shortcut for attaching every layer-0 effect listed for animationId: the id is passed as
	 * parentId, there is no skill data id (-1) and no monster id (-1).
	 */
	public void addOneAnimation(int animationId, Buff buff)
	{
		addAnimation(0, -1, 0, animationId, buff, -1);
	}

	/**
	 * Decodes the place code. The thousands digit goes to Player.byte_back (1 drawn behind the body,
	 * 0 in front). The hundreds digit goes to Player.byte_relative as the anchoring mode. The units
	 * digit goes to Player.byte_place as the height slot. The tens digit is not used. For example,
	 * 1202 means behind, mode 2, slot 2.
	 */
	private Player addOneAnimation(int animationId, int skillDataId,
			int parentId, int place, boolean isBuff, int monsterId)
	{
		Player animal = null;

		try
		{
			// Index table 0 decides the sprite class here as well: a first value of -1 means a
			// SpriteX, anything else an MPlayer.
			if (Manage.getIndexData(animationId, 0)[0] == -1)
			{
				animal = new SpriteX(
						(SpriteData) Manage.getSpriteData(animationId));
			}
			else
			{
				animal = new MPlayer(
						(MSpriteData) Manage.getSpriteData(animationId));
			}
			// Buff effects are initialised with -1 and flagged in Player.byte_isBuff.
			if (!isBuff)
			{
				animal.init(this, (short) 1);
			}
			else
			{
				animal.init(this, (short) -1);
				Pub.setByteData(animal.data_byte, Player.byte_isBuff, (byte) 1);
			}
			if (skillDataId != -1)
			{
				Pub.setShortData(animal.data_short, Player.short_dataId,
						(short) (skillDataId));
			}
			Pub.setShortData(animal.data_short, Player.short_id,
					(short) (animationId));
			animal.figure = this;
			Pub.setShortData(animal.data_short, Player.short_parentId,
					(short) (parentId));
			Pub.setIntData(animal.data_int, Player.int_MonsterId, monsterId);
			byte relative = (byte) ((place % 1000) / 100);
			Pub.setByteData(animal.data_byte, Player.byte_relative, relative);
			byte back = (byte) (place / 1000);
			Pub.setByteData(animal.data_byte, Player.byte_back, back);
			byte places = (byte) (place % 10);
			Pub.setByteData(animal.data_byte, Player.byte_place, places);
			// Mode 0 effects are pinned to the world point where the figure stood when the effect
			// was attached. drawAnimalAssemble draws them at that stored point minus the map
			// offset, so they do not follow the figure when it moves.
			if (relative == 0)
			{
				short x = (short) getAx();
				short y = (short) getAy();
				Pub.setShortData(animal.data_short, Player.short_x, x);
				Pub.setShortData(animal.data_short, Player.short_y, y);
			}

		} catch (Exception ex)
		{
			// A failure is only printed. The caller gets null if the sprite was never created, or
			// a partly set-up sprite otherwise, and both addAnimation branches check for null.
			ex.printStackTrace();
		}
		return animal;
	}

	/**
	 * Turns the figure toward its locked target: direction 1 when the target's x is smaller,
	 * otherwise 0, so equal x gives 0. Nothing changes when there is no target.
	 */
	public void setAttackDir()
	{
		if (locker != null)
		{
			if (getCrossX() > locker.getCrossX())
			{
				player.setDir((byte) 1);
			}
			else
			{
				player.setDir((byte) 0);
			}
		}
	}

	/**
	 * gotoReset and paintGoto do nothing unless figother is set; paintGoto does not pass sx and sy
	 * on to it.
	 */
	public void gotoReset()
	{
		if (figother != null)
		{
			figother.gotoReset(this);
		}
	}

	public void paintGoto(MyGraphics g, int sx, int sy)
	{
		if (figother != null)
		{
			figother.paintGoto(g, this);
		}
	}

	/**
	 * byte_curShadow selects a Shadow_fit row of {shadow id, dx and dy for direction 1, dx and dy
	 * for direction 0}. For example, row {3, -10, 2, -12, 2} with direction 1 and no shadow sprite
	 * draws image 603 at (sx - 10, sy + 2). Transfer and equipment figures get no shadow.
	 */
	public void paintShadow(MyGraphics g, int sx, int sy)
	{
		if (Pub.getBooleanData(data_byte, byte_visible))
		{
			short shadowIndex = (short) Pub.getByteData(data_byte,
					byte_curShadow);
			if (shadowIndex != -1
					&& Pub.getByteData(data_byte, Figure.byte_type) != Figure.Type_Trans
					&& Pub.getByteData(data_byte, Figure.byte_type) != Figure.Type_Equipment)
			{
				CommData cmd = Manage.getCommDataForOneExcel(Manage.Shadow_fit);
				short[][] shadowDatas = cmd.data_shorts;
				short[] shadowData = shadowDatas[shadowIndex];
				// The clip is widened to the whole window first, so a clip left over from earlier
				// drawing cannot cut the shadow off.
				JDraw.setClip(g, 0, 0, Windows.width, Windows.height);
				short px, py, shadowId;
				if (player != null)
				{
					shadowId = shadowData[0];
					if (player.getDir() == 1)
					{
						px = shadowData[1];
						py = shadowData[2];
					}
					else
					{
						px = shadowData[3];
						py = shadowData[4];
					}
					if (playerShadow != null)
					{
						playerShadow.paint(g, sx + px, sy + py, (byte) 0);
					}
					else
					{
						ImageData imThread = Manage.getImage(shadowId + 600, g);

						JDraw.drawImage(g, imThread, sx + px, sy + py, 0, 0,
								imThread.getWidth(), imThread.getHeight());
					}

				}

			}

		}
	}

	public void resetPointPostion()
	{
		Pub.setByteData(data_byte, byte_getRoadMode, (byte) 0);
		Pub.setIntData(data_int, int_gotoMyX, 0);
		Pub.setIntData(data_int, int_gotoMyY, 0);
	}

	/**
	 * Draw order is: effects behind the body, the body, effects in front, then the overlays and
	 * the blood bar. An invisible figure still draws its effects. Projectiles are drawn in both
	 * cases, and a non-100 scale is set before drawing and put back to 100 at the end.
	 */
	public void paint(MyGraphics g, int x, int y)
	{
		if (Pub.getShortData(data_short, short_scale) != 100)
		{
			g.setScale(Pub.getShortData(data_short, short_scale));
		}
		if (Pub.getBooleanData(data_byte, byte_visible))
		{
			drawAnimal(g, true, x, y);
			byte dir = 0;
			// Index table 1 for the appearance gives the sprite's native facing. The body is drawn
			// mirrored (dir 1) when the current facing differs; for example, native 0 with facing
			// 1 gives dir 1.
			if (player.getDir() == 1
					|| player.getDir() == 0)
			{
				short[] temp = Manage.getIndexData(Pub.getShortData(data_short,
						short_posType), 1);
				if (temp != null)
				{
					if (player.getDir() != temp[0])
					{
						dir = 1;
					}
				}
			}
			// Knockback movement is advanced here, during painting, so position changes once per
			// paint call while animation 7 plays.
			setFlyPos();

			if (player instanceof SpriteX)
			{
				try
				{
					player.paint(g, x, y, dir, this);
				} catch (Exception e)
				{
					e.printStackTrace();
				}

			}
			else
			{
				player.paint(g, x, y, dir, this);
			}
			drawAnimal(g, false, x, y);
			drawBuff(g, x, y);
			drawTalk(g, x, y);
			drawGetGoods(g, x, y);
			drawName(g, x, y);
			drawTaskInfo(g, x, y);
			drawBloodOnhead(g, x, y);
		}
		else
		{
			drawAnimal(g, true, x, y);
			drawAnimal(g, false, x, y);
		}
		drawFlyWeapon(g);

		if (Pub.getShortData(data_short, short_scale) != 100)
		{
			g.setScale((short) 100);
		}
	}

	/**
	 * Draws nothing; paint still calls it and the following hooks on every visible frame.
	 */
	public void drawBuff(MyGraphics g, int x, int y)
	{

	}

	public void drawTalk(MyGraphics g, int x, int y)
	{
	}

	public void drawName(MyGraphics g, int x, int y)
	{
	}

	public void drawGetGoods(MyGraphics g, int x, int y)
	{
	}

	public void drawTaskInfo(MyGraphics g, int x, int y)
	{
	}

	/**
	 * Without the hook, a 4-pixel black strip the width of the sprite is drawn 6 pixels above its
	 * top, and a red fill inside it is scaled by HP. For example, a width of 40 with 50 of 200 HP
	 * gives (40 - 2) * 50 / 200 = 9 pixels. A maxHp of 0 skips the bar, which avoids dividing by
	 * zero.
	 */
	public void drawBloodOnhead(MyGraphics g, int x, int y)
	{
		if (figother != null)
		{
			figother.drawBlood(g, this, x, y);
		}
		else
		{
			int curHp = Pub.getIntData(data_int, int_hp);
			int maxHp = Pub.getIntData(data_int, int_maxHp);
			if (maxHp != 0)
			{
				JDraw.fillRect(g, x - getWidth() / 2, y - getHeight() - 6,
						getWidth(), 4, 0);
				JDraw.fillRect(g, x - getWidth() / 2 + 1, y - getHeight() - 6
						+ 1, (getWidth() - 2) * curHp / maxHp, 2, 0xff0000);
			}
		}
	}

	/**
	 * Entries that are not Weapon instances are skipped, so other objects in the list are never
	 * drawn.
	 */
	public void drawFlyWeapon(MyGraphics g)
	{
		if (weapon != null)
		{
			if (weapon.size() > 0)
			{
				for (int i = 0; i < weapon.size(); i++)
				{
					if (!(weapon.elementAt(i) instanceof Weapon))
					{
						continue;
					}
					Weapon wp = (Weapon) weapon.elementAt(i);
					wp.paintWeapon(g);
				}
			}
			else
			{
				return;
			}
		}
	}

	/**
	 * Effects in myAnimal are drawn in either state, but buff effects are drawn only while the
	 * figure is alive and visible.
	 */
	public void drawAnimal(MyGraphics g, boolean isBack, int x, int y)
	{
		if (myAnimal != null && !myAnimal.isEmpty())
		{
			drawAnimalAssemble(g, myAnimal, isBack, x, y, true);
		}

		if (myBuff != null
				&& Pub.getByteData(data_byte, Figure.byte_isDead) == Figure.alive
				&& Pub.getBooleanData(data_byte, Figure.byte_visible)
				&& myBuff != null)
		{
			for (int i = 0; i < myBuff.size(); i++)
			{
				Buff buff = (Buff) myBuff.elementAt(i);
				if (buff.animails != null)
				{
					if (Pub.getByteData(data_byte, Figure.byte_visible) == 1)
					{
						drawAnimalAssemble(g, buff.animails, isBack, x, y,
								false);
					}
				}
			}
		}
		else
		{
			return;
		}

	}

	/**
	 * Counts short_nowWaitTime down once per call and revives when it reaches 0 on this call; a
	 * value of 3 revives on the third call. A value of zero or less does nothing.
	 */
	public void listenRevive()
	{
		short time = Pub.getShortData(data_short, short_nowWaitTime);
		if (time > 0)
		{
			time--;
			if (time == 0)
			{
				revive();
			}

			Pub.setShortData(data_short, short_nowWaitTime, time);
		}
	}

	/**
	 * Draws attached effects in two passes. isBack true draws those with Player.byte_back == 1
	 * before the body; false draws those with 0 after it. Each effect copies the owner's facing,
	 * mirrored when that differs from the effect's native facing in index table 1.
	 */
	public void drawAnimalAssemble(MyGraphics g, Vector data, boolean isBack,
			int x, int y, boolean isGameC)
	{
		if (data != null)
		{
			for (int i = 0; i < data.size(); i++)
			{
				Player animal = (Player) data.elementAt(i);
				if (animal != null)
				{
					// Each effect first copies the owner's facing, then is mirrored with the same
					// index table 1 rule paint uses for the body.
					animal.setDir(player.getDir());
					if (animal.getDir() == 1
							|| animal.getDir() == 0)
					{
						short[] temp = Manage.getIndexData(animal.getAniId(),
								1);
						if (temp != null)
						{
							if (animal.getDir() != temp[0])
							{
								animal.setDir((byte) 1);
							}

						}
					}
					if (isBack)
					{
						if (Pub.getByteData(animal.data_byte,
								Player.byte_back) == 1)
						{
							// Mode 0 means world-anchored. The place slot lifts the effect by half
							// the body height (0), the full body height (1) or not at all (2). The
							// height used is the owner's, not the effect's.
							if (Pub.getByteData(animal.data_byte,
									Player.byte_relative) == 0)
							{
								int y1 = 0;
								byte place = Pub.getByteData(animal.data_byte,
										Player.byte_place);
								if (place == 0)
								{
									y1 = -player.getHeight() / 2;
								}
								else if (place == 1)
								{
									y1 = -player.getHeight();
								}
								else if (place == 2)
								{
									y1 = 0;
								}
								animal.paint(g, animal.getX() + 0
										- MapEngine.getAllOx(), animal.getY()
										+ y1 - MapEngine.getAllOy(),
										animal.getDir());
							}
							else
							{
								// Any other mode anchors the effect at the owner's screen point
								// (x, y) with the same height slots. A place value outside 0 to 2
								// leaves x1 and y1 at 0. Mode 2 forces facing 1, mode 3 forces
								// facing 0, and mode 4 faces opposite to the owner.
								int x1 = 0, y1 = 0;
								byte place = Pub.getByteData(animal.data_byte,
										Player.byte_place);
								if (place == 0)
								{
									x1 = x;
									y1 = y - player.getHeight() / 2;
								}
								else if (place == 1)
								{
									x1 = x;
									y1 = y - player.getHeight();
								}
								else if (place == 2)
								{
									x1 = x;
									y1 = y;
								}
								if (Pub.getByteData(animal.data_byte,
										Player.byte_relative) == 2)
								{
									animal.setDir((byte) 1);
								}
								else if (Pub.getByteData(animal.data_byte,
										Player.byte_relative) == 3)
								{
									animal.setDir((byte) 0);
								}
								else if (Pub.getByteData(animal.data_byte,
										Player.byte_relative) == 4)
								{
									if (player.getDir() == 1)
									{
										animal.setDir((byte) 0);
									}
									else if (player.getDir() == 0)
									{
										animal.setDir((byte) 1);
									}

								}
								animal.setPosition(x1, y1);
								animal.paint(g);

							}
						}
					}
					else
					{
						// The front pass takes only effects with byte_back 0, so an effect whose
						// byte_back is neither 0 nor 1 is drawn in neither pass.
						byte back = Pub.getByteData(animal.data_byte,
								Player.byte_back);
						if (back == 0)
						{
							if (Pub.getByteData(animal.data_byte,
									Player.byte_relative) == 0)
							{
								int y1 = 0;
								byte place = Pub.getByteData(animal.data_byte,
										Player.byte_place);
								if (place == 0)
								{
									y1 = -player.getHeight() / 2;
								}
								else if (place == 1)
								{
									y1 = -player.getHeight();
								}
								else if (place == 2)
								{
									y1 = 0;
								}
								animal.paint(g, animal.getX() + 0
										- MapEngine.getAllOx(), animal.getY()
										+ y1 - MapEngine.getAllOy(),
										animal.getDir());

							}
							else
							{
								int x1 = 0, y1 = 0;
								byte place = Pub.getByteData(animal.data_byte,
										Player.byte_place);
								if (place == 0)
								{
									x1 = x;
									y1 = y - player.getHeight() / 2;
								}
								else if (place == 1)
								{
									x1 = x;
									y1 = y - player.getHeight();
								}
								else if (place == 2)
								{
									x1 = x;
									y1 = y;
								}
								if (Pub.getByteData(animal.data_byte,
										Player.byte_relative) == 2)
								{
									animal.setDir((byte) 1);
								}
								else if (Pub.getByteData(animal.data_byte,
										Player.byte_relative) == 3)
								{
									animal.setDir((byte) 0);
								}
								else if (Pub.getByteData(animal.data_byte,
										Player.byte_relative) == 4)
								{
									if (player.getDir() == 1)
									{
										animal.setDir((byte) 0);
									}
									else if (player.getDir() == 0)
									{
										animal.setDir((byte) 1);
									}

								}
								animal.setPosition(x1, y1);
								animal.paint(g);
							}
						}
					}
				}
			}
		}
		else
		{
			return;
		}

	}

	/**
	 * Advances each effect by one frame. For the figure's own effects (isGameC true), an effect
	 * with a data id other than -1 first runs its hit check through doSkillAnimalAction.
	 */
	public void drawAnimalAssembleUpdata(Vector data, boolean isGameC)
	{
		if (data != null)
		{
			for (int i = 0; i < data.size(); i++)
			{
				Player animal;
				if (isGameC)
				{
					animal = (Player) data.elementAt(i);
				}
				else
				{
					animal = (Player) data.elementAt(i);
				}
				if (isGameC)
				{
					if (animal.getDataId() != -1)
					{
						doSkillAnimalAction(animal);
					}
				}
				if (animal != null)
				{
					animal.nextFrame();
				}
			}
		}
		else
		{
			return;
		}

	}

	/**
	 * Per-tick update for the sprites that drawAnimal draws: the figure's own effects, then each
	 * buff's effects.
	 */
	public void drawAnimalUpdata()
	{
		if (myAnimal != null)
		{
			drawAnimalAssembleUpdata(myAnimal, true);
		}

		if (myBuff != null)
		{
			for (int i = 0; i < myBuff.size(); i++)
			{
				Buff buff = (Buff) myBuff.elementAt(i);
				if (buff.animails != null)
				{
					drawAnimalAssembleUpdata(buff.animails, false);
				}
			}
		}
	}

	/**
	 * Column 3 of the skill's data gives {?, start, over}. The effect's current frame is offset by
	 * start, and while the result is no greater than over, that skillArea row is used. For
	 * example, start 40, over 45 and frame 2 read row 42. A row with any non-zero value in its
	 * first three entries, or with more than three entries, triggers one hit calculation.
	 */
	public void doSkillAnimalAction(Player animal)
	{
		if (animal.getDataId() > -1)
		{
			short skillDataId = Skill.getDataIdFromId(animal.getDataId());
			int frameIndex = Pub.getByteData(animal.data_byte, Player.byte_curCountFrame);
			short[] skillAreaStart = Skill.getManyShortData(null, skillDataId,
					(byte) 3);
			if (skillAreaStart.length >= 3)
			{
				Pub.getCommDataShortsData(Manage.skillData, skillDataId, 3);
				short[][] skillArea = Manage.getCommDataForOneExcel(Manage.skillArea).data_shorts;
				int start = skillAreaStart[1];
				int over = skillAreaStart[2];
				frameIndex += start;
				if (frameIndex <= over)
				{
					for (int i = 0; i < 3; i++)
					{
						if (skillArea[frameIndex][i] != 0
								|| skillArea[frameIndex].length > 3)
						{
							Calculate.doActionCalculate(
									skillArea[frameIndex], skillDataId, this,
									animal, null);
							return;
						}
					}
				}
			}

		}
	}

	/**
	 * Mode 0 returns to standing unless the figure is already standing (0) or in action 10. Mode 1
	 * returns to standing only from actions 1 to 12.
	 */
	public void setStand(byte mode)
	{
		if (player != null)
		{
			if (mode == 0)
			{
				if (player.getAnimation() != 0
						&& player.getAnimation() != 10)
				{
					player.setAction((byte) 0);
				}
			}
			else if (mode == 1)
			{
				if (player.getAnimation() <= 12 && player.getAnimation() != 0)
				{
					player.setAction((byte) 0);
				}
			}
		}
	}

	public void setTalk(String s)
	{
		TextAlert text = new TextAlert();
		int w = 60;
		text.setString(s, 0, 0, w, -1, 3, (byte) 1);
		// Lifetime in frames: 5000 divided by Windows.waitTimes, so a waitTimes of 100 gives 50
		// frames.
		text.liveTime = (short) (5000 / Windows.waitTimes);
		ta = text;
	}

	/**
	 * Queues a floating damage number that lives for 5 ticks. Only state 0 passes the loss and
	 * source into it; other states queue it without that data.
	 */
	public void addBloodLoss(int loss, int state, Figure from)
	{
		GetGoods blood = new GetGoods((byte) 0);
		blood.time = 5;
		if (state == 0)
		{
			blood.init(loss, from);
		}

		if (getGoods != null)
		{
			getGoods.addElement(blood);
		}

	}

	/**
	 * A figure whose byte_isDead is 2 no longer advances its body or shadow, but buffs, effects
	 * and projectiles keep updating. Errors from the body sprite are printed and do not stop the
	 * rest of the tick.
	 */
	public void nextFrame()
	{

		if (player != null)
		{
			if (Pub.getByteData(data_byte, Figure.byte_isDead) != 2)
			{
				try
				{
					player.nextFrame();
				} catch (Exception e)
				{
					e.printStackTrace();
				}

				if (playerShadow != null)
				{
					playerShadow.nextFrame();
				}

			}
		}

		Buff.scanBuff(this, myBuff);
		drawAnimalUpdata();
		Calculate.doFlyWeaponFrame(this);
	}

	/**
	 * Releasing a direction key while walking (action 1) returns the figure to standing; other
	 * actions are left alone.
	 */
	public void keyReleased(int keyCode, int key)
	{
		if (player != null)
		{
			byte keyCode1 = KeyCode.getKeyCode(keyCode);
			if (keyCode1 != -1)
			{
				if ((keyCode1 == KeyCode.Key_Left
						|| keyCode1 == KeyCode.Key_Right
						|| keyCode1 == KeyCode.Key_Up
						|| keyCode1 == KeyCode.Key_Down))
				{
					if (player.getAnimation() == 1)
					{
						player.setAction((byte) 0);
					}
				}
			}
		}
	}

	/**
	 * Input is ignored while the figure is dead, dizzy, invisible, or in action 6, 7 or 8. For the
	 * controlled figure, short_isPress stores the current Windows.times, which limits it to one
	 * keyPressedAll per tick. The return value is true in every case.
	 */
	public boolean keyPressed(int key)
	{
		if (Pub.getByteData(data_byte, Figure.byte_isDead) == Figure.alive
				&& !Pub.getBooleanData(data_byte, byte_isDizziness)
				&& player.getAnimation() != 8
				&& Pub.getBooleanData(data_byte, byte_visible)
				&& player.getAnimation() != 6
				&& player.getAnimation() != 7)
		{
			if (this == Game.control)
			{
				if (Pub.getShortData(data_short, short_isPress) != Windows.times)
				{
					Pub.setShortData(data_short, short_isPress,
							(short) (Windows.times));
					keyPressedAll(key, true);
				}
			}
			else
			{
				keyPressedAll(key, false);
			}
		}
		return true;
	}

	/**
	 * Handles one key press. A direction key turns the figure, starts walking and moves it if
	 * doMove allows; the fire key starts an AI action, a passive skill or a plain attack. It
	 * returns false only when a move stays blocked.
	 */
	public boolean keyPressedAll(int key, boolean isMine)
	{
		if (player == null)
		{
			return true;
		}
		if (key == KeyCode.Key_Left || key == KeyCode.Key_Right
				|| key == KeyCode.Key_Up || key == KeyCode.Key_Down
				|| key == KeyCode.Key_Left_UP || key == KeyCode.Key_Left_Down
				|| key == KeyCode.Key_Right_Down || key == KeyCode.Key_Right_UP)
		{

			// During attack actions 2 to 5, direction keys do nothing unless byte_attackCouldMove
			// is non-zero.
			if (player.getAnimation() >= 2
					&& player.getAnimation() <= 5
					&& Pub.getByteData(data_byte, byte_attackCouldMove) == 0)
			{
				return true;
			}

			// Facing is written directly into Player.byte_curDir: 1 for leftward keys, 0 for
			// rightward keys. Vertical keys keep the current facing.
			if (key == KeyCode.Key_Left && player.getDir() != 1)
			{
				Pub.setByteData(player.data_byte, Player.byte_curDir, (byte) 1);
			}
			else if (key == KeyCode.Key_Right && player.getDir() != 0)
			{
				Pub.setByteData(player.data_byte, Player.byte_curDir, (byte) 0);
			}
			else if (key == KeyCode.Key_Left_UP || key == KeyCode.Key_Left_Down)
			{
				if (player.getDir() != 1)
				{
					Pub.setByteData(player.data_byte, Player.byte_curDir, (byte) 1);
				}
			}
			else if (key == KeyCode.Key_Right_UP || key == KeyCode.Key_Right_Down)
			{
				if (player.getDir() != 0)
				{
					Pub.setByteData(player.data_byte, Player.byte_curDir, (byte) 0);
				}
			}
			if (player.getAnimation() == 0)
			{
				player.setAction((byte) 1);
			}

			// Action 13 keeps the new facing but blocks the step itself.
			if (player.getAnimation() == 13)
			{
				return true;
			}
			// 走步数
			int p_walkLength = getFigureWalkLength();
			int state = doMove(p_walkLength, key);
			// For the controlled figure, a blocked up or down step is retried sideways in the
			// facing direction with the same length. For example, Up blocked while facing 1 tries
			// Key_Left.
			if (state > 0)
			{
				if (this == Game.control)
				{
					if (key == KeyCode.Key_Up || key == KeyCode.Key_Down)
					{
						if (player.getDir() == 1)
						{
							key = KeyCode.Key_Left;
						}
						else
						{
							key = KeyCode.Key_Right;
						}
						state = doMove(p_walkLength, key);
					}
				}
			}
			if (state > 0)
			{ // 是不可移动的
				return false;
			}
			else
			{
				setPostFigure(key, p_walkLength);
			}
		}
		else if (key == KeyCode.Key_Fire)
		{
			if (player.getAnimation() == 10 || player.getAnimation() == 11
					|| player.getAnimation() == 12)
			{
				return true;
			}
			if (player.getAnimation() == 13)
			{
				return true;
			}

			// AI trigger 2 may queue a response. Only when the ai list did not grow does the press
			// fall through to a passive skill, and only if no passive skill fires does it play the
			// plain attack (action 2).
			int size = 0;
			if (ai != null)
			{
				size = ai.size();
			}
			AIData.scanAi(this, (byte) 2, 0);
			if (ai == null || ai.size() == size)
			{
				if (!Skill.doPassiveSkill(this, HasPassiveSKill))
				{
					player.setAction((byte) 2);
				}
				else
				{
					Pub.setIntData(data_int, int_startTime, 1);
				}
			}
		}

		return true;
	}

	/**
	 * Moves the anchor point by length in the key's direction. Diagonal keys move the full length
	 * on both axes, and setAx and setAy clamp the result.
	 */
	public void setPostFigure(int dir, int length)
	{
		if (dir == KeyCode.Key_Left)
		{
			setAx(getAx() - length);
		}
		else if (dir == KeyCode.Key_Right)
		{
			setAx(getAx() + length);
		}
		else if (dir == KeyCode.Key_Up)
		{
			setAy(getAy() - length);
		}
		else if (dir == KeyCode.Key_Down)
		{
			setAy(getAy() + length);
		}
		else if (dir == KeyCode.Key_Left_UP)
		{
			setAx(getAx() - length);
			setAy(getAy() - length);
		}
		else if (dir == KeyCode.Key_Left_Down)
		{
			setAx(getAx() - length);
			setAy(getAy() + length);
		}
		else if (dir == KeyCode.Key_Right_Down)
		{
			setAx(getAx() + length);
			setAy(getAy() + length);
		}
		else if (dir == KeyCode.Key_Right_UP)
		{
			setAx(getAx() + length);
			setAy(getAy() - length);
		}
	}

	/**
	 * Returns 0 when byte_couldMove is off, and doMove treats a length of 0 as not blocked.
	 */
	public int getFigureWalkLength()
	{
		short walkLength;
		if (!Pub.getBooleanData(data_byte, byte_couldMove))
		{
			walkLength = 0;
		}
		else
		{
			walkLength = Pub.getByteData(data_byte, byte_walkLength);
		}
		return walkLength;
	}

	public int getFirstHatred()
	{
		return Pub.getCommDataIntData(Manage.monsterList, getDataId(), 0);
	}

	/**
	 * Column 10 of the monster row overrides the hit height; -1 falls back to the sprite's height.
	 */
	public int getValidHeight()
	{
		int h = Pub.getCommDataShortData(Manage.monsterList, getDataId(), 10);
		if (h == -1)
		{
			h = getHeight();
		}

		return h;
	}

	public boolean keyPressedCouldMove(int key, int len)
	{
		int state = doMove(len, key);
		if (state > 0)
		{ // 是不可移动的
			return false;
		}
		else
		{
			return true;
		}

	}

	/**
	 * Tries the full length, then one pixel less each time, and applies the first length that is
	 * not blocked. If 6 and 5 are blocked but 4 is free, the figure moves 4. Length 0 always
	 * passes because doMove returns 0 for it.
	 */
	public void doMoveLength(int length, int dir)
	{
		for (int i = length; i > -1; i--)
		{
			if (doMove(i, dir) != 1)
			{
				setPostFigure(dir, i);
				return;
			}
		}

	}

	/**
	 * Returns 1 when the path is blocked and 0 otherwise, tested from the crossing point. The
	 * target is clamped into the map before testing. Straight moves sweep one axis pixel by pixel.
	 * Diagonal moves sweep x along the new y, then y along the new x, and a block on either sweep
	 * counts as blocked. A dir matching none of the keys tests only the start point.
	 */
	public int doMove(int length, int dir)
	{
		if (length == 0)
		{
			return 0;
		}
		int x = getCrossX();
		int y = getCrossY();
		int x1 = x, y1 = y;
		if (dir == KeyCode.Key_Left)
		{
			x -= length;
		}
		else if (dir == KeyCode.Key_Right)
		{
			x += length;
		}
		else if (dir == KeyCode.Key_Up)
		{
			y -= length;
		}
		else if (dir == KeyCode.Key_Down)
		{
			y += length;
		}
		// 左下角
		else if (dir == KeyCode.Key_Left_Down)
		{
			x -= length;
			y += length;
		}
		// 左上角
		else if (dir == KeyCode.Key_Left_UP)
		{
			x -= length;
			y -= length;
		}
		// 右下角
		else if (dir == KeyCode.Key_Right_Down)
		{
			x += length;
			y += length;
		}
		// 右上角
		else if (dir == KeyCode.Key_Right_UP)
		{
			x += length;
			y -= length;
		}

		if (x < 0)
		{
			x = 0;
		}
		if (y < 0)
		{
			y = 0;
		}
		if (x > Game.map.width)
		{
			x = Game.map.width;
		}
		if (y > Game.map.height)
		{
			y = Game.map.height;
		}

		if (dir == KeyCode.Key_Left || dir == KeyCode.Key_Right)
		{
			return couldMoveX(x1, x, y) == 1 ? 1 : 0;

		}
		else if (dir == KeyCode.Key_Up || dir == KeyCode.Key_Down)
		{
			return couldMoveY(y1, y, x) == 1 ? 1 : 0;
		}

		return couldMoveX(x1, x, y) == 1 ? 1 : couldMoveY(y1, y, x) == 1 ? 1 : 0;

	}

	/**
	 * Inclusive sweep from x1 to x2 in either direction at a fixed y; it stops at the first
	 * position where the map reports 1. The cost grows with the distance.
	 */
	private byte couldMoveX(int x1, int x2, int baseY)
	{
		if (x1 > x2)
		{
			for (int i = x1; i >= x2; i--)
			{
				if (Game.map.couldMove(this, i, baseY) == 1)
				{
					return 1;
				}
			}

		}
		else
		{
			for (int i = x1; i <= x2; i++)
			{
				if (Game.map.couldMove(this, i, baseY) == 1)
				{
					return 1;
				}
			}
		}
		return 0;
	}

	private byte couldMoveY(int y1, int y2, int baseX)
	{
		if (y1 > y2)
		{
			for (int i = y1; i >= y2; i--)
			{
				if (Game.map.couldMove(this, baseX, i) == 1)
				{
					return 1;
				}
			}
		}
		else
		{
			for (int i = y1; i <= y2; i++)
			{
				if (Game.map.couldMove(this, baseX, i) == 1)
				{
					return 1;
				}
			}
		}

		return 0;
	}

	/**
	 * Hatred bookkeeping. A positive short_controlTime suspends it in all three states. State 0
	 * decays, state 1 adds hate from an attacker, and state 2 clears the list and the locked
	 * target.
	 */
	public synchronized void doHatred(Figure from, int hate, int state)
	{
		if (from == null)
		{
			return;
		}
		if (Pub.getShortData(data_short, short_controlTime) > 0)
		{
			return;
		}
		if (state == 0)
		{
			// Walks backwards so removing an entry does not skip the next one. Every entry loses 1
			// on ticks where Windows.times is a multiple of 11, and an entry at 0 or below is
			// dropped, also unlocking the figure if it was the target.
			for (int i = hatredList.size() - 1; i > -1; i--)
			{
				int[] ids = (int[]) hatredList.elementAt(i);
				ids[1] = ids[1]
						- (Windows.times % 11 == 0 ? 1 : 0);
				if (ids[1] <= 0)
				{
					if (locker != null
							&& Pub.getIntData(locker.data_int, int_id) == ids[0])
					{
						unLocker();
					}

					hatredList.removeElementAt(i);
				}
			}
		}
		else if (state == 1)
		{
			if (hate > 0)
			{
				int curChangedHatred = -1;
				int curLockerHatred = -1;
				boolean hasIt = false;
				// Strips the critical-hit marker, so 100000350 adds 350. The attacker's
				// short_getHatred scales the amount: 0 adds it in full, and 50 turns 300 into 150.
				// For an attacker already in the list, -1 adds nothing and returns.
				int i = hate % 100000000;
				for (int i1 = 0; i1 < hatredList.size(); i1++)
				{
					int[] ids = (int[]) hatredList.elementAt(i1);
					if (ids[0] == Pub.getIntData(from.data_int, int_id))
					{
						if (Pub.getShortData(from.data_short, short_getHatred) == 0)
						{
							ids[1] += i;
						}
						else
						{
							if (Pub.getShortData(from.data_short, short_getHatred) == -1)
							{
								return;
							}

							ids[1] += (Pub.getShortData(from.data_short, short_getHatred) * i) / 100;
						}
						curChangedHatred = ids[1];

						hatredList.setElementAt(ids, i1);
						hasIt = true;
					}

					if (locker != null
							&& Pub.getIntData(locker.data_int, int_id) == ids[0])
					{
						curLockerHatred = ids[1];
					}

					if ((curChangedHatred != -1) && (curLockerHatred != -1))
					{
						break;
					}
				}
				// A new attacker is appended, becomes the locked target at once, and fires the
				// figure's plot event if short_plotId is not -1.
				if (!hasIt)
				{
					if (Pub.getShortData(from.data_short, short_getHatred) == 0)
					{
						hatredList.addElement(new int[]
						{
								Pub.getIntData(from.data_int, int_id), i
						});
					}
					else
					{
						hatredList.addElement(new int[]
						{
								Pub.getIntData(from.data_int, int_id),
								(Pub.getShortData(from.data_short, short_getHatred) * i)
										/ 100
						});
					}

					setLocker(from);
					short plot = Pub.getShortData(data_short, short_plotId);
					if (plot != -1)
					{
						Event.addEvents(plot);
					}
					return;
				}

				// An existing attacker takes the target once its total exceeds the current
				// target's. With no target in the list, curLockerHatred stays -1, so the attacker
				// takes it.
				if (curChangedHatred > curLockerHatred)
				{
					setLocker(from);
				}
			}
		}
		else if (state == 2)
		{
			hatredList = new Vector();
			setLocker(null);
		}

	}

	/**
	 * HP after the buff's Buff_GetHp result, capped at maxHp; no lower bound is applied here.
	 */
	public void addBuffHp(Buff buff)
	{
		int n_hp = Pub.getIntData(data_int, int_hp);
		n_hp = Buff.getAllBuffResult(Buff.Buff_GetHp, n_hp, buff, this);
		if (n_hp > Pub.getIntData(data_int, int_maxHp))
		{
			n_hp = Pub.getIntData(data_int, int_maxHp);

		}
		Pub.setIntData(data_int, int_hp, n_hp);
	}

	public void addLoseHp(int cutHp, int rate, Figure from)
	{
		// Damage lands only on a living, non-invincible, non-special figure that is not in action
		// 13.
		if (Pub.getByteData(data_byte, byte_isDead) == alive
				&& Pub.getByteData(data_byte, byte_invincible) != 1
				&& !isSpecial() && player.getAnimation() != 13)
		{
			// 闪避
			byte evade = Pub.getByteData(data_byte, byte_evade);
			// byte_evade acts as a percentage: with 25, rolls below 25 dodge the hit and the hook
			// is told about the block.
			if (Pub.getRandomNum(100, false) < evade)
			{
				if (figother != null)
				{
					figother.addBlock(this);
				}
			}
			else
			{
				if (Pub.getByteData(data_byte, Figure.byte_isSpecialMonster) < SpecialMonster_Box)
				{
					doHatred(from, cutHp, 1);
				}

				addBloodLoss(cutHp, 0, this);

				int hp = Pub.getIntData(data_int, int_hp);
				int cutHps = Pub.getIntData(data_int, int_cutHps);
				boolean fullHp = false;
				// Remembers whether HP was above half before the hit; a kill from there is
				// reported as addMiaoSha.
				if (hp > Pub.getIntData(data_int, int_maxHp) / 2)
				{
					fullHp = true;
				}
				// 伤害值超过 100000000 时为暴击
				if (Pub.getAbs(cutHp) >= 100000000)
				{
					hp -= cutHp % 100000000;
					Pub.setIntData(data_int, int_hp, hp);
					cutHps += (cutHp % 100000000);
					AIData.scanAi(from, (byte) 4, 0);
					if ((figother != null) && (from != null))
					{
						figother.addBaoji(from);
					}
				}
				else
				{
					hp -= cutHp;
					cutHps += cutHp;
				}

				// Overkill is trimmed from the reported damage: with 30 HP, a hit of 50 gives hp
				// -20, so cutHp becomes 30 and HP is stored as 0.
				if (hp <= 0)
				{
					cutHp -= Pub.getAbs(hp);
					hp = 0;
				}
				Pub.setIntData(data_int, int_cutHps, cutHps);
				Pub.setIntData(data_int, int_hp, hp);
				if (figother != null)
				{
					figother.cutHp(from, this, cutHp);
				}
				else
				{
					// Without the hook, rate is the percentage chance to set int_startTime to 0,
					// except while the figure is in action 7.
					if (player.getAnimation() != 7
							&& Pub.getRandomNum(100, false) < rate)
					{
						Pub.setIntData(data_int, int_startTime, 0);
					}
				}

				if (hp <= 0)
				{
					if (fullHp && figother != null)
					{
						figother.addMiaoSha(this);
					}
					// Marks the figure as dying (1). A buff whose Buff.short_lastType is not -1
					// switches the appearance and rebuilds the sprite through init() before all
					// buffs are dropped under the list's lock.
					Pub.setByteData(data_byte, byte_isDead, (byte) 1);
					if (myBuff != null)
					{
						for (int m = myBuff.size() - 1; m > -1; m--)
						{
							Buff buff = (Buff) myBuff.elementAt(m);
							// A buff whose short_lastType is not -1 changes the figure's look on
							// death. init() rebuilds the sprite before the buffs are dropped.
							short posType = Pub.getShortData(buff.data_short, Buff.short_lastType);
							if (posType != -1)
							{
								System.out.println("改长相");
								Pub.setShortData(data_short, short_posType, posType);
								init();
							}
						}

						synchronized (myBuff)
						{
							myBuff.removeAllElements();
						}

					}

					Buff.renewBuff(this);
					if (figother != null)
					{
						figother.playerDead(this, from);
					}
					else
					{
						// Without the hook, death finishes at once: byte_isDead becomes 2, and a
						// monster runs AI trigger 5 and is reported to Game.figureDead.
						Pub.setByteData(data_byte, byte_visible, (byte) 1);
						Pub.setByteData(data_byte, byte_isDead, (byte) 2);
						if (Pub.getByteData(data_byte, byte_type) == Type_Monster)
						{
							AIData.scanAi(this, (byte) 5, 13);
							Game.figureDead(this);
						}

					}

					// The killer gains experience only when byte_step is non-zero and this figure
					// is an ordinary target.
					if (Pub.getByteData(data_byte, byte_step) != 0
							&& from != null
							&& Pub.getByteData(data_byte, byte_isSpecialMonster) < SpecialMonster_Box)
					{
						from.addExp(this);
					}
				}
			}
		}
	}

	/**
	 * The from argument is not read; HP is raised and capped at maxHp.
	 */
	public void addHp(int addHp, Figure from)
	{
		int curHp = Pub.getIntData(data_int, int_hp);
		curHp += addHp;
		if (curHp > Pub.getIntData(data_int, int_maxHp))
		{
			curHp = Pub.getIntData(data_int, int_maxHp);
		}
		Pub.setIntData(data_int, int_hp, curHp);
	}

	/**
	 * Turns the figure toward direction 1 when the source is to its left, otherwise 0, and plays
	 * the knockback action 7. setFlyPos then moves it frame by frame.
	 */
	public void setFly(Figure from)
	{
		if (from != null)
		{
			if (getCrossX() > from.getCrossX())
			{
				Pub.setByteData(player.data_byte, Player.byte_curDir, (byte) 1);
			}
			else
			{
				Pub.setByteData(player.data_byte, Player.byte_curDir, (byte) 0);
			}

		}

		player.setAction((byte) 7);
	}

	/**
	 * Full restore without touching visibility, position or sprite: wait timer 0, alive, full HP
	 * and MP.
	 */
	public void sleep()
	{
		Pub.setShortData(data_short, short_nowWaitTime, (short) 0);
		Pub.setByteData(data_byte, byte_isDead, alive);
		Pub.setIntData(data_int, int_hp, Pub.getIntData(data_int, int_maxHp));
		Pub.setIntData(data_int, int_mp, Pub.getIntData(data_int, int_maxMp));
	}

	/**
	 * Stops walking, clears the goto target and control time, and returns AI to patrol with normal
	 * pathing.
	 */
	public void resetWalk()
	{
		setStand((byte) 0);
		Pub.setIntData(data_int, int_gotoX, 0);
		Pub.setIntData(data_int, int_gotoY, 0);
		Pub.setShortData(data_short, short_controlTime, (short) 0);
		Pub.setByteData(data_byte, byte_runStatus, Figure.Run_Patrol);
		Pub.setByteData(data_byte, byte_getRoadMode, GetRoad_Normal);
	}

	public void setEquipmentPro()
	{
		if (usedGoods != null)
		{
			for (int i = 0; i < usedGoods.size(); i++)
			{
				Equipment equipment = (Equipment) usedGoods.elementAt(i);
			}
		}
	}

	/**
	 * Zeroes the cooldown of each skill whose byte slot 1 is false. mySkill must not be null.
	 */
	public void resetSkillTime()
	{
		// 全体技能的系统时间 = 0;
		for (int i = 0; i < mySkill.size(); i++)
		{
			Skill skill = (Skill) mySkill.elementAt(i);

			if (!Pub.getBooleanData(skill.data_byte, 1))
			{
				Pub.setIntData(skill.data_int, Skill.int_overTime, 0);
			}
		}
	}

	/**
	 * When the figure has no sprite, init() builds one and it receives comd. The figure is then
	 * made alive, visible, movable and at full HP and MP, with auto-key mode off.
	 */
	public void revive()
	{
		if (player == null)
		{
			init();
			player.comData = comd;
			player.reset();
		}
		Pub.setByteData(data_byte, byte_isDead, alive);
		Pub.setBooleanData(data_byte, byte_visible, true);
		Pub.setBooleanData(data_byte, byte_couldMove, true);
		Pub.setIntData(data_int, int_hp, Pub.getIntData(data_int, int_maxHp));
		Pub.setIntData(data_int, int_mp, Pub.getIntData(data_int, int_maxMp));
		Pub.setBooleanData(data_byte, byte_autoKeyMode, false);
		// The saved position is restored only when both oldX and oldY are non-zero, so a saved
		// point on either axis at 0 is ignored.
		if (Pub.getIntData(data_int, int_oldX) != 0
				&& Pub.getIntData(data_int, int_oldY) != 0)
		{
			Pub.setIntData(data_int, int_x, Pub.getIntData(data_int, int_oldX));
			Pub.setIntData(data_int, int_y, Pub.getIntData(data_int, int_oldY));
		}

		setStand((byte) 0);
		if (figother != null)
		{
			figother.playerRevive(this);
		}
		getBakMe();
		// When the main player revives, every non-special figure of another group is knocked back
		// away from it through setFly.
		if (this == Game.me)
		{
			for (int i = 0; i < Game.map.player.size(); i++)
			{
				Figure mon = (Figure) Game.map.player.elementAt(i);
				if (!mon.isSpecial())
				{
					if (Pub.getByteData(mon.data_byte, byte_group) != Pub
							.getByteData(data_byte, byte_group))
					{
						mon.setFly(this);
					}
				}
			}
		}
	}

	public void addHpReal(int hpm)
	{
		int hp = Pub.getIntData(data_int, int_hp);
		hp += hpm;
		if (hp > Pub.getIntData(data_int, int_maxHp))
		{
			hp = Pub.getIntData(data_int, int_maxHp);
		}
		Pub.setIntData(data_int, int_hp, hp);
	}

	public void addMpReal(int mpm)
	{
		int mp = Pub.getIntData(data_int, int_mp);
		mp += mpm;
		if (mp > Pub.getIntData(data_int, int_maxMp))
		{
			mp = Pub.getIntData(data_int, int_maxMp);
		}
		Pub.setIntData(data_int, int_mp, mp);
	}

	/**
	 * The divisor is 100 / percent in integer math, so 30 gives 100 / 30 = 3 and adds maxHp / 3,
	 * about 33%. percent must be between 1 and 100: 0, or anything above 100, makes a divisor of
	 * zero and throws.
	 */
	public void addHpPercent(int percent)
	{
		int maxHp = Pub.getIntData(data_int, int_maxHp);
		int hpm = maxHp / (100 / percent);
		int hp = Pub.getIntData(data_int, int_hp);
		hp += hpm;
		if (hp > Pub.getIntData(data_int, int_maxHp))
		{
			hp = Pub.getIntData(data_int, int_maxHp);
		}
		Pub.setIntData(data_int, int_hp, hp);
	}

	public void addMpPercent(int percent)
	{
		int maxMp = Pub.getIntData(data_int, int_maxMp);
		// Same integer rule as addHpPercent, applied to MP.
		int mpm = maxMp / (100 / percent);
		int mp = Pub.getIntData(data_int, int_mp);
		mp += mpm;
		if (mp > Pub.getIntData(data_int, int_maxMp))
		{
			mp = Pub.getIntData(data_int, int_maxMp);
		}
		Pub.setIntData(data_int, int_mp, mp);
	}

	/**
	 * Buff damage comes from Buff.short_hurt, with rate -1.
	 */
	public void addBuffHurt(Buff buff)
	{
		addLoseHp(Pub.getShortData(buff.data_short, Buff.short_hurt), -1,
				buff.fromFigure);
	}

	public void addAI(int[] eventId)
	{
		if (ai == null)
		{
			ai = new Vector();
		}

		ai.addElement(eventId);
	}

	public void addExp(Figure figure)
	{
		if (figother != null)
		{
			figother.addExp(this, figure);
		}
	}

	public void addExp(int exp)
	{
		if (figother != null)
		{
			figother.addExp(this, exp);
		}
	}

	public void addReadyAI(int[] eventId)
	{
		if (readyAi == null)
		{
			readyAi = new Vector();
		}

		readyAi.addElement(eventId);
	}

	/**
	 * Moves readyAi into ai. Entries whose first value is 1 are skill candidates, and only one of
	 * them, picked at random, is kept; every other entry is kept. readyAi is then emptied.
	 */
	public void chooseOneSkillForAI()
	{
		if (readyAi == null)
		{
			return;
		}

		if (readyAi.size() == 0)
		{
			return;
		}

		int nums = Pub.getRandomNum(readyAi.size(), false);
		boolean has = false;
		int i;
		for (i = 0; i < readyAi.size(); i++)
		{
			int[] temp = (int[]) readyAi.elementAt(i);
			if (temp[0] == 1)
			{
				has = true;
				break;
			}
		}

		int[] oneSkill = (int[]) null;
		i = 0;
		// Counts candidates cyclically from index 0. With four entries, candidates at 1 and 3, and
		// nums 2, the walk passes 1, 3 and then 1 again, so entry 1 is chosen.
		while (nums >= 0 && has)
		{
			int[] temp = (int[]) readyAi.elementAt(i % readyAi.size());
			if (temp[0] == 1)
			{
				nums--;
				if (nums < 0)
				{
					oneSkill = temp;
					break;
				}
			}
			i++;
		}

		for (i = 0; i < readyAi.size(); i++)
		{
			int[] temp = (int[]) readyAi.elementAt(i);
			if (oneSkill != null && temp[0] == 1)
			{
				if (oneSkill == temp)
				{
					addAI(temp);
				}

			}
			else
			{
				addAI(temp);
			}
		}

		readyAi.removeAllElements();
	}

	/**
	 * skillIdData holds (skill id, percent chance) pairs, and each pair passing its roll is kept.
	 * Returns -1 when none pass. With kept ids [7, 9, 4]: nums 2 gives 4, nums 1 gives 9, nums 0
	 * gives 7.
	 */
	public int chooseRandomSkill(short[] skillIdData)
	{
		// Sized for every pair; slots after the kept ids stay 0.
		int[] skillIDdatas = new int[skillIdData.length / 2];
		int max = 0;
		for (int i = 0; i < skillIdData.length / 2; i++)
		{
			if (Pub.getRandomNum(100, false) < skillIdData[i * 2 + 1])
			{
				skillIDdatas[max] = skillIdData[i * 2];
				max++;
			}
		}

		if (max > 0)
		{
			int nums = Pub.getRandomNum(max, false);
			int j = 0, end = 0;
			// The walk wraps around and counts only positive slots, so a kept id of 0 or below is
			// never counted.
			while (nums >= 0)
			{
				if (skillIDdatas[j % skillIDdatas.length] > 0)
				{
					nums--;
					end = j;
				}

				j++;
			}

			return skillIDdatas[end];
		}

		return -1;
	}

	/**
	 * Per-tick timers: skill cooldowns drop by 1, and the invincibility countdown tells the hook
	 * when it reaches 0. The death action starts when HP is gone. The action clock and lifetime
	 * advance, and while the figure is alive HP and MP regenerate once every Windows.oneTime
	 * ticks.
	 */
	public void playerListener()
	{
		if (mySkill != null)
		{
			if (mySkill.size() > 0)
			{
				for (int i = 0; i < mySkill.size(); i++)
				{
					Skill skill = (Skill) mySkill.elementAt(i);
					int time = Pub.getIntData(skill.data_int, Skill.int_overTime);
					if (time > 0)
					{
						time--;
						Pub.setIntData(skill.data_int, Skill.int_overTime, time);
					}
				}
			}

		}

		short atime = getInvincibleTime();
		if (atime > 0)
		{
			atime--;
			Pub.setShortData(data_short, short_Invincible, atime);
			if (atime == 0 && figother != null)
			{
				figother.setNoInvincible(this);
			}
		}

		// 没血时播放死亡动作
		if (Pub.getIntData(data_int, int_hp) <= 0
				&& Pub.getBooleanData(data_byte, byte_visible)
				&& player.getAnimation() != 7
				&& (player.getAnimation() < 10 || player.getAnimation() > 12)
				&& player.getAnimation() != 9)
		{
			if (figother != null)
			{
				if (figother.hasDeadAction())
				{
					player.setAction((byte) 9);
				}
			}
			else
			{
				player.setAction((byte) 9);
			}
		}

		// A negative int_startTime stops this clock; endOfAction sets -1 for that.
		if (Pub.getIntData(data_int, int_startTime) >= 0)
		{
			Pub.setIntData(data_int, int_startTime,
					Pub.getIntData(data_int, int_startTime) + 1);
		}

		// Lifetime counts down once every Windows.oneTime ticks. At 0 the figure is removed from
		// the map's figure list, and -1 never expires.
		if (Pub.getShortData(data_short, short_liveForTime) > -1)
		{
			if (Pub.getShortData(data_short, short_liveForTime) == 0)
			{
				Game.map.player.removeElement(this);
			}
			else
			{
				if (Windows.times % Windows.oneTime == 0)
				{
					Pub.setShortData(data_short, short_liveForTime,
							(short) (Pub.getShortData(data_short,
									short_liveForTime) - 1));
				}
			}
		}

		if (Pub.getByteData(data_byte, byte_isDead) == alive)
		{
			if (Pub.getIntData(data_int, int_addHpOneTime) > 0)
			{
				if (Windows.times % Windows.oneTime == 0)
				{
					addHpReal(Pub.getIntData(data_int, int_addHpOneTime));
				}

			}

			if (Pub.getIntData(data_int, int_addMpOneTime) > 0)
			{
				if (Windows.times % Windows.oneTime == 0)
				{
					addMpReal(Pub.getIntData(data_int, int_addMpOneTime));
				}

			}
		}

	}

	/**
	 * Frame callback from a sprite; only the body sprite is handled. Attack actions 2 to 5 run
	 * per-frame hits only when byte_flyWeaponId is -1 or below. Any other action re-enables
	 * movement, and knockback (7) or skill actions (10 to 12) go to doActionForOneFrame. Errors
	 * are printed and swallowed.
	 */
	public void doAction(int frameIndex, int curFrame, Player sprite)
	{
		try
		{
			if (sprite == player)
			{
				if (player.getAnimation() >= 2
						&& player.getAnimation() <= 5)
				{
					if (Pub.getByteData(data_byte, byte_flyWeaponId) <= -1)
					{
						this.doActionForOneFrame(frameIndex, curFrame, sprite);
					}
				}
				else
				{
					Pub.setBooleanData(data_byte, byte_couldMove, true);
					if (player.getAnimation() == 7)
					{
						this.doActionForOneFrame(frameIndex, curFrame, sprite);
					}
					else if (player.getAnimation() >= 10
							&& player.getAnimation() <= 12)
					{
						this.doActionForOneFrame(frameIndex, curFrame, sprite);
					}
				}
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * For attacks, it first applies any forward lunge, then checks the attack-area row for this
	 * frame. For skill actions, it checks the skill-area row instead. Action 7 matches neither
	 * branch here, so nothing happens for it.
	 */
	public void doActionForOneFrame(int frameIndexs, int curFrame, Player gamer)
	{
		if (player.getAnimation() >= 2
				&& player.getAnimation() <= 5)
		{
			short attackMoveIndex = Pub.getByteData(data_byte,
					Figure.byte_attackMove);
			// byte_attackMove selects a row in index table 33 of per-frame lunge distances; a
			// first value of -10000 disables it. The figure moves by the current frame's distance
			// toward its facing, only when doMove reports the path free.
			if (attackMoveIndex != -1)
			{
				short[] attackMove = Manage.getIndexData(attackMoveIndex, 33);
				if (attackMove != null && attackMove.length > 0)
				{
					if (attackMove[0] != -10000)
					{
						if (attackMove[curFrame] != 0)
						{
							if (player.getDir() == 1)
							{
								if (doMove(attackMove[curFrame], 12) == 0)
								{
									setAx(getAx() - attackMove[curFrame]);
								}

							}
							else if (player.getDir() == 0)
							{
								if (doMove(attackMove[curFrame], 15) == 0)
								{
									setAx(getAx() + attackMove[curFrame]);
								}

							}
						}

					}

				}

			}

			// Column 3 of the monster row gives {?, start, over}, used in the same way as in
			// doSkillAnimalAction. The first qualifying row triggers one hit with no skill.
			short[] temp = Pub.getCommDataShortsData(Manage.monsterList, getDataId(), 3);
			short[][] attackArea = Manage.getCommDataForOneExcel(Manage.attackArea).data_shorts;
			int start = temp[1];
			int over = temp[2];
			int frameIndex = frameIndexs + start;
			if (frameIndex <= over)
			{
				for (int i = 0; i < 3; i++)
				{
					if (attackArea[frameIndex][i] != 0
							|| attackArea[frameIndex].length > 3)
					{
						Calculate.doActionCalculate(attackArea[frameIndex], 0, this,
								null, null);
						return;
					}
				}

			}

		}
		else if (player.getAnimation() >= 10 && player.getAnimation() <= 12)
		{
			short skillDataId = Pub.getShortData(data_short,
					Figure.short_carrySkillId);
			// Skill hit frames come from skillArea only when the skill's column 6 is -1; any other
			// value leaves hits to its effect sprites.
			Skill skill = Skill.getSkillIndexByRowId(skillDataId, this);
			if (skillDataId > 0)
			{
				short animal = Skill.getShortData(skill,
						Skill.getDataIdFromId(skillDataId), (byte) 6);
				if (animal == -1)
				{
					short[] skillAreaStart = Skill.getManyShortData(skill,
							Skill.getDataIdFromId(skillDataId),
							(byte) 3);
					if (skillAreaStart.length >= 3)
					{
						short[][] skillArea = Manage.getCommDataForOneExcel(Manage.skillArea).data_shorts;
						int start = skillAreaStart[1];
						int over = skillAreaStart[2];
						int frameIndex = frameIndexs + start;
						if (frameIndex <= over)
						{
							for (int i = 0; i < 3; i++)
							{
								if (skillArea[frameIndex][i] != 0
										|| skillArea[frameIndex].length > 3)
								{
									Calculate.doActionCalculate(
											skillArea[frameIndex], skillDataId,
											this, gamer, skill);
									return;
								}
							}

						}

					}

				}

			}

		}

	}

	public void setAction(byte action)
	{
		if (player != null)
		{
			player.setAction(action);
		}
	}

	public int getWidth()
	{
		return player != null ? (int) player.getWidth() : 0;
	}

	public int getHeight()
	{
		return player != null ? (int) player.getHeight() : 0;
	}

	public int getId()
	{
		return Pub.getIntData(data_int, int_id);
	}

	public int getDead()
	{
		return Pub.getByteData(data_byte, byte_isDead);
	}

	public int getGroup()
	{
		return Pub.getByteData(data_byte, byte_group);
	}

	public int getPosType()
	{
		return Pub.getShortData(data_short, short_posType);
	}

	public byte getType()
	{
		return Pub.getByteData(data_byte, byte_type);
	}

	/**
	 * The data id used for all monsterList lookups is the short_dbRowId slot.
	 */
	public short getDataId()
	{
		return Pub.getShortData(data_short, short_dbRowId);
	}

	public int getAx()
	{
		return Pub.getIntData(data_int, int_x);
	}

	public int getAy()
	{
		return Pub.getIntData(data_int, int_y);
	}

	public int getCrossX()
	{
		return getAx();
	}

	/**
	 * The anchor y, unless the hook supplies a different crossing y; doMove and pathing test from
	 * this point.
	 */
	public int getCrossY()
	{
		return figother != null ? figother.getCrossY(this) : getAy();
	}

	public short getInvincibleTime()
	{
		return Pub.getShortData(data_short, short_Invincible);
	}

	public void setDir(byte dir)
	{
		if (player != null)
		{
			player.setDir(dir);
		}
	}

	/**
	 * Clamps x at 0. It also clamps at the map width unless byte_flyWalk is non-zero, which lets
	 * such figures pass the right edge.
	 */
	public void setAx(int x)
	{
		if (x < 0)
			x = 0;
		if (Game.map != null)
		{
			if (x >= Game.map.width
					&& Pub.getByteData(data_byte, Figure.byte_flyWalk) == 0)
			{
				x = Game.map.width;
			}
		}
		Pub.setIntData(data_int, int_x, x);
	}

	public void setAy(int y)
	{
		// Allows y to go up to height - 9 pixels above the map top: a 40-pixel sprite stops at
		// -31. The bottom edge is clamped like x.
		if (y < -getHeight() + 9)
		{
			y = -getHeight() + 9;
		}
		if (Game.map != null)
		{
			if (y >= Game.map.height
					&& Pub.getByteData(data_byte, Figure.byte_flyWalk) == 0)
				y = Game.map.height;
		}
		Pub.setIntData(data_int, int_y, y);
	}

	public boolean isInAttack()
	{
		return ((player.getAnimation() >= 2)
				&& (player.getAnimation() <= 5));
	}

	/**
	 * End-of-action callback. For the body sprite: a finished skill clears its carried skill and
	 * restarts the action clock, and walking loops. A finished death (9) completes the death.
	 * Actions above 13 replay, and anything else returns to standing. Any other sprite is an
	 * attached effect and is removed from myAnimal.
	 */
	public void endOfAction(Player sprite)
	{
		if (sprite == player)
		{
			if (sprite.getAnimation() >= 10
					&& sprite.getAnimation() <= 12)
			{
				short wid = Pub.getShortData(data_short, short_carrySkillId);
				if (wid > 0)
				{
					Pub.setShortData(data_short, short_carrySkillId, (short) 0);
				}

				Pub.setIntData(data_int, int_startTime, 1);
			}
			if (player.getAnimation() == 1)
			{
				Pub.setByteData(sprite.data_byte, Player.byte_visible, (byte) 1);
				sprite.setAction((byte) 1);
			}
			else
			{
				// A flying figure's attack (action 2) ends its pursuit: it runs back, its action
				// clock stops at -1, and the target is released.
				if (player.getAnimation() == 2
						&& Pub.getByteData(data_byte, byte_flyWalk) == 1)
				{
					Pub.setByteData(data_byte, byte_runStatus, Run_Back);
					Pub.setByteData(data_byte, byte_actionTime, (byte) 1);
					Pub.setIntData(data_int, int_startTime, -1);
					unLocker();
				}

				if (isInAttack())
				{
					if (figother != null)
					{
						figother.setAttackWait(this);
					}
					else
					{
						Pub.setIntData(data_int, int_startTime, 1);
					}
				}

				attackNextQueId[0] = 0;
				attackNextQueId[1] = -1;
				Pub.setByteData(sprite.data_byte, Player.byte_visible, (byte) 1);
				if (sprite.getAnimation() == 9)
				{
					if (Pub.getByteData(data_byte, byte_isDead) != 2)
					{
						Pub.setByteData(data_byte, byte_visible, (byte) 1);
						Pub.setByteData(data_byte, byte_isDead, (byte) 2);
						if (Pub.getByteData(data_byte, Figure.byte_type) == Type_Monster)
						{
							AIData.scanAi(this, (byte) 5, 13);
						}

						// The controlled figure is not reported to Game.figureDead when its death
						// action ends.
						if (this != Game.control)
						{
							Game.figureDead(this);
						}

						if (figother != null)
						{
							figother.endDeadAction(this);
						}

					}

				}
				else if (sprite.getAnimation() > 13)
				{
					sprite.setAction(sprite.getAnimation());
				}
				else
				{
					sprite.setAction((byte) 0);
				}
			}
		}
		else
		{
			if (myAnimal != null)
			{
				myAnimal.removeElement(sprite);
			}
		}
	}

	public void endOfAnimation(Player sprite)
	{
		if (sprite == player)
		{
			endOfAction(sprite);
		}
	}

	/**
	 * Knockback path. The beFlyPos row for byte_flyWeaponId holds (dx, dy) pairs per frame, so
	 * frame 2 reads entries 4 and 5. x is clamped to the map edges and applied only when doMove
	 * reports it free; y is always applied through setAy's clamping.
	 */
	public void setFlyPos()
	{
		if (player.getAnimation() == 7)
		{
			int frames = Pub.getByteData(player.data_byte, Player.byte_curCountFrame);
			short[] temp = Manage.getIndexData(Pub.getByteData(data_byte,
					Figure.byte_flyWeaponId), Manage.beFlyPos);
			if (temp != null)
			{
				if (frames * 2 < temp.length)
				{
					int x = temp[frames * 2];
					int y = temp[frames * 2 + 1];
					if (player.getDir() == 0)
					{
						if (getAx() + x > Game.map.width)
						{
							x = Game.map.width - getAx();
						}

						if (doMove(x, 15) == 0)
						{
							setAx(getAx() + x);
						}

						setAy(getAy() + y);
					}
					else if (player.getDir() == 1)
					{
						if (getAx() - x < 0)
						{
							x = getAx();
						}

						if (doMove(x, 12) == 0)
						{
							setAx(getAx() - x);
						}
						setAy(getAy() + y);
					}

				}

			}

		}

	}

	/**
	 * Order matters: passive skills are renewed first, so the new base snapshot includes them.
	 */
	public void figureLevelUp()
	{
		Skill.renewPassiveSkill(this);
		setBakMe();
	}

	/**
	 * Drops the target, switches AI to running back and clears the walking path.
	 */
	public void unLocker()
	{
		setLocker(null);
		Pub.setByteData(data_byte, byte_runStatus, Run_Back);
		move = new Vector();
	}

	/**
	 * Spawns projectiles from the body sprite's frames. For a plain attack, monsterList column 9
	 * selects a longrangAttackData row. It fires at frame temp[1], and a temp[0] of -1 skips the
	 * projectile but still runs AI trigger 2 and passive skills.
	 */
	public void doActionForFlyWeapon(int frameIndex, int curFrame, Player gamer)
	{
		if (gamer == player)
		{
			if (gamer.getAnimation() >= 2
					&& gamer.getAnimation() <= 5)
			{
				short wid = Pub.getCommDataByteData(Manage.monsterList, getDataId(), 9);
				if (wid != -1)
				{
					CommData cmd = Manage.getCommDataForOneExcel(Manage.longrangAttackData);
					short[] temp = cmd.data_shorts[wid];
					if (frameIndex == temp[1])
					{
						if (temp[0] != -1)
						{
							Weapon newWeapon = new Weapon();
							newWeapon.setPos(getAx(), getAy(), getWidth(),
									player.getDir(), (byte) wid);
							Pub.setIntData(newWeapon.data_int, Weapon.int_FromPlayer,
									getId());
							Pub.setByteData(newWeapon.data_byte, Weapon.byte_group,
									Pub.getByteData(data_byte, byte_group));
							weapon.addElement(newWeapon);
						}

						AIData.scanAi(this, (byte) 2, 0);
						Skill.doPassiveSkill(this, HasPassiveSKill);
					}

				}

			}
			else if (gamer.getAnimation() >= 10 && gamer.getAnimation() <= 12)
			{
				short wid = Pub.getShortData(data_short, short_carrySkillId);
				if (wid != -1)
				{
					short fly = Skill.getByteData(null, wid, Skill.SKILL_FlyTrack_byte);
					if (fly != -1)
					{
						short[] flys = Manage.getIndexData(fly, Manage.longrangAttackData);
						if (flys != null)
						{
							// A skill's track fires from frame flys[1] up to but not including
							// flys[10], every flys[11] frames. For example, 3, 10 and 2 fire on
							// frames 3, 5, 7 and 9. flys[11] must be positive, since 0 divides by
							// zero.
							if (frameIndex >= flys[1] && frameIndex < flys[10])
							{
								if ((frameIndex - flys[1]) % flys[11] == 0)
								{
									Weapon newWeapon = new Weapon();
									newWeapon.setPos(getAx(), getAy(), getWidth(),
											player.getDir(), fly);
									Pub.setIntData(newWeapon.data_int,
											Weapon.int_FromPlayer, getId());
									Pub.setByteData(newWeapon.data_byte,
											Weapon.byte_group,
											Pub.getByteData(data_byte, byte_group));
									Pub.setShortData(newWeapon.data_short,
											Weapon.short_carrySkillId, wid);
									weapon.addElement(newWeapon);
								}

							}

						}

					}

				}

			}

		}

	}
}
