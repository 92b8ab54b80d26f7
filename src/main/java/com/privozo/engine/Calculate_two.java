/*
 * Calculator variant whose goto, back-goto and near-position hooks do nothing, leaving goto state
 * untouched.
 */
package com.privozo.engine;

import com.privozo.data.Figure;

// //载入计算器
public class Calculate_two extends Calculate_other {
	@Override
	public void controlGoto(Figure addFigure) {
	}

	@Override
	public void controlBackGoto(Figure addFigure) {
	}

	@Override
	public void gotoNearPos(Figure from, int toId) {
	}
}
