/*
 * Holds the game's global flags and optional extension objects, and routes frame drawing and
 * background work. initGameConfig looks up extension classes by name through getThisClass and
 * stores each one it finds in a static field; any class that is not found leaves its field
 * unchanged. The paint methods give the step-1 transition first call on the screen, then a visible
 * gauge, then the current frame, and each path ends by calling Windows.tempThread.listenStart.
 * doWait shows the gauge and hands a task code to Windows.tempThread. The activation flags are
 * kept in RMS under gameId+"xjh".
 */
package com.privozo.game.com;

import com.privozo.data.Figure;
import com.privozo.data.GameRecords;
import com.privozo.data.com.Figure_other;
import com.privozo.data.com.GameRecords_Other;
import com.privozo.engine.Calculate_other;
import com.privozo.engine.MapEngine_Other;
import com.privozo.game.TempThread;
import com.privozo.game.Windows;
import com.privozo.sdk.BuySomething;
import com.privozo.ui.GaugeWait;
import com.privozo.ui.special.Translucent;
import com.privozo.ui.special.VirtualKeyboard;
import com.privozo.util.JDraw;
import com.privozo.util.JDraw_Other;
import com.privozo.util.JFile;
import com.privozo.util.KeyCode;
import com.privozo.util.MyGraphics;
import com.privozo.util.SoundManager;
import com.privozo.util.com.JFileCom;
import com.privozo.util.com.SendSMS;

/*
控制类
*/
public abstract class GameControlCom {
	public static byte mSeriesID = 2;//设置系列id：1表示系列1样式  2表示系列2样式
	public static int qid = 0;
	public static int iptvType = 0;//iptv类型
	public static boolean rgb = true;//rgb点过多 打开此代码
	public static boolean low = false;//点过多 换简化版地图
	public static boolean afterAdd = false;//接入后台 换特殊加载图
	public static boolean enlarge = false;//放大
	public static boolean hasFireRepeat = false;//开火是否要重复开火方向
	public static boolean imagelow = false;//内存不够，部分打开时加载图加载，判断标志

	public static boolean menuAni = false;//使用菜单效果
	
	///初始赋值如果没有特殊要求可以为空！！
	public static String gameType = "J2me";
	public static String gameId = "06";
	public static byte isNokia = 0;
	public static boolean isAndroid = false;
	
	public static SoundManager sounder = null;//声音管理器类
	public static InsertSDK sdk = null;//sdk管理器
	/**
	 * InsertSDK.showExit reaches exitHint through this reference, so a subclass instance must be
	 * stored here before that call.
	 */
	public static GameControlCom gameControl = null;//控制器
	public static GaugeWait gauge = new GaugeWait();//进度条
	public static Translucent trans = new Translucent();//等待动画类
	/**
	 * These extension fields stay null unless initGameConfig finds their classes, so callers must
	 * check them before use.
	 */
	public static GameRecords_Other record = null;
	public static Calculate_other calculate = null;
	public static BuySomething buy = null;
	public static SendSMS send = null;
	public static MapEngine_Other mapother = null;
	public static byte recordId = 0;
	/**
	 * One byte per activatable item, where 1 means activated; it is filled only by initGameConfig
	 * and only when iptvType is 0.
	 */
	public static byte[] activation = null;

	public static boolean isEng=false;
	
	public void initGameConfig(){
		// Each lookup is optional because getThisClass returns null for a missing class.
		// JFile.jFile is set before the RMS read further down, which depends on it.
		Object obj = getThisClass( "com.privozo.util.com.SoundManager_" + GameControlCom.gameType );
		if(obj!=null){
			sounder = (SoundManager)obj;//声音管理器类(1)
		}
		obj = getThisClass( "com.privozo.util.com.JFile_" + GameControlCom.gameType );
		if(obj!=null){
			JFile.jFile = (JFileCom)obj;
			JFile.jFile.initAll();
		}
		obj = getThisClass( "com.iptv.IptvRecords" );
		if(obj!=null){
			JFile.iptvFile =(JFileCom)obj;
		}
		KeyCode.init();
		obj = getThisClass( "com.privozo.game.com.Sdk_game" );
		if(obj!=null){
			sdk = (InsertSDK)obj;//sdk管理器(2)
		}
		obj = getThisClass( "com.privozo.util.JDraw_Two" );
		if(obj!=null){
			JDraw.jDraw_o =  (JDraw_Other) obj;//JDraw扩展类
		}
		obj = getThisClass( "com.privozo.ui.special.VirtualKeyBoard_two" );
		if(obj!=null){
			Windows.keyBoard =  (VirtualKeyboard) obj;	//虚拟键盘
		}
		obj = getThisClass( "com.privozo.data.Figure_two" );
		if(obj!=null){
			Figure.figother =  (Figure_other) obj;	//立体绘画
		}
		obj = getThisClass( "com.privozo.engine.Calculate_two" );
		if(obj!=null){
			calculate =  (Calculate_other) obj;	//扩展计算类
		}
		obj = getThisClass( "com.privozo.data.GameRecords_two" );
		if(obj!=null){
			record =  (GameRecords_Other) obj;	//游戏记录扩展
		}
		obj = getThisClass("com.privozo.sdk.Buy" );
		if(obj!=null){
			buy =  (BuySomething) obj;	//购买类扩展
		}
		obj = getThisClass("com.privozo.ui.GaugeTwo" );
		if(obj!=null){
			// The default GaugeWait set at declaration is replaced only when the extension class
			// exists.
			gauge =  (GaugeWait) obj;	//进度条扩展
		}
		obj = getThisClass( "com.privozo.engine.MapEngine_two" );
		if(obj!=null){
			mapother =  (MapEngine_Other) obj;	//地图扩展类
		}
		obj = getThisClass( "com.privozo.util.com.SendSMS_"+GameControlCom.gameType );
		if(obj!=null){
			send = (SendSMS) obj;//短信发送类
			// regSms runs only when a sender class was found.
			send.regSms();
		}
		// Activation is loaded only for iptvType 0; for other types it stays null, and
		// activationGame and saveJihuo depend on it.
		if(iptvType==0){
			byte[] temp = JFile.get_RMSStoreBytes(gameId+"xjh");//激活状态
			if(temp == null){
				// With no stored record, this gives five zero flags, so activationGame accepts
				// type values 0 to 4.
				activation = new byte[5];
			}else{
				activation = temp;
			}
		}
		// These init calls come last, after all extensions have been put in place.
		trans.init();
		if(sounder !=null){
			sounder.init();
		}
	}
	
	public void exitHint(){
	}
	
	/**
	 * Writes the whole array under the same key that initGameConfig reads.
	 */
	public static void saveJihuo(){
		JFile.add_RMSStore(gameId+"xjh", activation);
	}
	
	/** 背景动画绘图 **/
	public boolean paintBefore(MyGraphics g) {
		// Returns true when a step-1 transition or the gauge used the frame, so the caller can
		// skip normal game drawing.
		boolean isPaint=false;
		
		// Step 1 is tested first, so a running transition hides the gauge.
		if (trans.getStep() == 1) {
			trans.paintBgToTrans(g);
			if(Windows.tempThread !=null){
				Windows.tempThread.listenStart();
			}
			isPaint = true;
		} else if (gauge.isVisible()) {
	
			gauge.paint(g);
			if(Windows.tempThread !=null){
				Windows.tempThread.listenStart();
			}
			isPaint = true;
		}
		
		return isPaint;
	}
	
	/**
	 * Draws only the frame's game layer. paintUI adds the UI layer, the keyboard and the step-2
	 * transition on top.
	 */
	public void paintOnlyGame(MyGraphics g){
		if (Windows.getWindow().frame != null) {
			Windows.getWindow().frame.paint(g);
		}
	}
	
	public void paintUI(MyGraphics g){
		if (Windows.getWindow().frame != null) {
			Windows.getWindow().frame.paintUI(g);
		}
		Windows.keyBoard.paint(g);
		// The step-2 transition is drawn after the UI and the keyboard so that it covers them.
		if (trans.getStep() == 2) {
			trans.paintTransToBg(g);
		}
		if (Windows.tempThread != null) {
			Windows.tempThread.listenStart();
		}
	}
	
	/** 帧画面 **/
	public void paint(MyGraphics g) {
		// Guard: drawing cannot start until both helpers exist.
		if (trans == null || gauge == null) {
			return;
		}
		
		// This uses the same order as paintBefore, and the fallback draws the frame and keyboard,
		// with the step-2 transition on top.
		if (trans.getStep() == 1) {
			trans.paintBgToTrans(g);
			if(Windows.tempThread !=null){
				Windows.tempThread.listenStart();
			}
		} else if (gauge.isVisible()) {
	
			gauge.paint(g);
			if(Windows.tempThread !=null){
				Windows.tempThread.listenStart();
			}
		} else {
			//游戏背景
			if (Windows.getWindow().frame != null) {
				Windows.getWindow().frame.paintSuperior(g);
			}
			//虚拟键盘
			if(Windows.keyBoard !=null ){
				Windows.keyBoard.paint(g);
			}

			if (trans.getStep() == 2) {
				trans.paintTransToBg(g);
			}
			if(Windows.tempThread !=null){
				Windows.tempThread.listenStart();
			}
		}
	}
	
	/**
	 * Sets one flag and saves the whole array at once. For example, type 2 with the default 5-byte
	 * array sets index 2 to 1 and writes it, while type 5 is ignored.
	 */
	public void activationGame(int type){
		if(type<activation.length){
			activation[type] = 1;
			JFile.add_RMSStore(gameId+"xjh", activation);
		}
	}

	/** 开始游戏画面 **/
	public abstract void startApp();

	/** 某个游戏初始化，例如读取地图数据文件等 **/
	public abstract void init( Object obj,Object obj2);

	/** 画面暂停 **/
	public abstract void pauseApp();
	
	public abstract void backToScreen();

	/** 退出界面 **/
	public abstract void exitApp();

	
	
	/** 保存游戏类中的纪录 **/
	public static void ExitSaveGame() {
		GameRecords.ExitSaveRecord();
	}

	

	/** 通线程处理耗时操作 **/
	public void doWait(int type,Object menu){
		// Types 1, 2, 4, 5 and 6 show the gauge and start the matching TempThread task, type 3 is
		// passed to the current frame without the gauge, and any other value does nothing.
		if(type==1){
			gauge.show();
			Windows.getWindow();
			Windows.tempThread.startThread(TempThread.START_GAME);
		}else if(type==6){
			gauge.show();
			Windows.getWindow();
			Windows.tempThread.startThread(TempThread.READ_RECORD,menu);
		}else if(type==2){
			gauge.show();
			Windows.getWindow();
			Windows.tempThread.startThread(TempThread.GOTO_MAP,menu);
		}else if(type==4){
			gauge.show();
			Windows.getWindow();
			Windows.tempThread.startThread(TempThread.INIT_MENU,menu);
		}else{
			if(type==5){
				gauge.show();
				Windows.getWindow();
				Windows.tempThread.startThread(TempThread.SAVE_GAME,menu);
			}else if(type==6){
				gauge.show();
				Windows.getWindow();
				Windows.tempThread.startThread(TempThread.READ_RECORD,menu);
			}else if(type==3){
				Windows.getWindow().frame.doWait(type,menu);
			}
		}
	}
	
	
	
	/**
	 * Loads the class and builds it with its no-argument constructor. Any exception, such as a
	 * missing class or a failed construction, is printed and turns into a null result. Callers
	 * cast the result, so an object of the wrong type fails at their cast.
	 */
	public static Object getThisClass(String thisC){
		Object obj = null;
		try {
			Class cla = Class.forName(thisC);
			obj = cla.newInstance();
		} catch (Exception e) {
			System.out.println("没有找到 - 类- " + thisC + ".java");
		}
		return obj;
	}
	
	
	public abstract void keyPressed(int arg0) ;
	public abstract void keyReleased(int arg0) ;
	public abstract void pointerPressed(int arg0, int arg1) ;
	public abstract void pointerDragged(int arg0, int arg1) ;
	
	public abstract void pointerReleased(int arg0, int arg1) ;
	public abstract void keyRepeated(int arg0) ;
	
	public abstract void jumpInternet(String path);  
	
	/**
	 * Defaults for subclasses that do not report these values: memory -1 and FPS 0.
	 */
	public  int getMemory(){
		return -1;
	}
	
	public  int getFPS(){
		return 0;
	}
}
