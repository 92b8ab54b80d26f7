/*
 * Plays a full-screen fade drawn one step per paint call. setShow picks a queue of colour indexes
 * and resets times. Each paint method draws curTransQue[times] and advances. A fade in calls
 * doSome near its end, which hands doId and carry to GameControlCom.gameControl.doWait, while a
 * fade out only resets visibleMode. init must run before J2ME drawing with rgb on, since paintJ2me
 * reads the images it loads.
 */
package com.privozo.ui.special;

import com.privozo.data.ImageData;
import com.privozo.data.Manage;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.JDraw;
import com.privozo.util.JFile;
import com.privozo.util.MyGraphics;

public class Translucent
{
	public static final byte COME_TO_GAME=1;//到游戏ui
	public static final byte GO_TO_MAP=2;//到map
	public static final byte DO_EVENT=3;//到事件
	public static final byte COME_TO_MENU=4;//回到菜单
	public static final byte SAVE_RECORD=5;//选择存储
	public static final byte READ_RECORD=6;//选择读取

	public static final byte BgToTrans=1;
	public static final byte TransToBg=2;

	/**
	 * Pairs of values; step k uses colors[2k] and colors[2k+1], so the 13 pairs allow queue
	 * entries 0 to 12.
	 */
	public static int [] colors={0,20,0,40,0,60,0,80,0,100,0,120,0,240,0,160,0,180,0,200,0,220,0,245,0,254};

//    渐变
    public byte [] indexBgToTrans={0,1,1,1,1,3,4,5,5,6};

    public byte [] indexTransToBg={12,11,6,10,9,8,7,5,5,4,3,2,1,0};
	public byte times=0;
	public int doId=0;
	//0表示非过渡，1表示背景到过渡  2表示过渡到背景
	private byte visibleMode=0;
	public Object carry=null;
	public byte [] curTransQue=null;
	
	public Translucent()
	{
	}
	
	public void init()
	{
		if(GameControlCom.rgb==false || GameControlCom.isAndroid)
		{
			return ;
		}
		Manage.rgbImg=new ImageData[colors.length/2];
		for(int i=0;i<Manage.rgbImg.length;i++)
		{
			Manage.rgbImg[i]=JFile.loadRGBImage(colors[i*2],colors[i*2+1]);
		}
	}
	
	/**
	 * Leaves curTransQue as the three-argument overload last set it.
	 */
	public void setShow(int id,byte show,byte []colorType,Object carry)
	{
		doId=id;
		visibleMode=show;
		this.carry=carry;
		times=0;
	}
	
	public void setShow(int id,byte show,Object carry)
	{
		doId=id;
		visibleMode=show;
		if(show==BgToTrans)
		{
			curTransQue=indexBgToTrans;
		}else
		{
			curTransQue=indexTransToBg;
		}
		this.carry=carry;
		times=0;
	}
	
	public byte getStep()
	{
		return visibleMode;
	}
	
	public void paintBgToTrans(MyGraphics g)
	{
		if(times<curTransQue.length)
		{
			if(GameControlCom.isAndroid)
			{
				paintAndroid(g);
			}else
			{
				paintJ2me(g);
			}
			times++;
			// Without rgb the fade stops after three frames: times 3 jumps to 9 for the ten-entry
			// queue, which triggers doSome at once.
			if(GameControlCom.rgb==false && times==3)
			{
				times=(byte)(curTransQue.length-1);
			}
			// doSome fires when times reaches 9, after entries 0 to 8 have been drawn.
			if(times==curTransQue.length-1)
			{
				doSome();
			}
		}
	}
	
	public void paintAndroid(MyGraphics g)
	{
		JDraw.fillRGBRect(g,0,0,Windows.firstWidth,Windows.firstHeight,colors[curTransQue[times]*2],colors[curTransQue[times]*2+1]);
	}
	
	public void paintJ2me(MyGraphics g)
	{
		if(GameControlCom.rgb==false)
		{
			JDraw.setClip(g,0,0,Windows.firstWidth,Windows.firstHeight,false);
			JDraw.fillRectOutOfScreen(g,0,0,Windows.firstWidth,Windows.firstHeight,0x00000000);
		}else
		{
			JDraw.drawTile(g,Manage.rgbImg[curTransQue[times]],0,0,Windows.firstWidth,Windows.firstHeight,0,0,Windows.firstWidth,Windows.firstHeight);
		}
	}
	
	public void paintTransToBg(MyGraphics g)
	{
		if(times<curTransQue.length)
		{
			if(GameControlCom.isAndroid)
			{
				paintAndroid(g);
			}else
			{
				paintJ2me(g);
			}
			times++;
			if(GameControlCom.rgb==false && times==3)
			{
				// For the fourteen-entry queue, times 3 jumps to 14, ending the fade below.
				times=(byte)curTransQue.length;
			}
	
			if(times==curTransQue.length)
			{
				visibleMode=0;
			}
		}
	}
	
	public void doSome()
	{
		visibleMode=0;
		GameControlCom.gameControl.doWait(doId,carry);
	}
}
