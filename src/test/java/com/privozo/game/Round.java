package com.privozo.game;

import static org.junit.Assert.assertTrue;

import com.privozo.data.Sheep;
import com.privozo.host.GameHost;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** A game started as a player starts it (menu, comic, loading), and the moves the tests share. */
class Round {
	final GameHost host;

	Round() throws Exception {
		host = new GameHost().start();
		await(() -> on("Menu"), 15000);
	}

	/** A game already on the menu. */
	Round(GameHost host) {
		this.host = host;
	}

	/** A new game on the field, its tips marked seen (as by a player who hid them). */
	static Round play() throws Exception {
		Round r = new Round();
		r.newGame(true);
		r.await(() -> MyGame.Gamestate == MyGame.yunxing, 5000);
		return r;
	}

	/** Start (command 101), then the comic's lower right corner; waits for the field. */
	void newGame(boolean hideTips) throws Exception {
		host.tap(370, 128);
		await(() -> GameHost.panels().contains("OpeningComic#0"), 5000);
		enter(hideTips);
	}

	/** From the comic (a new game's or a chosen level's) into the field. */
	void enter(boolean hideTips) throws Exception {
		// What a game before in this JVM left in MyGame's statics (a new process has none).
		MyGame.Gamestate = 0;
		MyGame.special = false;
		MyGame.do_Task = false;
		if (hideTips)
			for (int i : new int[] { MyGame.int_doubtip, MyGame.int_showtao, MyGame.int_showcao,
					MyGame.int_showtime, MyGame.int_showjl })
				Game.gameData.dat_int[i] = 1;
		host.tap(900, 500);
		await(() -> on("Game") && MyGame.Gamestate != 0, 15000);
	}

	/** Pause, the pause menu's "Menu", then "Yes" on the prompt: the menu shows. */
	void backToMenu() throws Exception {
		host.tap(310, 20);
		await(() -> GameHost.panels().contains("GameMenu#300"), 3000);
		host.tap(480, 365);
		await(() -> GameHost.panels().contains("Quyt#0"), 3000);
		host.tap(400, 340);
		await(() -> on("Menu"), 5000);
	}

	/** The frame shows and takes input (no loading job runs). */
	static boolean on(String frame) {
		return frame.equals(GameHost.frameName()) && !Windows.tempThread.isWait();
	}

	static MyGame game() {
		return (MyGame) Game.gamecom;
	}

	static int n(int index) {
		return Game.gameData.dat_int[index];
	}

	void await(BooleanSupplier condition, long ms) throws InterruptedException {
		assertTrue(host.waitFor(condition, ms));
	}

	/** Waits for a sheep (or wolf) walking mid-field, throws at its head and waits for the catch. */
	Sheep lasso(boolean wolf) throws Exception {
		Sheep[] s = new Sheep[1];
		await(() -> (s[0] = walking(wolf)) != null, 20000);
		host.tap(s[0].s_x - s[0].player.getWidth() / 2 + 10, 300);
		await(() -> MyGame.sheep.contains(s[0]) && MyGame.Gamestate != MyGame.lawan, 5000);
		return s[0];
	}

	/** One alone in its throw's reach (two there make the catch a long shot, MyGame.sort). */
	static Sheep walking(boolean wolf) {
		if (MyGame.Gamestate != MyGame.yunxing)
			return null;
		Object[] all = MyGame.list.toArray();
		for (Object o : all) {
			Sheep s = (Sheep) o;
			if (s.wolf == wolf && s.state == Sheep.yundong && s.s_x > 250 && s.s_x < 750
					&& Arrays.stream(all).allMatch(t -> t == s || Math.abs(((Sheep) t).s_x - s.s_x) > 70))
				return s;
		}
		return null;
	}

	void stop() throws Exception {
		host.stop();
	}
}
