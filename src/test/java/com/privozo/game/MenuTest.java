/*
 * Plays the menu as a player would, tapping screen points through the GameHost rule and waiting
 * 500 ms before reading the open panels (as Name#id) and the background players' states. Each
 * button is checked to open its panel and close it again. Settings toggles music and sound
 * together, and level select starts the chosen level. More games sends a view intent, and exit
 * ends with status 0 and no background tracks left.
 */
package com.privozo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.privozo.android.MySoundPlayer;
import com.privozo.data.Manage;
import com.privozo.game.com.GameControlCom;
import com.privozo.host.GameHost;
import com.privozo.ui.myswing.About;
import com.privozo.util.Pub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1 to 9: the start and the menu's buttons, as a player taps them. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	// Button centres (menu sprite 401) and the panels' buttons (ui-menu.txt).
	static final int[] LEVELS = { 590, 128 }, MORE = { 370, 198 }, ABOUT = { 590, 198 },
			SCORES = { 370, 268 }, HELP = { 590, 268 }, SETTINGS = { 370, 338 }, EXIT = { 590, 338 };
	/**
	 * Help and About close with the big panel's button, the score board with the small panel's;
	 * YES and NO belong to the exit prompt.
	 */
	static final int[] BIG_PANEL_CLOSE = { 467, 449 }, SMALL_PANEL_CLOSE = { 527, 343 },
			SETTINGS_SOUND = { 643, 280 }, SETTINGS_CLOSE = { 528, 369 }, YES = { 420, 344 },
			NO = { 620, 344 };

	@Rule
	public final GameHost host = new GameHost();

	void tap(int[] at) throws InterruptedException {
		host.tap(at[0], at[1]);
		// The wait lets the game's logic thread handle the tap before the panels are read.
		host.waitMs(500);
	}

	/** Taps a menu button, checks the panel it opens, then closes it with its button. */
	void opensAndCloses(int[] button, String panel, int[] close) throws InterruptedException {
		tap(button);
		assertEquals("[" + panel + "]", GameHost.panels().toString());
		tap(close);
		assertEquals("[]", GameHost.panels().toString());
	}

	@Test
	public void startShowsTheMenuButtonsAndItsMusic() {
		Menu menu = (Menu) Windows.getWindow().frame;
		// The menu holds eight entries and the first runs command 101, the new game; track 2, the
		// menu music, is already playing.
		assertEquals(8, menu.menuPos.length);
		assertEquals(101, menu.doIt[0]);
		assertEquals("[2:playing]", GameHost.players().toString());
	}

	@Test
	public void help() throws Exception {
		opensAndCloses(HELP, "UIMenu#1", BIG_PANEL_CLOSE);
	}

	@Test
	public void aboutShowsTheAboutText() throws Exception {
		tap(ABOUT);
		assertEquals("[About#0]", GameHost.panels().toString());
		// The About panel is ui entry 0 of the current frame; its text must contain the about
		// string read from Manage.logoData for GameControlCom.qid.
		About about = (About) Windows.getWindow().frame.ui.get((short) 0);
		String text = Manage.logoData[GameControlCom.qid].dat_string[Manage.Config_About_string];
		assertTrue(about.text.content.toString().contains(text));
		tap(BIG_PANEL_CLOSE);
		assertEquals("[]", GameHost.panels().toString());
	}

	@Test
	public void scoreBoard() throws Exception {
		opensAndCloses(SCORES, "ScoreBoard#0", SMALL_PANEL_CLOSE);
	}

	@Test
	public void settingsTurnSoundOffAndOn() throws Exception {
		tap(SETTINGS);
		assertEquals("[UIMenu#3]", GameHost.panels().toString());
		tap(SETTINGS_SOUND);
		// The one sound button sets both closeMusic and closeSound and stops the menu track; a
		// second tap clears both and plays it again.
		assertTrue(Pub.closeMusic && Pub.closeSound);
		assertEquals("[2:stopped]", GameHost.players().toString());
		tap(SETTINGS_SOUND);
		assertFalse(Pub.closeMusic || Pub.closeSound);
		assertEquals("[2:playing]", GameHost.players().toString());
		tap(SETTINGS_CLOSE);
		assertEquals("[]", GameHost.panels().toString());
	}

	@Test
	public void levelSelectStartsTheChosenLevel() throws Exception {
		tap(LEVELS);
		assertEquals("[Record#0]", GameHost.panels().toString());
		// row 0, column 5 of the grid: level 5, one of the second field's (4 to 6)
		host.tap(5 * 70 + 25, 70 + 25);
		assertEquals(5, GameHost.number(MyGame.int_guanka));
		assertTrue(GameHost.panels().contains("OpeningComic#0"));
		Round r = new Round(host);
		r.enter(true);
		int gold = GameHost.number(MyGame.int_gold);
		// One catch costs one gold for the throw and pays the caught sheep's gold.
		assertEquals(gold - 1 + r.lasso(false).gold, GameHost.number(MyGame.int_gold));
	}

	@Test
	public void moreGamesOpensTheBrowser() throws Exception {
		tap(MORE);
		Intent intent = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://localhost/more-games", intent.getDataString());
		// No stock browser is installed here, so the link goes to whatever app handles it.
		assertNull(intent.getComponent());
	}

	@Test
	public void exitPromptKeepsPlayingOrEndsTheGame() throws Exception {
		tap(EXIT);
		assertEquals("[Quyt#0]", GameHost.panels().toString());
		tap(NO);
		assertEquals("[]", GameHost.panels().toString());
		assertNull(GameHost.exitStatus);
		tap(EXIT);
		tap(YES);
		assertEquals(Integer.valueOf(0), GameHost.exitStatus);
		assertTrue(MySoundPlayer.bgSounds.isEmpty());
	}
}
