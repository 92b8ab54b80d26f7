/*
 * Shows the opening screen before the menu. The config mode picks what it shows: logo sprite 402
 * alone, the logo followed by a sound setup screen (UI order 30005), the sound setup alone, or
 * nothing. paint draws the background and steps the logo one frame on every third window tick.
 * When endOfAnimation is called for the finished logo, it either frees the sprite data and opens
 * Menu, or moves to step 1 and opens the sound setup. Keys and taps go to ui only while the sound
 * setup is showing, and in mode 0 the first doRun opens the menu.
 */
package com.privozo.game;

import com.privozo.data.Manage;
import com.privozo.data.SpriteData;
import com.privozo.engine.Player;
import com.privozo.engine.SpriteX;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;

/**
 * 开场界面
 */
public class Logo extends Frame {
	public static final byte Mode_No = 0;
	public static final byte Mode_OnlyLogo = 1;
	public static final byte Mode_Logo_Sound = 2;
	public static final byte Mode_Sound = 3;
	public static final byte Mode_Box = 4;
	
	public static int logoBgColor = 0xffffff;
	public static int stepColor_1 = 0xffffff;
	public static int stepColor_2 = 0x000000;
	public static int soundSetBgColor = 0x000000;
	
	
	public SpriteX logo = null;
	public boolean isNoLogo = false;
	public byte type = 0; /*0没有动画 1logo 2logo_sound 3sound 4box*/
	public byte step = 0; /*当前步骤*/
	public short times = 0;
	public boolean noLogoStart = false;
	
	public Logo(){
		ui.initUI(this, true);
		
		 // The mode comes from the logo config row for the current qid, and devices without
		 // pointer input read the key-only row instead.
		 type = Manage.logoData[GameControlCom.qid].dat_byte[Manage.Config_Logo_byte];
		if(!Windows.isCanPoint)
			type = Manage.logoData_key[GameControlCom.qid].dat_byte[Manage.Config_Logo_byte];
		

		
		type = 1;
		
		if (type == Mode_OnlyLogo) {
			initLogoAnimal();
		} else if(type == Mode_Logo_Sound) {
			/*logo*/
			initLogoAnimal();
		} else if(type == Mode_Sound) {
			/*声音设置*/
			//得到声音界面uI,数据
				ui.deal.doDefineOrder(30005,null);
		} else if(type == Mode_No){
			noLogoStart = true;
		}
		Windows.keyBoard.visible = false;
	}
	
	
	
	public void initLogoAnimal() {
		SpriteData data = (SpriteData)Manage.getSpriteData(402);
		if (data == null) {
			// With no sprite data, logo stays null and paint shows only the background colour.
			isNoLogo = true;
		} else {
			logo = new SpriteX(data);
			logo.init(this,(short)1);
			// Centred horizontally; vertically y = height - (height - spriteHeight) / 2, e.g.
			// height 320 and sprite height 100 gives 320 - 110 = 210.
			logo.setPosition(Windows.width / 2, Windows.height -(Windows.height - logo.getHeight()) / 2);
		}
	}
	
	public void paint(MyGraphics g) {
		// When the SDK reports that it painted, it owns the whole frame for this tick.
		if (GameControlCom.sdk != null) {
			if (GameControlCom.sdk.paint(g)) {
				return ;
			}
		}
		if(type == Mode_No){return;}
		if(type == Mode_OnlyLogo) {
			
			JDraw.fillRect(g, 0,0,Windows.width,Windows.height,logoBgColor);
			if(logo != null){
				
				logo.paint(g);
				
				// Advancing only when the tick count is a multiple of 3 runs the animation at a
				// third of the tick rate.
				if(Windows.times%3 == 0){
					logo.nextFrame();
				}
			}
			
		} else if(type == Mode_Logo_Sound) {
			if(step == 0) {
				if(logo != null){
					
					// For qid 2 the first logo frame sits on stepColor_1 instead of logoBgColor.
					if(GameControlCom.qid == 2 && logo.getFrame() == 0){
						JDraw.fillRect(g, 0,0,Windows.width,Windows.height,stepColor_1);
					} else {
						JDraw.fillRect(g, 0,0,Windows.width,Windows.height,logoBgColor);
					}
					
					logo.paint(g);
					
					if(Windows.times%3 == 0){
						logo.nextFrame();
					}
				}
				
			} else if(step == 1){
				/*声音设置*/
				JDraw.fillRect(g, 0,0,Windows.width,Windows.height,soundSetBgColor);
			}
		} else {
			/*声音设置*/
			if(GameControlCom.qid == 2){ 
				JDraw.fillRect(g, 0,0,Windows.width,Windows.height,stepColor_2);
			} else {
				JDraw.fillRect(g, 0,0,Windows.width,Windows.height,logoBgColor);
			}
			
		}
		if (ui != null) {
			ui.paint(g);
		}
		
	
	}
	
	public void gotoMenu() {
		Menu menu = new Menu();
		menu.init();
		Windows.getWindow().setFrame(menu);
	}
	
	public void keyPressed(int keyCode){
		// Mode 3, or mode 2 once the logo has finished (step 1), is when the sound setup UI is up.
		if(type == 3 || (type == 2 && step == 1)) {
			ui.keyPressed(keyCode);
		}
	}
	
	protected void pointerPressed(int x, int y, int id) {
		if(type == 3 || (type == 2 && step == 1)) {
			ui.pointerPressed(x, y);
		}
	}
	
	
	public void doRun() {
		if(type == 0 && noLogoStart) {
			// Cleared before switching so the menu is built only once.
			noLogoStart = false;
			gotoMenu();
		}
	}
	
	public void endOfAnimation(Player sprite) {
		if(type == 1){
			/*释放logo资源*/
			Manage.delSpriteData(402);
			gotoMenu();
		} else if (type == 2) {
			/*下一步*/
			step = 1;
			// 初始化声音设置
			ui.deal.doDefineOrder(30005,null);
			
		} 
	}
	
}
