/*
 * Main in-game screen. Most of its state is static (map, figures, dialogue stack, queued actions,
 * on-screen animations), so other classes can reach it without an instance. The constructor looks
 * up an optional GameSet for the platform and an optional MyGame hook by class name. When the hook
 * (gamecom) is present, it receives most paint, input and tick calls. Input passes through a
 * priority chain: the wait thread, the gauge, the top dialogue, the UI, and then gamecom. doRun
 * advances animations, figures, map events, the event queue and item cooldowns, and then gamecom.
 */
package com.privozo.game;

import com.privozo.data.CommData;
import com.privozo.data.Event;
import com.privozo.data.Figure;
import com.privozo.data.Manage;
import com.privozo.data.Prop;
import com.privozo.data.SpriteData;
import com.privozo.engine.Calculate;
import com.privozo.engine.MapEngine;
import com.privozo.engine.Player;
import com.privozo.engine.SpriteX;
import com.privozo.game.com.GameControlCom;
import com.privozo.game.com.GameSet;
import com.privozo.ui.special.Hint;
import com.privozo.ui.special.Title;
import com.privozo.ui.text.Dialogue;
import com.privozo.ui.textCom.Dialogue_Other;
import com.privozo.util.KeyCode;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

import java.util.Hashtable;
import java.util.Vector;

public class Game extends Frame {

	public static Figure control = null;
	public static Figure moveFigure = null;
	/**
	 * A non-empty autoDo blocks key input to gamecom and suspends figure AI in playersControl.
	 */
	public static Vector autoDo = new Vector();
	/**
	 * Stack of Dialogue or Dialogue_Other objects. Most code paints and feeds input to the last
	 * element only.
	 */
	public static Vector talks = new Vector();
	public static Vector skillReady = new Vector();

	public static Hashtable mapPlayer = new Hashtable();
	public static Figure me = null;
	public static MapEngine map = null;
	public static Vector onScreenAnim = new Vector();
	public static Figure myLocker = null;
	public static short lockerHpShowTime = 0;
	public static short lockerHpShowMaxTime = 50;
	public static byte shakeStrength = 1;
	public static Vector getGoods = new Vector();
	public static CommData gameData = new CommData();
	public static Title title = null;;

	public Hint hint = null;
	public static MyGameCom gamecom=null;  //游戏本身通用方法
	public boolean hasComeToMap = false;
	
	
	/**
	 * The GameSet class name is built from gameType. For example, the Gdx controller sets gameType
	 * to "Gdx", which gives com.privozo.util.com.GameSet_Gdx. If a lookup returns null, that step
	 * is skipped.
	 */
	public Game() {
		initUI(false);
		cmdBarleft = 3;
		cmdBarRight = 0;
		leftCommand = 1001;
		rightCommand = 1002;
		Object obj = GameControlCom.getThisClass(
				"com.privozo.util.com.GameSet_" + GameControlCom.gameType);
		if (obj != null) {
			GameSet gs = (GameSet) obj;
			gs.gameSet(this);
		}
		Object obj2 = GameControlCom.getThisClass("com.privozo.game.MyGame" );
		if (obj2 != null) {
			gamecom = (MyGameCom) obj2;
			gamecom.setUI(ui);
			gamecom.setFrame(this);
		}                     
		Windows.keyBoard.visible=true;
	}
	public void gotoMapBefore(){
		if(gamecom!=null){
			gamecom.gotoMapBefore();
		}
	}
	/**
	 * Returns false at once after a map transition has started, so only one transition is issued.
	 */
	public boolean couldGotoNextMap() {
		if (hasComeToMap) {
			return false;
		}
		int tableId = -1;
		if (tableId != -1) {
			hasComeToMap = true;
			comeToMap(tableId);
			return true;
		}
		return false;
	}

	public static Figure getMyPet(Figure player) {
		return null;
	}

	/**
	 * Loads the map, then queues the given events. It adds control to the player list only when it
	 * is not already there, so repeated loads do not duplicate it.
	 */
	public  void initMap(int mapId, int info) {
		initMap(mapId);
		Event.addEvents(info);
		if (map.player.indexOf(control) == -1) {
			map.player.addElement(control);
		}
	}

	/**
	 * The map engine is created once and reused. gotoMapBefore runs before map.init, so the hook
	 * still sees the previous map.
	 */
	public void initMap(int mapId) {
		if (map == null) {
			map = new MapEngine();
		}
		gotoMapBefore();
		map.init(mapId);
		if(gamecom!=null){
			gamecom.initThisRound(true);
		}
		
	}

	/**
	 * Loads a map from a saved record. The given vector itself becomes the player list, so later
	 * changes to it show up in the map. The round is initialised with false, unlike initMap, which
	 * passes true.
	 */
	public static void initMapForReadRecord(int mapId, Vector players) {
		if (map == null) {
			map = new MapEngine();
		}
		map.initForLoadRecord(mapId);
		map.player = players;
		if(gamecom!=null){
			gamecom.initThisRound(false);
		}
	}

	/**
	 * Compares int_id divided by 1000, so a figure with id 12034 matches figureId 12.
	 * getThisMapFigure compares the full id instead.
	 */
	public static Figure getThisMapDataFigure(int figureId) {
		for (int i = 0; i < map.player.size(); i++) {
			Figure figure = (Figure) map.player.elementAt(i);
			if (Pub.getIntData(figure.data_int, Figure.int_id) / 1000 == figureId) {
				return figure;
			}
		}
		return null;
	}

	public static Figure getThisMapFigure(int figureId) {
		for (int i = 0; i < map.player.size(); i++) {
			Figure figure = (Figure) map.player.elementAt(i);
			if (Pub.getIntData(figure.data_int, Figure.int_id) == figureId) {
				return figure;
			}
		}
		return null;
	}
	public static Figure getThisMapFigureForDBId(int figureDBId) {
		for (int i = 0; i < map.player.size(); i++) {
			Figure figure = (Figure) map.player.elementAt(i);
			if (Pub.getShortData(figure.data_short, Figure.short_dbId)==figureDBId) {
				return figure;
			}
		}
		return null;
	}

	public static Figure getThisMapDoor(int doorId) {
		for (int i = 0; i < map.door.size(); i++) {
			Figure figure = (Figure) map.door.elementAt(i);
			if (Pub.getIntData(figure.data_int, Figure.int_id) == doorId) {
				return figure;
			}
		}
		return null;
	}

	/**
	 * Releases the lock of every other figure that targets the given figure.
	 */
	public static void clearFigureLocker(Figure figure) {
		for (int i = 0; i < map.player.size(); i++) {
			Figure item = (Figure) map.player.elementAt(i);
			if (item != figure && item.locker == figure) {
				item.unLocker();
			}
		}
	}

	public static void figureDead(Figure figure) {
		clearFigureLocker(figure);
		if(Game.gamecom!=null){
			Game.gamecom.monsterDead(figure);
		}
	}

	/**
	 * Calls map.clear before dropping the map so the engine can release its contents. title and
	 * onScreenAnim are not reset here.
	 */
	public static void clearAllData(){
		control = null;
		moveFigure = null;
		autoDo = new Vector();
		skillReady = new Vector();
		mapPlayer = new Hashtable();
		getGoods = new Vector();
		talks = new Vector();
		me = null;
		if (map != null) {
			map.clear();
		}
		myLocker = null;
		lockerHpShowTime = 0;
		shakeStrength = 1;
		map = null;
		gameData = new com.privozo.data.CommData();
	}
	
	public void initGameData() {
		if(gamecom!=null){
			gamecom.initGame();
		}
	}
	
	/**
	 * Draws the map, then gamecom's scaled layer, then the paintMiddle hook of the subclass.
	 */
	public void paint(MyGraphics g) {
		if (map != null) {
			map.paint(g);
		}
		if(gamecom!=null){
			gamecom.paintScal(g);
		}
		paintMiddle(g);
	}
	
	public void paintAnimal(MyGraphics g){
		for(int i=0;i<onScreenAnim.size();i++){
			Player play=(Player)onScreenAnim.elementAt(i);
			play.paint(g);
		}
	}

	/**
	 * Order of layers from bottom to top: title, gamecom overlay, on-screen animations, top
	 * dialogue, and UI controls last.
	 */
	public void paintUI(MyGraphics g) {
		if (title != null) {
			title.paint(g);
		}
		if(gamecom!=null){
			gamecom.paint(g);
		}
		paintAnimal(g);
		paintTalk(g);
		ui.paint(g);
	}
	public void scanMapPlayerRevive() {
		
	}

	/**
	 * Only the top dialogue is drawn. Any element that is not a Dialogue is cast to
	 * Dialogue_Other.
	 */
	public void paintTalk(MyGraphics g) {
		if (talks != null && talks.size() > 0) {
			Object dialogue = talks.elementAt(talks.size() - 1);
			if (dialogue instanceof Dialogue) {
				((Dialogue) dialogue).paint(g);
			} else {
				((Dialogue_Other) dialogue).paint(g);
			}
		}
	}
	public void doFunctionKeys(int keyCode) {
		if(gamecom!=null){
			gamecom.doFunctionKeys(keyCode);
		}
	}

	/**
	 * Unlike keyPressed, this reads the first element of talks and casts it to Dialogue. It
	 * removes that element when the dialogue reports it has finished.
	 */
	public boolean pressedTalk(int key) {
		if (talks != null && talks.size() > 0) {
			Dialogue dialogue = (Dialogue) talks.elementAt(0);
			if (dialogue.keyPressed(KeyCode.getKeyCode(key), key)) {
				if (dialogue.carray != null) {
					short haveTalk = ((short[]) dialogue.carray)[0];
				}
				talks.removeElementAt(0);
			}
			return true;
		}
		return false;
	}

	/**
	 * A key reaches gamecom only when no dialogue is open, the UI does not consume it and autoDo
	 * is empty. An open dialogue takes every key, whether or not it closes.
	 */
	protected void keyPressed(int keyCode) {
		if(!Windows.tempThread.isWait()){
			if(GameControlCom.gauge!=null&&GameControlCom.gauge.isVisible()
					&&GameControlCom.gauge.keyPressed(keyCode)){
				return;
			}
			if (talks != null && talks.size() > 0) {
				Object talk = talks.elementAt(talks.size() - 1);
				if (talk instanceof Dialogue) {
					if (((Dialogue) talk).keyPressed(KeyCode.getKeyCode(keyCode),
							keyCode)) {
						talks.removeElementAt(talks.size() - 1);
					}
				} else {
					if (((Dialogue_Other) talk).keyPressed(KeyCode
							.getKeyCode(keyCode), keyCode)) {
						talks.removeElementAt(talks.size() - 1);
					}
				}
			} else {
				if (!ui.keyPressed(keyCode) ) {
					if ((autoDo == null || autoDo.size() <= 0)
							&& gamecom != null) {
						gamecom.keyPressed(keyCode);
					}
				}
			}
		}
	}
	
	
	protected void keyRepeated(int keyCode) {
		
	}

	/**
	 * Releases go to gamecom only while the UI has no open controls.
	 */
	protected void keyReleased(int keyCode) {
		if (ui.isEmpty()&&gamecom!=null) {
			gamecom.keyReleased(keyCode);
		}
	}
	
	/**
	 * When nothing earlier consumes the press, gamecom receives both the two-argument and the
	 * three-argument call.
	 */
	protected void pointerPressed(int x, int y,int id) {
		if(!pointBefore(x,y)){
			if(gamecom!=null){
				gamecom.pointerPressed(x,y);
				gamecom.pointerPressed(x, y, id);
			}
		}
	}
	/**
	 * Returns true when the press was consumed. While any dialogue is open, every press counts as
	 * consumed, even when the dialogue stays open.
	 */
	public boolean pointBefore(int x,int y){
		if(Windows.tempThread.isWait()){
			return true;
		}
		if(GameControlCom.gauge!=null&&GameControlCom.gauge.isVisible()){
			if(GameControlCom.gauge.pointerPressed(x, y)){
				return true;
			}
		}
		if(ui.pointerPressed(x, y)){
			return true;
		}
		if (talks != null && talks.size() > 0) {
			pressTalk(x, y);
			return true;
		}
		return false;
	}
	
	protected void pointerPressed(int x, int y) {
		
	}
	
	/**
	 * Gives the release to gamecom when the UI does not handle it.
	 */
	protected void pointerReleased(int x, int y,int id){
		if(Windows.tempThread.isWait()){
			return ;
		}
		if(!ui.pointerReleased(x, y)){
			if(gamecom!=null){
				gamecom.pointerReleased(x, y);
				gamecom.pointerReleased(x, y, id);
			}
		}
	}
	
	protected void pointerReleased(int x, int y) {
		if(Windows.tempThread.isWait()){
			return ;
		}
		if(!ui.pointerReleased(x, y)){
			
		}
	}
	
	/**
	 * Drags are ignored while a dialogue is open. Otherwise they go to gamecom when the UI does
	 * not take them.
	 */
	protected void pointerDragged(int x, int y,int id){
		if(Windows.tempThread.isWait()){
			return ;
		}
		if((talks == null||talks.size()<=0)&&!ui.pointerDragged(x,y)){
			if(gamecom!=null){
				gamecom.pointerDragged(x,y);
				gamecom.pointerDragged(x,y,id);
			}
		}
	}
	
	protected void pointerDragged(int x, int y) {
		if(Windows.tempThread.isWait()){
			return ;
		}
		if((talks != null&&talks.size()>0)||ui.pointerDragged(x,y)){
			return ;
		}
	}

	public void doWait(int oper,Object other) {
		
	}

	/**
	 * Only a Dialogue_Other responds to pointer presses. A plain Dialogue at the top is left
	 * alone.
	 */
	private void pressTalk(int x, int y) {
		if (talks != null && talks.size() > 0) {
			Object talk = talks.elementAt(talks.size() - 1);
			if (!(talk instanceof Dialogue)) {
				if (((Dialogue_Other) talk).pointerPressed(x, y)) {
					talks.removeElementAt(talks.size() - 1);
				}
			}
		}
	}

	public void comeToMap(int index) {
		GameControlCom.trans.setShow(2, (byte) 1, new int[]{index});
	}

	/**
	 * Animations advance even while gamecom pauses the game. An exception in playersControl is
	 * printed, and the rest of the tick still runs.
	 */
	public void doRun() {
		if(Windows.tempThread.isWait()){
			return ;
		}
		animalNextFrame();
		if(gamecom!=null&&gamecom.pauseGame()){
			return ;
		}
		// Each tick feeds a press at (0,0) to a top Dialogue_Other and removes it if it reports
		// done.
		pressTalk(0, 0);

		try{
			playersControl();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		scanMapEvent();
		Event.scanEvent();
		scanMyGoods();
		if(gamecom!=null){
			gamecom.doRunThisGame();
		}
	}
	
	public void animalNextFrame(){
		for(int i=0;i<onScreenAnim.size();++i){
			Player player=(Player)onScreenAnim.elementAt(i);
			player.nextFrame();
		}
	}

	/**
	 * Each tick lowers the cooldown of every Prop in the first goods list. Other entries are
	 * skipped.
	 */
	public void scanMyGoods() {
		if (com.privozo.data.Manage.goods == null
				|| com.privozo.data.Manage.goods[0] == null) {
			return;
		}
		for (int i = 0; i < com.privozo.data.Manage.goods[0].size(); i++) {
			Object object = com.privozo.data.Manage.goods[0].elementAt(i);
			if(object instanceof Prop){
				Prop prop = (Prop) object;
				prop.cutCoolTime();
			}
		}
	}

	/**
	 * Worked example for a negative startY: with a screen height of 320, a sprite height of 40 and
	 * startY = -1050, the result is 160 + 20 - 50 = 130. The x and y values are narrowed to short.
	 */
	public static void initOnScreenAnimal(int actionID, int startX, int startY,
			short times, byte dir, Frame fr) {
		Player spx = new SpriteX((SpriteData) com.privozo.data.Manage
				.getSpriteData(actionID));
		Pub.setShortData(spx.data_short, Player.short_id,
				(short) actionID);
		Pub.setByteData(spx.data_byte, Player.byte_visible, (byte) 1);
		spx.init(Windows.getWindow().frame, times);
		// -1000 means centered; below -1000 means offset up from center
		if (startX==-1000) {
			startX = Windows.width / 2;
		} 
		if (startY==-1000) {
			startY = Windows.height / 2 + spx.getHeight() / 2;
		} 
		if(startY<-1000){
			startY = Windows.height / 2
			+ spx.getHeight() / 2 - (Pub.getAbs(startY)-1000);
		}
		Pub.setShortData(spx.data_short, Player.short_x, (short) startX);
		Pub.setShortData(spx.data_short, Player.short_y, (short) startY);
		Pub.setByteData(spx.data_byte, Player.byte_curDir, dir);
		onScreenAnim.addElement(spx);
	}
	
	public void endOfAnimation(Player sprite) {
		if(gamecom!=null){
			gamecom.endOfAnimation(sprite);
		}
	}
	
	/**
	 * A top Dialogue_Other is removed once close() returns true. When no dialogue is open, event
	 * values above 2 select row value-3 of data table 50. For example, 5 selects row 2, and each
	 * short in that row is queued as an event.
	 */
	public void scanMapEvent() {
		if (talks != null && talks.size() > 0) {
			Object dialogue_other = talks.elementAt(talks.size() - 1);
			if (!(dialogue_other instanceof Dialogue)) {
				if (((Dialogue_Other) dialogue_other).close()) {
					talks.removeElement(dialogue_other);
				}
			}
		} else if (Game.me == null) {

		} else {
			int dialogNum = Game.map.getEvent(Game.me);
			if (dialogNum > 2) {
				short[][] shortData = com.privozo.data.Manage.getData(50);
				short[] is = shortData[dialogNum - 3];
				for (short i = 0; i < is.length; i++) {
					Event.addEvents(is[i]);
				}
			}

		}
	}

	 


	public void playSound() {
        if(gamecom!=null){
        	gamecom.playSound();
        }
	}
	
	/**
	 * Figure AI and the listener are suspended while a dialogue, UI controls or autoDo are active.
	 * Figures are visited from last to first. Figures with dead state 2 listen for revival,
	 * invisible figures only animate, and visible ones also run AI (except me) and the listener.
	 * When gamecom is present, its listenPlayer result decides whether the listener runs.
	 */
	public void playersControl(){
		boolean control=false;
		if(talks!=null&&talks.size()>0){
			control=true;
		}
		if(!ui.isEmpty()){
			control=true;
		}
		if(autoDo!=null&&autoDo.size()>0){
			control=true;
		}
		if(map!=null){
			for(int i=map.player.size()-1;i>-1;--i){
				Figure figure=(Figure)map.player.elementAt(i);
				if(Pub.getByteData(figure.data_byte, Figure.byte_isDead)==2){
					figure.listenRevive();
					figure.nextFrame();
				}else if(!Pub.getBooleanData(figure.data_byte, Figure.byte_visible)){
					figure.nextFrame();
				}else{
					figure.nextFrame();
					if(!control){
						if(figure!=Game.me){
							Calculate.monsterControl(figure);
						}
						if(gamecom!=null){
							if( gamecom.listenPlayer() ){
								figure.playerListener();
							}
						}else{
							figure.playerListener();
						}
					}
				}
			}
		}
	}
	
}
