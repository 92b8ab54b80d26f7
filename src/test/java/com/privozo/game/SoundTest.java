/*
 * Checks the game's sound through the GameHost rule, which brings the game to its menu before each
 * test and stops it after. Music is read through GameHost.players(), one id:state entry per
 * background track, and effects through the count the SoundPool shadow keeps. Pub's sound flags
 * are static, so a test that turns them off sets them back.
 */
package com.privozo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.privozo.android.MySoundPlayer;
import com.privozo.host.GameHost;
import com.privozo.util.Pub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.List;

/** Job 23: the music players and the effects, made from the asset files. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {
	@Rule
	public final GameHost host = new GameHost();

	/**
	 * Reads the private playedSounds list of the shadow behind MySoundPlayer.soundPool by
	 * reflection, so tests compare the count before and after an action.
	 */
	static int effectsPlayed() throws ReflectiveOperationException {
		Field played = ShadowSoundPool.class.getDeclaredField("playedSounds");
		played.setAccessible(true);
		return ((List<?>) played.get(shadowOf(MySoundPlayer.soundPool))).size();
	}

	@Test
	public void menuMusicThenAnEffectOnATap() throws Exception {
		assertEquals("[2:playing]", GameHost.players().toString());
		assertNotNull(MySoundPlayer.data.get(2));
		assertNotNull(MySoundPlayer.data.get(116));
		int played = effectsPlayed();
		host.tap(590, 268);
		assertEquals(played + 1, effectsPlayed());
	}

	@Test
	public void theGameMusicReplacesTheMenus() throws Exception {
		// Stops the rule's host first, which ends its logic thread, so the round's game runs
		// alone.
		host.stop();
		Round r = Round.play();
		try {
			assertEquals("[0:playing]", GameHost.players().toString());
		} finally {
			r.stop();
		}
	}

	@Test
	public void musicSwitchedOffOnTheMenuIsGoneInTheGame() throws Exception {
		host.tap(370, 338); // Settings
		host.tap(643, 280); // sound off
		host.tap(528, 369); // Close
		assertEquals("[2:stopped]", GameHost.players().toString());
		// Taken before the new game, because the new game leaves bgSounds empty and this player
		// could no longer be found through it.
		MediaPlayer menu = GameHost.mediaPlayer(MySoundPlayer.bgSounds.elementAt(0));
		try {
			new Round(host).newGame(true);
			assertEquals("[]", GameHost.players().toString());
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(menu).getState());
		} finally {
			// Pub's flags are static and outlive this test, so left set they would carry into
			// later tests in the same JVM.
			Pub.closeMusic = Pub.closeSound = false;
		}
	}

	@Test
	public void volumeKeysChangeTheMusicStream() throws Exception {
		AudioManager audio = (AudioManager) host.activity.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		// With the stream at 5, one volume-up key should give 6, and one volume-down brings it
		// back to 5.
		int volume = 5;
		host.key(KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		host.key(KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
