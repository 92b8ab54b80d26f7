/*
 * Runs a timed trial that ends in a one-time purchase prompt. startThread loads the remaining play
 * time from the "time_pref" preferences and notes when counting began. stopThread saves what is
 * left and cancels the timer, and pay1 schedules the prompt for when the saved time runs out. All
 * state sits in static fields, so startThread must run before pay1, which reads sharedPreferences.
 * Once activation flag "001" is set, pay1 schedules nothing. A cancelled or failed purchase saves
 * the time and ends the process.
 */
package cn.cmgame.demo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.zenleRa.MyActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 计费的时间控制类
 */
public class PayThread {
	public static PayThread instance;
	public static Timer timer1;
	public static long dt;
	public static boolean bolRun;

	public static long totalTime1;
	public static SharedPreferences sharedPreferences;
	public static SharedPreferences.Editor editor;
	public static long startTime;

	private PayThread() {
		instance = this;
	}

	public static PayThread getInstance() {
		if (instance == null) {
			new PayThread();
		}
		return instance;
	}

	/**
	 * 启动计时模式
	 */
	public static void startThread() {
		if (instance == null) {
			new PayThread();
		}
		sharedPreferences = MyActivity.instance.getSharedPreferences("time_pref",
				Context.MODE_PRIVATE);
		// The first launch gets a 10-minute budget, which is 600000 ms.
		totalTime1 = sharedPreferences.getLong("time1", 10 * 60 * 1000);
		editor = sharedPreferences.edit();
		startTime = System.currentTimeMillis();
	}

	/**
	 * 停止计时模式
	 */
	public static void stopThread() {
		long endTime = System.currentTimeMillis();
		// Stores the unused budget. With 600000 ms loaded and 250000 ms played, 350000 is written;
		// the result can drop below zero.
		if (editor != null)
			editor.putLong("time1", totalTime1 - (endTime - startTime)).commit();
		if (timer1 != null) {
			timer1.cancel();
			timer1 = null;
		}
	}

	/**
	 * 计费动作
	 */
	public static void pay1(Activity ac) {
		timer1 = new Timer();
		dt = sharedPreferences.getLong("time1", 10 * 60 * 1000);
		// A spent budget becomes a 10-second delay, since Timer.schedule rejects a negative delay.
		if (dt < 0)
			dt = 10000;
		Log.i("dt1", String.valueOf(dt));
		GameInterface.initializeApp(ac);
		if (!GameInterface.getActivateFlag("001")) {
			// When the delay ends, the game is stopped before the purchase prompt; success
			// restores the game.
			timer1.schedule(new TimerTask() {
				@Override
				public void run() {
					MyActivity.instance.onGameStop();
					GameInterface.doBilling(MyActivity.instance, true, false, "001",
							new GameInterface.BillingCallback() {

								@Override
								public void onUserOperCancel(String paramString) {
									PayThread.stopThread();
									System.exit(0);
								}

								@Override
								public void onBillingSuccess(String paramString) {
									GameInterface.setActivateFlag("001", true);
									MyActivity.instance.onRestoreGame();
								}

								@Override
								public void onBillingFail(String paramString) {
									PayThread.stopThread();
									System.exit(0);
								}
							});
				}
			}, dt);
		}
	}

}
