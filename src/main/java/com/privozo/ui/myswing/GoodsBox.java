/*
 * Modal reward popup that shows one of eight outcomes and pays it out when its button is tapped.
 * init centers the panel in the UI window. paint draws the frame, a button, and the outcome icon
 * and caption, chosen by goods, resolution and language. pointerPressed hit-tests the same button
 * position that paint uses, then calls setData to add the reward. press blocks repeated presses
 * until pointerReleased resets it, and setData also clears g.stop so the MyGame passed to the
 * constructor resumes.
 */
package com.privozo.ui.myswing;

import com.privozo.data.Manage;
import com.privozo.game.Frame;
import com.privozo.game.Game;
import com.privozo.game.MyGame;
import com.privozo.game.Windows;
import com.privozo.ui.Component;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class GoodsBox extends Component{
	
	public int mode=0;
	/**
	 * goods selects the outcome: 0 is nothing, 1 to 4 are 50, 100, 150 or 200 gold, 5 and 6 add
	 * one to int_caonum and int_Vipnum, and 7 adds 5 to int_baoshi; values outside 0 to 7 draw no
	 * icon or text and add nothing. press counts presses since the last release.
	 */
	int goods=0,press=0;
	MyGame g;
	
	/**
	 * Leaves g null, and setData dereferences g.stop, so the reward path needs the two-argument
	 * constructor.
	 */
	public GoodsBox(){
	}
	public GoodsBox(MyGame g,int goods){
		this.g=g;
		this.goods=goods;
	}
	public void init() 
	{
		// Centers the panel using the width (ui[2]) and height (ui[3]) of UI entry 58; for
		// example, an 800-wide window and a 400-wide panel give left = (800-400)/2 = 200.
		short[] ui=Manage.getOneUIData(58);
		this.left=(this.getUIWindowWidth()-ui[2])/2;
		this.top=(this.getUIWindowHeight()-ui[3])/2;
		this.width=ui[2];
		this.height=ui[3];
	}
	public short[] getIndexPosition(int index) 
	{
		return null;
	}
	public int getSelectedIndex() 
	{
		return 0;
	}
	public Object getSelectedObject() 
	{
		return null;
	}
	public void paint(MyGraphics g) 
	{
		paint(g,left,top);
	}

	public void paint(MyGraphics g,int left,int top) {
		JDraw.drawImage(g,58,left,top);
		// These button offsets must match the hit tests in pointerPressed, or taps will miss the
		// drawn button.
		if(Pub.resId==Pub.Screen_A800_480){
			JDraw.drawImage(g,74,left+223,top+175);
		}else {
			JDraw.drawImage(g,74,left+280,top+111);
		}
		// Only the two listed resolutions draw the reward; any other resId shows just the frame
		// and the button.
		switch(Pub.resId){
			case Pub.Screen_A800_480:
				if(com.privozo.game.Windows.isEnglisgVersion){
					switch(goods){
						case 0:
							JDraw.drawImage(g,129,left+50,top+50);
							JDraw.drawString(g,"Bad luck, You didn't ",left+150,top+60,0xFFCC00);
							JDraw.drawString(g,"get anything",left+150,top+92,0xFFCC00);
							break;
						case 1:JDraw.drawImage(g,129,left+50,top+50);JDraw.drawString(g,"gain 50 coins",left+150,top+60,0xFFCC00);break;
						case 2:JDraw.drawImage(g,129,left+50,top+50);JDraw.drawString(g,"gain 100 coins",left+150,top+60,0xFFCC00);break;
						case 3:JDraw.drawImage(g,129,left+50,top+50);JDraw.drawString(g,"gain 150 coins",left+150,top+60,0xFFCC00);break;
						case 4:JDraw.drawImage(g,129,left+50,top+50);JDraw.drawString(g,"gain 200 coins",left+150,top+60,0xFFCC00);break;
						case 5:JDraw.drawImage(g,209,left+50,top+50);JDraw.drawString(g,"gain the using rights",left+150,top+60,0xFFCC00);JDraw.drawString(g,"for once",left+150,top+92,0xFFCC00);break;
						case 6:JDraw.drawImage(g,210,left+50,top+50);JDraw.drawString(g,"gain the using double  ",left+150,top+60,0xFFCC00);JDraw.drawString(g,"card rights for once",left+150,top+92,0xFFCC00);break;
						case 7:JDraw.drawImage(g,252,left+50,top+50);JDraw.drawString(g,"gain 5 jewels",left+150,top+60,0xFFCC00);break;
					}
				// This break sits inside the language check, so it leaves the outer switch and the
				// English text is drawn instead of the other text, not underneath it.
				break;}
				switch(goods){
				case 0:JDraw.drawImage(g,129,left+50,top+50);JDraw.drawString(g,"你运气不太好,什么都没获",left+150,top+60,0xFFCC00);JDraw.drawString(g,"得",left+150,top+100,0xFFCC00);break;
				case 1:JDraw.drawImage(g,129,left+50,top+50);JDraw.drawString(g,"获得50金币",left+150,top+60,0xFFCC00);break;
				case 2:JDraw.drawImage(g,129,left+50,top+50);JDraw.drawString(g,"获得100金币",left+150,top+60,0xFFCC00);break;
				case 3:JDraw.drawImage(g,129,left+50,top+50);JDraw.drawString(g,"获得150金币",left+150,top+60,0xFFCC00);break;
				case 4:JDraw.drawImage(g,129,left+50,top+50);JDraw.drawString(g,"获得200金币",left+150,top+60,0xFFCC00);break;
				case 5:JDraw.drawImage(g,209,left+50,top+50);JDraw.drawString(g,"获得草堆使用权一次",left+150,top+60,0xFFCC00);break;
				case 6:JDraw.drawImage(g,210,left+50,top+50);JDraw.drawString(g,"获得双倍卡使用权一次",left+150,top+60,0xFFCC00);break;
				case 7:JDraw.drawImage(g,252,left+50,top+50);JDraw.drawString(g,"获得5颗宝石",left+150,top+60,0xFFCC00);break;
				}
				break;
			// Same layout as the 800x480 case with smaller offsets: the icon is at (30,25) and the
			// text starts at (100,30) from the panel corner.
			case Pub.Screen_A480_320:;if(com.privozo.game.Windows.isEnglisgVersion){
				switch(goods){
				case 0:
					JDraw.drawImage(g,129,left+30,top+25);
					JDraw.drawString(g,"Bad luck, You didn't get ",left+100,top+30,0xFFCC00);
					JDraw.drawString(g,"anything",left+100,top+50,0xFFCC00);
					break;
				case 1:JDraw.drawImage(g,129,left+30,top+25);JDraw.drawString(g,"gain 50 coins",left+100,top+30,0xFFCC00);break;
				case 2:JDraw.drawImage(g,129,left+30,top+25);JDraw.drawString(g,"gain 100 coins",left+100,top+30,0xFFCC00);break;
				case 3:JDraw.drawImage(g,129,left+30,top+25);JDraw.drawString(g,"gain 150 coins",left+100,top+30,0xFFCC00);break;
				case 4:JDraw.drawImage(g,129,left+30,top+25);JDraw.drawString(g,"gain 200 coins",left+100,top+30,0xFFCC00);break;
				case 5:JDraw.drawImage(g,209,left+30,top+25);JDraw.drawString(g,"gain the using rights for once",left+100,top+30,0xFFCC00);break;
				case 6:JDraw.drawImage(g,210,left+30,top+25);JDraw.drawString(g,"gain the using double card  ",left+100,top+30,0xFFCC00);JDraw.drawString(g,"rights for once",left+100,top+50,0xFFCC00);break;
				case 7:JDraw.drawImage(g,252,left+30,top+25);JDraw.drawString(g,"gain 5 jewels",left+100,top+30,0xFFCC00);break;
			}
			break;}
			switch(goods){
					case 0:
						JDraw.drawImage(g,129,left+30,top+25);
						JDraw.drawString(g,"你运气不太好,什么都没获",left+100,top+30,0xFFCC00);
						JDraw.drawString(g,"得",left+100,top+70,0xFFCC00);
						break;
					case 1:JDraw.drawImage(g,129,left+30,top+25);JDraw.drawString(g,"获得50金币",left+100,top+30,0xFFCC00);break;
					case 2:JDraw.drawImage(g,129,left+30,top+25);JDraw.drawString(g,"获得100金币",left+100,top+30,0xFFCC00);break;
					case 3:JDraw.drawImage(g,129,left+30,top+25);JDraw.drawString(g,"获得150金币",left+100,top+30,0xFFCC00);break;
					case 4:JDraw.drawImage(g,129,left+30,top+25);JDraw.drawString(g,"获得200金币",left+100,top+30,0xFFCC00);break;
					case 5:JDraw.drawImage(g,209,left+30,top+25);JDraw.drawString(g,"获得草堆使用权一次",left+100,top+30,0xFFCC00);break;
					case 6:JDraw.drawImage(g,210,left+30,top+25);JDraw.drawString(g,"获得双倍卡使用权一次",left+100,top+30,0xFFCC00);break;
					case 7:JDraw.drawImage(g,252,left+30,top+25);JDraw.drawString(g,"获得5颗宝石",left+100,top+30,0xFFCC00);break;
				}
				break;
		}
	}
	/**
	 * Resetting press here lets the next press after a release be processed again.
	 */
	public boolean pointerReleased(int x, int y) {
		press=0;
		return true;
	}
	public boolean pointerPressedAfter(int x, int y) {
		return true;
	}
	@Override
	public boolean pointerPressed(int x, int y) {
		// only the first press until release is handled
		press++;
		if(press>1){
			return true;
		}
		// The hit box is a 2x2 square at the touch point, tested against the size of UI entry 74
		// at the same offset where paint draws it.
		short[] ui=Manage.getOneUIData(74);
		if(Pub.resId==Pub.Screen_A800_480){
			if(Pub.isIntersection(x, y, 2,2, left+223, top+175, ui[2], ui[3])){
			setData();}
		}else {
			if(Pub.isIntersection(x, y, 2,2, left+280, top+111, ui[2], ui[3])){
				setData();
		}
		}
		
		// Returns false for a handled first press, whether or not it hit the button; repeated
		// presses return true above.
		return false;
	}

	// closes the box, resumes the game and grants the reward
	private void setData() {
		// close and g.stop=false are set before the reward is added to the shared Game.gameData
		// counters, and goods 0 has no case, so it adds nothing.
		Frame.playSound(116);
		close=true;
		g.stop=false;
		switch(goods){
			case 1:Game.gameData.dat_int[MyGame.int_gold]+=50;break;
			case 2:Game.gameData.dat_int[MyGame.int_gold]+=100;break;
			case 3:Game.gameData.dat_int[MyGame.int_gold]+=150;break;
			case 4:Game.gameData.dat_int[MyGame.int_gold]+=200;break;
			case 5:Game.gameData.dat_int[MyGame.int_caonum]++;break;
			case 6:Game.gameData.dat_int[MyGame.int_Vipnum]++;break;
			case 7:Game.gameData.dat_int[MyGame.int_baoshi]+=5;break;
		}
	}
}
