/*
 * Runs one scripted hint from row id of data table 51, waiting for a required key. The constructor
 * either takes a target rectangle from another UI component or prepares the hint text. keyPressed
 * counts matching keys, and once the count is reached doFinish may queue an event and closes the
 * hint. Wrong keys set stimes, which paint counts down while it shows an error message.
 */
package com.privozo.ui.special;

import com.privozo.data.Manage;
import com.privozo.game.Game;
import com.privozo.game.Windows;
import com.privozo.ui.Component;
import com.privozo.ui.UIManage;
import com.privozo.ui.text.Dialogue;
import com.privozo.ui.text.OneRow;
import com.privozo.ui.text.TextAlert;
import com.privozo.util.JDraw;
import com.privozo.util.KeyCode;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class Hint extends Component
{
	public static final byte Hint_State=0;
	public static final byte Hint_Key=2;//必须按某个按键
	public static final byte Hint_Flicker=2;
	public static final byte Hint_Times=3;//次数
	public static final byte Hint_X=4;//象素x
	public static final byte Hint_Y=5;//象素y
	public static final byte Hint_W=6;//象素宽度
	public static final byte Hint_H=7;//象素高度
	public static final byte Hint_Wrong_Window=8;
	public static final byte Hint_Wrong_Con=9;
	public static final byte Hint_Finish_Window=10;
	public static final byte Hint_Finish_Con=11;
	public static final byte Hint_NextEvenId=12;
	public static final byte Hint_TargetCon=13;
	public static final byte Hint_PauseGame=14;
	public static final byte Hint_EndOfEvent=15;
	public static final byte Hint_ShowVirtualKey=16;
	/**
	 * Row of table 51 indexed by the Hint_ constants; the constructor writes resolved positions
	 * into this array itself.
	 */
	public short []curEvent=null;
	
	public static final byte Hint_DrawRow=0;
	public static final byte Hint_Talk=1;
	public static final byte Hint_Con=1;
	
	public byte times=0;

	public TextAlert text=null;
	
	public Dialogue dialogue=null;
	
	public OneRow oneRow=null;
	public OneRow hintRow=null;
	
	/**
	 * Frames left to show the wrong-key message; doWrong(false) sets it to 20 and each paint call
	 * lowers it by one.
	 */
	public int stimes=0;
	
	
	public String str=null;
	//mode: 0为一行文字，1为话语，2为虚拟键提示文字。
	public Hint(int id,UIManage ui)
	{
		curEvent=Manage.getData(51)[id];
		
		// An X of -1000 or below names a component, for example -1005 gives uiId 5, and a positive
		// Y picks which of its indexes supplies X, Y, W and H.
		if(curEvent[Hint_X]<=-1000)
		{
			int uiId=Pub.getAbs(curEvent[Hint_X])-1000;
			Component com=ui.get((short)uiId);
			short [] tmpPos=null;
			if(uiId!=0 && com!=null)
			{
				if(curEvent[Hint_Y]>0)
				{
					tmpPos=com.getIndexPosition(Pub.getAbs(curEvent[Hint_Y]));
				}else if(curEvent[Hint_W]!=1)
				{
					short con=curEvent[Hint_H];
				}
			}
			if(tmpPos!=null)
			{
				curEvent[Hint_X]=tmpPos[0];
				curEvent[Hint_Y]=tmpPos[1];
				curEvent[Hint_W]=tmpPos[2];
				curEvent[Hint_H]=tmpPos[3];
			}
		}else
		{
			// Values of 50 and above share the mode of their remainder, so 51 acts as mode 1.
			byte mode=(byte)(curEvent[Hint_State]%50);
			if(mode==Hint_DrawRow)
			{
				oneRow=new OneRow((byte)1);
				oneRow.setPosition(0,200,Windows.width,Pub.fontHeight+2);
				oneRow.setString(Manage.getIndexString(curEvent[1]));
			}else if(mode==Hint_Talk)
			{
			}else if(mode==2)
			{
				str=Manage.getIndexString(curEvent[1]);
			}
		}
	}
	
	public boolean keyPressed(int keyType,int key)
	{
		
		// -1 marks a raw key that is first mapped to a key type so it can be compared with
		// curEvent[Hint_Key].
		if(keyType==-1)
		{
			keyType=KeyCode.getKeyCode(key);
		}
		
		boolean reply=false;
		// While a dialogue still has pages, keys go to it first, and a key it rejects ends
		// handling without being counted.
		if(dialogue!=null && !dialogue.isLastPage())
		{
			if(dialogue.keyPressed(keyType,key)==false)
			{
				return false;
			}
		}
		if(hintRow!=null)
		{
			hintRow=null;
		}
		if(keyType==curEvent[Hint_Key])
		{
			reply=true;
			times++;
			if(times>=curEvent[Hint_Times])
			{
				doFinish();
				if(dialogue!=null)
				{
					dialogue.keyPressed(keyType,key);//让dialogue继承发送数据。
				}
			}
		}else
		{
			doWrong(false);
		}
		return reply;
	}
	
	public boolean pauseGame()
	{
		return curEvent[Hint_PauseGame]==1;
	}

	public void drawText(MyGraphics g)
	{	
	}
	
	public void paint(MyGraphics g)	{
		byte mode=(byte)(curEvent[Hint_State]%50);
		if(mode==Hint_DrawRow)
		{
			oneRow.paint(g);
		}else if(mode==Hint_Talk)
		{
			dialogue.paint(g);
		}else if(mode==2)
		{
			JDraw.setClip(g,0,0,Windows.width,Windows.height);
			if(str!=null)
			{
				// Draws a 50-pixel band starting at y 50 with the text centred in it; with font
				// height 16 the text y is 50-8+25=67.
				int h=50;
				JDraw.fillRGBRect(g,0,h,Windows.width,h,0);
				JDraw.setClip(g,0,h,Windows.width,h);
				
				JDraw.drawString(g,str,Windows.width/2-Pub.font.stringWidth(str)/2,h-Pub.fontHeight/2+h/2,0xffffff,2);
			}
		}
		if(stimes>0)
		{
			int w=Pub.font.stringWidth("你按错了,请重试.");
			JDraw.drawBK(g,Windows.width/2-w/2-10,Windows.height/2-(Pub.fontHeight)/2-8,w+20,Pub.fontHeight+16);
			JDraw.setFullScreen(g);
			JDraw.drawString(g,"你按错了,请重试.",Windows.width/2-w/2,Windows.height/2-(Pub.fontHeight)/2,0xffd92c,2);

			stimes--;
		}
		if(hintRow!=null)
		{
			hintRow.paint(g);
		}
	}
	
	public boolean pointerReleased(int x,int y)
	{
		// A tap is wrong only once any dialogue is done, X is not -999 and a 2x2 box at the touch
		// point misses the target; both paths return false.
		if((dialogue==null || dialogue.isLastPage()==true || dialogue.keyPressed(18,5)==true) &&
				curEvent[Hint_X]!=-999 && !Pub.isIntersection(x,y,2,2,curEvent[Hint_X],curEvent[Hint_Y],curEvent[Hint_W],curEvent[Hint_H]))
		{
			doWrong(true);
			return false;
		}
		return false;
	}
	
	public void doWrong(boolean mode)
	{
		// Only the key path (false) starts the message; the pointer path (true) changes nothing.
		if(mode==false)
		{
			stimes=20;
		}
	}

	public short[] getIndexPosition(int index)
	{
		return null;
	}
	public int getSelectedIndex(){return -1;}
	public Object getSelectedObject(){ return null;}
	
	public void doFinish()
	{
		// A nonzero Hint_EndOfEvent adds {1,3,eventId,-1} to Game.autoDo; close is set in both
		// cases.
		if(curEvent[Hint_EndOfEvent]!=0)
		{
			Game frame=((Game)Windows.getWindow().frame);
			Game.autoDo.addElement(
				new short[]{1,3,curEvent[Hint_EndOfEvent],-1});
		}
		close=true;
	}
}
