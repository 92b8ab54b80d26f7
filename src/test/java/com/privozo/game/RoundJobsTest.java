package com.privozo.game;

import static com.privozo.game.MyGame.*;
import static com.privozo.game.Round.game;
import static com.privozo.game.Round.n;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.privozo.data.CommData;
import com.privozo.data.Sheep;
import com.privozo.host.GameHost;

import cn.cmgame.billing.api.GameInterface;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The jobs of a round, each played through the started game (JOBS.md 10-20, 22). */
@RunWith(RobolectricTestRunner.class)
public class RoundJobsTest {
	/** Job 10: the field runs from the defaults, the first tip on top. */
	@Test
	public void newGame() throws Exception {
		Round r = new Round();
		try {
			r.newGame(false);
			r.await(() -> GameHost.panels().contains("Tech#0"), 5000);
			assertEquals("1 100 0 5 5 1", n(int_guanka) + " " + n(int_gold) + " " + n(int_baoshi) + " "
					+ n(int_caonum) + " " + n(int_Vipnum) + " " + n(int_MyLevel));
			r.host.tap(640, 370); // the tip's OK
			r.await(() -> Gamestate == yunxing && !MyGame.list.isEmpty(), 5000);
		} finally {
			r.stop();
		}
	}

	/** Job 11: a throw at a sheep's head costs 1 gold; the catch pays its gold, as exp too, and 50 score. */
	@Test
	public void catchSheep() throws Exception {
		Round r = Round.play();
		try {
			int gold = n(int_gold);
			Sheep s = r.lasso(false);
			assertEquals(gold - 1 + s.gold, n(int_gold));
			assertEquals(s.gold, n(int_Exp));
			assertEquals(50, n(int_score));
		} finally {
			r.stop();
		}
	}

	/** Job 12: hay dragged from its button lands on the field; it costs one and stops the sheep. */
	@Test
	public void hayStopsSheep() throws Exception {
		Round r = Round.play();
		try {
			r.await(() -> Arrays.stream(list.toArray()).anyMatch(s -> ((Sheep) s).s_x < 760), 20000);
			r.host.drag(940, 420, 600, 200);
			r.await(() -> !stopSheep.isEmpty(), 5000);
			assertEquals(4, n(int_caonum));
			assertEquals(Sheep.zhanting, ((Sheep) stopSheep.firstElement()).state);
		} finally {
			r.stop();
		}
	}

	/** Job 13: the x2 card costs one card and doubles the gold of a catch. */
	@Test
	public void doubleCard() throws Exception {
		Round r = Round.play();
		try {
			r.host.tap(900, 490);
			assertEquals(4, n(int_Vipnum));
			assertTrue(game().Opendouble);
			int gold = n(int_gold);
			Sheep s = r.lasso(false);
			assertEquals(gold - 1 + 2 * s.gold, n(int_gold));
		} finally {
			r.stop();
		}
	}

	/** Job 14: the task offered at the right is taken; three catches finish it: a gem and 50 gold. */
	@Test
	public void task() throws Exception {
		Round r = Round.play();
		try {
			MyGame g = game();
			Game.gameData.dat_int[int_MyLevel] = 9; // no level-up gift in between
			g.task.setActiveTime(g.current_time); // offered now, not in 30 s
			r.await(() -> g.open_task, 5000);
			r.host.tap(880, 210);
			r.await(() -> GameHost.panels().contains("TaskUi#0"), 3000);
			r.host.tap(260, 360); // accept
			assertTrue(do_Task);
			int gold = n(int_gold), gems = n(int_baoshi);
			for (int i = 0; i < 3; i++)
				gold += r.lasso(false).gold - 1;
			assertFalse(do_Task);
			assertEquals(gems + 1, n(int_baoshi));
			assertEquals(gold + 50, n(int_gold));
		} finally {
			r.stop();
		}
	}

	/** Job 15: 200 gold twice (the second time all of it) brings the bonus level now; its catches pay double, one pop-up each; the result returns. */
	@Test
	public void bonusLevel() throws Exception {
		Round r = Round.play();
		try {
			MyGame g = game();
			Game.gameData.dat_int[int_gold] = 400;
			for (int i = 0; i < 2; i++) {
				r.host.tap(40, 265);
				r.await(() -> GameHost.panels().contains("TaskUi#0"), 3000);
				r.host.tap(260, 360); // pay
			}
			assertEquals(0, n(int_gold));
			r.await(() -> g.specialIcon_effect.getAnimation() == 1, 10000); // the icon is in
			r.host.tap(40, 265);
			r.await(() -> special && Gamestate == yunxing, 10000);
			int gold = n(int_gold);
			Sheep s = r.lasso(false);
			assertEquals(gold + 2 * s.gold, n(int_gold));
			assertEquals(1, getNums.size());
			Specialtime = 59000; // the last second of the 60 s round
			r.await(() -> GameHost.panels().contains("Integral#0"), 5000);
			r.host.tap(490, 380);
			r.await(() -> !special && Gamestate == yunxing, 5000);
		} finally {
			r.stop();
		}
	}

	/** Job 16: past the exp cap a gift of three boxes; the one opened pays its prize. */
	@Test
	public void levelUpGift() throws Exception {
		Round r = Round.play();
		try {
			MyGame g = game();
			Game.gameData.dat_int[int_Exp] = 100; // the level-1 cap
			r.lasso(false);
			assertEquals(gift, Gamestate);
			assertEquals(2, n(int_MyLevel));
			int gold = n(int_gold), hay = n(int_caonum), cards = n(int_Vipnum);
			r.host.tap(280, 340); // the first box
			r.await(() -> GameHost.panels().contains("GoodsBox#0"), 5000);
			r.host.tap(500, 340); // its OK
			r.await(() -> Gamestate == yunxing, 5000);
			int k = g.get_goods;
			assertEquals(gold + (k >= 1 && k <= 4 ? 50 * k : 0), n(int_gold));
			assertEquals(hay + (k == 5 ? 1 : 0), n(int_caonum));
			assertEquals(cards + (k == 6 ? 1 : 0), n(int_Vipnum));
		} finally {
			r.stop();
		}
	}

	/** Job 17: every 5 sheep an achievement; the achievements screen holds the game and closes. */
	@Test
	public void achievements() throws Exception {
		Round r = Round.play();
		try {
			Game.gameData.dat_int[int_tempSheep] = 4;
			r.lasso(false);
			assertEquals(1, Game.gameData.dat_short[0]);
			assertEquals(1, Game.gameData.dat_short[13]);
			r.host.tap(80, 400);
			r.await(() -> GameHost.panels().contains("Achieve_ui#0"), 3000);
			assertEquals(Acept_Task, Gamestate);
			r.host.tap(480, 490); // Close
			r.await(() -> GameHost.panels().isEmpty() && Gamestate == yunxing, 3000);
		} finally {
			r.stop();
		}
	}

	/** Job 18: a tip shows on first play; marked "don't show", the next game has none. */
	@Test
	public void tipShownOnce() throws Exception {
		Round r = new Round();
		try {
			r.newGame(false);
			r.await(() -> GameHost.panels().contains("Tech#0"), 5000);
			r.host.tap(270, 370); // don't show again
			r.host.tap(640, 370); // OK
			r.await(() -> Gamestate == yunxing, 3000);
			r.backToMenu();
			r.newGame(false);
			r.await(() -> Gamestate == yunxing, 3000);
			assertTrue(GameHost.panels().isEmpty());
		} finally {
			r.stop();
		}
	}

	/** Job 19: the pause menu holds the game; Resume goes on; Menu asks first, Back keeps playing. */
	@Test
	public void pauseMenu() throws Exception {
		Round r = Round.play();
		try {
			r.host.tap(310, 20);
			r.await(() -> GameHost.panels().contains("GameMenu#300"), 3000);
			int time = game().pass_time;
			r.host.waitMs(300);
			assertEquals(time, game().pass_time);
			r.host.tap(480, 185); // Resume
			r.await(() -> GameHost.panels().isEmpty() && game().pass_time > time, 3000);
			r.host.tap(310, 20);
			r.await(() -> GameHost.panels().contains("GameMenu#300"), 3000);
			r.host.tap(480, 365); // Menu
			r.await(() -> GameHost.panels().contains("Quyt#0"), 3000);
			r.host.tap(600, 340); // Back
			r.await(() -> GameHost.panels().isEmpty(), 3000);
			assertEquals("Game", GameHost.frameName());
		} finally {
			r.stop();
		}
	}

	/** Job 20: the shop sells hay for 15 gems; with 14 it sells nothing. */
	@Test
	public void shopHay() throws Exception {
		Round r = Round.play();
		try {
			Game.gameData.dat_int[int_baoshi] = 29;
			r.host.tap(80, 500);
			r.await(() -> GameHost.panels().contains("UIMenu#2"), 3000);
			r.host.tap(880, 70);
			assertEquals("6 14", n(int_caonum) + " " + n(int_baoshi));
			r.host.tap(880, 70);
			assertEquals("6 14", n(int_caonum) + " " + n(int_baoshi));
			r.host.tap(880, 480); // Close
			r.await(() -> GameHost.panels().isEmpty() && Gamestate == yunxing, 3000);
		} finally {
			r.stop();
		}
	}

	/** Job 21: "Gems" in the shop bills "000": unpaid, no gems come; paid (this test's setting), 100. */
	@Test
	public void buyGemsForMoney() throws Exception {
		Round r = Round.play();
		try {
			r.host.tap(80, 500);
			r.await(() -> GameHost.panels().contains("UIMenu#2"), 3000);
			int gems = n(int_baoshi);
			r.host.tap(125, 490);
			assertEquals("000", GameInterface.lastBillingIndex);
			assertEquals(gems, n(int_baoshi));
			GameInterface.paid = true;
			r.host.tap(125, 490);
			assertEquals(gems + 100, n(int_baoshi));
		} finally {
			GameInterface.paid = false;
			r.stop();
		}
	}

	/** Job 22: back to the menu saves; the next new game goes on from it, also in a new process. */
	@Test
	public void saveAndContinue() throws Exception {
		Round r = Round.play();
		try {
			r.lasso(false);
			int[] kept = { int_gold, int_score, int_caonum, int_Vipnum, int_MyLevel, int_Exp, int_baoshi };
			int[] saved = new int[kept.length];
			for (int i = 0; i < kept.length; i++)
				saved[i] = n(kept[i]);
			r.backToMenu();
			assertTrue(Gdx.files.local("kuguo/kg06x11.sav").exists());
			for (int k = 0; k < 2; k++) {
				if (k == 1) { // the activity made again, the game's data gone with the old process
					r.stop();
					Game.gameData = new CommData();
					r = new Round();
				}
				r.newGame(false);
				for (int i = 0; i < kept.length; i++)
					assertEquals(saved[i], n(kept[i]));
				r.await(() -> Gamestate == yunxing, 3000); // no tip: they were marked seen
				r.backToMenu();
			}
		} finally {
			r.stop();
		}
	}
}
