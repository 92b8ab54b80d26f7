/*
 * Draws an achievements screen with three parts: a trophy header, a scrollable list of 13
 * achievement rows, and a close button. Icons in the header are repeated as many times as the
 * counts in Game.gameData.dat_int, and a row gets its extra overlay when its dat_short flag is 1.
 * Vertical drags on the left side change scroll, which shifts every list row, and drawImg clips
 * each row image to the visible band. paint calls paintTrophy before paint_achieve, and both use
 * the x and y fields as working variables. So paint_achieve's clip origin is whatever paintTrophy
 * left in them. Pressing the close button queues a UIPressed animation. pointerPressedAfter then
 * restores game.Gamestate from game.oldState and closes the screen.
 */
package com.privozo.ui.myswing;

import com.privozo.data.ImageData;
import com.privozo.data.Manage;
import com.privozo.game.Game;
import com.privozo.game.MyGame;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.Component;
import com.privozo.ui.special.UIPressed;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class Achieve_ui extends Component {
	/**
	 * point[0] holds the y of the last press, point[1] the y where the current drag began, and
	 * point[2] the drag offset already applied to scroll.
	 */
	int point[] = new int[3];
	/**
	 * True until the first drag event after a release, which records the drag anchor instead of
	 * scrolling.
	 */
	boolean first = true;
	int move_x = 0;
	int move_y = 0;
	int x = 0;
	int y = 0;
	/**
	 * sx and sy mark the top of the visible list band that drawImg clips against; clip_w and
	 * chip_h are the list clip size.
	 */
	int sx = 0;
	int sy = 0;
	int clip_w = 0;
	int chip_h = 0;
	int max_item = 5;
	int adder = 0;
	/**
	 * Vertical offset added to every list row; dragging keeps it at or near zero or below, down to
	 * about -600 or -500 depending on resolution.
	 */
	public int scroll = 0;
	MyGame game;
	public Achieve_ui(MyGame game) {
		this.game = game;
	}
	public void init() {
		short datas[] = Manage.getOneUIData(172);
		left = (getUIWindowWidth() - datas[2]) / 2;
		top = (getUIWindowHeight() - datas[3]) / 2;
		width = datas[2];
		height = datas[3];
		// List origin and clip size are fixed per resolution; any screen other than 800x480 uses
		// the smaller layout.
		if(Pub.resId == Pub.Screen_A800_480){
		    x = 30;
		    y = 110;
		    sx = 30;
		    sy = 110;
		    clip_w = 417;
		    chip_h = 352;
		}else{
			x = 12;
		    y = 65;
		    sx = 12;
		    sy = 65;
		    clip_w = 218;
		    chip_h = 210;
		}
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
		short datas[] = Manage.getOneUIData(74);
		if(Pub.resId == Pub.Screen_A800_480){
			// On the 800x480 layout the button hit box is a fixed 130 by 60 box centered at the
			// bottom; other layouts size it from UI entry 74.
			if (Pub.isIntersection(x, y, (Windows.width- 130) >> 1, Windows.height - 70, 130,60)) {
				Windows.getWindow().frame.playSound(116);
			if (!uimanage.hasUIAnimal()) {
			    UIPressed uip = new UIPressed(x, y, (Windows.width-130) >> 1, Windows.height - 70, 74, this);
				uimanage.addUIAnimalCom(uip);
				}
			}
		}else{
			if (Pub.isIntersection(x, y, (Windows.width-datas[2]) >> 1, Windows.height - 45, datas[2],datas[3])) {
				if (!uimanage.hasUIAnimal()) {
				    UIPressed uip = new UIPressed(x, y, (Windows.width-datas[2]) >> 1, Windows.height - 45, 74, this);
					uimanage.addUIAnimalCom(uip);
					}
			}
		}
		point[0] = y;
		return true;
	}

	public boolean pointerDragged(int x, int y) {
		int alen = 0;
		int length = 0;
		// Only drags left of the screen center plus 50 scroll the list.
		if (x < (Windows.width >> 1) + 50) {
			if (first) {
				point[1] = y;
				first = false;
			} else {
				if(Pub.resId == Pub.Screen_A800_480){
				// The increment is the drag's total offset minus the offset already applied: with
				// anchor 200, point[2] 10 and y 215, length is 15 and alen is 5, and point[2]
				// becomes 15.
				alen = y - point[1];
				length = alen;
				alen = alen - point[2];
				point[2] = length;
				if (alen > 0) {
					// Downward moves only apply while scroll is negative, so a single step can go
					// past zero by at most that step.
					if (scroll < 0) {
						scroll += alen;
					}
				} else {
					if (scroll > -600) {
						scroll += alen;
					}
				}
				}else{
					alen = y - point[1];
					length = alen;
					alen = alen - point[2];
					point[2] = length;
					if (alen > 0) {
						if (scroll < 0) {
							scroll += alen;
						}
					} else {
						if (scroll > -500) {
							scroll += alen;
						}
					}
				}
			}
		}
		return true;
	}

	@Override
	public boolean pointerReleased(int x, int y) {
		first = true;
	    // Clearing the applied offset makes the next drag start fresh from a new anchor.
	    point[2] = 0;
	    return true;
	}
	public boolean pointerPressedAfter(int x, int y) {
		short datas[] = Manage.getOneUIData(74);
		if(Pub.resId == Pub.Screen_A800_480){
			if (Pub.isIntersection(x, y, (Windows.width - 130) >> 1, Windows.height - 70, datas[2],datas[3])) {
				close = true;
				// Returns the game to the state it was in before this screen opened.
				game.Gamestate = game.oldState; 
			}
		}else{
			if (Pub.isIntersection(x, y, (Windows.width-datas[2]) >> 1, Windows.height - 45, datas[2],datas[3])) {
				close = true;
				game.Gamestate = game.oldState;
			}
		}
		return true;
	}
	
	public void paintTrophy(MyGraphics g,int x_left,int y_top){
		if(Pub.resId == Pub.Screen_A800_480){
			x = 501;
			y = 114;
			JDraw.drawImage(g, 172, 0, y_top);
			JDraw.drawImage(g,174,x+100,y + 5 + y_top);
			if(Windows.isEnglisgVersion){
				JDraw.drawImage(g,295,x+180,y + 8 + y_top);
				x = 612;
				JDraw.drawImage(g,177, x,y + 8 + y_top);
				JDraw.drawImage(g,175 , x+15, y + 8 + y_top);
				JDraw.drawImage(g,175 ,x+30, y + 8 + y_top);
			}else{
				JDraw.drawImage(g,295,x+315,y + 5 + y_top);
				x = 712;
				JDraw.drawImage(g,177, x,y + 8 + y_top);
				JDraw.drawImage(g,175 , x+22, y + 8 + y_top);
				JDraw.drawImage(g,175 ,x+44, y + 8 + y_top);
			}
			
			// With fewer than 6 sheep icons they sit in one row, 73 apart; with 6 or more each
			// goes to column i % 6 and row i / 6, 70 apart.
			y = 160;
			x = 501;
			JDraw.drawImage(g,185, x,y + y_top);
			for(int i = 0 ; i < Game.gameData.dat_int[MyGame.int_GOLDSHEEP];i++){
			    y = 160;
			    if(Game.gameData.dat_int[MyGame.int_GOLDSHEEP] < 6){
			    	JDraw.drawImage(g,187, x,y + 5 + y_top);
				    x += 73;
			    }else{
			    	x = 501;
			    	x = x + (i % 6) * 73;
			    	y = y + (i / 6) * 70;
			    	JDraw.drawImage(g,187, x,y + 5 + y_top);
			    }
			}
			// move_y is the extra height the sheep rows took: 8 icons leave y at 160 + 70, so
			// move_y is 70 and the wolf section moves 70 down. With no icons, y stays at 160 and
			// move_y is 0.
			move_y = y - 160;
			y = move_y + 234;
			x = 501;
			JDraw.drawImage(g,185, x,y + y_top);
			JDraw.drawImage(g,174,x+100,y + 5 + y_top);
			if(Windows.isEnglisgVersion){
				JDraw.drawImage(g,296,x+180,y + 11 + y_top);
				y = move_y + 280;
				JDraw.drawImage(g,185, x,y + y_top);
				x = 625;
				y = move_y + 235;
				JDraw.drawImage(g,180,x,y + 8 + y_top);
				JDraw.drawImage(g,175 ,x+ 15,y + 8 + y_top);
			}else{
				JDraw.drawImage(g,296,x+315,y + 5 + y_top);
				y = move_y + 280;
				JDraw.drawImage(g,185, x,y + y_top);
				x = 725;
				y = move_y + 235;
				JDraw.drawImage(g,180,x,y + 8 + y_top);
				JDraw.drawImage(g,175 ,x + 22,y + 8 + y_top);
			}
			x = 501;
			for(int i = 0 ; i < Game.gameData.dat_int[MyGame.int_GOLDWOLF];i++){
			    y = move_y + 280;
			    if(Game.gameData.dat_int[MyGame.int_GOLDWOLF] < 6){
			    	JDraw.drawImage(g,187, x,y + 5 + y_top);
			    	x = x + 73;
			    }else{
			    	x = 501;
			    	x = x +(i % 6) * 73;
			    	y = y +(i / 6) * 70;
			    	JDraw.drawImage(g,187, x,y + 5 + y_top);
			    }
			}
		}else{
			x = 200;
		    y = 65;
		    JDraw.drawImage(g,172, 0,y_top);
		    JDraw.drawImage(g,174,x+100,y + 5 + y_top);
			if(Windows.isEnglisgVersion){
				JDraw.drawImage(g,293,x+150,y + 8 + y_top);
				x = 320;
				JDraw.drawImage(g,177, x,y + 6 + y_top);
				JDraw.drawImage(g,175 , x+8, y + 6 + y_top);
				JDraw.drawImage(g,175 ,x + 16, y + 6 + y_top);
			}else{
				JDraw.drawImage(g,293,x+192,y + 6 + y_top);
				x = 349;
				JDraw.drawImage(g,177, x,y + 6 + y_top);
				JDraw.drawImage(g,175 , x+ 8, y + 6 + y_top);
				JDraw.drawImage(g,175 ,x + 16, y + 6 + y_top);
			}
			
			y = 90;
			x = 257;
			JDraw.drawImage(g,185, x+15,y + y_top);
			for(int i = 0 ; i < Game.gameData.dat_int[MyGame.int_GOLDSHEEP];i++){
			    y = 100;
			    if(Game.gameData.dat_int[MyGame.int_GOLDSHEEP] < 6){
			    	JDraw.drawImage(g,187, x,y + y_top);
				    x += 33;
			    }else{
			    	x = 257;
			    	x = x + (i % 6) * 33;
			    	y = y + (i / 6) * 30;
			    	JDraw.drawImage(g,187, x,y + y_top);
			    }
			}
			// Small-layout equivalent with base row y 100: with no icons y is still 90, max makes
			// it 100, so move_y is -60 and the next row lands at y 132.
			move_y = Math.max(y, 100) - 160;
			y = move_y + 192;
			x = 257;
			JDraw.drawImage(g,185, x+15,y + y_top);
			JDraw.drawImage(g,185, x+15,y + y_top + 25);
			JDraw.drawImage(g,174,x+45,y + 5 + y_top);
			if(Windows.isEnglisgVersion){
				JDraw.drawImage(g,292,x+92,y + 8 + y_top);
				y = move_y + 280;
				JDraw.drawImage(g,185, x+15,y + y_top);
				x = 320;
				y = move_y + 190;
				JDraw.drawImage(g,180,x,y + 8 + y_top);
				JDraw.drawImage(g,175 ,x + 9,y + 8 + y_top);
			}else{
				JDraw.drawImage(g,292,x+138,y + 5 + y_top);
				y = move_y + 280;
				JDraw.drawImage(g,185, x+15,y + y_top);
				x = 352;
				y = move_y + 190;
				JDraw.drawImage(g,180,x,y + 8 + y_top);
				JDraw.drawImage(g,175 ,x + 9,y + 8 + y_top);
			}
			x = 257;
			// Wolf icons use the same one-row or six-column layout as the sheep icons, starting
			// below the shifted header.
			for(int i = 0 ; i < Game.gameData.dat_int[MyGame.int_GOLDWOLF];i++){
			    y = move_y + 220;
			    if(Game.gameData.dat_int[MyGame.int_GOLDWOLF] < 6){
			    	JDraw.drawImage(g,187, x,y + 5 + y_top);
			    	x = x + 33;
			    }else{
			    	x = 257;
			    	x = x +(i % 6) * 33;
			    	y = y +(i / 6) * 30;
			    	JDraw.drawImage(g,187, x,y + 5 + y_top);
			    }
			}
		}
	}

	public void paint(MyGraphics g) {
		paint(g,left,top);
	}
	
	public void paint(MyGraphics g,int x_left,int y_top) {
        paintTrophy(g, x_left, y_top);
        paint_achieve(g, x_left, y_top);
        short datas[] = Manage.getOneUIData(74);
        if(Pub.resId == Pub.Screen_A800_480){
        	// The button image moves with y_top, so the button slides together with the rest of
        	// the screen.
        	JDraw.drawImage(g,298,(Windows.width-130) >> 1,Windows.height - 70 + y_top);
        }else{
        	JDraw.drawImage(g,296,(Windows.width-datas[2]) >> 1,Windows.height - 45 + y_top);
        }
	}
	
	/**
	 * Draws UI image id with its top left at x,y. It only draws when the image overlaps the band
	 * from sy down to 462 (245 on the small layout).
	 */
	public void drawImg(MyGraphics g,int id,int x,int y){
		short datas[] = Manage.getOneUIData(id);
		ImageData img = Manage.getImage(datas[4],g);
		if(Pub.resId == Pub.Screen_A800_480){
			if((y <= 462) && (datas[3] + y > sy)){
				// An image crossing the top edge is clipped from a fixed top line down to its own
				// bottom: with sy 110, height 60 and y 80, the clip starts at 112 and is 30 high.
				if(datas[3] + y >= sy &&  y <= sy){
					g.setClip(x, 112, datas[2], datas[3] + y - sy);
				}else if(datas[3] + y > 462){
					// An image crossing the bottom edge is cut to the space left above the band's
					// bottom line.
					g.setClip(x, y, datas[2], 462 - y);
				}else{
					g.setClip(x, y, datas[2], datas[3]);
				}
				// Subtracting elements 0 and 1 of the UI entry places the image's anchor point at
				// x,y.
				JDraw.drawImage(g,img,x-datas[0], y-datas[1]);
			}
		}else{
			if((y <= 245) && (datas[3] + y > sy)){
				if(datas[3] + y >= sy &&  y <= sy){
					g.setClip(x, 68, datas[2], datas[3] + y - sy);
				}else if(datas[3] + y > 245){
					g.setClip(x, y, datas[2], 245 - y);
				}else{
					g.setClip(x, y, datas[2], datas[3]);
				}
				JDraw.drawImage(g,img,x-datas[0], y-datas[1]);
			}
		}
	}
	
	public void paint_achieve(MyGraphics g,int x_left,int y_top) {
		int next = 0;
		int next_line = 0;
		int next_text = 0;
		
		// The list is only drawn when y_top is not negative.
		if(y_top >= 0){
		   JDraw.setClip(g, x, y, clip_w, chip_h);
		   // Each of the 13 rows is 73 pixels tall (43 on the small layout), measured from scroll.
		   for (int i = 0; i < 13; i++) {
			if(Pub.resId == Pub.Screen_A800_480){
			   drawImg(g, 188, 30, scroll - 2 + 120 + next);
			   // A dat_short value of 1 for row i draws image 186 over that row's frame.
			   if (Game.gameData.dat_short[i] == 1) {
				drawImg(g, 186, 30, scroll - 2 + 120 + next);
				    }
			   next += 73;
			   drawImg(g, 185, 30, scroll + next_line + 184);
			   next_line += 73;
			   if(Windows.isEnglisgVersion){
				   drawImg(g, 173, 100, scroll + next_text + 130);
			   }else{
			       drawImg(g, 173, 124, scroll + next_text + 130);
			   }
			   
			   // The row number is (i + 1) * 5 drawn as digit images 175 + digit: row i 2 gives
			   // 15, so images 176 and 180. A zero tens digit is skipped, so row 0 draws only 180.
			   int num = (i+1) * 5;
			   int shi = (num)/10;
			   int ge = ((num)%10);
			   if(Windows.isEnglisgVersion){
					if (shi != 0) {
					    drawImg(g, 175 + shi, 183, scroll + next_text + 130);
				    }
					drawImg(g, 175 + ge, 198, scroll + next_text + 130);
				}else{
					if (shi != 0) {
					    drawImg(g, 175 + shi, 303, scroll + 135 + next_text );
				    }
				drawImg(g, 175 + ge, 325, scroll + 135 + next_text );
			  }
			  next_text += 73;
			}else{
				drawImg(g, 188, 15, scroll - 2 + 73 + next);
				   if (Game.gameData.dat_short[i] == 1) {
					  drawImg(g, 186, 15, scroll - 2 + 72 + next);
				      }
				   next += 43;
				   drawImg(g, 185, 32, scroll + next_line + 100);
				   next_line += 43;
				   drawImg(g, 173, 50, scroll + next_text + 75);
					   int num = (i+1) * 5;
					   int shi = (num)/10;
					   int ge = ((num)%10);
					   if(Windows.isEnglisgVersion){
							if (shi != 0) {
							    drawImg(g, 175 + shi, 92, scroll + 74 + next_text);
						    }
							drawImg(g, 175 + ge, 100, scroll + 74 + next_text);    
						}else{
							if (shi != 0) {
							    drawImg(g, 175 + shi, 127, scroll + 75 + next_text);
						    }
							drawImg(g, 175 + ge, 135, scroll + 75 + next_text);
						}
				   next_text += 43;
			}
		   }
		}
	}

	@Override
	public void doClose(){
		// When GameControlCom.sdk exists, closing this screen calls handAddAdv(1) on it.
		if(GameControlCom.sdk != null){
			GameControlCom.sdk.handAddAdv(1);
		}
	}
}
