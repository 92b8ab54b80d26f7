package com.privozo.game;

import static com.privozo.game.MyGame.*;
import static com.privozo.game.Round.game;
import static com.privozo.game.Round.n;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privozo.data.Sheep;
import com.privozo.game.com.GameControlCom;
import com.privozo.host.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The rules the round's jobs rest on, in a started game. */
@RunWith(RobolectricTestRunner.class)
public class RoundRulesTest {
	/** A throw costs 1 gold and a miss 2 more; without gold nothing is thrown; a wolf pays a gem and 100 score too. */
	@Test
	public void goldPerThrowAndCatch() throws Exception {
		Round r = Round.play();
		try {
			r.host.tap(300, 300); // no sheep there yet
			r.await(() -> n(int_gold) == 97, 3000);
			Game.gameData.dat_int[int_gold] = 0;
			r.host.tap(300, 300);
			assertEquals("0 1", n(int_gold) + " " + n(int_dianji));
			Game.gameData.dat_int[int_gold] = 50;
			MyGame g = game();
			r.await(() -> g.current_time - g.create_time > 1500, 4000); // halfway between two sheep
			g.getNextWolf(1, 0);
			int gems = n(int_baoshi), score = n(int_score);
			Sheep w = r.lasso(true);
			assertEquals(49 + w.gold, n(int_gold));
			assertEquals(gems + 1, n(int_baoshi));
			assertEquals(score + 100, n(int_score));
		} finally {
			r.stop();
		}
	}

	/** Exp at the level's cap keeps the level; past it the next level, the rest carried, and the gift. */
	@Test
	public void levelUpPastTheCap() throws Exception {
		Round r = Round.play();
		try {
			game().addExp(ExpData[0]);
			assertEquals("1 " + ExpData[0], n(int_MyLevel) + " " + n(int_Exp));
			game().addExp(7);
			assertEquals("2 7", n(int_MyLevel) + " " + n(int_Exp));
			assertEquals(gift, Gamestate);
		} finally {
			r.stop();
		}
	}

	/** A jumping sheep voids the throw, and the sheep under that lasso is not caught by the next throw. */
	@Test
	public void aJumpingSheepVoidsTheThrow() throws Exception {
		Round r = Round.play();
		try {
			// the one to catch, and a sheep after it in the list to jump
			Sheep[] s = new Sheep[2];
			r.await(() -> (s[0] = Round.walking(false)) != null
					&& (s[1] = (Sheep) list.lastElement()) != s[0], 20000);
			s[1].tiao = true;
			int gold = n(int_gold);
			r.host.tap(s[0].s_x - s[0].player.getWidth() / 2 + 10, 300);
			r.await(() -> n(int_gold) == gold - 3, 3000);
			s[1].tiao = false;
			r.host.waitMs(500);
			int[] x = { 100 };
			while (x[0] < 900 && Arrays.stream(list.toArray()).anyMatch(t -> Math.abs(((Sheep) t).s_x - x[0]) < 150))
				x[0] += 200;
			r.host.tap(x[0], 300);
			r.await(() -> n(int_gold) == gold - 6, 3000);
			assertFalse(sheep.contains(s[0]));
		} finally {
			r.stop();
		}
	}

	/** The shop: an x2 card 15 gems, the lasso level * (2 * level + 4), 100 gold 20; too few gems buy nothing. */
	@Test
	public void shopPrices() throws Exception {
		Round r = Round.play();
		try {
			Game.gameData.dat_int[int_baoshi] = 60;
			r.host.tap(80, 500);
			r.await(() -> GameHost.panels().contains("UIMenu#2"), 3000);
			int gold = n(int_gold);
			int[][] buys = { { 181, 45 }, { 287, 39 }, { 287, 23 }, { 393, 3 }, { 393, 3 } };
			for (int[] b : buys) {
				r.host.tap(885, b[0]);
				assertEquals(b[1], n(int_baoshi));
			}
			assertEquals("6 3 " + (gold + 100), n(int_Vipnum) + " " + n(int_lv) + " " + n(int_gold));
		} finally {
			r.stop();
		}
	}

	/** A task pays when its count is reached, not before: a gem, and its gold doubled under the card. */
	@Test
	public void taskCompletionAndPay() throws Exception {
		Round r = Round.play();
		try {
			MyGame g = game();
			g.Opendouble = true;
			do_Task = true;
			g.task_mode = 1;
			g.catch_who = 1;
			int gold = n(int_gold), gems = n(int_baoshi);
			for (int kills = 2; kills <= 3; kills++) {
				g.kill_num = kills;
				g.finsh_task(1);
			}
			assertEquals(gold + 2 * 50, n(int_gold));
			assertEquals(gems + 1, n(int_baoshi));
			assertEquals(0, g.kill_num);
			assertTrue(!do_Task && g.task.getActiveTime() > g.current_time);
		} finally {
			r.stop();
		}
	}

	/** The record keeps all of the game's numbers: saved, cleared, read back. */
	@Test
	public void saveRoundTrip() throws Exception {
		Round r = Round.play();
		try {
			r.host.tap(310, 20); // paused under its menu
			r.await(() -> GameHost.panels().contains("GameMenu#300"), 3000);
			for (int i = 0; i < int_num; i++)
				Game.gameData.dat_int[i] += i * 1000;
			Game.gameData.dat_short[0] = 1;
			Game.gameData.dat_short[13] = 1;
			int[] ints = Game.gameData.dat_int.clone();
			short[] shorts = Game.gameData.dat_short.clone();
			GameControlCom.record.saveRecord(null);
			Game.gameData.dat_int = new int[int_num];
			Game.gameData.dat_short = new short[14];
			isRecord = false;
			GameControlCom.record.readRecord(null);
			assertTrue(isRecord);
			assertArrayEquals(ints, Game.gameData.dat_int);
			assertArrayEquals(shorts, Game.gameData.dat_short);
		} finally {
			r.stop();
		}
	}
}
