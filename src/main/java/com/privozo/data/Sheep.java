/*
 * Holds the position, sprite and movement counters for one sheep that walks in from the right edge
 * of the screen. init builds the sprite player and seeds the timers. sheeprun is called each tick
 * and moves the sheep only in the yundong state, through setrun. setrun asks getsudu for this
 * tick's speed, which may add run or jump bonuses and switch sprite actions, then shifts s_x left
 * and clears isAlive once the sheep is off screen. paint draws the sprite at (s_x, s_y), mirrored
 * where the art needs it.
 */
package com.privozo.data;

import com.privozo.engine.Player;
import com.privozo.engine.SpriteX;
import com.privozo.engine.motionwelder.MPlayer;
import com.privozo.engine.motionwelder.MSpriteData;
import com.privozo.game.MyGame;
import com.privozo.game.Windows;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class Sheep {
	public static final int zhanting = 2;
	public static final int yundong = 1;
	public static final int taozhu = 3;
	/**
	 * Starts 150 px beyond Windows.UIwidth, so the sheep enters from off the right edge and moves
	 * left.
	 */
	public int s_x = Windows.UIwidth + 150;
	public int s_y = 200;
	public boolean visible = true;
	public Player player = null;
	public int state = yundong;
	public static int[] random_y=null;
	public boolean show=false;
	public boolean over=false;
	public Sheep_Food fo=null;
	public int jiao=1;
	public int wait_time=0;
	public boolean fx;
	public boolean bDir;
	public int direction;
	public int run;
	public int jump;
	public int nandu;
	public int stoptime;
	public int jumptime;
	public int addsu;
	public int addtime;
	public int speed;
	public boolean isAlive=true;
	public int gold=0;
	public int catch_dif=0;
	public boolean wolf=false;
	public int pointer=0;
	public int width=0,height=0;
	public int headid;
	public int id;
	public boolean tiao;
	public int su;
	public int goalx;
	public int goaly;
	public Sheep(){}
	public void init(int speed,int direction,int run,int jump,int nandu,int id,int headid,int catch_dif,int gold,int pointer,boolean wolf,boolean add){
		this.speed=speed;
		this.direction=direction;
		this.run=run;
		this.jump=jump;
		// Also copies jump into the shared static MyGame.Jump, so the sheep initialised last sets
		// that value.
		MyGame.Jump=this.jump;
		this.id=id;
		this.headid=headid;
		this.nandu=nandu;
		this.wolf=wolf;
		this.gold=gold;
		this.catch_dif=catch_dif;
		this.pointer=pointer;
		CommData cmd=Manage.getCommDataForOneExcel(0);
        // When the first entry of row id in common table 0 is -1, the sprite data is treated as
        // SpriteData; otherwise it is treated as MSpriteData. The cast must match what Manage
        // holds for that id, or it throws ClassCastException.
        if(cmd.data_shorts[id][0]==-1){
        	player = new SpriteX((SpriteData) Manage.getSpriteData(id));
        }
        else{
        	player = new MPlayer((MSpriteData)Manage.getSpriteData(id));	
        }
        player.init(this,(short)-1);
        player.setNextAction((byte)0);
        player.setDir((byte)1);
        stoptime = 5;
        // Both counters start at -8, so getsudu begins in the counting-up phase: no bonus from
        // addtime, and the +20 jump bonus from jumptime.
        jumptime = -8;
        addtime = -8;
        jiao=Pub.getRandomNum(10, false)+100;
	}
	public void setrun(int speed,int direction,int run,int jump){
		su = getsudu(run,jump,speed);
		// always takes the first branch
		switch(1){
			case 1:
				    fx = false;
				    s_x -= su;
				    // jiao counts down one per tick. At 0 it plays sound 105+headid (skipped when
				    // headid is 10) and restarts at 100 plus a random offset.
				    jiao--;
				    if(jiao==0){
				    	if(headid!=10){
				    		Windows.getWindow().frame.playSound(105+headid);
				    	}
                        jiao=Pub.getRandomNum(20, false)+100;
					}
				    // At -80 the sheep is fully past the left edge and is marked dead.
				    if(s_x<=-80)
				    	isAlive=false;
					break;
			case 2:
				if(bDir){
					s_x += su;
					fx = true;
					jiao--;
				    if(jiao==0){
				    	if(headid!=10){
				    		Windows.getWindow().frame.playSound(105+headid);
				    	}
                        jiao=Pub.getRandomNum(20, false)+100;
					}
				}
				else{
					if(s_y>random_y[3])
                		s_y = random_y[3];
					s_x -= su;
					fx = false;
					jiao--;
				    if(jiao==0){
				    	if(headid!=10){
				    		Windows.getWindow().frame.playSound(105+headid);
				    	}
                        jiao=Pub.getRandomNum(20, false)+100;
					}
				}
				if((!bDir) && s_x <= -120){
					if(MyGame.AllWolf)
		            	isAlive=false;
	    			else{
	    				bDir = true;
	    				player.setDir((byte)0);
	    			}
    			}
				else if(bDir && s_x >= Windows.width+120)
	    			isAlive=false;
				break;
			default:
				break;
		}
	}

	/**
	 * Returns sudu plus any bonus for this tick. run and jump act as thresholds against two
	 * independent rolls made on every call. A counter only advances on ticks when its branch is
	 * chosen.
	 */
	public int getsudu(int run,int jump,int sudu){
		int runFlag = 1;
		int jumpFlag = 1;
        if(Pub.getRandomNum(100, false)<run)
        	runFlag=2;
        else
        	runFlag=1;
        if(Pub.getRandomNum(100, false)<jump)
        	jumpFlag = 2;
        else
        	jumpFlag = 1;
        // With neither roll passing, the base speed is returned unchanged.
        if(jumpFlag == 1 && runFlag ==1){
        	
        }else if(jumpFlag == 1 && runFlag == 2){
        	// Run-only cycle: a negative addtime counts up with no bonus and, on reaching 0,
        	// becomes a positive random length plus 8. A positive addtime counts down, adding
        	// addsu each tick, then resets to -8 with a fresh addsu.
        	if(addtime > 0){
        		addtime--;
        		sudu += addsu;
     			if(addtime ==0){
     				addtime = -8;
     				addsu = Pub.getRandomNum(10, false)+10;
     			}
        	}else if(addtime < 0){
        		addtime++;
        		if(addtime == 0)
        			addtime = Pub.getRandomNum(15, false)+8;
        	}
        }else if(jumpFlag == 2 && runFlag == 1){
        	// Jump-only cycle: the positive phase counts down and switches to action 1 at 0. The
        	// negative phase adds 20 per tick, so eight ticks from -8 add 160 px in total, then
        	// returns to action 0.
        	if(jumptime > 0){//起跳
        		tiao = true;
        		jumptime--;
        		if(jumptime == 0){
        			player.setAction((byte)1);
        			jumptime = -8;
        		}
        	}else if(jumptime < 0){//跳起
        		tiao = false;
        		jumptime++;
    			sudu += 20;
        		if(jumptime == 0){//落下
        			player.setAction((byte)0);
        			jumptime = Pub.getRandomNum(15, false)+8;
        		}
        	}
        }else if(jumpFlag == 2 && runFlag == 2){
        	// Same cycle as jump-only, except the positive phase also adds addsu, and addsu is
        	// re-rolled when action 1 starts.
        	if(jumptime > 0){//起跳
        		tiao = true;
        		jumptime--;
        		

         		sudu += addsu;
        		if(jumptime == 0){//起跳
        			player.setAction((byte)1);
         			addsu = Pub.getRandomNum(10, false)+10;

        			jumptime = -8;
        		}
        		
        	}else if(jumptime < 0){//跳起
        		tiao = false;
        		jumptime++;
        		sudu += 20;
        		if(jumptime == 0){//落下
        			player.setAction((byte)0);
        			jumptime = Pub.getRandomNum(15, false)+8;
        		}
        	}
        	
        }
        return sudu;
	}
	
	public void sheeprun() {
		// Only yundong moves the sheep. zhanting and any other state, taozhu included, leave it in
		// place.
		switch(state){
		case yundong:
			setrun(speed,direction,run,jump);
			break;
		case zhanting:
			break;
		}
	}
		
	public void drawyangid(MyGraphics g,int hx,int hy,int headid){
		short data[] = Manage.getOneUIData(42+headid);
		// Offsets the head image down by 80 minus entry 3 of its UI data. If that entry is 60, the
		// image is drawn 20 px lower.
		int more = 80-data[3];
		JDraw.drawImage(g, 42+headid, hx, hy+more);
		if(show){
			data = Manage.getOneUIData(61);
			JDraw.drawImage(g, 61,hx+7, 80-data[3]+hy);
		}
	}
	public void paint( MyGraphics g){
		if(visible){
			byte dir = 0;
			width = player.getWidth();
			height = player.getHeight();
			// Mirrors the sprite (dir 1) when its facing, 0 or 1, differs from the first value of
			// the sprite's index data.
			if(player.getDir() == 1 || player.getDir() == 0){
				short temp[] = Manage.getIndexData(id,1);
				if(temp != null){
					if(player.getDir() != temp[0]){
						dir = 1;
					}
				}
			}
			player.paint(g, s_x,s_y,dir);
		}
	}
}
