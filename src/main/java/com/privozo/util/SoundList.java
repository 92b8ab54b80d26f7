package com.privozo.util;

import com.privozo.util.com.SoundEffectList;

/**
 * 音效列表. MySoundPlayer.init loads this class by name and puts every id of
 * getEffectSoundListId into its SoundPool; an effect id played but missing here is not loaded.
 * All files are /music/<id>.mp3 (assets m0/music, made by tools/make-sounds.sh).
 */
public class SoundList extends SoundEffectList
{
	/**
	 * Background music (ids below 100, looped): 0 game (MyGame.playSound), 1 after the first-play
	 * tutorial (NewHands.pointerPressedAfter), 2 menu (MyMenu.playSound).
	 */
	public static final int bgMusic[] = new int[] { 0, 1, 2 };

	/**
	 * Effects (ids from 100), with where they are played:
	 * 102 lasso thrown (MyGame.pointerPressed)
	 * 103 shop buy buttons (UIMenu)
	 * 104 and 119 gift box opened (MyGame, level-up gift)
	 * 105 to 114 sheep bleat, 105 + headid (Sheep.setrun). headid is column 6 of the sheep table
	 * (peizhi.fat sheet 0). The code uses it from 1 up: Manage_two.zuobiao[headid - 1], UI icon
	 * 42 + headid, lasso sprite headid + 11 (MyGame.getLevelSheep), which must stay below 22, the
	 * throw lasso (MyGame.getlid). So headid is 1 to 10; 10 is the wolf (table row 9), which
	 * Sheep never sounds. Headid 0 (105) is kept in case a table row gives it.
	 * 115 wolf howl when a wolf comes (MyGame.getNextWolf, getNextSheep)
	 * 116 button click (menus, dialogs, pause, task, bonus icon)
	 * 117 game lost (MyGame.doShibai)
	 * 120 task done (MyGame.finsh_task), Shibai buttons
	 * 121 double-gold card used (MyGame.pointerPressed)
	 * 122 golden sheep, golden wolf, skill opened (MyGame.doRunThisGame)
	 * 123 coin added (MyGame.doRunThisGame, coin animation)
	 * 124 bonus round ends (MyGame.doRunThisGame)
	 * Not listed: ids taken from data tables (Calculate skill actions 400 to 499, Weapon column
	 * 15, Calculate flying weapon column 14, Event_PlaySoundEffect); the map/skill/event engine
	 * that reads them does not run in this game.
	 */
	public static final int effects[] = new int[] { 102, 103, 104, 105, 106, 107, 108, 109, 110, 111,
			112, 113, 114, 115, 116, 117, 119, 120, 121, 122, 123, 124 };

	public SoundList()
	{

	}

	/**
	 * The file types used, as codes into musicType and musicFileType: all files are mp3.
	 */
	public byte[] getMusicType()
	{
		return new byte[] { mp3 };
	}

	/**
	 * The ids of the background tracks.
	 */
	public int[] getBgMusicType()
	{
		return bgMusic;
	}

	public int[] getEffectSoundListId()
	{
		return effects;
	}
}
