/*
 * Builds and runs the main menu from per-qid config tables and sprites 400 (menu), 401 (items) and
 * 403 (choice highlight). doIt maps an item index to the UI order that doMenu runs, and menuIndex
 * maps an item index to a sprite action. If sprite 401 has one or two animations, item hit
 * rectangles (menuPos) are built, and a tap plays the highlight; its endOfAnimation runs the item.
 * Otherwise taps left of, right of or on the items sprite become Left, Right or Fire key presses.
 * Keys move curAction with wraparound, doRun advances every sprite each tick, and sounds go
 * through a MyMenuCom loaded by class name.
 */
package com.privozo.game;

import com.privozo.data.Manage;
import com.privozo.data.SpriteData;
import com.privozo.engine.Player;
import com.privozo.engine.SpriteX;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.JDraw;
import com.privozo.util.KeyCode;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

/**
 * 菜单界面
 */
public class Menu extends Frame {
	public SpriteX menu = null;
	public SpriteX characters = null;
	public SpriteX choosed = null;
	public byte curAction = 0;
	public short[] menuIndex = null;
	public short[] doIt = null;
	public int mx,my=0;
	public MyMenuCom menucom = null;
	public int[][] menuPos = null;
	
	public short chooseTime = 0;
	public short chooseId = -1;
	
	public boolean listAnimal = false;
	public boolean wait = false;
	
	public int x,y = 0;
	

	public void init() {
		
		// With iptvType 0 the window size goes back to its first size before layout.
		if (GameControlCom.iptvType == 0) {
			Windows.width = Windows.firstWidth;
			Windows.height = Windows.firstHeight;
		}
		
		initMenu();
	}
	
	public void initMenu() {
		Windows.keyBoard.visible = false;
	
		short[] temp = Manage.logoData[GameControlCom.qid].data_shorts[Manage.Config_Menu_manyShorts];
		if(!Windows.isCanPoint)
			temp = Manage.logoData_key[GameControlCom.qid].data_shorts[Manage.Config_Menu_manyShorts];
		
		// The first entry of each config table is skipped, so a table of 4 shorts gives 3 items;
		// an empty table makes the length negative and the allocation throws.
		doIt = new short[temp.length-1];
		System.arraycopy(temp,1,doIt,0,doIt.length);
		
		/*菜单对应*/
		temp = Manage.logoData[GameControlCom.qid].data_shorts[Manage.Config_MenuIndex_manyShorts];
		if(!Windows.isCanPoint)
			temp = Manage.logoData_key[GameControlCom.qid].data_shorts[Manage.Config_MenuIndex_manyShorts];
		
		
		menuIndex = new short[temp.length-1];   
		System.arraycopy(temp,1,menuIndex,0,menuIndex.length);
		
		menu = new SpriteX(((SpriteData) Manage.getSpriteData(400)));
		
		menu.init(this, (short) -1);
		
		
		// x uses the fixed first width while y uses the current height.
		mx = Windows.firstWidth / 2;
		
		
		// A menu taller than the window is anchored at the window height; otherwise y = height -
		// (height - h) / 2, e.g. height 540 and h 300 gives 420.
		if (menu.getHeight() > Windows.height) {
			my = Windows.height;
		} else {
			my = Windows.height - (Windows.height - menu.getHeight()) / 2;
		}

		menu.setPosition(mx,my);
		
		characters = new SpriteX(((SpriteData) Manage.getSpriteData(401)));
		
		// The items sprite shares the menu position, and initMenuData adds this position to the
		// frame offsets, so it must be set first.
		characters.setPosition(mx,my);
		initMenuData();
		
		ui.initUI(this,true);
		cmdBarleft = 99;
		cmdBarRight = 99;
		
		leftCommand = 19999;
		rightCommand = 107;
		
		// If the class is missing or is not a MyMenuCom, menucom stays null and every sound call
		// does nothing.
		Object obj = GameControlCom.getThisClass("com.privozo.game.MyMenu");
		if(obj instanceof MyMenuCom) {
			menucom = (MyMenuCom)obj;
		}
		
		if(GameControlCom.sdk != null) {
			GameControlCom.sdk.addAdv();
		}
		
		playSound();
		
		Windows.mx = 0;
		Windows.my = 0;
		
	}

	public void initMenuData() {
		// Reads the table directly, which relies on getSpriteData(401) having loaded it in
		// initMenu.
		SpriteData spd = (SpriteData)Manage.spriteDatas[401];
		// Any animation count other than 1 or 2 leaves menuPos null, which selects the key layout.
		if(spd.animationData.length != 1 && spd.animationData.length != 2) {
			characters.init(this, (short) 1);
		} else {
			// Frame 0 holds 8 header values and then 4 per item, e.g. length 24 gives (24 - 8) / 4
			// = 4 items.
			int[] is={(spd.frameData[0].length - 8) / 4, 4};
			menuPos = new int[is[0]][is[1]];
			if (Pub.resId == Pub.Screen_A800_480) {
				for(int i=0; i<menuPos.length; i++) {
					// For item i the block starts at i*4+8: image id, then x and y offsets, with
					// width and height taken from that image's entries 3 and 4.
					int start = i * 4 + 8;
					menuPos[i][0] = spd.frameData[0][start+1] + characters.getX();
					menuPos[i][1] = spd.frameData[0][start+2] + characters.getY();
					int picId = spd.frameData[0][start];
					menuPos[i][2] = spd.imageData[picId][3];
					menuPos[i][3] = spd.imageData[picId][4];
				}
			} else {
				// Other resolutions use a fixed column: x 10, y 12 + 50*i, size 157x46, e.g. item
				// 2 at y 112.
				for(int i=0; i<menuPos.length; i++) {
					menuPos[i][0] = 10;
					menuPos[i][1] = i * 50 + 12;
					menuPos[i][2] = 157;
					menuPos[i][3] = 46;
				}
				
			}
			
			// With two animations both sprites play action 1 next, and endOfAnimation then loops
			// them on action 0.
			if(spd.animationData.length == 2) {
				listAnimal = true;
				characters.init(this, (short)1);
				menu.init(this, (short) 1);
				characters.setNextAction((byte)1);
				menu.setNextAction((byte)1);
			} else {
				characters.init(this, (short)-1);
			}
			choosed = new SpriteX(((SpriteData) Manage.getSpriteData(403)));
			// The highlight stays hidden until an item is tapped.
			Pub.setByteData(choosed.data_byte, Player.byte_visible, (byte) 0);
			choosed.init(this, (short)1);
			choosed.setPosition(characters.getX(), characters.getY());
		}
	}
	
	

	
	
	
	/**
	 * The items sprite is made visible with a play count of 1. With menuAni, finishing action 0
	 * starts the action for curAction (through menuIndex), while finishing another action loops
	 * action 0 when listAnimal is set.
	 */
	public void endOfAnimation(Player sprite) {
		if(sprite == characters) {
			Pub.setByteData(sprite.data_byte, Player.byte_visible, (byte) 1);
			Pub.setShortData(sprite.data_short, Player.short_playerTimes, (short) 1);
			if (GameControlCom.menuAni) {
				if(sprite.getAnimation() == 0) {
					if(menuIndex != null) {
							sprite.setAction((byte)menuIndex[curAction]);
					} else
						sprite.setAction(curAction);
				} else {
					
					if(listAnimal) {
						Pub.setShortData(sprite.data_short, Player.short_playerTimes, Player.FOREVER);
						sprite.setAction((byte)0);
					}
					
				}
			} else {
				if(listAnimal) {
					Pub.setShortData(sprite.data_short, Player.short_playerTimes, Player.FOREVER);
					sprite.setNextAction((byte) 0);
				}
			}
		} else if(sprite == choosed){
			// When the highlight ends, the tapped item becomes curAction and is run; chooseId is
			// reset so a later end does not run it again.
			if(menuPos != null && chooseId != -1) {
				curAction = (byte) chooseId;
				doMenu();
				chooseId = -1;
			}
		} else if(sprite == menu) {
			if(listAnimal) {
				Pub.setByteData(sprite.data_byte, Player.byte_visible, (byte) 1);
				Pub.setShortData(sprite.data_short, Player.short_playerTimes, Player.FOREVER);
				sprite.setNextAction((byte) 0);
			}
		}
	}

	
	public void paint(MyGraphics g) {
		// Clears the whole first-size area; later draws sit on top in the order menu, middle,
		// items, highlight, SDK title.
		JDraw.fillRect(g, 0, 0, Windows.firstWidth, Windows.firstHeight, 0x000000);
		if(menu != null) {
			menu.paint(g);
		}
		
		paintMiddle(g);
			
		if(characters != null) {
			characters.paint(g);
		}
		
		if(choosed != null) {
			choosed.paint(g);
		}
		
		if (GameControlCom.sdk != null) {
			GameControlCom.sdk.paintRowTitle(g);
		}
		
	}
	public void doRun() {
		if(menu != null) {
			menu.nextFrame();
		}
		if(characters != null) {
			characters.nextFrame();
		}
		if(choosed != null) {
			choosed.nextFrame();
		}
	}
	
	boolean repaint = false;
	protected void pointerReleased(int x, int y, int id) {
		if (ui.pointerReleased(x, y)) {
			return;
		}
	}
	
	protected void pointerDragged(int x, int y, int id) {
		if (ui.pointerDragged(x, y)) {
			return;
		}
	}
	
	
	/**
	 * The UI gets the tap first, then the SDK title bar, and only then the menu items.
	 */
	protected void pointerPressed(int x, int y, int id) {
		if (ui.pointerPressed(x, y)) {
			return;
		}
		if (GameControlCom.sdk != null) {
			if(GameControlCom.sdk.pointTitle(x, y)){
				return;
			}
		}
		if (menuPos != null) {
			for (int i=0; i<menuPos.length; i++) {
				// The tap is tested as a 2x2 box against each rectangle, and break keeps only the
				// first hit.
				if (Pub.isIntersection(x, y, 2, 2, menuPos[i][0], menuPos[i][1], menuPos[i][2], menuPos[i][3])) {
					playSoundChoose();
					repaint = true;
					System.out.println("choose - " + i);
					chooseId = (short) i;
					
					
					if(menuIndex != null) {
						// On 800x480 resources the highlight action comes from menuIndex;
						// elsewhere item i uses action i+1.
						if(Pub.resId == Pub.Screen_A800_480) {
							choosed.setNextAction((byte)menuIndex[i]);
						} else {
							choosed.setNextAction((byte)(i+1));
						}
					} else {
						choosed.setAction((byte) i);
					}
					
					Pub.setByteData(choosed.data_byte, Player.byte_visible, (byte) 1);
					// A play count of 1 lets the highlight finish, so endOfAnimation runs the
					// item.
					Pub.setShortData(choosed.data_short, Player.short_playerTimes, (short) 1);
					
					break;
				}
			}
		} else {
			// With sx 100 and w 200, a tap at x 50 goes Left, 350 goes Right, and 150 goes Fire.
			int w = characters.getWidth();
			int sx = characters.getX() + characters.getStartX();
			
			if (x < sx) {
				keyPressed(KeyCode.left);
			} else if (x > sx+w) {
				keyPressed(KeyCode.right);
			} else  {
					keyPressed(KeyCode.fire);
			}
		}

	}
	
	public void playSound(){
		if (menucom != null) {
			menucom.playSound(this);
		}
	}
	
	public void playSoundChooseMove(){
		if (menucom != null) {
			menucom.playSoundChooseMove(this);
		}
	}
	
	public void playSoundChoose(){
		if (menucom != null) {
			menucom.playSoundChoose(this);
		}
	}
	
	protected void keyPressed(int keyCode) {
		if (ui.keyPressed(keyCode)) {
			return;
		} 
		
		if (characters == null) return;
		
		if (GameControlCom.sdk != null) {
			
			if(GameControlCom.sdk.keyPressTitle(keyCode)){
				return;
			}
		}
		
		boolean move = false;
		int key = KeyCode.getKeyCode(keyCode);
		int curActions = curAction;
		switch (key) {
		// Left and Up move back, Right and Down move forward, and Fire runs the current item.
		case KeyCode.Key_Left:
		case KeyCode.Key_Up:
			curActions --;
			move = true;
			playSoundChooseMove();
			break;
		case KeyCode.Key_Right:
		case KeyCode.Key_Down:
			curActions ++;
			move = true;
			playSoundChooseMove();
			break;
		case KeyCode.Key_Fire:
			playSoundChoose();
			doMenu();
			break;
		}
		
		if(move) {
			
			// Wraps around: with 3 items, -1 becomes 2 and 3 becomes 0.
			if(curActions < 0) {
				curActions = (byte) (doIt.length-1);
			} else if(curActions > (byte) (doIt.length-1)) {
				curActions = 0;
			} 
			
			if(GameControlCom.menuAni) {
				curAction = (byte) curActions;
				// Action 0 plays first, and endOfAnimation then shows the new item's action.
				characters.setAction((byte) 0);
			} else {
				curAction = (byte) curActions;
				// Only the key layout (no hit rectangles) has an action for each item.
				if (menuPos == null)
					characters.setAction(curAction);
			}
		}
		
	}
	public void doMenu() {
		// The item's doIt entry is the order id handed to the UI handler.
		ui.deal.doDefineOrder(doIt[curAction],null);
	}
	
	public static void startGame(int recordId){
		// -1 only shows the transition. -2 starts READ_RECORD_NET and any other id starts
		// READ_RECORD, each after the gauge is shown.
		if(recordId == -1) {
			GameControlCom.trans.setShow(1,(byte) 1,null);
		} else {
			
			if(recordId == -2){
				GameControlCom.gauge.show();
				Windows.getWindow();
				Windows.tempThread.startThread(TempThread.READ_RECORD_NET);
			} else {
				GameControlCom.gauge.show();
				Windows.getWindow();
				Windows.tempThread.startThread(TempThread.READ_RECORD);
			}
			
		}
		
	}
	
	/**
	 * Frees the menu and items sprite data loaded in initMenu.
	 */
	public static void clearMenuSprite() {
		Manage.delSpriteData(400); /*删除动画*/
		Manage.delSpriteData(401); /*删除动画*/
	}
}
