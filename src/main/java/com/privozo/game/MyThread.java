/*
 * Thread steps for loading and level changes. openGame shows Logo or Menu first, and startGame
 * preloads game resources through addRes, then switches to a new Game frame. resetGame moves to
 * the next level and swaps the background image pair when the level crosses a group of three.
 */
package com.privozo.game;

import com.privozo.data.Manage;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.Pub;

public class MyThread extends TempThread {
	public void resetGame(){
		Frame frame_ = Windows.getWindow().frame;
		
		frame_.ui.close();
		
		// The current frame must be a Game, or the cast throws.
		Game frameGame = (Game)Windows.getWindow().frame;
		
		MyGame.Gamestate = MyGame.daojishi;
	
		// The group index is ((level - 1) / 3) % 2, so levels 1-3 give 0 and 4-6 give 1. Going
		// from 3 to 4 changes it from 0 to 1, which frees images 93-96 and loads 95 and 96.
		int mapid = ((Game.gameData.dat_int[MyGame.int_guanka]-1) / 3 ) % 2;
		Game.gameData.dat_int[MyGame.int_guanka]++;
		
		if(mapid != ((Game.gameData.dat_int[MyGame.int_guanka]-1) / 3 ) % 2 ){
			//切 改换背景
			Manage.setImageNull(93);
			Manage.setImageNull(94);
			Manage.setImageNull(95);
			Manage.setImageNull(96);
			if(((Game.gameData.dat_int[MyGame.int_guanka]-1) / 3 ) % 2 == 1){
				Manage.getImage(95,null);
				Manage.getImage(96,null);
			} else {
				Manage.getImage(93,null);
				Manage.getImage(94,null);
			}
			
		} 
		
		// The new round is set up before play restarts and before the gauge and transition are
		// hidden.
		Game.gamecom.initThisRound(true);
		
		
		MyGame.kaishi();
		
		GameControlCom.gauge.noShow();
		GameControlCom.trans.setShow(-1,(byte) 2,null);
	}
	
	public void addRes(){
		
		Manage.setImageNull(57);
		
		/*基本资源*/
		Manage.getImage(5,	null);
		Manage.getImage(7,  null);
		Manage.getImage(87, null);
		Manage.getImage(89, null);
		Manage.getImage(93, null);
		Manage.getImage(95, null);
		
		Manage.getImage(1639, null);
		Manage.getImage(1640, null);
		Manage.getImage(1641, null);
		
		int i;
		if (Pub.resId == Pub.Screen_A800_480) {
			Manage.getImage(1602, null);
			for (i = 0; i < 9; i++) {
				Manage.getChangeImage(i + 600, null);
			}
			for (i = 0; i < 8; i++) {
				Manage.getChangeImage(i + 0, null);
			}
		} else {
			for (i = 0; i < 8; i++) {
				Manage.getChangeImage(i + 600, null);
			}
			for (i = 0; i < 5; i++) {
				Manage.getChangeImage(i + 0, null);
			}
			
			Manage.getChangeImage(7, null);
			Manage.getChangeImage(8, null);
			Manage.getChangeImage(9, null);
		}
		
		
		
		// Preloads sprite data 0 to 276 so none loads during play.
		for (i = 0; i < 277; i++) {
			Manage.getSpriteData(i);
		}
		
		for (i = 0; i < 1; i++) {
			Manage.getChangeImage(4000+i, null);
		}
		//小图
		Manage.getImage(728, null);
		
	}
	
	public void startGame(){
		Frame frame_ = Windows.getWindow().frame;
		// Stops sound 2, the one MyMenu starts when the menu opens.
		frame_.removeSound(2) ;
		Manage.setImageNull(57);
		
		addRes();
		
		Pub.Weight = true;
		Game frame = new Game();
	
		Windows.getWindow().setFrame(frame);
		
		// Game data is initialised only after the frame is installed.
		frame.initGameData();
	}
	
	public void startGame(Object other){

	}
	
	public void setGaugePer(int per){
		GameControlCom.gauge.setPer(per);
	}
	
	public void openGame(){
		//内存占用超过90时
		if(GameControlCom.gameControl.getMemory() > 90 && Pub.resId == Pub.Screen_A480_320){
			Windows.waitTimes = 50;
		}
		
		byte type = Manage.logoData[GameControlCom.qid].dat_byte[Manage.Config_Logo_byte];
		
		type = 1;
		Manage.getImage(88,	null);
		// Type 0 opens the menu directly; any other value shows Logo first.
		if (type == 0) {
			Menu frame = new Menu();
			frame.init();
			Windows.getWindow().setFrame(frame);
			
		} else {
			Logo frame = new Logo();
			Windows.getWindow().setFrame(frame);
			
			
			
		}
		
		
	}
	
	
}
