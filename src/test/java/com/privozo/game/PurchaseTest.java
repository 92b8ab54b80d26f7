/*
 * Checks goods orders, the trial timer and activation through the billing classes the game calls,
 * whose settable statics decide and record each order. Goods are paid from gems when there are
 * enough, else ordered by SMS. A used-up trial bills "001", then exits if unpaid or resumes if
 * paid, and the trial time left is saved in time_pref.
 */
package com.privozo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.draratra.cn.MainActivty;
import com.privozo.game.com.GameControlCom;
import com.privozo.host.GameHost;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.cmgame.billing.api.GameInterface;
import cn.cmgame.demo.PayThread;
import mm.sms.purchasesdk.SMSPurchase;

/** Jobs 26, 27 and 28: goods orders, the trial timer and the activation flags. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	@Rule
	public final GameHost host = new GameHost();

	@After
	public void resetStandIns() {
		// Tests change these statics, so each is put back to unpaid and unactivated, and the pay
		// timer is stopped.
		SMSPurchase.orderCode = SMSPurchase.ORDER_FAILED;
		GameInterface.paid = false;
		GameInterface.setActivateFlag("001", false);
		PayThread.stopThread();
	}

	/** A new game (menu 101) gives the record the goods go into. */
	void newGame() throws InterruptedException {
		host.tap(370, 128);
		host.waitMs(500);
	}

	@Test
	public void goodsArePaidWithGemsElseOrderedBySms() throws Exception {
		newGame();
		// 15 gems is exactly the hay price, so the first buy leaves 0 and the second finds too few
		// and orders by SMS.
		Game.gameData.dat_int[MyGame.int_baoshi] = 15;
		int hay = GameHost.number(MyGame.int_caonum);
		MainActivty.addgoods(1);
		assertEquals(hay + 1, GameHost.number(MyGame.int_caonum));
		assertEquals(0, GameHost.number(MyGame.int_baoshi));
		// too few gems: an SMS order, which the stand-in leaves unpaid
		MainActivty.addgoods(1);
		host.waitMs(100);
		assertEquals("YOUR_PAYCODE_02", SMSPurchase.lastPaycode);
		assertEquals(hay + 1, GameHost.number(MyGame.int_caonum));
		// a paid order (the test's own setting) adds the goods: 200 gems
		SMSPurchase.orderCode = 1001;
		MainActivty.addgoods(5);
		host.waitMs(100);
		assertEquals(200, GameHost.number(MyGame.int_baoshi));
		// the lasso is paid at its level's price: 6 gems at level 1
		Game.gameData.dat_int[MyGame.int_baoshi] = 6;
		MainActivty.addgoods(3);
		assertEquals("2 0", GameHost.number(MyGame.int_lv) + " " + GameHost.number(MyGame.int_baoshi));
	}

	@Test
	public void usedUpTrialBillsAndUnpaidEndsTheGame() throws Exception {
		// Storing 20 in time1 leaves 20 ms of trial, so the timer runs out almost at once and pay1
		// bills index "001".
		host.activity.getSharedPreferences("time_pref", Context.MODE_PRIVATE).edit().putLong("time1", 20).commit();
		PayThread.startThread();
		PayThread.pay1(host.activity);
		assertTrue(host.waitFor(() -> GameHost.exitStatus != null, 3000));
		assertEquals("001", GameInterface.lastBillingIndex);
		assertTrue(Windows.pause);
	}

	@Test
	public void paidTrialResumesAndIsNotBilledAgain() throws Exception {
		GameInterface.paid = true;
		host.activity.getSharedPreferences("time_pref", Context.MODE_PRIVATE).edit().putLong("time1", 20).commit();
		PayThread.startThread();
		PayThread.pay1(host.activity);
		// Once paid, the "001" activation flag is set and the game unpauses; a second pay1 then
		// bills nothing and nothing exits.
		assertTrue(host.waitFor(() -> GameInterface.getActivateFlag("001"), 3000));
		host.waitMs(100);
		assertFalse(Windows.pause);
		GameInterface.lastBillingIndex = null;
		PayThread.pay1(host.activity);
		host.waitMs(300);
		assertNull(GameInterface.lastBillingIndex);
		assertNull(GameHost.exitStatus);
	}

	@Test
	public void trialTimeLeftIsKept() throws Exception {
		PayThread.startThread();
		// The full trial is 600000 ms; after about 200 ms of running, the saved time left must be
		// more than 100 ms and less than 5000 ms below it.
		assertEquals(600000, PayThread.totalTime1);
		host.waitMs(200);
		PayThread.stopThread();
		long left = host.activity.getSharedPreferences("time_pref", Context.MODE_PRIVATE).getLong("time1", 0);
		assertTrue(left < 600000 - 100 && left > 600000 - 5000);
	}

	@Test
	public void activationFlagIsReadBackAtTheNextStart() throws Exception {
		// activationGame(2) marks entry 2; after a stop and a fresh start to the menu, entry 2
		// reads 1 and entry 1 stays 0, so the flag came back from storage.
		GameControlCom.gameControl.activationGame(2);
		host.stop();
		host.start().toMenu();
		assertEquals(1, GameControlCom.activation[2]);
		assertEquals(0, GameControlCom.activation[1]);
	}
}
