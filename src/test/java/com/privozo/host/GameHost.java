package com.privozo.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.draratra.cn.MainActivty;
import com.privozo.android.MusicPlayer;
import com.privozo.android.MySoundPlayer;
import com.privozo.game.Game;
import com.privozo.game.Windows;
import com.privozo.game.Windows_Gdx;
import com.privozo.ui.UIManage;
import com.privozo.util.Pub;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import glhost.GLDevice;

/**
 * The Android host for the game under Robolectric: launches MainActivty, drives the GL device
 * stand-in at 960x540, plays a player's actions and reports what the screen holds. As a test's
 * rule, it starts the game to the menu before each test and stops it after.
 */
public class GameHost extends ExternalResource {
	public static final int WIDTH = 960, HEIGHT = 540;

	/** Set when the game calls System.exit; the run ends there. */
	public static volatile Integer exitStatus;
	/** While a game runs, System.exit is caught instead of ending the JVM. */
	private static volatile boolean trapExit;

	public ActivityController<MainActivty> controller;
	public MainActivty activity;
	public GLDevice device;
	private View view;

	static {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				if (!trapExit)
					return;
				exitStatus = status;
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkPermission(java.security.Permission perm, Object context) {
			}
		});
	}

	/** Launches the activity and starts the GL surface; the game's create and resize run here. */
	public GameHost start() throws Exception {
		ShadowLog.stream = System.out;
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		exitStatus = null;
		trapExit = true;
		// A game started before in this JVM has stopped its logic thread (see stop) and may have
		// left the game paused and its music players (a new process has none of them).
		Windows_Gdx.loop = true;
		Windows.pause = false;
		MySoundPlayer.bgSounds.removeAllElements();
		controller = Robolectric.buildActivity(MainActivty.class).setup();
		activity = controller.get();
		device = new GLDevice(WIDTH, HEIGHT, 10);
		view = device.view();
		device.start();
		return this;
	}

	@Override
	protected void before() throws Exception {
		start().toMenu();
	}

	@Override
	protected void after() {
		try {
			stop();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Waits for the Logo to give way to the Menu. */
	public GameHost toMenu() throws InterruptedException {
		if (!waitFor(() -> frameName().equals("Menu"), 20000))
			throw new AssertionError("the menu did not show: " + describe());
		waitMs(500);
		return this;
	}

	public void stop() throws Exception {
		trapExit = false;
		if (device != null)
			device.stop();
		// Ends the logic thread, so that the next game in this JVM runs alone.
		Windows_Gdx.loop = false;
		Thread.sleep(200);
	}

	/** Lets the game run for ms: frames go on, and the main looper runs what was posted to it. */
	public void waitMs(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		} while (System.currentTimeMillis() < end && exitStatus == null);
	}

	/** Waits up to ms for the condition, checking between frames. */
	public boolean waitFor(java.util.function.BooleanSupplier condition, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end || exitStatus != null)
				return false;
			waitMs(20);
		}
		return true;
	}

	public void tap(int x, int y) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		waitMs(300);
	}

	public void drag(int x1, int y1, int x2, int y2) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		waitMs(60);
		for (int i = 1; i <= 5; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
			waitMs(60);
		}
		waitMs(300);
		touch(MotionEvent.ACTION_UP, x2, y2);
		waitMs(300);
	}

	public void key(int code) throws InterruptedException {
		long t = SystemClock.uptimeMillis();
		view.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, code, 0));
		waitMs(100);
		view.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, code, 0));
		waitMs(300);
	}

	public void pause() throws InterruptedException {
		controller.pause();
		waitMs(300);
	}

	public void resume() throws InterruptedException {
		controller.resume();
		waitMs(300);
	}

	private void touch(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	/** The frame on the screen, or "" before there is one. */
	public static String frameName() {
		Windows w = Windows.win;
		return w == null || w.frame == null ? "" : w.frame.getClass().getSimpleName();
	}

	/** The UI panels open on the current frame, each as Class#id. */
	public static List<String> panels() {
		List<String> names = new ArrayList<String>();
		Windows w = Windows.win;
		if (w == null || w.frame == null)
			return names;
		for (String field : new String[] { "panels", "panelsTwo" }) {
			try {
				Field f = UIManage.class.getDeclaredField(field);
				f.setAccessible(true);
				for (Object c : new ArrayList<Object>((Vector<?>) f.get(w.frame.ui)))
					names.add(c.getClass().getSimpleName() + "#" + ((com.privozo.ui.Component) c).id);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return names;
	}

	public static int number(int index) {
		int[] d = Game.gameData == null ? null : Game.gameData.dat_int;
		return d == null || index >= d.length ? -1 : d[index];
	}

	/** The background tracks made so far, each as id:playing or id:stopped. */
	public static List<String> players() {
		List<String> out = new ArrayList<String>();
		for (Object p : new ArrayList<Object>(MySoundPlayer.bgSounds))
			out.add(((MusicPlayer) p).id + (mediaPlayer(p).isPlaying() ? ":playing" : ":stopped"));
		return out;
	}

	/** The MediaPlayer behind a background track. */
	public static MediaPlayer mediaPlayer(Object musicPlayer) {
		try {
			Field f = MusicPlayer.class.getDeclaredField("player");
			f.setAccessible(true);
			return (MediaPlayer) f.get(musicPlayer);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** What the screen holds, in one line. */
	public String describe() {
		StringBuilder s = new StringBuilder("frame=" + frameName() + " ui=" + panels());
		if (Windows.pause)
			s.append(" paused");
		if (number(0) >= 0)
			s.append(" level=" + number(0) + " myLevel=" + number(18) + " gold=" + number(6)
					+ " gems=" + number(26) + " hay=" + number(16) + " cards=" + number(17)
					+ " exp=" + number(21) + " score=" + number(7));
		s.append(" sound=" + (Pub.closeMusic ? "off" : "on") + "/" + (Pub.closeSound ? "off" : "on"));
		s.append(" players=" + players());
		Intent started = shadowOf(activity).getNextStartedActivity();
		if (started != null)
			s.append(" started=" + started.getAction() + " " + started.getDataString());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing())
			s.append(" dialog=\"" + shadowOf(dialog).getMessage() + "\"");
		if (exitStatus != null)
			s.append(" exited=" + exitStatus);
		return s.toString();
	}

	/** Plays a script: tap x y, drag x1 y1 x2 y2, key code, wait ms, pause, resume; # comments. */
	public void play(String file) throws Exception {
		System.out.println("start: " + describe());
		BufferedReader in = new BufferedReader(new FileReader(file));
		for (String line; (line = in.readLine()) != null && exitStatus == null;) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String[] w = line.split("\\s+");
			int[] n = new int[w.length];
			for (int i = 1; i < w.length; i++)
				n[i] = Integer.parseInt(w[i]);
			switch (w[0]) {
			case "tap": tap(n[1], n[2]); break;
			case "drag": drag(n[1], n[2], n[3], n[4]); break;
			case "key": key(n[1]); break;
			case "wait": waitMs(n[1]); break;
			case "pause": pause(); break;
			case "resume": resume(); break;
			default: throw new IllegalArgumentException("unknown step: " + line);
			}
			System.out.println(line + " -> " + describe());
		}
		in.close();
	}
}
