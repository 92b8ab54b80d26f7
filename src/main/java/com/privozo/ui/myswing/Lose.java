/*
 * Game-over menu with three stacked buttons drawn from images 24 to 26. pointerPressed only starts
 * a press animation on the touched button. pointerPressedAfter performs the button's action:
 * restart from level 1 with reset counters, close and send order 30011, or end the process.
 */
package com.privozo.ui.myswing;

import com.privozo.data.Manage;
import com.privozo.game.Frame;
import com.privozo.game.Game;
import com.privozo.game.MyGame;
import com.privozo.ui.Component;
import com.privozo.ui.special.UIPressed;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class Lose extends Component{
	MyGame g;

	@Override
	public void init() {
		g=new MyGame();
		short[] ui=Manage.getOneUIData(22);
		this.left=(this.getUIWindowWidth()-ui[2])/2;
		this.top=(this.getUIWindowHeight()-ui[3])/2;
		this.width=ui[2];
		this.height=ui[3];
	}
	@Override
	public short[] getIndexPosition(int index) {
		return null;
	}

	@Override
	public int getSelectedIndex() {
		return 0;
	}

	@Override
	public Object getSelectedObject() {
		return null;
	}

	@Override
	public boolean pointerPressed(int x, int y) {
		short[] ui00=Manage.getOneUIData(22);
		short[] ui=Manage.getOneUIData(23);
		// Button i sits at top-50+(i-23)*90, so the three tops are top+40, top+130 and top+220,
		// centered horizontally using the widths of entries 22 and 23; all three buttons use the
		// size of entry 23.
		for(int i=24;i<27;i++){
			if(Pub.isIntersection(x, y, 2,2, left+(ui00[2]-ui[2])/2,top-50+(i-23)*90, ui[2], ui[3])){
				if(!uimanage.hasUIAnimal())
				{
					UIPressed uip=new UIPressed(x,y,left+(ui00[2]-ui[2])/2,top-50+(i-23)*90,i,this);
					uimanage.addUIAnimalCom(uip);
				}
			}
		}
		return false;
	}

	@Override
	public boolean pointerPressedAfter(int x, int y) {
		short[] ui00=Manage.getOneUIData(22);
		short[] ui=Manage.getOneUIData(23);
		for(int i=24;i<27;i++){
			if(Pub.isIntersection(x, y, 2,2, left+(ui00[2]-ui[2])/2,top-50+(i-23)*90, ui[2], ui[3])){
				Frame.playSound(116);
				if(i==24)
				{
					// Restarting overwrites the saved progress: level 1, int_tnum, int_sheepnum
					// and score to 0, int_lnum to 3 and gold to 5000, before MyGame.kaishi() runs.
					MyGame.again=true;
					Game.gameData.dat_int[MyGame.int_guanka]=1;
					Game.gameData.dat_int[MyGame.int_tnum]=0;
					Game.gameData.dat_int[MyGame.int_sheepnum]=0;
					Game.gameData.dat_int[MyGame.int_lnum]=3;
					Game.gameData.dat_int[MyGame.int_score]=0;
					Game.gameData.dat_int[MyGame.int_gold]=5000;
					close=true;
					MyGame.kaishi();
					MyGame.again=true;
				}else if(i==25)
				{
					close=true;
					uimanage.deal.doDefineOrder(30011, this);
					MyGame.again=true;
				}else {
					// The third button, image 26, terminates the whole JVM.
					System.exit(0);
				}
			}
		}
		return true;
	}

	@Override
	public void paint(MyGraphics g, int left, int top) {
		short[] ui=Manage.getOneUIData(22);
		short[] ui2=Manage.getOneUIData(23);
		JDraw.drawImage(g,22,left,top);
		for(int i=24;i<27;i++){
			JDraw.drawImage(g,i,(ui[2]-ui2[2])/2+left,top-50+(i-23)*90);
		}
	}

	@Override
	public void paint(MyGraphics g) {
		paint(g,left,top);
	}
}
