/*
 * Implements the Figure_other hooks with empty bodies: the death, revival, experience, damage,
 * reset and drawing calls do nothing, and hasDeadAction always reports false.
 */
package com.privozo.data;

import com.privozo.data.com.Figure_other;
import com.privozo.util.MyGraphics;

public class Figure_todo extends Figure_other {
	@Override
	public void change(Figure fig) {
	}
	
	@Override
	public boolean hasDeadAction() {
		return false;
	}
	
	@Override
	public void addExp(Figure addFigure, Figure deadFigure) {

	}
	 
	@Override
	public void playerDead(Figure attack,Figure defende){
	}
	
	/**
	 * This one-argument playerDead is an overload, not an override, and is also empty.
	 */
	public void playerDead(Figure defende){
		//玩家死亡
	}
	@Override
	public void playerRevive(Figure defende){
		//玩家重生
	}
	
	@Override
	public void paintGoto(MyGraphics g, Figure initiative) {
	}
	@Override
	public void cutHp(Figure attack, Figure defende, int cutHpValue) {
		//扣血
	} 
	@Override
	public void gotoReset(Figure fig) { 
	}

	@Override
	public void drawBlood(MyGraphics g, Figure fig, int x, int y) {
	
	}
}
