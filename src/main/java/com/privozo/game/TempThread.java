/*
 * Runs loading jobs on a background thread while input is held off: opening the menu, starting or
 * loading a game, saving, and changing map. A caller stores a job code in state, and optionally a
 * payload in the static obj, with startThread, then calls listenStart. listenStart marks the
 * shared static step as Wait and runs doRun on a new thread. doRun dispatches on state; most
 * handlers build or swap the current frame, poll JFile until resources finish loading, then hide
 * the loading gauge. Afterwards state and step return to 0 so another job can start.
 */
package com.privozo.game;

import com.privozo.data.GameRecords;
import com.privozo.data.Manage;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.JFile;
import com.privozo.util.Pub;

public abstract class TempThread extends Thread
{
	
	/**
	 * Windows drops key and pointer input while this returns true, that is, while a job started by
	 * listenStart is still running.
	 */
	public boolean isWait(){
		return step==Wait;
	}
	public static final byte Wait=1;
	public static final byte INIT_MENU=1;
	public static final byte READ_RECORD=2;
	public static final byte GOTO_MAP=3;
	public static final byte EXIT_GAME=4;
	public static final byte SAVE_GAME = 5;
	public static final byte START_GAME=6;
	public static final byte READ_RECORD_NET=7;
	public static final byte DO_EVENT=8;
	public static final byte OPEN_GAME=9;
	public static final byte RESET_GAME=10;
	
	/**
	 * Static, so the busy flag is shared by every instance; doRun sets it back to 0 when the job
	 * ends.
	 */
	public static byte step=0;
	public byte state=0;
	public byte frames=0;
	
	
	public TempThread()
	{
	}
	/**
	 * Leaves obj unchanged, so handlers that read obj see whatever payload an earlier call stored.
	 */
	public void startThread(byte j)
	{
		state=j;
	}
	public static Object obj=null;
	public void startThread(byte j,Object o)
	{
		state=j;
		obj=o;
	}
	public void listenStart()
	{
		// Starts nothing when no job is set or one is already running, so repeated calls during a
		// load do not launch a second thread.
		if(state!=0&&step!=Wait)
		{
			step=Wait;
			// Wraps this in a new Thread rather than calling start, so the same instance can be
			// launched again for later jobs.
			new Thread(this).start();
		}
	}
	public void startNetRecordGame()
	{
		GameControlCom.gauge.noShow();
		GameControlCom.trans.setShow(-1, (byte)2,null);
	}
	public void startRecordGame()
	{
		Menu.clearMenuSprite();
		if(Windows.getWindow().win_o!=null)
			Windows.getWindow().win_o.setGameFrameScreen();
		int j=0;
		if(obj instanceof int[])
		{
			// The first element picks the record slot; without an int[] payload, slot 0 is read.
			j=((int[])obj)[0];
		}
		Game c=GameRecords.readRecord(null, j);
		if(c!=null)
		{
			Windows.getWindow().setFrame(c);
			startGame(c);			
			JFile.addAllRes();
			// Polls every 100 ms until JFile reports all queued resources added; an interrupt is
			// printed and polling continues.
			while(!JFile.addOver())
			{
				try
				{
					Thread.sleep(100);
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			GameControlCom.gauge.noShow();
			GameControlCom.trans.setShow(-1, (byte)2,null);
			if(GameControlCom.sdk!=null)
				GameControlCom.sdk.autoRemoveAdv();
			c.playSound();
		}
		else
		{
			// No record was read from that slot, so a fresh game starts instead.
			startNewGame();
		}
	}

	public void doEvent()
	{
		if(obj instanceof short[])
		{
		}
	}
	public void openGames()
	{
		openGame();
		JFile.addAllRes();
		while(!JFile.addOver())
		{
			try
			{
				Thread.sleep(100);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		// On Android the transition is also set; elsewhere only the gauge is hidden.
		if(Pub.isAndroid())
		{
			GameControlCom.gauge.noShow();
			GameControlCom.trans.setShow(-1, (byte)2,null);
		}
		else
		{
			GameControlCom.gauge.noShow();
		}
	}
	public void resetGame()
	{
	}
	public abstract void startGame();
	public abstract void startGame(Object obj);
	public abstract void openGame();
	public void initNewMenu()
	{

		// Unless everything is kept loaded, image slots 600 to 3999 are dropped before the menu
		// loads its own.
		if(!Manage.loadAllRes)
		{
			for(int i=600;i<4000;i++)
			{
				Manage.img[i]=null;
			}
		}
		Menu menu=null;
		// Uses the class returned by getThisClass when present, otherwise falls back to the plain
		// Menu.
		Object obj=GameControlCom.getThisClass("com.iptv.IptvMenu");
		if(obj!=null)
			menu=(Menu)obj;
		else
			menu=new Menu();
		menu.init();
		Windows.getWindow().setFrame(menu);
		JFile.addAllRes();
		while(!JFile.addOver())
		{
			try
			{
				Thread.sleep(100);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		GameControlCom.gauge.noShow();
		GameControlCom.trans.setShow(-1, (byte)2,null);
		if(GameControlCom.sdk!=null)
			GameControlCom.sdk.addAdv();
	}
	
	
	public void saveRecord()
	{
		int j=0;
		if(obj instanceof int[])
		{
			j=((int[])obj)[0];
		}
		// Saving happens only when the current frame is a Game, but the loading overlay is hidden
		// in both cases.
		if(Windows.getWindow().frame instanceof Game)
		{
			GameRecords.saveRecord((Game)Windows.getWindow().frame, j);
		}
		GameControlCom.gauge.noShow();
		GameControlCom.trans.setShow(-1, (byte)2,null);
	}
	public void startNewGame()
	{
		Menu.clearMenuSprite();
		if(Windows.getWindow().win_o!=null)
			Windows.getWindow().win_o.setGameFrameScreen();
		startGame();
		JFile.addAllRes();
		while(!JFile.addOver())
		{
			try
			{
				Thread.sleep(100);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		GameControlCom.gauge.noShow();
		GameControlCom.trans.setShow(-1, (byte)2,null);
		if(GameControlCom.sdk!=null)
			GameControlCom.sdk.autoRemoveAdv();
		Windows.getWindow().frame.playSound();
	}
	public void gotoMap()
	{
		if(obj instanceof int[])
		{
			int ai[]=(int[])obj;
			// Acts only on a one-element int[] whose value is passed to initMap; any other payload
			// does nothing.
			if(ai.length==1)
			{
				if(!Manage.loadAllRes)
				{
					for(int i=600;i<4000;i++)
					{
						Manage.img[i]=null;
					}
				}
				((Game)Windows.getWindow().frame).initMap(ai[0]);
				JFile.addAllRes();
				while(!JFile.addOver())
				{
					try
					{
						Thread.sleep(100);
					} catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
				GameControlCom.gauge.noShow();
				GameControlCom.trans.setShow(-1, (byte)2,null);				
			}
		}
	}

	public void doRun()
	{
		try
		{
			Windows.hint="01";
			System.out.println("state-"+state);
			switch(state)
			{
				case INIT_MENU:
					initNewMenu();
					break;
				case READ_RECORD:
					startRecordGame();
					break;
				case GOTO_MAP:
					gotoMap();
					break;
				case EXIT_GAME:
					break;
				case SAVE_GAME:
					saveRecord();
					break;
				case START_GAME:
					startNewGame();
					break;
				case READ_RECORD_NET:
					startNetRecordGame();
					break;
				case DO_EVENT:
					doEvent();
					break;
				case OPEN_GAME:
					openGames();
					break;
				case RESET_GAME:
					resetGame();
					break;
			}
		}
		catch(Exception e)
		{
			// Exceptions from any handler are printed here, so state and step are still reset
			// below.
			e.printStackTrace();
		}		
		// Clearing both lets listenStart accept the next job and makes isWait false, so Windows
		// passes input again.
		state=0;
		step=0;
	}
	@Override
	public void run()
	{
		doRun();
	}
}
