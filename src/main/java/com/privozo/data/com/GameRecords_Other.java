/*
 * Abstract hooks for saving and reading a Game's record, and a per-character save check.
 */
package com.privozo.data.com;

import com.privozo.game.Game;

public abstract class GameRecords_Other {
	public abstract void saveRecord(Game game);

	public abstract Game readRecord(Game game);

	public abstract boolean jumpMySave(int charId);
}
