/*
 * Holds the screen settings, the current frame and the input routing for the game. A single
 * instance reached through getWindow keeps the active Frame, while static fields carry screen
 * size, scaling, pause and key-repeat state. The windows_to_ methods take raw key and pointer
 * events and drop them while the background TempThread is busy. They shift pointer coordinates by
 * half of mx and my, and let a paused game resume instead of acting on the event. They then pass
 * the event to the virtual keyboard and the frame, while the win methods send events straight to
 * GameControlCom.gameControl.
 */
package com.privozo.game;

import com.privozo.data.ImageData;
import com.privozo.game.com.GameControlCom;
import com.privozo.game.com.Windows_Other;
import com.privozo.ui.special.VirtualKeyboard;
import com.privozo.util.KeyCode;
import com.privozo.util.Pub;

public class Windows
{
	public static int mx=0;
	public Frame frame;
	public static byte speed=1;
	public static byte gameSpeed=1;
	public static short width=0;
	public static short height=0;
	public static short firstWidth=0;
	public static short firstHeight=0;
	public static short UIwidth=0;
	public static short UIheight=0;
	public static int uiScal_x=1;
	public static int uiScal_y=1;
	public static boolean pause=false;
	public static boolean isCanPoint=false;
	public static Windows win=null;
	public static int uiCloseHeight=0;
	public static int waitTimes=30;
	public static int nowStopTime=0;
	public static byte maxStopTime=2;
	/**
	 * -111 means no key is held for repeat; the same value marks an unmapped key from
	 * KeyCode.getKeyCode.
	 */
	public static int presskey=-111;
	public static byte kTimes=0;
	public static int times=0;
	public static TempThread tempThread=null;
	public static int my=0;
	
	public static VirtualKeyboard keyBoard=null;
	public static Windows_Other win_o=null;
	/**
	 * Computed once from waitTimes when the class loads: 1000/30 is 33 by integer division, and
	 * later changes to waitTimes do not update it.
	 */
	public static final short oneTime=(short)(1000/waitTimes);
	public static boolean uiScalMode=true;
	public static final int scalMode_No=0;
	public static final int scalMode_Screen=1;
	public static final int scalMode_Height=2;
	public static final int scalMode_Move=3;
	public static final int scalMode_Move_Screen=4;
	public static int scalMode=0;
	public static ImageData bgt=null;
	
	
	public static String hint="";

	public static boolean isBigVersion=true;
	public static boolean isEnglisgVersion=false;
	
	
	public static Windows getWindow()
	{
		if(win!=null)
			return win;
		else
			return null;
	}	
	/**
	 * width and height must be set before this call, since initScreen copies them into the first
	 * and UI sizes; resId is 0 for the big version and 3 otherwise.
	 */
	public static void setResId()
	{
		if(isBigVersion)
		{
			Pub.resId=0;
		}
		else
		{
			Pub.resId=3;
		}
		initScreen();
	}
	public static void initScreen()
	{
		firstWidth=width;
		firstHeight=height;
		UIwidth=width;
		UIheight=height;
		// When that class is present it becomes win_o, and its setScreen runs after the sizes are
		// copied, so it sees them.
		Object obj=GameControlCom.getThisClass("com.privozo.game.MyWindows");
		if(obj!=null)
		{
			win_o=(Windows_Other)obj;
			win_o.setScreen();
		}
	}
	public static void init()
	{
		keyBoard.init();
	}
	public Windows()
	{
		// tempThread is static, so a new Windows replaces it only when the class is found.
		Object obj=GameControlCom.getThisClass("com.privozo.game.MyThread");
		if(obj!=null)
			tempThread=(TempThread)obj;
	}
	public void setFrame(Frame frame)
	{
		this.frame=frame;
	}
	public void windows_to_KeyReleased(int i)
	{
		// With iptvType 1, any release stops the held key; otherwise only releasing the key that
		// was held stops it.
		if(GameControlCom.iptvType==1)
		{
			presskey=-111;kTimes=0;
		}
		else
		{
			if(presskey==i)
			{
				presskey=-111;kTimes=0;
			}
		}
		// Releases reach the frame even while paused, since reSetPause is not consulted here.
		if(Windows.getWindow().frame!=null&&!tempThread.isWait())
		{
			try
			{
				Windows.getWindow().frame.keyReleased(i);
			}
			catch(Exception e){e.printStackTrace();}
		}
	}
	/**
	 * Bypasses the wait, pause and repeat handling of windows_to_KeyPressed and goes straight to
	 * the frame.
	 */
	public void keyPresseds(int i)
	{

		try
		{
			frame.keyPressed(i);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public void windows_to_KeyPressed(int i)
	{
		if(!tempThread.isWait())
		{
			// While paused, a key press only ends the pause, as a touch does, and reaches no frame.
			if(!reSetPause())
			{
				if(Windows.getWindow().frame!=null)
				{
					int keyState=KeyCode.getKeyCode(i);
					int numState=KeyCode.getNums(i);
					// On iptvType 1 each press first forgets the held key, so only keys accepted
					// below keep repeating.
					if(GameControlCom.iptvType==1)
					{
						presskey=-111;
					}
					if(keyState!=-111)
					{
						// Only key states 12 to 17 can become held keys; on iptvType 1 numbers 2,
						// 4, 6 and 8 are excluded, and elsewhere a key that KeyCode.getCmdBarKey
						// maps to anything but -1 is excluded.
						if(keyState>11&&keyState<18)
						{
							if(GameControlCom.iptvType==1)
							{
								if(numState!=2&&numState!=4&&numState!=6&&numState!=8)
								{
									presskey=i;
								}
							}
							else
							{
								if(KeyCode.getCmdBarKey(keyState)==-1)
									presskey=i;
							}
						}
					}
					// Key state 18 is also held for repeat when hasFireRepeat is set.
					if(GameControlCom.hasFireRepeat&&keyState==18)
					{
						presskey=i;
					}
					try
					{
						Windows.getWindow().frame.keyPressed(i);
						
					}
					catch(Exception e){e.printStackTrace();}
				}
			}
		}
	}
	/**
	 * Returns true when it ended a pause, telling the caller to drop the event; vibration and
	 * sound are switched back on.
	 */
	public boolean reSetPause()
	{
		if(pause)
		{
			pause=false;
			Pub.CloseVibrate=false;
			Windows.getWindow().frame.soundResume();
			return true;
		}
		return false;
	}
	public void windows_to_PointerPressed(int x,int y,int id)
	{

		if(!tempThread.isWait())
		{
			// Shifts the point by half of mx and my; for example, x 100 with mx 40 becomes 80.
			x=x-mx/2;
			y=y-my/2;
			// The frame null test comes first, so reSetPause only runs when a frame is present.
			if(Windows.getWindow().frame!=null&&!reSetPause())
			{
				if(Windows.getWindow().frame!=null)
				{
					// By short-circuit order, the keyboard is asked only when the frame has no ui
					// and a keyboard exists, and the frame gets the press unless the keyboard
					// returns true.
					if(!Windows.getWindow().frame.ui.isEmpty()||(keyBoard==null||!keyBoard.pointerPressed(x,y)))
					{
						Windows.getWindow().frame.pointerPressed(x,y);
						// Three-argument events call both the two- and three-argument frame
						// handlers, while the two-argument overloads pass id 0 only.
						Windows.getWindow().frame.pointerPressed(x,y,id);
					}
				}
			}
		}
	}
	public void windows_to_PointerPressed(int x,int y)
	{
		if(!tempThread.isWait())
		{
			x=x-mx/2;
			y=y-my/2;
			if(Windows.getWindow().frame!=null&&!reSetPause())
			{
				if(Windows.getWindow().frame!=null)
				{
					if((!Windows.getWindow().frame.ui.isEmpty()||(keyBoard==null||!keyBoard.pointerPressed(x,y))))
					{
						Windows.getWindow().frame.pointerPressed(x,y,0);
					}
				}
			}	
		}
	}
	
	public void windows_to_PointerReleased(int x,int y,int id)
	{
		if(!tempThread.isWait())
		{
			x=x-mx/2;
			y=y-my/2;
			if(Windows.getWindow().frame!=null&&!reSetPause())
			{
				if(Windows.getWindow().frame!=null)
				{
					// Unlike a press, a release goes to the keyboard and to the frame alike, so
					// both see the end of a touch.
					if(Windows.getWindow().frame.ui.isEmpty()&&keyBoard!=null)
						keyBoard.pointerReleased(x,y);
					Windows.getWindow().frame.pointerReleased(x,y);
					Windows.getWindow().frame.pointerReleased(x,y,id);
				}
			}	
		}
	}
	public void windows_to_PointerReleased(int x,int y)
	{
		if(!tempThread.isWait())
		{
			x=x-mx/2;
			y=y-my/2;
			if(Windows.getWindow().frame!=null&&!reSetPause())
			{
				if(Windows.getWindow().frame!=null)
				{
					if(Windows.getWindow().frame.ui.isEmpty()&&keyBoard!=null)
						keyBoard.pointerReleased(x,y);
					Windows.getWindow().frame.pointerReleased(x,y,0);
				}
			}	
		}
	}
	
	public void windows_to_PointerDragged(int x,int y,int id)
	{
		if(!tempThread.isWait())
		{
			x=x-mx/2;
			y=y-my/2;
			if(Windows.getWindow().frame!=null&&!reSetPause())
			{
				if(Windows.getWindow().frame!=null)
				{
					// Drags follow the same rule as releases.
					if(Windows.getWindow().frame.ui.isEmpty()&&keyBoard!=null)
						keyBoard.pointerDragged(x,y);
					Windows.getWindow().frame.pointerDragged(x,y);
					Windows.getWindow().frame.pointerDragged(x,y,id);
				}
			}	
		}
	}
	public void windows_to_PointerDragged(int x,int y)
	{
		if(!tempThread.isWait())
		{
			x=x-mx/2;
			y=y-my/2;
			if(Windows.getWindow().frame!=null&&!reSetPause())
			{
				if(Windows.getWindow().frame!=null)
				{
					if(Windows.getWindow().frame.ui.isEmpty()&&keyBoard!=null)
						keyBoard.pointerDragged(x,y);
					Windows.getWindow().frame.pointerDragged(x,y,0);
				}
			}	
		}		
	}
	/**
	 * These win methods skip every wait, pause and offset check above.
	 */
	public void winKeyPressed(int x)
	{
		GameControlCom.gameControl.keyPressed(x);
	}
	public void winKeyRepeated(int x)
	{
		GameControlCom.gameControl.keyRepeated(x);
	}
	public void winKeyReleased(int x)
	{
		GameControlCom.gameControl.keyReleased(x);
	}
	public void winPointerPressed(int x,int y)
	{
		GameControlCom.gameControl.pointerPressed(x,y);
	}
	public void winPointerReleased(int x,int y)
	{
		GameControlCom.gameControl.pointerReleased(x,y);
	}
	
	public void winPointerDragged(int x,int y)
	{
		GameControlCom.gameControl.pointerDragged(x,y);
	}
}
