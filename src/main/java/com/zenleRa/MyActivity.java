package com.zenleRa;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.privozo.data.Manage;
import com.privozo.engine.MapEngine;
import com.privozo.game.GameControl_Gdx;
import com.privozo.game.Windows;
import com.privozo.game.Windows_Gdx;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.JDraw;
import com.privozo.util.Pub;
import com.privozo.util.SoundManager;

public class MyActivity extends AndroidApplication 
{
	public static MyActivity instance;
	private KeyguardManager.KeyguardLock mKeyguardLock;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		instance = this;
		
				KeyguardManager mKeyguardManager = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
				mKeyguardLock = mKeyguardManager.newKeyguardLock("");
				mKeyguardLock.disableKeyguard();
		
		SoundManager.allMp3 = true;
		
		GameControlCom.gameId = "06";
		MapEngine.mapBuffer = 0;
		
		GameControlCom.enlarge = true;
		JDraw.drawUIChange = true;
		Windows.isBigVersion = true;
		Windows.waitTimes = 40;
		if (!Windows.isBigVersion) {
			Windows_Gdx.gameWidth = 480;
			Windows_Gdx.gameHeight = 320;
			Windows.waitTimes = 80;
		}
		Manage.loadAllRes = true;
		Windows.uiScalMode = true;
		Windows.isCanPoint = true;
		Windows.scalMode = 1;
		
		GameControl_Gdx.initGDA(this);
		Pub.closeMusic = false;
		Pub.closeSound = false;
		
		initialize(new Windows_Gdx(),false);
		
	}
   
	
	/**
	 * Back (when not paused) and showExit: asks on the Android side, with cf.fat's exit string,
	 * whether to leave; yes ends the game as the exit command does.
	 */
	public void exitGame() {
		runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(MyActivity.this)
						.setMessage(Manage.logoData[GameControlCom.qid].dat_string[Manage.Config_Exit_string])
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								GameControlCom.gameControl.exitApp();
							}
						}).setNegativeButton("取消", null).show();
			}
		});
	}

	/** Before billing: the game pauses as when the activity is paused. */
	public void onGameStop() {
		GameControlCom.gameControl.pauseApp();
	}

	/** After billing: play goes on as when a touch ends the pause. */
	public void onRestoreGame() {
		Windows.pause = false;
		Windows.getWindow().frame.soundResume();
	}

	@Override
	protected void onDestroy() {
		mKeyguardLock.reenableKeyguard();
		super.onDestroy();
	}
}
