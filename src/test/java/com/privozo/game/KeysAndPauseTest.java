/*
 * Drives the started game through the GameHost rule under Robolectric. An Android pause must hold
 * the game until a tap or key, and repeated pause and resume must leave a single logic thread. On
 * the menu, Back must ask before Yes ends the process with status 0, and arrow keys and Enter must
 * pick an entry.
 */
package com.privozo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.privozo.host.GameHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** Jobs 24 and 25: Android pause and resume, and the hardware keys, on the menu. */
@RunWith(RobolectricTestRunner.class)
public class KeysAndPauseTest {
	@Rule
	public final GameHost host = new GameHost();

	@Test
	public void pauseShowsPausedUntilATouchOrAKey() throws Exception {
		host.pause();
		assertTrue(Windows.pause);
		// The only background player is track 2, the menu music; an Android pause stops it, and a
		// resume alone leaves Windows.pause set until input arrives.
		assertEquals("[2:stopped]", GameHost.players().toString());
		host.resume();
		assertTrue(Windows.pause);
		host.tap(60, 500);
		assertFalse(Windows.pause);
		assertEquals("[2:playing]", GameHost.players().toString());
		host.pause();
		host.resume();
		host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertFalse(Windows.pause);
		assertEquals("[2:playing]", GameHost.players().toString());
		// A resume while the paused logic thread still sleeps leaves one logic thread.
		for (int i = 0; i < 5; i++) {
			host.controller.pause();
			host.controller.resume();
			host.waitMs(300);
		}
		// Counts live threads whose stack holds Windows_Gdx.run, the logic loop; a count of two
		// would mean a resume started a new loop before the sleeping one ended.
		assertEquals(1, Thread.getAllStackTraces().values().stream().filter(s -> Arrays.stream(s).anyMatch(
				e -> e.getClassName().equals(Windows_Gdx.class.getName()) && e.getMethodName().equals("run"))).count());
	}

	@Test
	public void backOnTheMenuAsksWhetherToExit() throws Exception {
		host.key(KeyEvent.KEYCODE_BACK);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		try {
			host.waitMs(100);
		} catch (SecurityException exited) {
			// the game's System.exit, on this (the main) thread
		}
		assertEquals(Integer.valueOf(0), GameHost.exitStatus);
	}

	@Test
	public void arrowsAndEnterChooseAMenuEntry() throws Exception {
		// Five right presses move the focus five entries on from the first.
		for (int i = 0; i < 5; i++)
			host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		host.key(KeyEvent.KEYCODE_ENTER);
		// the sixth entry, help
		assertEquals("[UIMenu#1]", GameHost.panels().toString());
		host.tap(467, 449);
		host.waitMs(500);
		assertEquals("[]", GameHost.panels().toString());
	}
}
