/*
 * setScreen picks the base size for each resource set, setGameFrameScreen clamps the current size
 * to that base, and setScreenTranslate stores how much smaller the real screen is as mx/my offsets
 * (skipped when gameType is "And") before initialising the keyboard. For example, a width of 800
 * against 960 gives mx 160.
 */
package com.privozo.game;

import com.privozo.game.com.GameControlCom;
import com.privozo.game.com.Windows_Other;
import com.privozo.util.Pub;

public class MyWindows extends Windows_Other {
	public void setScreen(){
		switch(Pub.resId){
		case Pub.Screen_A800_480:
			Windows.firstWidth=960;
			Windows.firstHeight=540;
			break;
		case Pub.Screen_A480_320:
			Windows.firstWidth=480;
			Windows.firstHeight=320;
			break;
		}
	}
	public void setGameFrameScreen(){
		if(Windows.width>Windows.firstWidth){Windows.width=Windows.firstWidth;}
		if(Windows.height>Windows.firstHeight){Windows.height=Windows.firstHeight;}
	}
	public void setScreenTranslate(int width,int height){
		if(!GameControlCom.gameType.equals("And")){
			if(width<Windows.firstWidth){Windows.mx=Windows.firstWidth-width;}
			if(height<Windows.firstHeight){Windows.my=Windows.firstHeight-height;}
		}
		Windows.keyBoard.init();
	}
}
