/*
 * Abstract base for per-figure combat and movement hooks: experience, crossing data,
 * invincibility, death and instant-kill effects, blocking, critical hits, attack wait, damage,
 * revive, pathfinding display and special blood bars. Most concrete defaults do nothing; getCrossY
 * returns the figure's stored y from its int data, and setAttackWait writes 1 into its start-time
 * slot.
 */
package com.privozo.data.com;

import com.privozo.data.Figure;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public abstract class Figure_other {
	/**
	 * Default normal-attack cooldown, a mutable static shared by every subclass.
	 */
	public static int commDef = 5000;// 普攻的默认cd

	public void addExp(Figure addFigure, int exp) {
	}

	public int getCrossY(Figure fig) {// 跳转怪物的交叉怪物的待改变数据（横向跳转时）
		return Pub.getIntData(fig.data_int, Figure.int_y);
	}

	public void setNoInvincible(Figure fig) {// 设置开始攻击时消除无敌状态
	}

	public void endDeadAction(Figure fig) {// 清除怪物死亡的附加动画效果
	}

	public void addMiaoSha(Figure fig) {// 处理秒杀模式时的怪物附加动画
	}

	public abstract void change(Figure figureto);// 角色或怪物变化数据（变形术）

	public abstract boolean hasDeadAction();// 是否有死亡动画

	public void addBlock(Figure fig) {
	}

	public void addBaoji(Figure fig) {// 处理暴击（是否暴击，及暴击特效等）
	}

	public void setAttackWait(Figure fig) {// 设置攻击后的不动时间
		Pub.setIntData(fig.data_int, Figure.int_startTime, 1);
	}

	public abstract void addExp(Figure figureFrom, Figure figureTo);// 增加杀怪角色的经验

	public abstract void cutHp(Figure figureFrom, Figure figureTo, int lossHp);// 处理被攻击角色的变化如hp，伤害表现等

	public abstract void playerRevive(Figure figure);// 处理复活后角色数据

	public abstract void paintGoto(MyGraphics g, Figure fig);// 画自动寻路

	public abstract void playerDead(Figure figureFrom, Figure figureTo);// 处理角色死亡特效

	public abstract void gotoReset(Figure fig);// 重置寻路

	public abstract void drawBlood(MyGraphics g, Figure fig, int hp, int mp);// 画特殊血条
}
