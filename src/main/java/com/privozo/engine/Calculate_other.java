/*
 * Default game-logic hooks for figures: moving toward a stored goto target, cancelling it,
 * summoning a monster onto the current map, and thin wrappers over Calculate's static direction,
 * proximity, lock, damage and area checks. Goto state lives in each figure's int and byte data
 * arrays, read and written through Pub.
 */
package com.privozo.engine;

import com.privozo.data.Figure;
import com.privozo.data.Manage;
import com.privozo.game.Game;
import com.privozo.util.Pub;

// //载入计算器
public abstract class Calculate_other {
	/**
	 * A gotoX or gotoY of 0 counts as no target, so run status and road mode are cleared at once;
	 * otherwise one goHere call runs and both are cleared once it returns true.
	 */
	public void controlGoto(Figure addFigure) {
		int movex = Pub.getIntData(addFigure.data_int, Figure.int_gotoX);
		int movey = Pub.getIntData(addFigure.data_int, Figure.int_gotoY);
		if (movex == 0 || movey == 0) {
			Pub.setByteData(addFigure.data_byte, Figure.byte_runStatus, (byte) 0);
			Pub.setByteData(addFigure.data_byte, Figure.byte_getRoadMode, (byte) 0);
			return;
		}
		if (Calculate.goHere(addFigure, movex, movey)) {
			Pub.setByteData(addFigure.data_byte, Figure.byte_runStatus, (byte) 0);
			Pub.setByteData(addFigure.data_byte, Figure.byte_getRoadMode, (byte) 0);
		}
	}

	/**
	 * Only when a target is set does it clear run status and road mode and reset a positive
	 * control time to 0; the goto coordinates themselves stay stored.
	 */
	public void controlBackGoto(Figure addFigure) {
		int movex = Pub.getIntData(addFigure.data_int, Figure.int_gotoX);
		int movey = Pub.getIntData(addFigure.data_int, Figure.int_gotoY);
		if (movex == 0 || movey == 0) {
			return;
		}
		Pub.setByteData(addFigure.data_byte, Figure.byte_runStatus, (byte) 0);
		Pub.setByteData(addFigure.data_byte, Figure.byte_getRoadMode, (byte) 0);
		if (Pub.getShortData(addFigure.data_short, Figure.short_controlTime) > 0) {
			Pub.setShortData(addFigure.data_short, Figure.short_controlTime, (short) 0);
		}
	}

	public void gotoNearPos(Figure from, int toId) {
	}

	public int getDir(Figure f, int tx, int ty) {
		return Calculate.getDir(f, tx, ty);
	}

	public boolean isNearPos(Figure f, int tx, int ty, int id) {
		return Calculate.isNearPos(f, tx, ty, id);
	}

	public boolean autoDoLock(Figure f) {
		return Calculate.autoDoLock(f);
	}

	/**
	 * The id is dataId*1000 plus the figure count taken before this one is added: dataId 12 on a
	 * map holding 40 figures gives 12040. times is stored as a short in both branches, -1
	 * included.
	 */
	public void summonOneMonster(Figure from, int dataId, int times, int newx, int newy) {//召唤怪物
		Figure figer = new Figure();
		Pub.setByteData(figer.data_byte, Figure.byte_bossType, (byte) 0);
		Pub.setShortData(figer.data_short, Figure.short_mapId, (short) Game.map.id);
		Pub.setByteData(figer.data_byte, Figure.byte_type, (byte) 3);
		Pub.setIntData(figer.data_int, Figure.int_id, dataId * 1000 + Game.map.player.size());
		// Map data is copied in before init and initNewPlayer run on the figure.
		figer = Manage.setMapDataToFigure(figer, Manage.getMapDataToFigure(dataId));
		figer.init();
		figer.initNewPlayer();
		if (times == -1) {
			Pub.setShortData(figer.data_short, Figure.short_liveForTime, (short) -1);
		} else {
			Pub.setShortData(figer.data_short, Figure.short_liveForTime, (short) times);
		}
		figer.setMaster(from);
		figer.setAx(newx);
		figer.setAy(newy);
		Pub.setIntData(figer.data_int, Figure.int_oldX, newx);
		Pub.setIntData(figer.data_int, Figure.int_oldY, newy);
		figer.addOneAnimation(17, null);
		Game.map.player.addElement(figer);
	}

	public int getLossHp(Figure from, Figure to, int per) {
		return Calculate.getLossHps(from, to, per);
	}

	public boolean inAttackArea(Figure from, Figure beAttack) {
		int range = Pub.getShortData(from.data_short, Figure.short_cirArea_3);
		// The stored range is doubled before the round-area test.
		return Calculate.isInRoundArea(from, beAttack, -11, range * 2, 11);
	}
}
