/*
 * Saves and loads Game.gameData as one zipped record-store entry whose key is built from
 * GameControlCom.gameId. readRecord sets MyGame.isRecord to whether that entry exists and always
 * returns null, assigning Game.gameData instead.
 */
package com.privozo.data;

import com.privozo.data.com.GameRecords_Other;
import com.privozo.game.Game;
import com.privozo.game.MyGame;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.JFile;

import java.util.Vector;

public class GameRecords_two extends GameRecords_Other {

	public GameRecords_two() {
	}

	@Override
	public void saveRecord(Game game) {
		Vector data = new Vector();
		data.addElement(GameRecords.setCommData(Game.gameData));
		byte[] temps = null;
		for (int i = 0; i < data.size(); i++) {
			byte[] t = (byte[]) data.elementAt(i);
			temps = GameRecords.addByte(temps, t);
		}
		temps = JFile.toZip(temps);
		// Save and load build the same key, so changing its format in one method needs the same
		// change in the other.
		JFile.add_RMSStore("kg" + GameControlCom.gameId + "x11", temps);
	}

	@Override
	public Game readRecord(Game game) {
		byte[] t = JFile.get_RMSStoreBytes("kg" + GameControlCom.gameId
				+ "x11");
		if (t == null) {
			MyGame.isRecord = false;
		} else {
			t = JFile.unZip(t);
			Game.gameData = GameRecords.getCommData(t, 0);
			MyGame.isRecord = true;
		}
		return null;
	}

	@Override
	public boolean jumpMySave(int myIndex) {
		return false;
	}
}
