/*
 * Flies a thrown item left from (startx, starty) in a straight rising line, then lets it lie on
 * the ground until a timer runs out. Before run_food is called, the caller sets startx, starty,
 * len_x, len_y, time and end_y through the setters; len_x must be non-zero or the slope division
 * throws ArithmeticException. In state 0, each tick moves the item speed_x px left. When the
 * flight time runs out, the shared caonum counter in game data rises if the item left the screen
 * and falls otherwise. In state 1, the item drifts by the static speed and keeps its collision
 * point current. paint draws the item and clears isAlive once it leaves the screen horizontally.
 */
package com.privozo.data;

import com.privozo.game.Game;
import com.privozo.game.MyGame;
import com.privozo.game.Windows;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class Sheep_Food {
	private int pos_x=0,pos_y=0;
	/**
	 * Pixels moved left on each flight tick.
	 */
	private int speed_x=40; //x轴运动的速度
	private int speed_y = 0;
	private int end_x;
	private int end_y;
	private int collied_x=0,collied_y=0; //碰撞区域
	private int len_x;  //投掷物最大的距离
	private int len_y;
	private boolean isAlive=true;
	private boolean isOver=false;
	public int state=0; //投掷物运动状态
	public static final int half_W=46;
	public static final int half_H=53;
	/**
	 * Shared by every instance. It is added to pos_x each tick in state 1, so landed items move
	 * together.
	 */
	public static int speed=0;
	/**
	 * With the default -1, t < time fails at once, so the first run_food call takes the landing
	 * branch.
	 */
	private int time = -1;
	private int startx = 0;
	private int starty = 0;
	private int k = 0;
	public int getLen_y() {
		return len_y;
	}
	public void setLen_y(int len_y) {
		this.len_y = len_y;
	}
	public int getLen_x() {
		return len_x;
	}
	public void setLen_x(int len_x) {
		this.len_x = len_x;
	}
	public int getStartx() {
		return startx;
	}
	public void setStartx(int startx) {
		this.startx = startx;
	}
	public int getStarty() {
		return starty;
	}
	public void setStarty(int starty) {
		this.starty = starty;
	}
	public int getK() {
		return k;
	}
	public void setK(int k) {
		this.k = k;
	}
	/**
	 * Counts flight ticks in state 0, then serves as the elapsed-time counter in state 1. It is
	 * reset only on the time-expiry path, so an item that lands early carries its tick count into
	 * the state 1 timer.
	 */
	int t = 0;
	/**
	 * Compared with t after adding Windows.waitTimes each tick, so it is measured in that unit.
	 */
	int stop_time = 5000;
	public void run_food(){
		switch(state){
			case 0:
				if(t<getTime()){ 
					t++;
             	    startx-=getSpeed_x();
             	    pos_x = startx;
             	    // Height grows in proportion to the distance travelled, with slope
             	    // len_y/len_x. For example, with len_x 400, len_y 100, speed_x 40 and t 2, the
             	    // item is 100*40*2/400 = 20 px above starty. Multiplying before dividing keeps
             	    // integer precision.
             	    pos_y = starty-Math.abs((len_y*getSpeed_x()*t/len_x));
             	    if(pos_y <= end_y){
             	    	// Reaching end_y snaps the item onto the ground line: y 90 on 480x320
             	    	// screens and y 150 otherwise.
             	    	if(Pub.resId == Pub.Screen_A480_320){
             	    		pos_y = 90;
             	    	}else{
             	    		pos_y = 150;
             	    	}
             	    	state = 1;
             	    }
				}else{
					state = 1;
					t = 0;
					if(pos_x < 0){//扔出界外
						Game.gameData.dat_int[MyGame.int_caonum] ++;
					}else{//扔到地面，但不在草丛里
						// The counter never drops below 0.
						if(Game.gameData.dat_int[MyGame.int_caonum] > 0){
							Game.gameData.dat_int[MyGame.int_caonum] --;
						}
						if(Pub.resId == Pub.Screen_A480_320){
							// Clamps an item below the ground line back onto it and moves it one
							// more step left.
							if(pos_y>90){
								pos_y=90;
								pos_x-=getSpeed_x();
							}
						}else{
							if(pos_y>150){
								pos_y=150;
								pos_x-=getSpeed_x();
							}
						}
					}
				}
				break;
			case 1:
				pos_x+=speed;
				// The collision point follows the drifting x but keeps y fixed at end_y.
				setCollied_x(pos_x);
				setCollied_y(end_y);
				if(t < stop_time){
					t += Windows.waitTimes;
				}else{
					setAlive(false);
				}
                break;

		}
	}
	public void paint(MyGraphics g){
		JDraw.drawImage(g,213,pos_x,pos_y);
		// Removal relies on paint being called, since run_food never checks the screen bounds.
		if(pos_x > Windows.width || pos_x < 0){
			isAlive = false;
		}
	}
	public Sheep_Food(){}
	/**
	 * @return pos_x
	 */
	public int getPos_x() {
		return pos_x;
	}
	/**
	 * @param pos_x 要设置的 pos_x
	 */
	public void setPos_x(int pos_x) {
		this.pos_x = pos_x;	
	}
	/**
	 * @return pos_y
	 */
	public int getPos_y() {
		return pos_y;
	}
	/**
	 * @param pos_y 要设置的 pos_y
	 */
	public void setPos_y(int pos_y) {
		this.pos_y = pos_y;
	}
	/**
	 * @return collied_x
	 */
	public int getCollied_x() {
		return collied_x;
	}
	/**
	 * @param collied_x 要设置的 collied_x
	 */
	public void setCollied_x(int collied_x) {
		this.collied_x = collied_x;
	}
	/**
	 * @return collied_y
	 */
	public int getCollied_y() {
		return collied_y;
	}
	/**
	 * @param collied_y 要设置的 collied_y
	 */
	public void setCollied_y(int collied_y) {
		this.collied_y = collied_y;
	}
	/**
	 * @param isAlive 要设置的 isAlive
	 */
	public void setAlive(boolean isAlive) {
		this.isAlive = isAlive;
	}
	/**
	 * @return isAlive
	 */
	public boolean isAlive() {
		return isAlive;
	}
	/**
	 * @param isOver 要设置的 isOver
	 */
	public void setOver(boolean isOver) {
		this.isOver = isOver;
	}
	/**
	 * @return isOver
	 */
	public boolean isOver() {
		return isOver;
	}
	/**
	 * @param speed_y 要设置的 speed_y
	 */
	public void setSpeed_y(int speed_y) {
		this.speed_y = speed_y;
	}
	/**
	 * @return speed_y
	 */
	public int getSpeed_y() {
		return speed_y;
	}
	/**
	 * @param end_y 要设置的 end_y
	 */
	public void setEnd_y(int end_y) {
		this.end_y = end_y;
	}
	/**
	 * @return end_y
	 */
	public int getEnd_y() {
		return end_y;
	}
	/**
	 * @param end_x 要设置的 end_x
	 */
	public void setEnd_x(int end_x) {
		this.end_x = end_x;
	}
	/**
	 * @return end_x
	 */
	public int getEnd_x() {
		return end_x;
	}
	/**
	 * @param speed_x 要设置的 speed_x
	 */
	public void setSpeed_x(int speed_x) {
		this.speed_x = speed_x;
	}
	/**
	 * @return speed_x
	 */
	public int getSpeed_x() {
		return speed_x;
	}
	/**
	 * @param time 要设置的 time
	 */
	public void setTime(int time) {
		this.time = time;
	}
	/**
	 * @return time
	 */
	public int getTime() {
		return time;
	}
}
