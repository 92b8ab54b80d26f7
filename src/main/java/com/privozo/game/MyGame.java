/*
 * Runs one screen of a lasso game in which sheep and wolves walk along lanes, the player throws a
 * lasso or grass, and gold, experience, score and task progress are kept in the shared
 * Game.gameData arrays. doRunThisGame is the per-frame step: it advances the timers, then runs the
 * Gamestate machine, then calls tick and sheep_run. Sheep flow from buf_list (each waiting its
 * wait_time ticks) into list (drawn and moved) and, once caught, into sheep. Taps arrive through
 * pointerPressed and start the lasso animation. endOfAnimation reacts to that animation ending: it
 * calls tao and sort to pick a target, then moves Gamestate through the struggle states. paint
 * draws everything from the same shared state.
 */
package com.privozo.game;

import com.privozo.data.CommData;
import com.privozo.data.Figure;
import com.privozo.data.GetGoods;
import com.privozo.data.ImageData;
import com.privozo.data.Lasso;
import com.privozo.data.Manage;
import com.privozo.data.Manage_two;
import com.privozo.data.Sheep;
import com.privozo.data.Sheep_Food;
import com.privozo.data.SpriteData;
import com.privozo.data.Task_Sheep;
import com.privozo.engine.Player;
import com.privozo.engine.SpriteX;
import com.privozo.engine.motionwelder.MPlayer;
import com.privozo.engine.motionwelder.MSpriteData;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.UIManage;
import com.privozo.ui.myswing.Achieve_ui;
import com.privozo.ui.myswing.GameMenu;
import com.privozo.ui.myswing.GoodsBox;
import com.privozo.ui.myswing.Integral;
import com.privozo.ui.myswing.Shibai;
import com.privozo.ui.myswing.TaskUi;
import com.privozo.ui.myswing.Tech;
import com.privozo.ui.myswing.Tip;
import com.privozo.ui.myswing.UIMenu;
import com.privozo.util.JDraw;
import com.privozo.util.JFile;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

import java.util.Random;
import java.util.Vector;

public class MyGame extends MyGameCom {
	/**
	 * Indices into Game.gameData.dat_int. initData sizes that array with int_num (29), so indices
	 * 0 to 27 fit, and the instance field int_next uses slot 28.
	 */
	public static final byte int_guanka = 0;
	public static final byte int_Gametime = 1;
	public static final byte int_sheepnum = 2;
	public static final byte int_lnum = 3;
	public static final byte int_tnum = 4;
	public static final byte int_doubtip = 5;
	public static final byte int_gold = 6;
	public static final byte int_score = 7;
	public static final byte int_dianji = 8;
	public static final byte int_ytime = 9;
	public static final byte int_addgold = 10;
	public static final byte int_addscore = 11;
	public static final byte int_wnum = 12;
	public static final byte int_lv = 13;
	public static final byte int_timenum = 14;
	public static final byte int_maxtimenum = 15;
	public static final byte int_caonum = 16;
	public static final byte int_Vipnum = 17;
	public static final byte int_MyLevel = 18;
	public static final byte int_GOLDWOLF = 19;
	public static final byte int_GOLDSHEEP = 20;
	public static final byte int_Exp = 21;
	public static final byte int_showtao = 22;
	public static final byte int_showcao = 23;
	public static final byte int_showjl = 25;
	public static final byte int_showtime = 24;
	public static final byte int_baoshi = 26;
	public static final byte int_tempSheep = 27;
	/**
	 * Index into dat_int, not a count. dat_int[int_next] holds the sheep total that must be passed
	 * by 5 before the next skill slot unlocks in the lawan state.
	 */
	public int int_next = 28;
	/**
	 * Short-lived sprites queued by addMoneysAnimal. tick advances them and paint draws them while
	 * their byte_visible flag is set, and endOfAnimation removes them when their animation ends.
	 */
	public static Vector showAnimals = new Vector();
	public Task_Sheep task = new Task_Sheep();
	public static UIManage ui = null;
	public int ach_id = 0;
	public int[] data = new int[3];// 进入奖励关时的点击数、羊数、金币
	public static Player buttonplayer = null;
	public static Player horseplayer = null;
	public static Player goalplayer = null;
	public static Player box1player = null;
	/**
	 * The three chest sprites of the gift screen. addExp rebuilds them on each level-up so that
	 * every reward round starts from a fresh animation.
	 */
	public static Player[] box2player = new Player[3];
	public static Player xinplayer = null;
	public static Player winplayer = null;
	public static Player wolfplayer = null;
	public static Player tipplayer = null;
	public static Player newhandplayer = null;
	public static Player pressPlayer = null;
	public static Player buttonBgPlayer = null;
	public static Player debugPlayer = null;
	public static Lasso l = null;
	public static Lasso l1 = null;
	public boolean dianji = false;
	/**
	 * Sheep currently on the field. sheep_run moves them, paintSheep draws them and prunes dead
	 * ones, and tao, sort and collied test them.
	 */
	public static Vector list = new Vector();
	/**
	 * Queued sheep. tick counts each one's wait_time down one tick at a time and moves it into
	 * list when it reaches 0.
	 */
	public static Vector buf_list = new Vector();
	public static Vector allSheep = new Vector();
	public static Vector touxiang = new Vector();
	/**
	 * Sheep halted by thrown grass. tick sets each back to state 1 and drops it from this vector
	 * when its food item dies.
	 */
	public static Vector stopSheep = new Vector();
	/**
	 * Sheep already caught. The lawan state appends l.sheep here after moving it out of list.
	 */
	public static Vector sheep = new Vector();
	public int addx;
	public int addy;
	public int addw;
	public int addh;

	public int px1;              //套索碰撞矩形x
	public int py1;              //套索碰撞矩形y
	public int pw1;              //套索碰撞矩形w
	public int ph1;              //套索碰撞矩形h
	public int px2;              //羊碰撞矩形x
	public int py2;              //羊碰撞矩形y
	public int pw2;              //羊碰撞矩形w
	public int ph2;              //羊碰撞矩形h
	public static MyGame game = null;
	/**
	 * Length given to dat_int by initData, one more than the highest index 28 held by int_next.
	 */
	public static int int_num = 29;
	public boolean gameover;
	public int bigtime;
	public int goods;
	public int x8;// 背景滚动偏移

	public boolean jump;
	private boolean backpaly;
	public boolean b2;
	public boolean b3;
	public boolean timeover;

	public byte news;
	public byte news1;
	public byte news2;
	public byte news3;

	public int sheep_id;
	public int overtime;
	public boolean xinshou;
	public int y2;
	public int lq;
	public int buttonnum;
	public int buttontime;
	public int maxbuttonnum;
	public int press_x;
	public int press_y = 0;
	/**
	 * Horizontal slide of the bonus banner in paint_, kept between 0 and 200 in steps of 10.
	 */
	private int move;
	private boolean visible;
	/**
	 * Pixels per frame that thrown grass scrolls while the game is running. tick sets
	 * Sheep_Food.speed to this value in yunxing and to 0 otherwise.
	 */
	public static final int MAPSPEED = 4;
	public int curTime = 0;
	public int dian;
	public int waitTime = 0;//等待时间
	public boolean openbox = false;
	public int b = 0;
	public int button1 = 0;
	public int button2 = 0;
	public int button3 = 0;
	public int y8 = -46;
	public int qq = 0;
	/**
	 * Values of Gamestate. The negative tech_ constants further down are tutorial states that
	 * doRunThisGame answers by adding a Tech panel.
	 */
	public static final int ready = 11;
	public static final int yunxing = 2;
	public static final int zhengzha = 4;
	public static final int shibai = 8;
	public static final int over = 9;
	public static final int lawan = 7;
	public static final int tuola = 5;
	public static final int tuola1 = 6;
	public static final int Acept_Task = 16;
	public static final int taozhong = 3;
	public static final int open = 14;
	public static final int guoguan = 10;
	public static final int gift = 13;
	public static final int Special_Level = 12;
	public static final int COUNT_GOODS = 7;
	/**
	 * Milliseconds, so 900000 is 15 minutes. The bonus countdown Playtime restarts from this
	 * value.
	 */
	public static final int SpecialTime = 900000;
	/**
	 * Frames of the struggle countdown zhenzaTime and of the catch banner ShowTime.
	 */
	public static final int CONUT_TIME = 30;
	/**
	 * Milliseconds per normal round (10 minutes). It is stored in dat_int[int_Gametime] and
	 * compared with pass_time in tick.
	 */
	public static final int Gametime = 600000;
	public static final int daojishi = 1;
	public static final int SHEEP = 1;
	public static final int WOLF = 2;
	public static final int SHEEP_TIME = 40;
	public static int dhtime;
	public static int wtime1;
	public static int cometime;
	public static int huantime;
	/**
	 * Countdown used only by the guoguan state, which changes to shibai once the value lies within
	 * 999 of zero.
	 */
	public static int gotime;
	public static int wtime = 0;
	/**
	 * oldState keeps the previous Gamestate whenever a dialog or tutorial state replaces it.
	 */
	public static int Gamestate;
	public static int oldState;
	public static int Mstar;
	public static int Sstar;
	public static int curSmallMax_one = 0;
	public static int curSmallMax_two = 0;
	public static int sudu;
	public static boolean again = false;
	public static boolean wolf;//用来判断是否出来狼了
	public static boolean special;
	public static int loss_x = 0;
	public static boolean do_Task = false;//是否在执行抓羊任务
	public static int[] ExpData = null;//经验数据
	public static boolean AllWolf = false;//最后一波全是狼
	public int sucess = 70;
	/**
	 * Row of the Task_Sheep tables for the current task, chosen at random by create_task. It is -1
	 * until the first task is created.
	 */
	public static short task_id = -1;
	public static int guan;
	int move_task = 0;//任务面板移动
	public static Vector getNums = new Vector();//动画集合
	public static final int tip_sptime = 15;
	public static int Specialtime = 0;//奖励关时间控制
	public static boolean isRecord = false;
	public static Random random = new Random();
	public static int Jump = 0;
	public int pressTimes = 0;//按下次数
	public int maxPressTimes = 5;//按下最大次数
	/**
	 * Chooses the spawn pattern in getNextSheep while special is set: 0 for wolves, 1 for fixed
	 * row 8, 2 for a random row.
	 */
	private static int special_id = 0;
	public int curBaseTime = 2;//当前基本值时间
	public int curMaxTime = 4;	//当前最大值
	public int waitMaxTime = 3;
	/**
	 * One-time flags for the tutorials started in doRunThisGame: [0] for the double-gold tip, [1]
	 * for the grass tip, [2] for the time tip.
	 */
	boolean[] first_show = new boolean[5];
	/**
	 * Set by a third straight catch in the bonus level. While it stays true, tick slides the combo
	 * banner across the screen and paint draws it.
	 */
	boolean com_tick = false;
	
	public byte[] curSheep = null;

	public int zhenzaTime = 30;//挣扎计时
	public int Djs = 15;
	public int time = 40;
	public int show_tip = 30;
	public int ShowTime = 0;
	public int achieve = 0;//当前成就等级
	public Player effect = null;
	public int addMoneysNums = 0;
	public Player Double_Effect = null;//双倍效果
	public boolean show_double = false;
	public boolean scucess = false;
	public boolean tip = false;
	public int state = 0;
	public int start_time = 0;
	public int kill_num = 0;
	public int catch_who = 0;//1抓羊2抓狼
	public int task_mode = 0;//1限时抓数量，2限间隔连续抓
	/**
	 * Milliseconds of play in the current mode. It mirrors pass_time in a normal round and
	 * Specialtime in the bonus level, and task and spawn timing compare against it.
	 */
	public int current_time = 0;
	public int ex = 0;
	public boolean stop = false;
	public Player special_goldBg = null;
	int task_time = 0;
	long Start_Double = 0;// 双倍开始时间

	/**
	 * Decreases by Windows.waitTimes every frame. Once it falls to -300000 or below it restarts at
	 * SpecialTime and closes the bonus entry.
	 */
	public int Playtime = SpecialTime;//奖励关倒计时
	public int special_state = 0;
	/**
	 * The first 2-gold grant comes after 60000 ms. Later grants come every 20000 ms, and none are
	 * paid inside the bonus level.
	 */
	int coinTimer = 1000 * 60 * 1;
	/**
	 * Phase counters for the banner slides. Each counts down from 4 while sliding in, then holds
	 * for 10 frames, then slides out.
	 */
	int frameCount = 4;
	int comboCount = 4;
	/**
	 * Frames spent in the taozhong state. After 1000 frames the catch is dropped through
	 * sheep_mis.
	 */
	int stop_t = 0;

	public int double_time = 0;

	public Player[] box_effect = new Player[3];
	// 宝箱特效次动画
	public int gift_id = 254;
	// 礼物ID
	public int create_time = 0;

	// 控制羊出来时间
	boolean last_wave = false;

	// 判断最后一轮
	long pause_time = 0;
	long resum_time = 0;
	public int pass_time = 0;
	// 总共游戏进行中的经历时间
	int fps = 30;
	public boolean Double = false;
	/**
	 * Length of double gold in milliseconds. double_time counts up to this value while Opendouble
	 * is set.
	 */
	public int Double_time = 30000;

	public boolean temp = false;
	public Player Special_Effect = null;
	public Sheep_Food tempFood = null;
	/**
	 * Totals at the last golden reward: [0] sheep, rewarded every 200, and [1] wolves, rewarded
	 * every 50.
	 */
	public int[] prev = new int[2];
	Vector sortSheep = new Vector();
	boolean GetSheep = false;
	int random_data = 0;
	boolean collied = false;
	public int combo = 0;

	int index = 0;
	/**
	 * The tip panel in paint_Tip starts 150 pixels off the left edge.
	 */
	int tip_x = -150;
	int tip_y = 0;
	public int px = 0;
	public boolean showEffect = false;
	public boolean open_task = false;
	Achieve_ui aui = null;
	private boolean can_enter = false;
	public static final int tech_time = -1;
	public static final int tech_double = -2;
	public static final int tech_caodui = -3;
	public static final int tech_tao = -4;
	public static final int tech_special = -5;
	/**
	 * presbtn becomes 1 when the menu button is tapped. relsebtn then counts 10 paints down before
	 * paint opens GameMenu and resets both values.
	 */
	public byte presbtn = 0;
	public byte relsebtn = 10;
	int expProgress = 0;
	boolean display_task = false;
	int pos_x = -150;
	short[] data_num = new short[4];
	int move_x = -150;
	int combo_x = -150;
	int half_w = 0;
	public Player specialIcon_effect = null;
	boolean changge = false;
	/**
	 * [0] is the vertical slide and [1] the horizontal slide of the bonus icon in paint_special.
	 */
	int[] move_data = new int[4];
	public boolean close_special = false;
	public boolean enter_special = false;
	public boolean player = false;
	private int paly_state = 0;
	public boolean show_special = true;
	boolean nextSprite = false;
	int num = 0;
	int changetime = 0;
	boolean change = false;
	public int get_goods = 0;
	int delay = 0;
	Sheep_Food temp_food = null;
	public boolean Opendouble = false;
	/**
	 * Touch index that started the current grass drag. pointerReleased only launches the grass for
	 * this same index.
	 */
	int pointer_id = 0;
	boolean haveTip = false;
	boolean isThrow = false;
	/**
	 * Throw origin (startx, starty) and target height endy. pointerDragged sets them for each
	 * screen size.
	 */
	int startx = 0;
	int starty = 0;
	int endy = 0;
	int endx = 0;
	Vector food = new Vector();
	int postion_x = 0;
	int postion_y = 0;
	public long changeTime = 0;
	public boolean changeMap = false;

	public void setPressXY() {
		press_x = Windows.UIwidth / 2 + 161;
		press_y = 200;
	}

	/**
	 * Achievement tier is the player level divided by 10, so level 23 gives 2. paint_other draws
	 * image achieve + 282.
	 */
	public void setAchieve() {
		achieve = Game.gameData.dat_int[MyGame.int_MyLevel] / 10;
	}

	/**
	 * Has no body, so calling it saves nothing.
	 */
	public void SaveData() {

	}

	
	/**
	 * Preloads images, creates the HUD sprites and the lasso, and resets the collections. It
	 * starts in the tech_tao tutorial until dat_int[int_showtao] is 1, and in ready otherwise. The
	 * lasso must exist before initThisRound runs, because upload calls l.initLPlayer.
	 */
	@Override
	public void initGame() {
		// Sheep.random_y holds the four lane heights. getNextSheep indexes it with a path from 0
		// to 3.
		if (Pub.resId == Pub.Screen_A480_320){
			Sheep.random_y = new int[] { 135, 137, 138, 141 };
			move_task = 80;
		} else {
			Sheep.random_y = new int[] { 212, 216, 220, 224 };
			move_task = 150;
		}
		fps = GameControlCom.gameControl.getFPS();
		Manage.getImage(204, null);
		Manage.getImage(352, null);
		Manage.getImage(353, null);
		Manage.getImage(354, null);
		task.player = initAnimal(226, 0, 0);
		// 任务图标
		effect = initAnimal(227, 0, 0, (short) 1);
		// 提示特效
		Manage.getImage(172, null);

		list = new Vector();
		allSheep = new Vector();
		touxiang = new Vector();
		// Each of the four road vectors is replaced with a fresh empty one on every init.
		for (int i = 0; i < road.length; i++) {
			road[i] = new Vector();
		}
		l = new Lasso();
		touxiang(Game.gameData.dat_int[MyGame.int_guanka]);
		sudu = 100;
		buttonplayer = initAnimal(200, 0, 0);
		pressPlayer = initAnimal(210, 0, 0);
		initHorse(201, 0, 0);
		goalplayer = initAnimal(202, 0, 0);
		box1player = initAnimal(203, 0, 0, (short) 1);
		box2player[0] = initAnimal(204, 0, 0);
		box2player[1] = initAnimal(204, 0, 0);
		box2player[2] = initAnimal(204, 0, 0);
		specialIcon_effect = initAnimal(264, 0, 0, (short) 1);
		Double_Effect = initAnimal(228, 0, 0, (short) 1);
		Special_Effect = initAnimal(252, 0, 0);
		special_goldBg = initAnimal(276, 0, 0, (short) 1);
		initwolf(206, 0, 0);
		inittip(207, 0, 0);
		initxin(213, 0, 0);
		newhandplayer = initAnimal(209, 0, 0);
		buttonBgPlayer = initAnimal(211, 0, 0);
		Manage.getSpriteData(10);
		if (Game.gameData.dat_int[MyGame.int_showtao] != 1) {
			Gamestate = tech_tao;
		} else {
			Gamestate = ready;
		}
		// Sheep total restarts at zero for each new game.
		Game.gameData.dat_int[MyGame.int_sheepnum] = 0;
		initThisRound(true);
		
	}

	/**
	 * Queues num wolves from table row 9 with staggered delays, for example num 10 and time 20
	 * give waits of 0, 20, up to 180 ticks. wolf ends true only when num is at least 1. On the
	 * 480x320 screen every wolf is set to y 120.
	 */
	public void getNextWolf(int num, int time) {
		wolf = false;
		for (int k = 0; k < num; k++) {
			wolf = true;
			short[] pro = Manage_two.table[9];// 9为狼
			Sheep sheep = new Sheep();
			sheep.init(pro[0], pro[1], pro[2], pro[3], pro[4], pro[5], pro[6],
					pro[7], pro[8], pro[11], true, true);
			if (Pub.resId == Pub.Screen_A480_320)
				sheep.s_y = 120;
			sheep.wait_time = k * time;
			buf_list.addElement(sheep);
		}
		Frame frame = Windows.getWindow().frame;
		frame.playSound(115);
	}


	/**
	 * Closes the task panel and clears the counters for the running task. Inside the bonus level
	 * it does nothing.
	 */
	public void fail_task() {
		if (!special) {
			display_task = false;
			task.setOpen(false);
			task.setClose(true);
			open_task = false;
			do_Task = false;
			start_time = 0;// 每次做任务都应该把start时间重新赋值
			task_mode = 0;
			kill_num = 0;
		}
	}

	/**
	 * Picks a new random task. Its panel may open 30 s after current_time and it expires 240 s
	 * after, so at current_time 50000 the window is from 80000 up to, but not including, 290000.
	 */
	public void create_task() {
		if (!special) {
			if (Pub.resId == Pub.Screen_A480_320) {
				move_task = 80;
			} else {
				move_task = 150;
			}
			display_task = false;
			task_id = (short)Pub.getRandomNum(Task_Sheep.count, false);
			task.setClose(false);
			do_Task = false;
			task.setActiveTime(current_time + 30 * 1000);
			task.setLimtTime(current_time + 240 * 1000);
		}
	}

	/**
	 * Adds experience and updates expProgress, the number of bar segments filled, 0 to 22. ex is
	 * the experience per segment, maxExp/22. For example, maxExp 2200 gives ex 100, and 550
	 * experience fills 5 segments. When experience passes maxExp, the excess carries over, the
	 * level rises, and the game switches to the gift chest screen. ExpData must hold at least as
	 * many entries as the current level.
	 */
	public void addExp(int exp) {
		int maxExp = ExpData[Game.gameData.dat_int[MyGame.int_MyLevel] - 1];
		Game.gameData.dat_int[MyGame.int_Exp] += exp;
		// ex is recomputed lazily and cleared on level-up, so the next call picks up the new
		// level's maxExp.
		if (ex == 0) {
			ex = maxExp / 22;
		}
		expProgress = Game.gameData.dat_int[MyGame.int_Exp] / ex;
		if (Game.gameData.dat_int[MyGame.int_Exp] > maxExp) {
			Game.gameData.dat_int[MyGame.int_Exp] -= maxExp;
			Game.gameData.dat_int[MyGame.int_MyLevel]++;
			initEffect(227);
			setAchieve();
			Gamestate = gift;
			for (int i = 0; i < 3; i++) {
				box2player[i] = null;
				box2player[i] = initAnimal(204, 0, 0);// 宝箱
			}
			ex = 0;
			// Freezes pass_time and Specialtime while the chests are shown. doRunThisGame only
			// advances them while stop is false.
			stop = true;
			return;
		}

	}

	/**
	 * Drives the task clock once per tick. While a task runs, a zero time limit means task_mode 2,
	 * a streak with a maximum gap. Otherwise task_mode is 1, timed from the first tick through
	 * start_time. While no task runs, the panel opens inside the task's active window and the task
	 * is replaced once its limit passes.
	 */
	public void run_task() {
		if (!special) {
			if (do_Task) {
				// 执行任务
				if (Task_Sheep.time[task_id] == 0) {
					task_mode = 2;
				} else {
					task_mode = 1;
					// 计数时间
					if (start_time == 0) {
						start_time = pass_time;
					} else {
						task_time = pass_time - start_time;
						// A timed task fails once the time since its first tick exceeds
						// Task_Sheep.time for that task. A new task and effect 257 follow at once.
						if (task_time > Task_Sheep.time[task_id]) {
							// 任务失败
							fail_task();
							create_task();
							initEffect(257);
							return;
						}
					}
					// Column 2 equal to 10 marks a wolf task (catch_who 2). Any other value counts
					// sheep (catch_who 1).
					if (Task_Sheep.data[task_id][2] == 10) {
						catch_who = 2;
					} else {
						catch_who = 1;
					}
				}
			} else {
				if (task != null) {
					task.player.nextFrame();
					if (task.getActiveTime() <= current_time
							&& task.getLimtTime() > current_time) {
						if (!do_Task && !task.isClose()) {
							task.setOpen(true);
							// 显示任务面板
						}
					} else if (task.getLimtTime() <= current_time) {
						// 移除掉
						fail_task();
						create_task();
					}
				}
			}
		}
	}

	/**
	 * Queues a floating popup built from the image ids in data and the number num, centred
	 * horizontally from data[2]. Because subtraction binds tighter than >>, x becomes
	 * (Windows.width - data[2]) / 2 + x, so width 800 and data[2] 100 give 350 + x.
	 */
	public static void initGetNums(short[] data, int num, int x, int y) {
		GetGoods get = new GetGoods((byte) 2);
		get.initImage(data, num, 39);
		// Forty-two steps. The first value grows by 2 per step, and the second rises from 12 to
		// 255, holds for three steps, then falls to 0.
		int[][] is = { { 2, 12 }, { 4, 24 }, { 6, 36 }, { 8, 48 }, { 10, 60 },{ 12, 72 }, { 14, 84 }, { 16, 100 }, 
				   { 18, 112 }, { 20, 125 }, { 22, 137 }, { 24, 150 },{ 26, 162 }, { 28, 175 }, { 30, 187 }, {32, 200 },
				   { 34, 212 },{ 36, 225 }, { 38, 237 }, { 40, 255 }, { 42, 255 }, { 44, 255 },{ 46, 237 }, { 48, 225 }, 
				   { 50, 212 }, { 52, 200 }, { 54, 187 },{ 56, 175 }, { 58, 162 }, { 60, 150 }, { 62, 137 },{ 64, 125 }, 
				   { 66, 112 }, { 68, 100 }, { 70, 88 }, { 72, 75 },{ 74, 63 }, { 76, 50 }, { 78, 38 }, { 80, 25 }, 
				   { 82, 12 }, { 84, 0 } };
		get.initParams(is);
		get.setXY((Windows.width - data[2] >> 1) + x, (Windows.height >> 1) + y);
		getNums.addElement(get);
	}

	/**
	 * Same popup, but the image comes from imgid and the digits from numimg. The width is taken as
	 * 40 when centring.
	 */
	public static void initGetNums(int num, int imgid, int numimg, int x, int y) {
		GetGoods get = new GetGoods((byte) 2);
		get.initImage(imgid, numimg, num, 39);
		int[][] is = { { 2, 12 }, { 4, 24 }, { 6, 36 }, { 8, 48 }, { 10, 60 },{ 12, 72 }, { 14, 84 }, { 16, 100 }, 
				   { 18, 112 }, { 20, 125 }, { 22, 137 }, { 24, 150 },{ 26, 162 }, { 28, 175 }, { 30, 187 }, {32, 200 },
				   { 34, 212 },{ 36, 225 }, { 38, 237 }, { 40, 255 }, { 42, 255 }, { 44, 255 },{ 46, 237 }, { 48, 225 }, 
				   { 50, 212 }, { 52, 200 }, { 54, 187 },{ 56, 175 }, { 58, 162 }, { 60, 150 }, { 62, 137 },{ 64, 125 }, 
				   { 66, 112 }, { 68, 100 }, { 70, 88 }, { 72, 75 },{ 74, 63 }, { 76, 50 }, { 78, 38 }, { 80, 25 }, 
				   { 82, 12 }, { 84, 0 } };
		get.initParams(is);
		Manage.getOneUIData(numimg);
		get.setXY((Windows.width - 40 >> 1) + x, (Windows.height >> 1) + y);
		getNums.addElement(get);
	}
	
	// 初始化动画
	public static void initEffect(int id) {
		GetGoods get = new GetGoods((byte) 3);
		get.initImage(id, 39);
		int[][] is = { { 2, 12 }, { 4, 24 }, { 6, 36 }, { 8, 48 }, { 10, 60 },{ 12, 72 }, { 14, 84 }, { 16, 100 }, 
				   { 18, 112 }, { 20, 125 }, { 22, 137 }, { 24, 150 },{ 26, 162 }, { 28, 175 }, { 30, 187 }, {32, 200 },
				   { 34, 212 },{ 36, 225 }, { 38, 237 }, { 40, 255 }, { 42, 255 }, { 44, 255 },{ 46, 237 }, { 48, 225 }, 
				   { 50, 212 }, { 52, 200 }, { 54, 187 },{ 56, 175 }, { 58, 162 }, { 60, 150 }, { 62, 137 },{ 64, 125 }, 
				   { 66, 112 }, { 68, 100 }, { 70, 88 }, { 72, 75 },{ 74, 63 }, { 76, 50 }, { 78, 38 }, { 80, 25 }, 
				   { 82, 12 }, { 84, 0 } };
		get.initParams(is);
		short[] data = Manage.getOneUIData(id);
		get.setXY(Windows.width - data[2] >> 1, Windows.height >> 1);
		getNums.addElement(get);
	}

	/**
	 * Draws the running task's progress panel. It shows only while do_Task and display_task are
	 * both true, and never in the bonus level. move_task drops by 10 each paint until it is no
	 * longer positive, sliding the panel in from the right. The 800x480 and smaller layouts differ
	 * only in offsets.
	 */
	public void paint_task(MyGraphics g, int x, int y) {
		y += 15;
		if (do_Task) {
			if (display_task == true) {
				if (!special) {
					if (move_task > 0) {
						move_task -= 10;
					}
					// Column 1 is a sheep image offset, or -1 when any sheep counts. Its image is
					// drawn as id sheep_id + 34.
					int sheep_id = Task_Sheep.data[task_id][1];
					if (Pub.resId == Pub.Screen_A800_480) {
						if (sheep_id != -1) {
							if (task_id == 12) {
								JDraw.drawImage(g, sheep_id + 34, x - (125 + 30)
										+ move_task + 3 + 6, y + 1 + 1);
							} else {
								JDraw.drawImage(g, sheep_id + 34, x - 125
										+ move_task + 3, y + 1);
							}
							JDraw.drawImage(g, 260, x - 60 + move_task, y);
							drawdaojishi(g, Task_Sheep.time[task_id] - task_time,
									261, 258, x - 30 + move_task, y - 3, true);
						} else if (Task_Sheep.time[task_id] == 0) {
							JDraw.drawImage(g, 260, x - 60 + move_task, y);
							int time;
							if (start_time == 0) {
								time = 0;
							} else {
								time = pass_time - start_time;
							}
							if (Task_Sheep.data[task_id][3] < time) {
								start_time = 0;
								kill_num = 0;
								fail_task();
								initEffect(257);
								create_task();
								return;
							}
							drawdaojishi(g, Task_Sheep.data[task_id][3] - time,
									261, 258, x - 30 + move_task, y - 3, true);
						} else {
							JDraw.drawImage(g, 260, x - 60 + move_task, y);
							drawdaojishi(g, Task_Sheep.time[task_id] - task_time,
									261, 258, x - 30 + move_task, y - 3, true);
						}
						// Second row shows the number caught so far, a separator image, then the
						// target count from column 0.
						JDraw.drawImage(g, 259, x - 60 + move_task, y + 28);
						JDraw.drawNumbers(g, kill_num, 261, x + (2) + move_task,
								y + 33);
						JDraw.drawImage(g, 262, x + 20 + move_task, y + 33);
						JDraw.drawNumbers(g, Task_Sheep.data[task_id][0], 261,
								x + 40 + move_task, y + 33);
					} else {
						x += 50;
						if (sheep_id != -1) {
							if (task_id == 12) {
								JDraw.drawImage(g, sheep_id + 34, x - (105 + 30)
										+ move_task + 3 + 6, y);
							} else {
								JDraw.drawImage(g, sheep_id + 34, x - (100 + 5)
										+ move_task + 3, y);
							}
							JDraw.drawImage(g, 260, x - 60 + move_task, y);
							drawdaojishi(g, Task_Sheep.time[task_id] - task_time,
									261, 258, x - 45 + move_task, y - 3, true);
						} else if (Task_Sheep.time[task_id] == 0) {
							JDraw.drawImage(g, 260, x - 60 + move_task, y);
							int time;
							if (start_time == 0) {
								time = 0;
							} else {
								time = pass_time - start_time;
							}
							if (Task_Sheep.data[task_id][3] < time) {
								start_time = 0;
								kill_num = 0;
								fail_task();
								initEffect(257);
								create_task();
								return;
							}
							drawdaojishi(g, Task_Sheep.data[task_id][3] - time,
									261, 258, x - 45 + move_task, y - 3, true);
						} else {
							JDraw.drawImage(g, 260, x - 60 + move_task, y);
							drawdaojishi(g, Task_Sheep.time[task_id] - task_time,
									261, 258, x - 45 + move_task, y - 3, true);
						}
						JDraw.drawImage(g, 259, x - 60 + move_task, y + 18);
						JDraw.drawNumbers(g, kill_num, 261, x - 15 + move_task,
								y + 20);
						JDraw.drawImage(g, 262, x + move_task, y + 20);
						JDraw.drawNumbers(g, Task_Sheep.data[task_id][0], 261, x
								+ 15 + move_task, y + 20);
					}
				}
			}
		}
	}

	/**
	 * Per-frame step. It first runs the timers that keep going through dialogs, then leaves the
	 * rest alone while an Acept_Task dialog is open. After that it checks the tutorial triggers,
	 * advances popups and clocks, runs one step of the Gamestate machine, and finally calls tick
	 * and sheep_run for every state except ready.
	 */
	@Override
	public void doRunThisGame() {
		// Once the bonus countdown has been overdue for 300 s, the bonus entry closes and the
		// countdown restarts.
		if (Playtime > -300000) {
			Playtime -= Windows.waitTimes;
		} else {
			can_enter = false;
			close_special = true;
			backpaly = true;
			Playtime = SpecialTime;
		}
		if (coinTimer > 0) {
			coinTimer -= Windows.waitTimes;
		} else {
			if (!special)
				Game.gameData.dat_int[MyGame.int_gold] += 2;
			coinTimer = 1000 * 20;
		}
		if (Gamestate != Acept_Task) {
			// A catch left in taozhong for over 1000 frames is released as a miss and resets the
			// combo.
			if (Gamestate == taozhong) {
				stop_t ++;
				if (stop_t > 1000) {
					stop_t = 0;
					zhenzaTime = MyGame.CONUT_TIME;
					ShowTime = MyGame.CONUT_TIME;
					sheep_mis();
					combo = 0;
					scucess = false;
					GetSheep = false;
				}
			}
			debugPlayer.nextFrame();
			// Double gold ends once double_time passes Double_time. For example, at 30 fps with
			// waitTimes of about 33 ms, that takes about 900 frames.
			if (Opendouble) {
				double_time += Windows.waitTimes;
				if (double_time > Double_time) {
					Opendouble = false;
					double_time = 0;
				}
			}
			// changetime steps from 0 to 12 while drawGold animates a gold change in the bonus
			// level.
			if (change) {
				if (changetime < 12) {
					changetime++;
				}
			}
			if (player) {
				specialIcon_effect.nextFrame();
			}
			// Tutorial triggers. The grass tip fires only when gold is exactly 60 or 120. The
			// double-gold tip can only fire when gold is outside 30 to 150. The time tip needs at
			// least 250 gold and the double-gold tip already shown. Each fires at most once per
			// session through first_show.
			if (Game.gameData.dat_int[int_gold] >= 30
					&& Game.gameData.dat_int[int_gold] <= 150) {
				if ((Game.gameData.dat_int[int_gold] == 60 || Game.gameData.dat_int[int_gold] == 120)
						&& !first_show[1] && Game.gameData.dat_int[int_showcao] != 1) {
					oldState = Gamestate;
					Gamestate = tech_caodui;
					first_show[1] = true;
				}
			} else if (!first_show[0]) {
				if (Game.gameData.dat_int[int_doubtip] != 1) {
					oldState = Gamestate;
					Gamestate = tech_double;
					first_show[0] = true;
				}
			} else if (!first_show[2]) {
				if (Game.gameData.dat_int[int_showtime] != 1
						&& Game.gameData.dat_int[int_gold] >= 250) {
					oldState = Gamestate;
					Gamestate = tech_time;
					first_show[2] = true;
				}
			}
			if (Special_Effect != null) {
				Special_Effect.nextFrame();
			}
			// Finished popups are removed in place. i-- keeps the element that slides into slot i
			// from being skipped.
			synchronized (getNums) {
				for (int i = 0; i < getNums.size(); i++) {
					GetGoods get = (GetGoods) getNums.elementAt(i);
					get.doFrame();
					if (get.isOver == 1) {
						getNums.removeElementAt(i);
						i--;
					}
				}
			}
			// Spends one queued coin animation every fifth frame, so 4 queued coins take about 20
			// frames.
			if (addMoneysNums > 0) {
				if (Windows.times % 5 == 0) {
					addMoneysNums--;
					addMoneysAnimal(250);
					Frame frame = Windows.getWindow().frame;
					frame.playSound(123);
				}
			}
			// The normal round clock and the bonus clock run separately. Both stop while stop is
			// set by a level-up.
			if (!stop) {
				if (!special) {
					pass_time = pass_time + Windows.waitTimes;
					current_time = pass_time;
				} else {
					Specialtime += Windows.waitTimes;
					current_time = Specialtime;
				}
			}
			// A Tech panel is added whenever Gamestate is found in one of the tech states at this
			// point. Any ad is removed first when the SDK object is present.
			if (Gamestate == tech_tao) {
				if(GameControlCom.sdk!=null){
					GameControlCom.sdk.handRemoveAdv(0);
				}
				Tech tech = new Tech(this, MyGame.tech_tao, 239, 70);
				tech.init();
				ui.addCom(tech);
			} else if (Gamestate == tech_caodui) {
				if(GameControlCom.sdk!=null){
					GameControlCom.sdk.handRemoveAdv(0);
				}
				Tech tech = new Tech(this, MyGame.tech_caodui, 240, 70);
				tech.init();
				ui.addCom(tech);
			} else if (Gamestate == tech_time) {
				if(GameControlCom.sdk!=null){
					GameControlCom.sdk.handRemoveAdv(0);
				}
				Tech tech = new Tech(this, MyGame.tech_time, 273, 70);
				tech.init();
				ui.addCom(tech);
			} else if (Gamestate == tech_double) {
				if(GameControlCom.sdk!=null){
					GameControlCom.sdk.handRemoveAdv(0);
				}
				Tech tech = new Tech(this, MyGame.tech_double, 241, 70);
				tech.init();
				ui.addCom(tech);
			} else if (Gamestate == tech_special) {
				if(GameControlCom.sdk!=null){
					GameControlCom.sdk.handRemoveAdv(0);
				}
				Tech tech = new Tech(this, MyGame.tech_special, 247, 70);
				tech.init();
				ui.addCom(tech);
			}else if (Gamestate == ready) {
				if (!do_Task) {
					create_task();
				}
				addExp(0);
				Gamestate = yunxing;
				current_time = 0;
				create_time = 0;
				buf_list.removeAllElements();
				list.removeAllElements();
				sheep.removeAllElements();
				stopSheep.removeAllElements();
				food.removeAllElements();
				getNextSheep();
				l.changePlayer(22);
				GameControlCom.gauge.noShow();
				last_wave = false;
				// On entering the bonus level, the click, sheep and gold totals are copied into
				// data[]. drawGold then shows gold minus data[2] as the bonus earnings.
				if (special) {
					this.data[0] = Game.gameData.dat_int[int_dianji];
					this.data[1] = Game.gameData.dat_int[int_sheepnum];
					this.data[2] = Game.gameData.dat_int[int_gold];
					Frame.playSound(124);
				} 
			} else {
				// The countdown runs from 15 to 0 and then one more tick, 16 ticks in all, before
				// play resumes. collied is cleared so no stale hit carries over.
				if (Gamestate == daojishi) {
					collied = false;
					if (Djs == 0) {
						Djs = 15;
						Gamestate = yunxing;
					} else {
						Djs--;
					}
				} else if (Gamestate == yunxing) {
					// The background scrolls 4 pixels per frame. paint wraps x8 at the background
					// image width.
					horseplayer.nextFrame();
					x8 += 4;
					short[] data = Manage.getOneUIData(216);
					if (!GetSheep)
						data = Manage.getOneUIData(215);
					int w = (Windows.UIwidth - data[2]) >> 1;
					// The banner starts at -150 and reaches its centred x, w, after 4 steps. For
					// example, UIwidth 800 and image width 400 give w 200 and speed 87, so move_x
					// becomes -150 + 348 = 198. It then drifts 5 pixels left for 9 frames and
					// jumps back 45 in the tenth, a net of zero, and leaves to the right at the
					// same speed.
					int speed = (w + 150) >> 2;
					if (ShowTime > 0) {
						if (frameCount > 0) {
							frameCount--;
							move_x += speed;
						} else if (frameCount > -10) {
							if (frameCount > -9)
								move_x += -5;
							else
								move_x += 45;
							frameCount--;
						} else {
							if (move_x < Windows.UIwidth)
								move_x += speed;
							else {
								move_x = -150;
								frameCount = 4;
								ShowTime = -1;
							}
						}
					}
				}  else if (Gamestate == Special_Level) {
					special_id = Pub.getRandomNum(3, false);
					special_id = 2;
					special = true;
					changge = true;
					Specialtime = 0;
					buf_list.removeAllElements();
					list.removeAllElements();
					sheep.removeAllElements();
					stopSheep.removeAllElements();
					Gamestate = ready;
					return;
				} else if (Gamestate == zhengzha) {
					// On the first struggle frame the outcome is drawn once: success when
					// Pub.getRandomNum(100, false) returns less than l.sheep.nandu. The remaining
					// 29 frames only play the struggle.
					if (zhenzaTime == MyGame.CONUT_TIME) {
						GetSheep = false;
						int frame = 100;
						scucess = Pub.getRandomNum(frame, false) < l.sheep.nandu;
						if (l.player1 != null) {
							l.player1.setAction((byte) 1);
						}
					}
					zhenzaTime--;
					// When the count reaches zero, a success moves to tuola1 and then lawan and
					// shows the success banner. A failure releases the sheep through sheep_mis and
					// resets the combo.
					if (scucess) {
						if (zhenzaTime == 0) {
							zhenzaTime = MyGame.CONUT_TIME;
							Gamestate = tuola1;
							buttonnum = 0;
							l.player.setAction((byte) 2);
							GetSheep = true;
							ShowTime = CONUT_TIME;
							scucess = false;
						}
					} else {
						if (zhenzaTime == 0) {
							zhenzaTime = MyGame.CONUT_TIME;
							ShowTime = 30;
							sheep_mis();
							combo = 0;
							scucess = false;
							GetSheep = false;
						}
					}
				} else if (Gamestate == tuola1) {
					Gamestate = lawan;
				} else if (Gamestate == lawan) {
					news2 = 1;
					if (special) {
						combo++;
						if (Opendouble) {
							Game.gameData.dat_int[MyGame.int_gold] += l.sheep.gold << 2;
							if (combo == 3) {
								com_tick = true;
								Game.gameData.dat_int[MyGame.int_gold] += 50;
								initGetNums((l.sheep.gold << 2) + 50, 218,
										217, 0, 0);
							} else {
								initGetNums(l.sheep.gold << 2, 218, 217, 0, 0);
							}
						} else {
							Game.gameData.dat_int[MyGame.int_gold] += l.sheep.gold << 1;
							if (combo == 3) {
								com_tick = true;
								Game.gameData.dat_int[MyGame.int_gold] += 50;
								initGetNums((l.sheep.gold << 1) + 50, 218,
										217, 0, 0);
							} else {
								initGetNums(l.sheep.gold << 1, 218, 217, 0, 0);
							}
						}
					} else {
						if (Opendouble) {
							Game.gameData.dat_int[MyGame.int_gold] += l.sheep.gold << 1;
							initGetNums(l.sheep.gold << 1, 218, 217, 0, 0);
						} else {
							Game.gameData.dat_int[MyGame.int_gold] += l.sheep.gold;
							initGetNums(l.sheep.gold, 218, 217, 0, 0);
						}
					}
					// Coin animations queued: one per 5 gold, with at least one. Gold 12 queues 2.
					if (((l.sheep.gold) / 5) < 1) {
						addMoneysNums++;
					} else {
						addMoneysNums += (l.sheep.gold) / 5;
					}
					Gamestate = daojishi;
					addExp(l.sheep.gold);

					// Wolves give one gem, 100 score and a wolf count, and move a wolf task
					// forward. finsh_task adds the kill itself when catch_who is 2.
					if (l.sheep.wolf) {
						short[] data = { 252, 218, 217 };
						initGetNums(data, 1, 0, -50);
						Game.gameData.dat_int[MyGame.int_baoshi] += 1;
						Game.gameData.dat_int[MyGame.int_score] += 100;
						Game.gameData.dat_int[MyGame.int_wnum] += 1;
						finsh_task(task_mode);
					} else {
						dhtime = 12;
						Game.gameData.dat_int[MyGame.int_sheepnum] += 1;
						Game.gameData.dat_int[MyGame.int_tempSheep] += 1;
						Game.gameData.dat_int[MyGame.int_score] += 50;
						if (!special) {
							// Timed task: a catch counts when the task accepts any sheep (column 2
							// is -1) or when column 2 equals this sheep's id.
							if (task_mode == 1) {
								if (Task_Sheep.data[task_id][2] == -1) {
									kill_num++;
									finsh_task(task_mode);
								} else if (Task_Sheep.data[task_id][2] == l.sheep.id) {
									kill_num++;
									finsh_task(task_mode);
								}
							} else if (task_mode == 2) {
								if (start_time == 0) {
									start_time = pass_time;
									kill_num++;
								} else {
									if (pass_time - start_time <= Task_Sheep.data[task_id][3]) {
										start_time = pass_time;
										kill_num++;
										finsh_task(task_mode);
									}
								}
							}
						}
					}
					// Golden wolf every 50 wolves and golden sheep every 200 sheep since the last
					// award. state picks the tip shown by paint_Tip.
					if (Game.gameData.dat_int[MyGame.int_wnum] - prev[1] >= 50) {
						prev[1] = Game.gameData.dat_int[MyGame.int_wnum];
						Game.gameData.dat_int[MyGame.int_GOLDWOLF]++;
						state = 2;
						Frame frame = Windows.getWindow().frame;
						frame.playSound(122);
					}
					if (Game.gameData.dat_int[MyGame.int_sheepnum] - prev[0] >= 200) {
						prev[0] = Game.gameData.dat_int[MyGame.int_sheepnum];
						Game.gameData.dat_int[MyGame.int_GOLDSHEEP]++;
						state = 1;
						Frame frame = Windows.getWindow().frame;
						frame.playSound(122);
					}

					// 开启技能
					if (Game.gameData.dat_int[MyGame.int_tempSheep] >= Game.gameData.dat_int[int_next] + 5) {
						if (Game.gameData.dat_short[13] < 13) {
							// 如果小于13
							Game.gameData.dat_short[(int) Game.gameData.dat_short[13]] = 1;
							state = 3;
							Game.gameData.dat_short[13] += 1;
							Frame frame = Windows.getWindow().frame;
							frame.playSound(122);
							 Game.gameData.dat_int[int_next] += 5;
						}
					}

					// The lasso goes back to the empty sprite, and the caught sheep leaves list
					// for sheep.
					l.changePlayer(22);
					l.player.setAction((byte) 0);
					sheep.addElement(l.sheep);
					list.removeElement(l.sheep);
					Game.gameData.dat_int[MyGame.int_lnum] += 1;
					huantime = 0;
				} else if (Gamestate == shibai) {
					Shibai log = new Shibai();
					ui.addCom(log);
					log.init();
					Gamestate = over;
				} else if (Gamestate == over) {
					create_task();
					Gamestate = yunxing;
				}else if (Gamestate == MyGame.guoguan) {
					// gotime falls by the frame time. Once it is within 999 of zero, the failure
					// screen follows.
					gotime -= Windows.waitTimes;
					if (gotime > -999 && gotime < 999) {
						Gamestate = MyGame.shibai;
					}
				} else if (Gamestate == gift) {
					// 开启宝箱
					box1player.nextFrame();
					if (b2) {
						b2 = false;
						Gamestate = open;
						nextSprite = false;
					}
				} else if (Gamestate == open) {
					if (box2player[b].getFrame() < 1) {
						box2player[b].nextFrame();
						nextSprite = false;
					} else {
						nextSprite = true;
						for (int i = 0; i < box_effect.length; i++) {
							box_effect[i].nextFrame();
						}
					}
				} 
				tick();
				if (Gamestate != ready)
					sheep_run();
			}
		}
	}

	/**
	 * Checks and pays a completed task. Mode 1 with catch_who 1 relies on kill_num already counted
	 * by the caller, while catch_who 2 counts the wolf itself. A finished task pays
	 * Task_Sheep.gold, doubled during double gold or the bonus level, plus one gem, then clears
	 * the counters and creates the next task. Every path plays sound 120, and the mode 1 branches
	 * return right after it.
	 */
	public void finsh_task(int taskMode) {
		switch (taskMode) {
		case 1:
			switch (catch_who) {
			case 1: {
				if (kill_num >= Task_Sheep.data[task_id][0]) {
					do_Task = false;
					short[] data = { 252, 218, 217 };
					initGetNums(data, 1, 0, -50);
					Game.gameData.dat_int[MyGame.int_baoshi] += 1;
					if (!Opendouble && !special) {
						Game.gameData.dat_int[MyGame.int_gold] += Task_Sheep.gold[task_id];
						initGetNums(Task_Sheep.gold[task_id], 218, 167, 0, 0);
					} else {
						Game.gameData.dat_int[MyGame.int_gold] += Task_Sheep.gold[task_id] << 1;
						initGetNums(Task_Sheep.gold[task_id] << 1, 218, 167, 0,
								0);
					}
					catch_who = 0;
					task_mode = 0;
					start_time = 0;
					kill_num = 0;
					create_task();
					initEffect(245);
					System.out.println("完成抓羊任务");
				}
				Frame frame = Windows.getWindow().frame;
				frame.playSound(120);
				return;
			}
			case 2: {
				kill_num++;
				if (kill_num >= Task_Sheep.data[task_id][0]) {
					do_Task = false;
					short[] data = { 252, 218, 217 };
					initGetNums(data, 1, 0, -50);
					Game.gameData.dat_int[MyGame.int_baoshi] += 1;
					if (!Opendouble && !special) {
						Game.gameData.dat_int[MyGame.int_gold] += Task_Sheep.gold[task_id];
						initGetNums(Task_Sheep.gold[task_id], 218, 167, 0, 0);
					} else {
						Game.gameData.dat_int[MyGame.int_gold] += Task_Sheep.gold[task_id] << 1;
						initGetNums(Task_Sheep.gold[task_id] << 1, 218, 167, 0,
								0);
					}
					catch_who = 0;
					task_mode = 0;
					start_time = 0;
					kill_num = 0;
					create_task();
					initEffect(245);
					System.out.println("完成抓狼任务");
				}
				Frame frame = Windows.getWindow().frame;
				frame.playSound(120);
				return;
			}
			default: {
				Frame frame1 = Windows.getWindow().frame;
				frame1.playSound(120);
				return;
			}
			}
		// Streak tasks are counted by the caller and only checked here.
		case 2:
			if (kill_num >= Task_Sheep.data[task_id][0]) {
				if (!Opendouble && !special) {
					Game.gameData.dat_int[MyGame.int_gold] += Task_Sheep.gold[task_id];
					initGetNums(Task_Sheep.gold[task_id], 218, 167, 0, 0);
				} else {
					Game.gameData.dat_int[MyGame.int_gold] += Task_Sheep.gold[task_id] << 1;
					initGetNums(Task_Sheep.gold[task_id] << 1, 218, 167, 0, 0);
				}
				short[] data = { 252, 218, 217 };
				initGetNums(data, 1, 0, -50);
				Game.gameData.dat_int[MyGame.int_baoshi] += 1;
				catch_who = 0;
				task_mode = 0;
				start_time = 0;
				kill_num = 0;
				do_Task = false;
				System.out.println("完成任务");
				create_task();
				initEffect(245);
			}
			break;
		default:
			break;
		}
		Frame frame = Windows.getWindow().frame;
		frame.playSound(120);
	}

	/**
	 * Tests each flying grass item against the sheep in list. The grass box is 46 by 106 at the
	 * item's position, and each sheep contributes a strip 10 wide at its left edge, sheep.height
	 * tall. The first sheep hit by an item stops (state 2), is tied to that item and added to
	 * stopSheep. The item still being dragged, temp_food, stops no sheep. Returns whether any
	 * sheep stopped this call.
	 */
	public boolean collied() {
		boolean Eatfood = false;
		for (int i = 0; i < food.size(); i++) {
			Sheep_Food sf = (Sheep_Food) food.elementAt(i);
			if (sf.state != 0) {

				for (int j = 0; j < list.size(); j++) {
					Sheep sheep = (Sheep) list.elementAt(j);
					if (Pub.isIntersection(sf.getPos_x(), sf.getPos_y(),
							46, 106, sheep.s_x
									- sheep.player.getWidth() / 2, sheep.s_y,
							10, sheep.height)) {
						if (sf != temp_food) {
							x8 = 0;
							sheep.state = 2;
							sheep.fo = sf;
							stopSheep.addElement(sheep);
							tempFood = sf;
							Eatfood = true;
						}
						// Only the first intersecting sheep per item is considered, whether or not
						// it was stopped.
						break;
					}
				}
			}
		}
		return Eatfood;
	}

	/**
	 * Per-frame world update, run after the state step. It moves the combo banner, the task clock
	 * and the grass items, sets the scroll speed, and spawns sheep. It also ends the round when
	 * its time is up and releases queued sheep whose wait has run out.
	 */
	public void tick() {
		if (com_tick) {
			short[] data = Manage.getOneUIData(251);
			int w = (Windows.UIwidth - data[2]) >> 1;
			int speed = (w + 150) >> 2;
			// Same slide as the catch banner, but the middle 10 frames only hold still.
			if (comboCount > 0) {
				comboCount--;
				combo_x += speed;
			} else if (comboCount > -10) {
				comboCount--;
			} else {
				if (combo_x < Windows.UIwidth) {
					combo_x += speed;
				} else {
					combo_x = -150;
					comboCount = 4;
					com_tick = false;
				}
			}
		}

		run_task();
		if (show_double) {
			Double_Effect.nextFrame();
		}
		for (int i = 0; i < food.size(); i++) {
			Sheep_Food sf = (Sheep_Food) food.elementAt(i);
			// A grass item that died is removed, and every sheep it had stopped resumes walking
			// (state 1).
			if (sf.isOver()) {
				if (!sf.isAlive()) {
					food.removeElement(sf);
					for (int j = 0; j < stopSheep.size(); j++) {
						Sheep temp = (Sheep) stopSheep.elementAt(j);
						if (temp.fo == sf) {
							temp.state = 1;
							stopSheep.removeElement(temp);
						}
					}
				} else {
					sf.run_food();
				}
			}
		}
		if (Gamestate == yunxing) {
			Sheep_Food.speed = MAPSPEED;
		} else {
			Sheep_Food.speed = 0;
		}
		// While any sheep is eating, the background and the grass stop scrolling.
		if (collied()) {
			x8 = 0;
			Sheep_Food.speed = 0;
		}
		if (showEffect) {
			if (!temp) {
				if (px > -10) {
					px -= 5;
				} else {
					px = 0;
					temp = true;
				}
			}
			effect.nextFrame();
		}
		for (int i = 0; i < showAnimals.size(); i++) {
			Player player = (Player) showAnimals.elementAt(i);
			if (Pub.getBooleanData(player.data_byte, Player.byte_visible)) {
				player.nextFrame();
			}
		}
		if (!special) {
			// Round over: back to ready with the round counters cleared. ready then rebuilds the
			// queues and the next task.
			if (pass_time >= Game.gameData.dat_int[int_Gametime]) {
				// 时间到，重新开始一轮
				Gamestate = ready;
				pass_time = 0;
				Game.gameData.dat_int[MyGame.int_sheepnum] = 0;
				Game.gameData.dat_int[MyGame.int_wnum] = 0;
				Game.gameData.dat_int[MyGame.int_dianji] = 0;
			}
			else{
			// In the last 20 s of a round, one wave of 10 wolves 20 ticks apart replaces all
			// queued and walking sheep. last_wave keeps this to once per round.
			if (Game.gameData.dat_int[int_Gametime] - pass_time <= 20 * 1000) {
				if (!last_wave) {
					buf_list.removeAllElements();
					list.removeAllElements();
					getNextWolf(10, 20);
					AllWolf = true;
					last_wave = true;
				}
			} else {
				// Otherwise a new group spawns every 3000 ms of current_time.
				if (current_time - create_time > 3 * 1000) {
					create_time = current_time;
					AllWolf = false;
					getNextSheep();
				}
			}
			}
		} else {
			special_goldBg.nextFrame();
			// After 60 s of bonus play, an Integral panel is added on each tick that finds the
			// game in yunxing.
			if (Specialtime > 60000 && Gamestate == yunxing) {
				Integral jifen = new Integral(this);
				jifen.init();
				ui.addCom(jifen);
			}
			if (current_time - create_time > 3 * 1000) {
				create_time = current_time;
				AllWolf = false;
				getNextSheep();
			}
		}
		tipplayer.nextFrame();
		for (int i = 0; i < buf_list.size(); i++) {
			Sheep sp = (Sheep) buf_list.elementAt(i);
			if (sp.wait_time == 0) {
				buf_list.removeElement(sp);
				list.addElement(sp);
			} else {
				sp.wait_time--;
			}
		}

		// The wolf warning sprite plays for cometime frames, 37 when a wolf is sent straight into
		// list.
		if (cometime > 0) {
			wolfplayer.nextFrame();
			cometime--;
		}

		if (news == 1) {
			newhandplayer.nextFrame();
		} else if (news == 2) {
			pressPlayer.nextFrame();
			buttonBgPlayer.nextFrame();
		}

		if (l != null) {
			if (l.player != null) {
				l.player.nextFrame();
			}
		}
		if (l.player1 != null) {
			l.player1.nextFrame();
		}

	}
	
	/**
	 * Releases the held sheep back onto its lane and resets the lasso. The game returns to yunxing
	 * with the press counter cleared. l.sheep must be set when this is called.
	 */
	public void sheep_mis() {
		l.changePlayer(22);
		l.player.setAction((byte) 0);
		l.sheep.state = 1;
		l.sheep.player.setAction((byte) 0);
		l.sheep.visible = true;
		l.player1 = null;
		l.sheep = null;
		Gamestate = yunxing;
		buttonnum = 0;
	}
	
	/**
	 * Moves every sheep in list one step and advances its animation.
	 */
	public void sheep_run() {

		for (int i = 0; i < list.size(); i++) {
			Sheep s = (Sheep) list.elementAt(i);
			s.sheeprun();
			s.player.nextFrame();
		}
	}

	public void doShibai() {
		Frame frame = Windows.getWindow().frame;
		frame.closeSoundAll();
		frame.playSound(117);
	}

	// 复活
	public void revive() {
		initHorse(201, 0, 0);
		horseplayer.setAction((byte) 0);
		Game.gameData.dat_int[MyGame.int_Gametime] = MyGame.Gametime;
		Game.gameData.dat_int[MyGame.int_lnum] = 3;
		Game.gameData.dat_int[MyGame.int_dianji] = 0;
		huantime = 0;
		Gamestate = daojishi;
		playSound();
	}

	// 继续游戏
	public static void kaishi() {
		if (again) {
			System.out.println("重新开始的。。。。。。。。。"
					+ Game.gameData.dat_int[MyGame.int_guanka]);
			Game.gameData.dat_int[MyGame.int_sheepnum] = 0;
			Game.gameData.dat_int[MyGame.int_wnum] = 0;
			touxiang.removeAllElements();
			allSheep.removeAllElements();
			list.removeAllElements();
			Game.gameData.dat_int[MyGame.int_Gametime] = MyGame.Gametime;
			Game.gameData.dat_int[MyGame.int_dianji] = 0;
			touxiang(Game.gameData.dat_int[MyGame.int_guanka]);
			huantime = 0;
			getNextSheep();
			Gamestate = MyGame.yunxing;
			again = false;
		} else {
			System.out.println("通过积分界面的。。。。。。。。。"
					+ Game.gameData.dat_int[MyGame.int_guanka]);
			if (Game.gameData.dat_int[MyGame.int_sheepnum] == 3) {
				getNextSheep();
				Gamestate = MyGame.daojishi;
				sudu = 100;
				Game.gameData.dat_int[MyGame.int_Gametime] = MyGame.Gametime;
				System.out.println("过小关。。。。。");
			} else if (Game.gameData.dat_int[MyGame.int_sheepnum] == 6) {
				Sstar = 0;
				Mstar = 0;
				huantime = 0;
				Game.gameData.dat_int[MyGame.int_sheepnum] = 0;
				Game.gameData.dat_int[MyGame.int_Gametime] = MyGame.Gametime;
				touxiang.removeAllElements();
				allSheep.removeAllElements();
				touxiang(Game.gameData.dat_int[MyGame.int_guanka]);
				getNextSheep();
				Gamestate = MyGame.ready;
				System.out.println("过大关。。。。。");
			} else {
				getNextSheep();
			}
		}
	}

	/**
	 * Four lane vectors, recreated in initGame.
	 */
	static Vector[] road = new Vector[4];
    //每波出羊ID
	static int shep_id = 0;

	// 多只羊在同一路线
	public Sheep sort(Vector sortSheep) {
		collied = false;
		Sheep sheep;
		if (sortSheep.size() == 0) {
			sheep = null;
		} else if (sortSheep.size() == 1) {
			collied = true;
			boolean sucess = false;
			// 这里必须判断成功概率
			if (Pub.getRandomNum(100, false) < ((Sheep) sortSheep
					.elementAt(0)).catch_dif) {
				sucess = true;
			}
			if (Game.gameData.dat_int[MyGame.int_lv] > 1) {
				boolean other = false;
				if (Pub.getRandomNum(100, false) < Lasso.adder) {
					other = true;
				}
				sucess |= other;
			}
			if (sucess) {
				sheep = (Sheep) sortSheep.elementAt(0);
			} else {
				System.out.println("miss");
				sheep = null;
			}
		} else {
			collied = true;
			Sheep[] temp = new Sheep[sortSheep.size()];
			for (int i = 0; i < sortSheep.size(); i++) {
				temp[i] = (Sheep) sortSheep.elementAt(i);
			}
			// One backward swap pass carries the largest s_y into temp[0]. The other slots are not
			// fully sorted, and only temp[0] is used.
			for (int i = temp.length - 2; i >= 0; i--) {
				if (temp[i].s_y < temp[i + 1].s_y) {
					Sheep t = temp[i];
					temp[i] = temp[i + 1];
					temp[i + 1] = t;
				} else {
					continue;
				}
			}
			for (int i = 0; i < temp.length; i++) {
				System.out.println("temp[" + i + "]==" + temp[i].s_y);
			}
			boolean sucess = false;
			random_data = Pub.getRandomNum(temp[0].catch_dif + 1, false);
			if (random_data == 1) {
				sucess = true;
			}
			if (Game.gameData.dat_int[MyGame.int_lv] > 1) {
				sucess |= Pub.getRandomNum(Lasso.adder, false) == 1;
			}
			if (sucess) {
				sheep = temp[0];
			} else {
				System.out.println("miss");
				sheep = null;
			}
		}
		return sheep;
	}

	// 套羊检测
	public Sheep tao(int starnum) {
		addx = starnum * 6;
		addy = starnum * 6;
		for (int i = 0; i < list.size(); i++) {
			Sheep s = (Sheep) list.elementAt(i);
			short[] prp = Manage_two.zuobiao[s.headid - 1];
			s.goalx = prp[s.player.getFrame() * 2];
			s.goaly = prp[s.player.getFrame() * 2 + 1];

			px1 = loss_x - 25;
			py1 = s.s_y - s.player.getHeight() + s.goaly - addy;
			pw1 = Lasso.adder_x + 84;
			ph1 = Lasso.adder_y + 84;
			
			if (!s.fx) {
				px2 = s.s_x - s.player.getWidth() / 2 + s.goalx;
			} else {
				px2 = s.s_x + s.player.getWidth() / 2 - (16 - s.goalx);
			}
			py2 = s.s_y - s.player.getHeight() + s.goaly;
			pw2 = 16;
			ph2 = 16;

			// Any sheep in list with tiao set ends the check at once as a miss, even if it is not
			// under the lasso. Sheep examined before it are discarded.
			if (!s.tiao) {
				if (Pub.isIntersection(px1, py1, pw1,
						ph1, px2, py2, pw2,
						ph2)) {
					l.sheep = s;
					sortSheep.addElement(s);
				}
			} else {
				combo = 0;
				if (!special) {
					Game.gameData.dat_int[MyGame.int_gold] -= 2;
					initGetNums(3, 244, 217, 0, 0);
				}
				sortSheep.removeAllElements();
				return null;
			}
		}
		l.sheep = sort(sortSheep);
		sortSheep.removeAllElements();
		// A miss costs 2 gold outside the bonus level. In the bonus level it only breaks the
		// combo.
		if (l.sheep == null) {
			if (!special) {
				Game.gameData.dat_int[MyGame.int_gold] -= 2;
				initGetNums(3, 244, 217, 0, 0);
			} else {
				combo = 0;
			}
		}
		return l.sheep;
	}

	@Override
	public void doInitMap(byte[] temp) {
	}

	@Override
	public void initFigure(int dataId, int x, int y, int gox, int goy) {
	}

	/**
	 * Reads the saved record first. With no record, a fresh dat_int of 29 slots and dat_short of
	 * 14 slots get the starting values, including 100 gold and level 1. With a record, only the
	 * session values are reset, such as the round timer, clicks, the skill-unlock sheep count and
	 * the bonus flags.
	 */
	public static void initData() {
		GameControlCom.record.readRecord(null);
		if (!isRecord) {
			Game.gameData.dat_int = new int[int_num];
			Game.gameData.dat_short = new short[14];
			Game.gameData.dat_int[int_Gametime] = Gametime;// 游戏时间
			Game.gameData.dat_int[int_guanka] = 1;// 关卡
			Game.gameData.dat_int[int_lnum] = 8;
			Game.gameData.dat_int[int_tnum] = 5;
			Game.gameData.dat_int[int_gold] = 100;// 金币
			Game.gameData.dat_int[int_score] = 0;// 积分
			Game.gameData.dat_int[int_dianji] = 0;
			Game.gameData.dat_int[int_wnum] = 0;
			Game.gameData.dat_int[int_lv] = 1;
			Game.gameData.dat_int[int_timenum] = 0;
			Game.gameData.dat_int[int_maxtimenum] = 99;
			Game.gameData.dat_int[int_MyLevel] = 1;
			Game.gameData.dat_int[int_caonum] = 5;
			Game.gameData.dat_int[int_Vipnum] = 5;
		} else {
			Game.gameData.dat_int[int_Gametime] = Gametime;
			Game.gameData.dat_int[int_dianji] = 0;
			Game.gameData.dat_int[int_tempSheep] = 0;
			special = false;
			Specialtime = 0;
		}
	}

	/**
	 * Draws the reward tip chosen by state: 1 for golden sheep, 2 for golden wolf, 3 for a skill
	 * unlock. The panel moves right 20 pixels a frame until centred. It holds while the effect
	 * plays, since endOfAnimation pushes tip_x 20 further. It then leaves 50 pixels a frame and
	 * resets state to 0 once past the screen width.
	 */
	public void paint_Tip(MyGraphics g) {
		short[] data = Manage.getOneUIData(191);
		tip_y = (Windows.height - data[3]) >> 1;
		int a = 60;
		int b = 35;
		int c = 10;
		int d = 80;
		int a1 = 80;
		int b1 = 79;
		if (Pub.resId == Pub.Screen_A480_320) {
			a = 60;
			b = 50;
			c = 40;
			d = 0;
			a1 = 33;
			b1 = 33;
		} 
		switch (state) {
		case 1:
			JDraw.drawImage(g, 191, tip_x, tip_y);
			JDraw.drawImage(g, 196, tip_x + ((Windows.width - data[2]) >> 1) - a
					, tip_y + a1);
			JDraw.drawImage(g, 194, tip_x + ((Windows.width - data[2]) >> 1) - b
					, tip_y + a1);
			JDraw.drawImage(g, 194, tip_x + ((Windows.width - data[2]) >> 1) - c, tip_y
					+ a1);
			JDraw.drawImage(g, 189, tip_x + ((Windows.width - data[2]) >> 1) + d
					, tip_y + b1);
			break;
		case 2:
			JDraw.drawImage(g, 191, tip_x, tip_y);
			JDraw.drawImage(g, 199, tip_x + ((Windows.width - data[2]) >> 1) - a
					, tip_y + a1);
			JDraw.drawImage(g, 194, tip_x + ((Windows.width - data[2]) >> 1) - b, tip_y
					+ a1);
			JDraw.drawImage(g, 190, tip_x + ((Windows.width - data[2]) >> 1) + d
					, tip_y + b1);
			break;
		case 3:
			JDraw.drawImage(g, 192, tip_x + px, tip_y);
			// Case 3 picks images from the unlock threshold: j = dat_int[28] / 10 and i =
			// (dat_int[28] / 5) % 2. For example, 15 gives j 1 and i 1, which draws images 195 and
			// 199.
			int i = (Game.gameData.dat_int[int_next] / 5) % 2;
			int j = Game.gameData.dat_int[int_next] / 10;
			int c1 = 8;
			int d1 = 12;
			if (Pub.resId == Pub.Screen_A480_320) {
				c1 = 36;
				d1 = -28;
				a1 = 35;
				if (Windows.isEnglisgVersion) {
					if (j != 0) {
						JDraw.drawImage(g, j + 194,tip_x + ((Windows.width - data[2]) >> 1) - c1 
								+ px - 20, tip_y + a1 - 5);
					}
					if (i != 0) {
						JDraw.drawImage(g, 199, tip_x + ((Windows.width - data[2]) >> 1) + d1 
								+ px - 20, tip_y + a1 - 5);
					} else {
						JDraw.drawImage(g, 194, tip_x + ((Windows.width - data[2]) >> 1) + d1 
								+ px - 20, tip_y + a1 - 5);
					}
				} else {
					if (j != 0) {
						JDraw.drawImage(g, j + 194,tip_x + ((Windows.width - data[2]) >> 1) - c1 
								+ px, tip_y + a1);
					}
					if (i != 0) {
						JDraw.drawImage(g, 199, tip_x + ((Windows.width - data[2]) >> 1) + d1 
								+ px, tip_y + a1);
					} else {
						JDraw.drawImage(g, 194, tip_x + ((Windows.width - data[2]) >> 1) + d1 
								+ px, tip_y + a1);
					}
				}
			} else {
				if (Windows.isEnglisgVersion) {
					if (j != 0) {
						JDraw.drawImage(g, j + 194, tip_x + ((Windows.width - data[2]) >> 1) - c1 
								+ px - 35, tip_y + a1 - 10);
					}
					if (i != 0) {
						JDraw.drawImage(g, 199, tip_x + ((Windows.width - data[2]) >> 1) + d1 
								+ px - 35, tip_y + a1 - 10);
					} else {
						JDraw.drawImage(g, 194, tip_x + ((Windows.width - data[2]) >> 1) + d1 
								+ px - 35, tip_y + a1 - 10);
					}
				} else {
					if (j != 0) {
						JDraw.drawImage(g, j + 194, tip_x + ((Windows.width - data[2]) >> 1) - c1 
								+ px, tip_y + a1);
					}
					if (i != 0) {
						JDraw.drawImage(g, 199, tip_x + ((Windows.width - data[2]) >> 1) + d1
								+ px, tip_y + a1);
					} else {
						JDraw.drawImage(g, 194, tip_x + ((Windows.width - data[2]) >> 1) + d1 
								+ px, tip_y + a1);
					}
				}
			}
			break;
		default:
			break;
		}
		
		if (tip_x < ((Windows.width - data[2]) >> 1)) {
			tip_x += 20;
			showEffect = false;
		} else if (tip_x >= ((Windows.width - data[2]) >> 1)
				&& tip_x < ((Windows.width - data[2]) >> 1) + 20) {
			showEffect = true;
			effect.paint(g, tip_x + 65, tip_y + 72, (byte) 0);
		} else {
			showEffect = false;
			tip_x += 50;
			if (tip_x > Windows.width) {
				temp = false;
				tip_x = -150;
				state = 0;
			}
		}
	}

	/**
	 * Builds a level's sheep lineup from Manage_two.pass[index - 1]. Negative entries are stored
	 * in allSheep only, as one-element int arrays. Other entries name table rows counted from 1.
	 * Row 46 is initialised with true as its eleventh argument, as wolves are elsewhere. index
	 * must be 1 or more.
	 */
	public static void touxiang(int index) {
		short[] head = Manage_two.pass[index - 1];
		for (int i = 0; i < head.length; i++) {
			if (head[i] < 0) {
				allSheep.addElement(new int[] { head[i] });
			} else {
				short[] pro = Manage_two.table[head[i] - 1];
				Sheep sheep = new Sheep();
				if ((head[i] - 1) == 46) {
					sheep.init(pro[0], pro[1], pro[2], pro[3], pro[4], pro[5],
							pro[6], pro[7], pro[8], pro[11], true, true);
				} else
					sheep.init(pro[0], pro[1], pro[2], pro[3], pro[4], pro[5],
							pro[6], pro[7], pro[8], pro[11], false, true);
				touxiang.addElement(sheep);
				allSheep.addElement(sheep);
			}
		}
	}
	
	/**
	 * Draws the lasso-level bar and one icon per lasso level from dat_int[int_lv], spaced by the
	 * icon width.
	 */
	public void paintLass_level(MyGraphics g) {
		short[] data = Manage.getOneUIData(225);
		short[] data1 = Manage.getOneUIData(224);
		int x = (Windows.width - data[2] - data1[2]) >> 1;
		JDraw.drawImage(g, 225, x, Windows.UIheight - data[3]);
		JDraw.drawImage(g, 224, data[2] + x, Windows.UIheight - data[3]);
		data1 = Manage.getOneUIData(226);
		
		switch (Pub.resId) {
		case Pub.Screen_A800_480:
			for (int i = 0; i < Game.gameData.dat_int[MyGame.int_lv]; i++) {
				JDraw.drawImage(g, 226, data[2] + x + 12 + data1[2] * i, Windows.UIheight
						- data1[3] - 9);
			}
			break;
		case Pub.Screen_A480_320:
			for (int i = 0; i < Game.gameData.dat_int[MyGame.int_lv]; i++) {
				JDraw.drawImage(g, 226, data[2] + x + 7 + (data1[2] + 1) * i, Windows.UIheight
						- data1[3] - 6);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Queues the next group. In the bonus level, special_id picks the species. Otherwise a wolf
	 * comes straight into list only when the draw from getRandomNum(5) plus 1 equals 1, no wolf is
	 * out, the sheep total is above 0 and not a multiple of 3, and allSheep holds more than 3
	 * entries. Failing that, a random row from 0 to 9 is used, and 30% of the time a
	 * specific-sheep task forces row task_id - 3. Group size is pro[9] plus a draw below pro[10] -
	 * pro[9].
	 */
	public static void getNextSheep() {
		int sheep_num = 0;
		if (special) {
			int path = 0;
			short[] pro = null;
			switch (special_id) {
			case 0:
				wolf = true;
				int path1 = 9;
				pro = Manage_two.table[path1];// 9为狼
				shep_id = 9;
				Sheep sp = new Sheep();
				sp.init(pro[0], pro[1], pro[2], pro[3], pro[4], pro[5],
						pro[6], pro[7], pro[8], pro[11], true, true);
				if (sp.catch_dif < 60) {
					path = Pub.getRandomNum(3, false) + 1;
				} else {
					path = Pub.getRandomNum(4, false);
				}
				sp.s_y = Sheep.random_y[path];
				buf_list.addElement(sp);
				Frame frame = Windows.getWindow().frame;
				frame.playSound(115);
				int min1 = pro[9];
				int max1 = pro[10];
				sheep_num = min1;
				if (max1 > min1) {
					sheep_num += Pub.getRandomNum(max1 - min1, false);
				}
				break;
			case 1:
				wolf = false;
				int sheep_id = 8;
				shep_id = sheep_id;
				pro = Manage_two.table[sheep_id];
				sp = new Sheep();
				sp.init(pro[0], pro[1], pro[2], pro[3], pro[4], pro[5],
						pro[6], pro[7], pro[8], pro[11], false, true);
				if (sp.catch_dif < 60) {
					path = Pub.getRandomNum(3, false) + 1;
				} else {
					path = Pub.getRandomNum(4, false);
				}
				sp.s_y = Sheep.random_y[path];
				buf_list.addElement(sp);
				 min1 = pro[9];
				 max1 = pro[10];
				sheep_num = min1;
				if (max1 > min1) {
					sheep_num += Pub.getRandomNum(max1 - min1, false);
				}
				break;
			case 2:
				wolf = false;
				sheep_id = Pub.getRandomNum(10, false);
				shep_id = sheep_id;
				pro = Manage_two.table[sheep_id];
				sp = new Sheep();
				if (sheep_id == 9) {
					sp.init(pro[0], pro[1], pro[2], pro[3], pro[4], pro[5],
							pro[6], pro[7], pro[8], pro[11], true, true);
					Frame frame1 = Windows.getWindow().frame;
					frame1.playSound(115);// 狼叫声
					wolf = true;
				} else {
					sp.init(pro[0], pro[1], pro[2], pro[3], pro[4], pro[5],
							pro[6], pro[7], pro[8], pro[11], false, true);
				}
				if (sp.catch_dif < 60) {
					path = Pub.getRandomNum(3, false) + 1;
				} else {
					path = Pub.getRandomNum(4, false);
				}
				sp.s_y = Sheep.random_y[path];
				buf_list.addElement(sp);
				int min = pro[9];
				int max = pro[10];
				sheep_num = min;
				if (max > min) {
					sheep_num += Pub.getRandomNum(max - min, false);
				}
				break;
			default:
				break;
			}

			for (int i = 0; i < sheep_num - 1; i++) {
				Sheep sheep = new Sheep();
				sheep.init(pro[0], pro[1], pro[2], pro[3], pro[4], pro[5],
						pro[6], pro[7], pro[8], pro[11], false, true);
				sheep.s_y = Sheep.random_y[path];
				if (sheep_num > 1) {
					sheep.wait_time = (i + 1) * 20;
				}
				buf_list.addElement(sheep);
			}
		} else {
			int sheep_Num = 0;
			int get_wolf = Pub.getRandomNum(5, false) + 1;
			if (get_wolf == 1 && !wolf && Game.gameData.dat_int[int_sheepnum] > 0
					&& Game.gameData.dat_int[int_sheepnum] % 3 != 0
					&& allSheep.size() > 3) {
				cometime = 37;
				wolf = true;// 用来判断是狼出来了
				int path1 = 9;
				short[] pro = Manage_two.table[path1];// 9为狼
				shep_id = 9;
				Sheep sp = new Sheep();
				sp.init(pro[0], pro[1], pro[2], pro[3], pro[4], pro[5],
						pro[6], pro[7], pro[8], pro[11], true, true);
				Frame frame = Windows.getWindow().frame;
				frame.playSound(115);// 狼叫声
				if (Pub.resId == Pub.Screen_A480_320) {
					sp.s_y = 120;
				}
				list.addElement(sp);
			} else {
				wolf = false;

				int sheep_id = Pub.getRandomNum(10, false);
				if (do_Task && (Task_Sheep.data[task_id][2] != -1)
						&& (sheep_id != task_id - 3)
						&& Pub.getRandomNum(100, false) < 30) {
					sheep_id = task_id - 3;
				}
				shep_id = sheep_id;
				short[] pro = Manage_two.table[sheep_id];
				Sheep sp = new Sheep();
				if (sheep_id == 9) {
					sp.init(pro[0], pro[1], pro[2], pro[3], pro[4], pro[5],
							pro[6], pro[7], pro[8], pro[11], true, true);
					Frame frame = Windows.getWindow().frame;
					frame.playSound(115);// 狼叫声
					wolf = true;
				} else {
					sp.init(pro[0], pro[1], pro[2], pro[3], pro[4], pro[5],
							pro[6], pro[7], pro[8], pro[11], false, true);
				}
				int path;
				// Sheep with catch_dif under 60 take lanes 1 to 3. Others may also take lane 0.
				if (sp.catch_dif < 60) {
					path = Pub.getRandomNum(3, false) + 1;
				} else {
					path = Pub.getRandomNum(4, false);
				}
				sp.s_y = Sheep.random_y[path];
				buf_list.addElement(sp);
				int min = pro[9];
				int max = pro[10];
				sheep_Num = min;
				if (max > min) {
					sheep_Num += Pub.getRandomNum(max - min, false);
				}

				// Followers share the leader's lane and wait 20, 40, and so on ticks, so a group
				// of 3 spawns at 0, 20 and 40.
				for (int i = 0; i < sheep_Num - 1; i++) {
					Sheep sheep = new Sheep();
					sheep.init(pro[0], pro[1], pro[2], pro[3], pro[4], pro[5],
							pro[6], pro[7], pro[8], pro[11], false, true);
					// 随机数被消耗，但同一群羊沿用首只羊的路线
					if (sheep.catch_dif < 60) {
						Pub.getRandomNum(3, false);
					} else {
						Pub.getRandomNum(4, false);
					}
					sheep.s_y = Sheep.random_y[path];
					if (sheep_Num > 1) {
						sheep.wait_time = (i + 1) * 20;
					}
					buf_list.addElement(sheep);
				}
			}
		}
	}

	@Override
	public void gotoMapBefore() {
	}

	/**
	 * Reloads the level's sprites and lineup through upload, then clears the per-round counters.
	 * The horse and lasso are centred and the one-shot animations discarded.
	 */
	@Override
	public void initThisRound(boolean reset) {
		haveTip = false;
		upload(Game.gameData.dat_int[MyGame.int_guanka]);
		Game.gameData.dat_int[MyGame.int_wnum] = 0;
		Game.gameData.dat_int[MyGame.int_addscore] = 0;
		Game.gameData.dat_int[MyGame.int_addgold] = 0;
		Game.gameData.dat_int[MyGame.int_ytime] = 0;
		Game.gameData.dat_int[int_Gametime] = Gametime;
		huantime = 0;
		guan = 0;
		loss_x = Windows.UIwidth / 2;
		showAnimals = new Vector();
	}

	/**
	 * Handles a tap. Coordinates are scaled by uiScal / 1000 unless uiScalMode is set. The buttons
	 * are checked in order: task panel, menu, achievements, shop, double gold, bonus entry, gift
	 * chests. Any tap left over in yunxing throws the lasso. Each handled button returns, so a tap
	 * triggers at most one action, except that chest taps may still throw when the state is
	 * yunxing.
	 */
	@Override
	public void pointerPressed(int x, int y) {
		if(!Windows.uiScalMode){
			if (Windows.uiScal_x != 1) {
				x = x * Windows.uiScal_x / 1000;
			}
			if (Windows.uiScal_y != 1) {
				y = y * Windows.uiScal_y / 1000;
			}
		}
		if (Pub.resId == Pub.Screen_A800_480) {
			if (open_task && !special) {
				if (Pub.isIntersection(x, y, Windows.width - 150, (Windows.height >> 1) - 120,
						150, 120)) {
					oldState = Gamestate;
					Gamestate = Acept_Task;
					TaskUi taskui = new TaskUi(this,
							Task_Sheep.task_msg[task_id],
							Task_Sheep.data[task_id][1], 0);
					ui.addCom(taskui);
					taskui.init();
					Frame frame = Windows.getWindow().frame;
					frame.playSound(116);
					return;
				}
			}
			if(Pub.isIntersection(x, y, 275, 1, 80, 80)){
				presbtn = 1;
				return;
			}
			if (Pub.isIntersection(x, y, 0, 370, 164, 71)) {
				oldState = Gamestate;
				Gamestate = Acept_Task;
				Achieve_ui aui = new Achieve_ui(this);
				aui.init();
				Windows.getWindow().frame.ui.addCom(aui);
				Frame frame = Windows.getWindow().frame;
				frame.playSound(116);
				System.out.println(GameControlCom.sdk + "------------");
				if (GameControlCom.sdk != null) {
					GameControlCom.sdk.handRemoveAdv(0);
				}
				return;
			}
			if (Pub.isIntersection(x, y, 0, 470, 164, 71)) {
				oldState = Gamestate;
				Gamestate = Acept_Task;
				UIMenu ui1 = new UIMenu((short) 2, 0, this);
				ui1.init();
				Windows.getWindow().frame.ui.addCom(ui1);
				Frame frame = Windows.getWindow().frame;
				frame.playSound(116);
				if(GameControlCom.sdk!=null){
					GameControlCom.sdk.handRemoveAdv(0);
				}
				System.out.println("打开商城界面");
				System.out.println("shangcheng==========");
				return;
			}
			// Double gold uses up one VIP charge. With no charges, hint 253 is shown. While double
			// gold is already on, the tap falls through to the later checks.
			if (Pub.isIntersection(x, y, 864, 450, 96, 91)) {
				if (!Opendouble) {
					if (Game.gameData.dat_int[MyGame.int_Vipnum] > 0) {
						Game.gameData.dat_int[MyGame.int_Vipnum] -= 1;
						Opendouble = true;
						double_time = 0;
						Start_Double = System.currentTimeMillis();
						Frame.playSound(121);
						show_double = true;
						return;
					} else {
						addMoneysAnimal(253);
						return;
					}
				}
			}
			if (Pub.isIntersection(x, y, 0, 228, 86, 82)) {
				// While the bonus countdown is still positive, this button only offers early
				// entry: a cost prompt when gold is 200 or more, a shop hint when below 200.
				if (Playtime > 0) {
					if (!special && Game.gameData.dat_int[MyGame.int_gold] >= 200) {
						oldState = Gamestate;
						TaskUi tip;
						if(Windows.isEnglisgVersion){
							tip = new TaskUi(this,
									"It will cost 200 coins to enter \nthe Bonus level 10 minutes \nearly?", 1);
						}else{
							tip = new TaskUi(this,
									"\u6d88\u8017200\u91d1\u5e01\u51cf\u5c1110\u5206\u949f\u5956\u52b1\u5173\u5230\n\u6765\u65f6\u95f4?",
									1);
						}
						tip.init();
						Windows.getWindow().frame.ui.addCom(tip);
						return;
					}
					if (Game.gameData.dat_int[MyGame.int_gold] < 200) {
						oldState = Gamestate;
						TaskUi tip;
						if(Windows.isEnglisgVersion){
							tip = new TaskUi(this,
									"Want to enter the bonus level \nin advance?It will cost you 20\n0 coins.You haven't got enoug\nh coins,please buy more in shop",
									2);
						}else{
							tip = new TaskUi(this,
									"\u51cf\u5c11\u5956\u52b1\u5173\u7684\u5230\u6765\u65f6\u95f4,\u9700\u8981200\u91d1\n\u5e01.\u4f60\u7684\u91d1\u5e01\u4e0d\u8db3\u8bf7\u8fdb\u5165\u5546\u57ce\u8d2d\u4e70.",
									2);
						}
						tip.init();
						Windows.getWindow().frame.ui.addCom(tip);
						return;
					}
					return;
				}
				// Once the countdown has run out and the icon has finished playing (can_enter),
				// tapping it starts the closing slide. paint_special switches to Special_Level
				// when that slide ends.
				if (can_enter) {
					if (Gamestate == yunxing) {
						if (Pub.isIntersection(x, y, 0, (Windows.UIheight - 100) >> 1
								, 96, 91)) {
							if (!special && !close_special) {
								oldState = Gamestate;
								enter_special = true;
								close_special = true;
								backpaly = true;
								can_enter = false;
								specialIcon_effect.setAction((byte) 2);
								Frame frame = Windows.getWindow().frame;
								frame.playSound(116);
							}
							return;
						}
					}
				}
			}
			if (Gamestate == gift) {
				short[] data = Manage.getOneUIData(64);
				for (int i = 0; i < 3; i++) {
					// Chest i covers an area at x = i * 200 + 210. button2 = 3 makes paint show
					// the pressed button for 3 frames before b2 opens the chest. get_goods picks
					// the reward, and the chosen chest's effect is replaced by the reward
					// animation.
					if (Pub.isIntersection(x, y, i * 200 + 210, Windows.UIheight / 2
							+ 50, data[2], data[3])) {
						button2 = 3;
						b = i;
						get_goods = Pub.getRandomNum(7, false);
						box2player[b].setAction((byte) 0);
						box_effect[0] = initAnimal(265, 0, 0, (short) 1);
						box_effect[1] = initAnimal(255, 0, 0, (short) 1);
						box_effect[2] = initAnimal(257, 0, 0, (short) 1);
						switch (get_goods) {
						case 0:
							box_effect[b] = initAnimal(262, 0, 0,
									(short) 1);
							break;
						case 1:
						case 2:
						case 3:
						case 4:
							box_effect[b] = initAnimal(get_goods + 268, 0, 0,
									(short) 1);
							break;
						case 5:
							box_effect[b] = initAnimal(260, 0, 0,
									(short) 1);
							break;
						case 6:
							box_effect[b] = initAnimal(259, 0, 0,
									(short) 1);
							break;
						case 7:
							box_effect[b] = initAnimal(275, 0, 0,
									(short) 1);
							break;
						default:
							break;
						}
						Frame frame = Windows.getWindow().frame;
						frame.playSound(104);
						Frame frame1 = Windows.getWindow().frame;
						frame1.playSound(119);
					}
				}
			}
			if (Gamestate == yunxing) {
				// Taps on the grass button, or during a grass drag, do not throw. The lasso x
				// follows the tap even when the throw is refused.
				if (!Pub.isIntersection(x, y, 863, 330, 93, 106) && !isThrow) {
					loss_x = x;
					// huantime 0 means the lasso is ready. Each throw costs 1 gold outside the
					// bonus level and is refused when gold is 0 or less. Starting lasso action 1
					// plays the throw, and its end triggers the hit test in endOfAnimation.
					if (huantime == 0) {
						if (!special) {
							if (Game.gameData.dat_int[MyGame.int_gold] <= 0) {
								addMoneysAnimal(273);
								Game.gameData.dat_int[MyGame.int_gold] = 0;
								return;
							}
							Game.gameData.dat_int[MyGame.int_gold] -= 1;
						} else {
							if (Game.gameData.dat_int[MyGame.int_gold] <= 0) {
								Game.gameData.dat_int[MyGame.int_gold] = 0;
							}
						}
						Game.gameData.dat_int[MyGame.int_dianji] += 1;
						if (Game.gameData.dat_int[MyGame.int_lnum] > 0) {
							Frame frame = Windows.getWindow().frame;
							frame.playSound(102);
							// A first throw during the tutorial moves it from step 1 to step 2.
							if (news == 1) {
								l.player.setAction((byte) 1);
								news = 2;
							} else {
								l.player.setAction((byte) 1);
							}
						}
					} else if (huantime > 30 && news1 == 0) {
						Tip win = new Tip();
						ui.addCom(win);
						win.init();
						news1 = 1;
						Gamestate = over;
					} else {
						addMoneysAnimal(212);
					}
				}
			}
		} else {
			if (open_task && !special) {
				if (Pub.isIntersection(x, y, 377, 115, 104, 60)) {
					oldState = Gamestate;
					Gamestate = Acept_Task;
					TaskUi taskui = new TaskUi(this,
							Task_Sheep.task_msg[task_id],
							Task_Sheep.data[task_id][1], 0);
					ui.addCom(taskui);
					taskui.init();
					Frame frame = Windows.getWindow().frame;
					frame.playSound(116);
					return;
				}
			}
			if(Pub.isIntersection(x, y, 90, 1, 50, 50)){
				presbtn = 1;
				return;
			}
			if (Pub.isIntersection(x, y, 0, 217, 104,48)) {
				oldState = Gamestate;
				Gamestate = Acept_Task;
				Achieve_ui aui = new Achieve_ui(this);
				aui.init();
				Windows.getWindow().frame.ui.addCom(aui);
				Frame frame = Windows.getWindow().frame;
				frame.playSound(116);
				if (GameControlCom.sdk != null) {
					GameControlCom.sdk.handRemoveAdv(0);
				}
				return;
			}
			if (Pub.isIntersection(x, y, 0, 275, 105, 45)) {
				oldState = Gamestate;
				Gamestate = Acept_Task;
				UIMenu ui1 = new UIMenu((short) 2, 0, this);
				ui1.init();
				Windows.getWindow().frame.ui.addCom(ui1);
				Frame frame = Windows.getWindow().frame;
				frame.playSound(116);
				if(GameControlCom.sdk!=null){
					GameControlCom.sdk.handRemoveAdv(0);
				}
				System.out.println("shangcheng-----------");
				return;
			}
			if (Pub.isIntersection(x, y, 420, 264, 61, 58)) {
				if (!Opendouble) {
					if (Game.gameData.dat_int[MyGame.int_Vipnum] > 0) {
						Game.gameData.dat_int[MyGame.int_Vipnum] -= 1;
						Opendouble = true;
						double_time = 0;
						Start_Double = System.currentTimeMillis();
						Frame.playSound(121);
						show_double = true;
						return;
					} else {
						addMoneysAnimal(253);
						return;
					}
				}
			}
			if (Pub.isIntersection(x, y, 0, 135, 57, 57)) {
				if (Playtime > 0) {
					if (!special && Game.gameData.dat_int[MyGame.int_gold] >= 200) {
						oldState = Gamestate;
						TaskUi tip;
						if(Windows.isEnglisgVersion){
							tip = new TaskUi(this,
									"It will cost 200 coins to enter the \nBonus level 10 minutes early?", 1);
						}else{
							tip = new TaskUi(this,
									"\u6d88\u8017200\u91d1\u5e01\u51cf\u5c1110\u5206\u949f\u5956\u52b1\u5173\u5230\n\u6765\u65f6\u95f4?",
									1);
						}
						tip.init();
						Windows.getWindow().frame.ui.addCom(tip);
						return;
					}
					if (Game.gameData.dat_int[MyGame.int_gold] < 200) {
						oldState = Gamestate;
						TaskUi tip;
						if(Windows.isEnglisgVersion){
							tip = new TaskUi(this,
									"Want to enter the bonus level in \nadvance?It will cost you 200 coins.\nYou haven't got enough coins,please \nbuy more in shop.",
									2);
						}else{
							tip = new TaskUi(this,
									"\u51cf\u5c11\u5956\u52b1\u5173\u7684\u5230\u6765\u65f6\u95f4,\u9700\u8981200\u91d1\n\u5e01.\u4f60\u7684\u91d1\u5e01\u4e0d\u8db3\u8bf7\u8fdb\u5165\u5546\u57ce\u8d2d\u4e70.",
									2);
						}
						tip.init();
						Windows.getWindow().frame.ui.addCom(tip);
						return;
					}
					return;
				}
			}
			if (can_enter && Gamestate == yunxing
					&& Pub.isIntersection(x, y, 0, (Windows.UIheight - 100) >> 1, 96, 91)) {
				if (!special && !close_special) {
					oldState = Gamestate;
					enter_special = true;
					close_special = true;
					backpaly = true;
					can_enter = false;
					specialIcon_effect.setAction((byte) 2);
					Frame frame = Windows.getWindow().frame;
					frame.playSound(116);
				}
			} else if (Gamestate == gift) {
				short[] data = Manage.getOneUIData(64);
				for (int i = 0; i < 3; i++) {
					if (Pub.isIntersection(x, y, i * 120 + 80, Windows.UIheight / 2
							+ 30, data[2], data[3])) {
						button2 = 3;
						b = i;
						get_goods = Pub.getRandomNum(7, false);
						box2player[b].setAction((byte) 0);
						box_effect[0] = initAnimal(265, 0, 0, (short) 1);
						box_effect[1] = initAnimal(255, 0, 0, (short) 1);
						box_effect[2] = initAnimal(257, 0, 0, (short) 1);
						switch (get_goods) {
						case 0:
							box_effect[b] = initAnimal(262, 0, 0,
									(short) 1);
							break;
						case 1:
						case 2:
						case 3:
						case 4:
							box_effect[b] = initAnimal(get_goods + 268, 0, 0,
									(short) 1);
							break;
						case 5:
							box_effect[b] = initAnimal(260, 0, 0,
									(short) 1);
							break;
						case 6:
							box_effect[b] = initAnimal(259, 0, 0,
									(short) 1);
							break;
						case 7:
							box_effect[b] = initAnimal(274, 0, 0,
									(short) 1);
							break;
						default:
							break;
						}
						Frame frame = Windows.getWindow().frame;
						frame.playSound(104);
						Frame frame1 = Windows.getWindow().frame;
						frame1.playSound(119);
					}
				}
			} else if (Gamestate == yunxing) {
				if (!Pub.isIntersection(x, y, 420, 197, 61, 56) && !isThrow) {
					loss_x = x;
					if (huantime == 0) {
						if (!special) {
							if (Game.gameData.dat_int[MyGame.int_gold] <= 0) {
								addMoneysAnimal(273);
								Game.gameData.dat_int[MyGame.int_gold] = 0;
								return;
							}
							Game.gameData.dat_int[MyGame.int_gold] -= 1;
						} else {
							if (Game.gameData.dat_int[MyGame.int_gold] <= 0) {
								Game.gameData.dat_int[MyGame.int_gold] = 0;
							}
						}
						Game.gameData.dat_int[MyGame.int_dianji] += 1;
						if (Game.gameData.dat_int[MyGame.int_lnum] > 0) {
							Frame frame = Windows.getWindow().frame;
							frame.playSound(102);
							if (news == 1) {
								l.player.setAction((byte) 1);
								news = 2;
							} else {
								l.player.setAction((byte) 1);
							}
						}
					} else if (huantime > 30 && news1 == 0) {
						Tip win = new Tip();
						ui.addCom(win);
						win.init();
						news1 = 1;
						Gamestate = over;
					} else {
						addMoneysAnimal(212);
					}
				}
			}
		}
	}
	
	public void setData() {
	}

	@Override
	public void keyPressed(int keyCode) {
	}

	@Override
	public boolean readyToGame() {
		return false;
	}

	/**
	 * The game pauses while any UI component is open.
	 */
	@Override
	public boolean pauseGame() {
		return !ui.isEmpty();
	}

	@Override
	public void setUI(UIManage ui) {
		MyGame.ui = ui;
	}

	@Override
	public void monsterDead(Figure figure) {
	}

	/**
	 * Preloads images 600 to 1632.
	 */
	public static void getImage() {
		for (int i = 0; i < 1033; i++) {
			Manage.getImage(i + 600, null);
		}
	}
	
	/**
	 * Draws the experience bar one segment per expProgress. On 800x480 each segment is 4 pixels,
	 * with a start piece at 0, an end cap at index 22 and middle pieces between. The small layout
	 * caps progress at 21, puts the cap at index 20, and uses 2 or 3 pixel steps.
	 */
	public void drawEXP(MyGraphics g, int x, int y) {
		if (ex != 0) {
			if (Pub.resId == Pub.Screen_A800_480) {
				for (int i = 0; i < expProgress; i++) {
					if (i == 0) {
						JDraw.drawImage(g, 248, x, y);
					} else {
						if (i == 22) {
							JDraw.drawImage(g, 250, x, y);
						} else {
							JDraw.drawImage(g, 249, x, y);
						}
					}
					x += 4;
				}
			} else {
				if (expProgress > 21) {
					expProgress = 21;
				}
				y -= 6;
				x += 4;
				for (int i = 0; i < expProgress; i++) {
					if (i == 0) {
						JDraw.drawImage(g, 248, x, y);
						x += 2;
					} else {
						if (i == 20) {
							JDraw.drawImage(g, 250, x, y);
							x += 2;
						} else {
							JDraw.drawImage(g, 249, x, y);
							x += 3;
						}
					}
				}
			}
		}
	}

	/**
	 * Draws the level, achievement badge and experience bar, then slides the task icon. While the
	 * task is open it moves in 5 pixels a frame up to 80 and then sets open_task, which makes the
	 * icon tappable. Otherwise it moves out to -150 and then sets display_task, which lets
	 * paint_task draw the progress panel.
	 */
	public void paint_other(MyGraphics g) {
		short data[] = Manage.getOneUIData(208);
		// 画经验条
		int y = 0;
		int width = data[2];
		int height = data[3];
		data = Manage.getOneUIData(207);

		if (Pub.resId == Pub.Screen_A800_480) {
			JDraw.drawImage(g, 208, 462, y);
			JDraw.drawImage(g, achieve + 282, 462, y + 10);
			JDraw.drawImage(g, 205, 350, 0);
			JDraw.drawImage(g, 204, 365, 9);// 经验条
			drawEXP(g, 358, 36);
			data = Manage.getOneUIData(206);
			JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_MyLevel], 206, 403, 9);
		} else {
			JDraw.drawImage(g, 205, 148, 0);
			JDraw.drawImage(g, 204, 158, 5);// 经验条
			JDraw.drawImage(g, 208, 218, y);
			JDraw.drawImage(g, achieve + 282, 218, y + 5);
			drawEXP(g, 148, 29);
			data = Manage.getOneUIData(206);
			JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_MyLevel], 206, 180, 5);
		}
		y = Windows.height >> 1;
		if (!special) {
			if (task.isOpen()) {
				display_task = false;
				if (pos_x < 80) {
					pos_x += 5;
				} else {
					open_task = true;
				}
			} else {
				if (pos_x > -150) {
					display_task = false;
					pos_x -= 5;
				} else {
					display_task = true;
				}
			}
			if (Pub.resId == Pub.Screen_A800_480) {
				task.player.paint(g, Windows.width - pos_x, y, (byte) 0);
			} else {
				task.player.paint(g, Windows.width - pos_x + 33, y + 15, (byte) 0);
			}
		}
	}

	/**
	 * Slides the bonus banner 10 pixels a frame: in, up to 200, once the countdown is overdue, and
	 * back once it exceeds 3000 ms. The y argument works out to (y - height) / 2 because - binds
	 * before >>.
	 */
	public void paint_(MyGraphics g, int x, int y) {
		short data[] = Manage
				.getOneUIData(256);
		if (!special) {
			if (Playtime < 0) {
				if (move < 200) {
					move += 10;
				}
			} else {
				if (Playtime > 3000) {
					if (move > 0) {
						move -= 10;
					}
				}
			}
			JDraw.drawImage(g, 256, x - move, y - data[3] >> 1);
		}
	}

	/**
	 * Shows the bonus countdown as mm:ss outside the bonus level. Inside it, the bar has 19 cells
	 * of 3157 ms. For example, Specialtime 30000 leaves (60000 - 30000) / 3157 = 9 cells. The bar
	 * stays full during the first cell and shows one cell during the last.
	 */
	public void paint_time(MyGraphics g) {
		if (Pub.resId == Pub.Screen_A800_480) {
			JDraw.drawImage(g, 243, 50, 1);
			JDraw.drawImage(g, 220, 0, 2);
			if (!special) {
				int time = Playtime;
				if(Playtime <= 0){
					time = 0;
				}
				drawdaojishi(g, time, 223, 222, 27, 0, false);
			} else {
				int temp = 3157;// 60000 / 19格
				int pro = (60000 - Specialtime) / temp;
				if (Specialtime < temp) {
					pro = 19;
				}
				if (60000 - Specialtime < temp && 60000 - Specialtime > 0) {
					pro = 1;
				}
				int x = 58;
				int y = 8;
				for (int i = 0; i < pro; i++) {
					if (i == 0) {
						JDraw.drawImage(g, 253, x, y);
						x += 9;
					} else if (i == 18) {
						JDraw.drawImage(g, 255, x, y);
					} else {
						JDraw.drawImage(g, 254, x, y);
						x += 5;
					}
				}
			}
		} else {
			JDraw.drawImage(g, 243, 31, 1);
			JDraw.drawImage(g, 220, 0, 2);
			if (!special) {
				int time = Playtime;
				if(Playtime <= 0){
					time = 0;
				}
				drawdaojishi(g, time, 223, 222, 13, 0, false);
			} else {
				// Small layout: 23 cells of 2608 ms.
				int temp = 2608;// 60000 / 23格
				int pro = (60000 - Specialtime) / temp;
				if (Specialtime < temp) {
					pro = 23;
				}
				if (60000 - Specialtime < temp && 60000 - Specialtime > 0) {
					pro = 1;
				}
				int x = 39;
				int y = 5;
				for (int i = 0; i < pro; i++) {
					if (i == 0) {
						JDraw.drawImage(g, 253, x, y);
						x += 2;
					} else if (i == 22) {
						JDraw.drawImage(g, 255, x, y);
					} else {
						JDraw.drawImage(g, 254, x, y);
						x += 3;
					}
				}
			}
		}
		if (!special) {
			drawbuttontime(g, coinTimer);
		}
	}

	/**
	 * Animates the bonus icon. Once the countdown is overdue, it slides down 4 pixels a frame to
	 * mid-height, less 22 on 480x320, then right 4 pixels a frame up to 12, then plays its looping
	 * animation. When closing, it slides back to the top. If the closing came from an entry tap,
	 * the game then switches to Special_Level with a fresh countdown.
	 */
	public void paint_special(MyGraphics g) {
		short[] data = Manage.getOneUIData(221);
		int temp = 0;
		if (Pub.resId == Pub.Screen_A480_320) {
			temp = 22;
		}
		if (!enter_special) {
			if (Playtime < 0) {
				if (move_data[0] < (Windows.UIheight >> 1) - temp) {
					move_data[0] += 4;
					JDraw.drawImage(g, 220, 0, move_data[0] + 2);
				} else {
					if (move_data[1] < 12) {
						move_data[1] += 4;
						if (Pub.resId == Pub.Screen_A480_320) {
							JDraw.drawImage(g, 220, 0, move_data[0] + 2);
						} else {
							JDraw.drawImage(g, 220, move_data[1],
									move_data[0] + 2);
						}
					} else {
						if (Pub.resId == Pub.Screen_A480_320) {
							player = true;
							specialIcon_effect.paint(g,
									(specialIcon_effect.getWidth() >> 1) - 18, 
									move_data[0] + 2 - (data[3] >> 1) + specialIcon_effect.getHeight(),
									(byte) 0);
						} else {
							player = true;
							specialIcon_effect.paint(g,
									(specialIcon_effect.getWidth() >> 1), 
									move_data[0] + 2 - (data[3] >> 1) + specialIcon_effect.getHeight(),
									(byte) 0);
						}
					}
				}
			}
		}
		if (!special && close_special) {
			if (!backpaly) {
				if (move_data[0] > 0) {
					move_data[0] -= 4;
				} else {
					move_data[0] = 0;
					move_data[1] = 0;
					close_special = false;
					show_special = true;
					if (enter_special) {
						enter_special = false;
						Gamestate = MyGame.Special_Level;
						Playtime = SpecialTime;
					}
				}
				JDraw.drawImage(g, 220, 0, move_data[0] + 2);
			} else {
				if (Pub.resId == Pub.Screen_A480_320) {
					specialIcon_effect.paint(g,
							(specialIcon_effect.getWidth() >> 1) - 18, 
							move_data[0] + 2 - (data[3] >> 1) + specialIcon_effect.getHeight(),
							(byte) 0);
				} else {
					specialIcon_effect.paint(g,
							specialIcon_effect.getWidth() >> 1, 
							move_data[0] + 2 - (data[3] >> 1) + specialIcon_effect.getHeight(),
							(byte) 0);
				}
			}
		}

	}

	/**
	 * Draws the frame in layers. From bottom to top: horse, grass, sheep, lasso, gold, then
	 * banners, HUD, popups, task panel, icons, and finally the gift chests and one-shot
	 * animations. Tutorial states return before the HUD, and so does ready in the bonus level.
	 */
	@Override
	public void paint(MyGraphics g) {
		short[] d = Manage.getOneUIData(96);
		// Levels 1 to 3 use background 94, 4 to 6 use 96, and so on alternately. x8 wraps at that
		// image's width.
		if (((Game.gameData.dat_int[MyGame.int_guanka] - 1) / 3) % 2 == 0) {
			d = Manage.getOneUIData(94);
		}
		painthorse(g);
		paint_food(g);
		if (x8 >= d[2]) {
			x8 = 0;
		}

		d = Manage.getOneUIData(5);
		paintSheep(g);
		paintLasso(g);
		drawGold(g, Windows.UIwidth - 270, Windows.UIheight - 65);
		if (Gamestate != 15) {
			if (Gamestate == yunxing) {
				if (ShowTime > 0) {
					if (GetSheep) {
						short[] temp = Manage.getOneUIData(216);
						half_w = (Windows.width - temp[2]) >> 1;
						JDraw.drawImage(g, 216, move_x, (Windows.height - temp[3]) >> 1);
					} else {
						short[] temp = Manage.getOneUIData(215);
						half_w = (Windows.width - temp[2]) >> 1;
						JDraw.drawImage(g, 215, move_x, (Windows.height - temp[3]) >> 1);
					}
				}
			} else if (Gamestate == ready) {
				if (special) {
					return;
				}
			} else if (Gamestate == tech_tao || Gamestate == tech_caodui
					|| Gamestate == MyGame.tech_special
					|| Gamestate == MyGame.tech_time
					|| Gamestate == MyGame.tech_double) {
				return;
			}
		}
		if (news == 1) {
			newhandplayer.paint(g, Windows.UIwidth / 2, Windows.UIheight, (byte) 0);
		} else if (news == 2) {
			if (curTime > 0 || curTime == -999) {
				pressPlayer.paint(g, Windows.UIwidth / 2, Windows.UIheight - 26, (byte) 0);
			}
		}
		if (special) {
			Special_Effect.paint(g, Windows.width >> 1, Windows.height, (byte) 0);
			Special_Effect.paint(g, Windows.width, Windows.height, (byte) 0);
		}
		if (state != 0) {
			paint_Tip(g);
		}
		paint_other(g);
		synchronized (getNums) {
			for (int i = 0; i < getNums.size(); i++) {
				GetGoods get = (GetGoods) getNums.elementAt(i);
				get.paint(g);
			}
		}

		paint_time(g);

		paint_task(g, (Windows.width - 90), (Windows.height - 100) >> 1);
		visible = true;
		paint_Icon(g);
		paint_special(g);
		paintLass_level(g);
		paint_(g, 0, Windows.UIheight);
		if (show_double) {
			Double_Effect.paint(g, Windows.UIwidth >> 1, Windows.UIheight, (byte) 0);
		}
		if (com_tick) {
			short[] temp = Manage.getOneUIData(251);
			JDraw.drawImage(g, 251, combo_x, (Windows.height - temp[3]) >> 1);
		}

		if (Gamestate == MyGame.gift) {
			if (l != null)
				l.lassonrun();
			l.status = 1;
			for (int i = 0; i < 3; i++) {
				if (Pub.resId == Pub.Screen_A800_480) {
					if (!nextSprite) {
						box1player.paint(g, i * 200 + 300, (Windows.UIheight >> 1)
								+ 20, (byte) 0);
					} else {
						box2player[i].paint(g, i * 200 + 283,
								(Windows.UIheight >> 1) + 20, (byte) 0);
					}
				} else {
					if (!nextSprite) {
						box1player.paint(g, i * 120 + 150, (Windows.UIheight >> 1)
								+ 20, (byte) 0);
					} else {
						box2player[i].paint(g, i * 120 + 132,
								(Windows.UIheight >> 1) + 20, (byte) 0);
					}
				}
			}
			Manage.getOneUIData(64);
			// Until a chest is tapped, all three buttons are drawn. Afterwards the pressed button
			// at chest b is drawn until button2 reaches 0 and sets b2.
			if (button2 <= 0) {
				for (int i = 0; i < 3; i++) {
					if (Pub.resId == Pub.Screen_A800_480) {
						JDraw.drawImage(g, 64, i * 200 + 210,
								(Windows.UIheight / 2) + 30);
					} else {
						JDraw.drawImage(g, 64, i * 120 + 80,
								(Windows.UIheight / 2) + 30);
					}
				}
			} else {
				for (int i = 0; i < 3; i++) {
					if (Pub.resId == Pub.Screen_A800_480) {
						JDraw.drawImage(g, 64, b * 200 + 210,
								(Windows.UIheight / 2) + 30, 1);
					} else {
						JDraw.drawImage(g, 64, b * 120 + 80,
								(Windows.UIheight / 2) + 30, 1);
					}
				}
				button2--;
				if (button2 == 0) {
					b2 = true;
				}
			}
		} else if (Gamestate == open) {
			for (int i = 0; i < 3; i++) {
				if (Pub.resId == Pub.Screen_A800_480) {
					box2player[i].paint(g, i * 200 + 283,
							(Windows.UIheight >> 1) + 20, (byte) 0);
					if (nextSprite) {
						if (i != b) {
							box_effect[i].paint(g, i * 200 + 291,
									(Windows.UIheight >> 1) + 83, (byte) 0);
						} else {
							box_effect[i].paint(g, i * 200 + 283,
									(Windows.UIheight >> 1) + 83, (byte) 0);
						}
					}
				} else {
					box2player[i].paint(g, i * 120 + 132,
							(Windows.UIheight >> 1) + 20, (byte) 0);
					if (nextSprite) {
						if (i != b) {
							box_effect[i].paint(g, i * 120 + 135,
									(Windows.UIheight >> 1) + 140, (byte) 0);
						} else {
							box_effect[i].paint(g, i * 120 + 132,
									(Windows.UIheight >> 1) + 140, (byte) 0);
						}
					}
				}
			}
		}

		for (int i = 0; i < showAnimals.size(); i++) {
			Player player = (Player) showAnimals.elementAt(i);
			if (Pub.getBooleanData(player.data_byte, Player.byte_visible)) {
				player.paint(g);
			}
		}
		// After a menu tap, the pressed image shows for 11 paints. relsebtn counts 10 down to 0,
		// and the next paint opens GameMenu and resets the button.
		switch (Pub.resId) {
	     case Pub.Screen_A800_480:
	          if(presbtn == 0){
		           JDraw.drawImage(g, 23, 295, 1);
	             }else{
		           JDraw.drawImage(g, 23, 295, 2);
		           if(relsebtn>0){
			            relsebtn--;
		             }else{
			            relsebtn = 10;
			            presbtn = 0;
			            GameMenu gmenu = new GameMenu();
				        gmenu.init();
			            Windows.getWindow().frame.ui.addCom(gmenu);
			            Frame frame = Windows.getWindow().frame;
			            frame.playSound(116);
			         }
		         }
	          break;
	     default:
	    	  if(presbtn == 0){
	    		   JDraw.drawImage(g, 13, 110, 1);
	    	  }else{
	    		   JDraw.drawImage(g, 13, 110, 2);
		          if(relsebtn>0){
			            relsebtn--;
		             }else{
			            relsebtn = 10;
			            presbtn = 0;
			            GameMenu gmenu = new GameMenu();
				        gmenu.init();
			            Windows.getWindow().frame.ui.addCom(gmenu);
			            Frame frame = Windows.getWindow().frame;
			            frame.playSound(116);
			         }
		         }
	          break;
	     }
	}

	/**
	 * Draws the side buttons and the grass and VIP counts. Counts of 10 or more are drawn 5 pixels
	 * further left. While double gold runs, its badge and remaining time are drawn too.
	 */
	public void paint_Icon(MyGraphics g) {
		short[] data = Manage.getOneUIData(209);
		short[] data1 = Manage.getOneUIData(214);
		if (Pub.resId == Pub.Screen_A800_480) {
			JDraw.drawImage(g, 209, Windows.UIwidth - data[2], 330);
			JDraw.drawImage(g, 214, Windows.UIwidth - data[2] - data1[2], 383);
			data = Manage.getOneUIData(210);
			data1 = Manage.getOneUIData(214);
			JDraw.drawImage(g, 210, Windows.UIwidth - data[2], Windows.UIheight - data[3]);
			JDraw.drawImage(g, 214, Windows.UIwidth - data[2] - data1[2], Windows.UIheight
					- data1[3]);
			JDraw.drawImage(g, 211, 0, 370);
			data = Manage.getOneUIData(212);
			JDraw.drawImage(g, 212, 0, Windows.UIheight - data[3]);
			if (Game.gameData.dat_int[MyGame.int_caonum] < 10) {
				JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_caonum], 82, 825, 390);
			} else {
				JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_caonum], 82, 820, 390);
			}
			if (Game.gameData.dat_int[MyGame.int_Vipnum] < 10) {
				JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_Vipnum], 82, 825, 509);
			} else {
				JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_Vipnum], 82, 820, 509);
			}
			if (Opendouble) {
				data = Manage.getOneUIData(210);
				data1 = Manage.getOneUIData(274);
				int w = (data[2] - data1[2]) >> 1;
				int h = (data[3] - data1[3]) >> 1;
				JDraw.drawImage(g, 274, Windows.UIwidth - data[2] + w, Windows.UIheight
						- data[3] + h);
				// 画当前时间
				drawdaojishi(g, Double_time - double_time, 261, 258, Windows.UIwidth
						- 123, Windows.UIheight - 65, true);
			}
		} else {
			JDraw.drawImage(g, 209, Windows.UIwidth - data[2], 195);
			JDraw.drawImage(g, 214, Windows.UIwidth - data[2] - data1[2], 215);
			data = Manage.getOneUIData(210);
			data1 = Manage.getOneUIData(214);
			JDraw.drawImage(g, 210, Windows.UIwidth - data[2], Windows.UIheight - data[3]);
			JDraw.drawImage(g, 214, Windows.UIwidth - data[2] - data1[2], Windows.UIheight
					- data1[3] - 3);
			JDraw.drawImage(g, 211, 0, 216);
			data = Manage.getOneUIData(212);
			JDraw.drawImage(g, 212, 0, Windows.UIheight - data[3]);
			if (Game.gameData.dat_int[MyGame.int_caonum] < 10) {
				JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_caonum], 82, 395, 219);
			} else {
				JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_caonum], 82, 390, 219);
			}
			if (Game.gameData.dat_int[MyGame.int_Vipnum] < 10) {
				JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_Vipnum], 82, 395, 300);
			} else {
				JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_Vipnum], 82, 390, 300);
			}
			if (Opendouble) {
				data = Manage.getOneUIData(210);
				data1 = Manage.getOneUIData(274);
				int w = (data[2] - data1[2]) >> 1;
				int h = (data[3] - data1[3]) >> 1;
				JDraw.drawImage(g, 274, Windows.UIwidth - data[2] + w, Windows.UIheight
						- data[3] + h);
				// 画当前时间
				drawdaojishi(g, Double_time - double_time, 261, 258, 394, 278,
						true);
			}
		}
	}

	public ImageData createImage(String path) {
		return JFile.loadImage(path);
	}

	/**
	 * Dims the screen and shows num in whole seconds, so 4500 shows 4.
	 */
	public void drawgoon(MyGraphics g, int num) {
		JDraw.fillRGBRect(g, 0, 0, Windows.UIwidth, Windows.UIheight, 0, 80);
		short[] data = Manage.getOneUIData(103);
		JDraw.drawImage(g, 103, (Windows.UIwidth - data[2]) / 2, 80);
		data = Manage.getOneUIData(104);
		JDraw.drawNumbers(g, num / 1000, 104, (Windows.UIwidth - data[2] / 10) / 2,
				200);
	}

	/**
	 * Pads single-digit values with a leading 0 drawn 26 pixels to the left.
	 */
	public void drawSnum(MyGraphics g, int num, int x, int y) {
		JDraw.drawImage(g, 62, x, y);
		if (num < 10) {
			JDraw.drawNumbers(g, 0, 69, x + 2, y + 8);
			JDraw.drawNumbers(g, num, 69, x + 28, y + 8);
		} else {
			JDraw.drawNumbers(g, num, 69, x, y + 8);
		}
	}

	/**
	 * Draws the gold counter and clamps negative gold to 0. In the bonus level it shows only the
	 * gold earned since entry, gold minus data[2]. A change plays through digit sets 281, 280,
	 * 279, 277, 276 and 275, two ticks each, as changetime runs 0 to 11. At 12 num takes the new
	 * value, and the next paint finds them equal, resets change and changetime, and draws with set
	 * 278.
	 */
	public void drawGold(MyGraphics g, int x, int y) {
		short[] data;
		data = Manage.getOneUIData(0);
		if (Game.gameData.dat_int[MyGame.int_gold] <= 0) {
			Game.gameData.dat_int[MyGame.int_gold] = 0;
		}
		if (Pub.resId == Pub.Screen_A800_480) {
			if (special) {// 奖励关金币特效
				special_goldBg.paint(g, x + 110, 45, (byte) 0);
				JDraw.drawImage(g, 219, Windows.UIwidth - 230, 5);

				if (num != Game.gameData.dat_int[MyGame.int_gold] - this.data[2]) {
					if (changetime == 12) {
						num = Game.gameData.dat_int[MyGame.int_gold] - this.data[2];
					}
					change = true;
					// 画动画效果
					short[] data1;
					int w;
					int w1;
					int len;
					short[] data2;
					int w2;
					int x1;
					int y1;
					switch (changetime) {
					case 0:
					case 1:
						data1 = Manage.getOneUIData(281);
						w = data1[2] / 10;
						short h = data1[3];
						w1 = (Game.gameData.dat_int[MyGame.int_gold] - this.data[2] + "").length()
								* w;
						len = (num + "").length();
						data2 = Manage.getOneUIData(278);
						w2 = data2[2] / 10 * len;
						// Centres the larger digits over the normal ones. For example, three
						// digits of width 20 (w1 60) against two of width 14 (w2 28) give x1 16.
						x1 = (w1 - w2) >> 1;
						y1 = (data1[3] - data2[3]) >> 1;
						JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_gold] - this.data[2], 281,
								(data[2] + x + 0) - 15 - x1, (Windows.UIheight - 50) - y
										- y1);
						break;
					case 2:
					case 3:
						data1 = Manage.getOneUIData(280);
						w = data1[2] / 10;
						h = data1[3];
						w1 = (Game.gameData.dat_int[MyGame.int_gold] - this.data[2] + "").length()
								* w;
						len = (num + "").length();
						data2 = Manage.getOneUIData(278);
						w2 = data2[2] / 10 * len;
						x1 = (w1 - w2) >> 1;
						y1 = (data1[3] - data2[3]) >> 1;
						JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_gold] - this.data[2], 280,
								(data[2] + x + 0) - 15 - x1, (Windows.UIheight - 50) - y
										- y1);
						break;
					case 4:
					case 5:
						data1 = Manage.getOneUIData(279);
						w = data1[2] / 10;
						h = data1[3];
						w1 = (Game.gameData.dat_int[MyGame.int_gold] - this.data[2] + "").length()
								* w;
						len = (num + "").length();
						data2 = Manage.getOneUIData(278);
						w2 = data2[2] / 10 * len;
						x1 = (w1 - w2) >> 1;
						y1 = (data1[3] - data2[3]) >> 1;
						JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_gold] - this.data[2], 279,
								(data[2] + x + 0) - 15 - x1, (Windows.UIheight - 50) - y
										- y1);
						break;
					case 6:
					case 7:
						data1 = Manage.getOneUIData(277);
						w = data1[2] / 10;
						h = data1[3];
						w1 = (Game.gameData.dat_int[MyGame.int_gold] - this.data[2] + "").length()
								* w;
						len = (num + "").length();
						data2 = Manage.getOneUIData(278);
						w2 = data2[2] / 10 * len;
						x1 = (w1 - w2) >> 1;
						y1 = (data1[3] - data2[3]) >> 1;
						JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_gold] - this.data[2], 277,
								(data[2] + x + 0) - 15 - x1, (Windows.UIheight - 50) - y
										- y1);
						break;
					case 8:
					case 9:
						data1 = Manage.getOneUIData(276);
						w = data1[2] / 10;
						h = data1[3];
						w1 = (Game.gameData.dat_int[MyGame.int_gold] - this.data[2] + "").length()
								* w;
						len = (num + "").length();
						data2 = Manage.getOneUIData(278);
						w2 = data2[2] / 10 * len;
						x1 = (w1 - w2) >> 1;
						y1 = (data1[3] - data2[3]) >> 1;
						JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_gold] - this.data[2], 276,
								(data[2] + x + 0) - 15 - x1, (Windows.UIheight - 50) - y
										- y1);
						break;
					case 10:
					case 11:
						data1 = Manage.getOneUIData(275);
						w = data1[2] / 10;
						h = data1[3];
						w1 = (Game.gameData.dat_int[MyGame.int_gold] - this.data[2] + "").length()
								* w;
						len = (num + "").length();
						data2 = Manage.getOneUIData(278);
						w2 = data2[2] / 10 * len;
						x1 = (w1 - w2) >> 1;
						y1 = (data1[3] - data2[3]) >> 1;

						JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_gold] - this.data[2], 275,
								(data[2] + x + 0) - 15 - x1, (Windows.UIheight - 50) - y
										- y1);
						break;
					default:
						break;
					}
				} else {
					change = false;
					changetime = 0;
					JDraw.drawNumbers(g, num, 278, (data[2] + x + 0) - 15, (Windows.UIheight - 50)
							- y);
				}
			} else {
				JDraw.drawImage(g, 219, Windows.UIwidth - 200, 5);
				JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_gold], 1, (data[2] + x + 0) + 15,
						(Windows.UIheight - 60) - y);
			}
		} else {
			if (special) {// 奖励关金币特效
				special_goldBg.paint(g, x + 197, 28, (byte) 0);
				JDraw.drawImage(g, 219, Windows.UIwidth - 123, 5);

				if (num != Game.gameData.dat_int[MyGame.int_gold] - this.data[2]) {
					if (changetime == 12) {
						num = Game.gameData.dat_int[MyGame.int_gold] - this.data[2];
					}
					change = true;
					// 画动画效果
					short[] data1;
					int w;
					int w1;
					int len;
					short[] data2;
					int w2;
					int x1;
					int y1;
					switch (changetime) {
					case 0:
					case 1:
						data1 = Manage.getOneUIData(281);
						w = data1[2] / 10;
						short h = data1[3];
						w1 = (Game.gameData.dat_int[MyGame.int_gold] - this.data[2] + "").length()
								* w;
						len = (num + "").length();
						data2 = Manage.getOneUIData(278);
						w2 = data2[2] / 10 * len;
						x1 = (w1 - w2) >> 1;
						y1 = (data1[3] - data2[3]) >> 1;
						JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_gold] - this.data[2], 281,
								(data[2] + x + 95) - x1, (Windows.UIheight - 55) - y - y1);
						break;
					case 2:
					case 3:
						data1 = Manage.getOneUIData(280);
						w = data1[2] / 10;
						h = data1[3];
						w1 = (Game.gameData.dat_int[MyGame.int_gold] - this.data[2] + "").length()
								* w;
						len = (num + "").length();
						data2 = Manage.getOneUIData(278);
						w2 = data2[2] / 10 * len;
						x1 = (w1 - w2) >> 1;
						y1 = (data1[3] - data2[3]) >> 1;
						JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_gold] - this.data[2], 280,
								(data[2] + x + 95) - x1, (Windows.UIheight - 55) - y - y1);
						break;
					case 4:
					case 5:
						data1 = Manage.getOneUIData(279);
						w = data1[2] / 10;
						h = data1[3];
						w1 = (Game.gameData.dat_int[MyGame.int_gold] - this.data[2] + "").length()
								* w;
						len = (num + "").length();
						data2 = Manage.getOneUIData(278);
						w2 = data2[2] / 10 * len;
						x1 = (w1 - w2) >> 1;
						y1 = (data1[3] - data2[3]) >> 1;
						JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_gold] - this.data[2], 279,
								(data[2] + x + 95) - x1, (Windows.UIheight - 55) - y - y1);
						break;
					case 6:
					case 7:
						data1 = Manage.getOneUIData(277);
						w = data1[2] / 10;
						h = data1[3];
						w1 = (Game.gameData.dat_int[MyGame.int_gold] - this.data[2] + "").length()
								* w;
						len = (num + "").length();
						data2 = Manage.getOneUIData(278);
						w2 = data2[2] / 10 * len;
						x1 = (w1 - w2) >> 1;
						y1 = (data1[3] - data2[3]) >> 1;
						JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_gold] - this.data[2], 277,
								(data[2] + x + 95) - x1, (Windows.UIheight - 55) - y - y1);
						break;
					case 8:
					case 9:
						data1 = Manage.getOneUIData(276);
						w = data1[2] / 10;
						h = data1[3];
						w1 = (Game.gameData.dat_int[MyGame.int_gold] - this.data[2] + "").length()
								* w;
						len = (num + "").length();
						data2 = Manage.getOneUIData(278);
						w2 = data2[2] / 10 * len;
						x1 = (w1 - w2) >> 1;
						y1 = (data1[3] - data2[3]) >> 1;
						JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_gold] - this.data[2], 276,
								(data[2] + x + 95) - x1, (Windows.UIheight - 55) - y - y1);
						break;
					case 10:
					case 11:
						data1 = Manage.getOneUIData(275);
						w = data1[2] / 10;
						h = data1[3];
						w1 = (Game.gameData.dat_int[MyGame.int_gold] - this.data[2] + "").length()
								* w;
						len = (num + "").length();
						data2 = Manage.getOneUIData(278);
						w2 = data2[2] / 10 * len;
						x1 = (w1 - w2) >> 1;
						y1 = (data1[3] - data2[3]) >> 1;

						JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_gold] - this.data[2], 275,
								(data[2] + x + 95) - x1, (Windows.UIheight - 55) - y - y1);
						break;
					default:
						break;
					}
				} else {
					change = false;
					changetime = 0;
					JDraw.drawNumbers(g, num, 278, (data[2] + x + 107),
							(Windows.UIheight - 55) - y);
				}
			} else {
				JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_gold], 1, 400, (Windows.UIheight - 60) - y);
				JDraw.drawImage(g, 219, 375, 5);
			}
		}
	}

	/**
	 * Fills the wait bar in proportion to huantime / (110 - lv * 10). At lasso level 1 the full
	 * bar means 100.
	 */
	public void drawwait(MyGraphics g) {
		short[] data = Manage.getOneUIData(3);
		JDraw.drawImage(g, 2, Windows.UIwidth - 160, 55);// 外围
		ImageData img = Manage.getImage(3, g);
		JDraw.drawImage(g, img, Windows.UIwidth - 155, 62, 0, 0, data[2] * huantime
				/ (110 - Game.gameData.dat_int[MyGame.int_lv] * 10), data[3]);
	}

	/**
	 * Fills the pull bar from the bottom up in proportion to buttonnum / l.sheep.nandu, capped at
	 * full. l.sheep must be set and its nandu nonzero.
	 */
	public void drawldt(MyGraphics g) {
		short[] data = Manage.getOneUIData(119);
		JDraw.drawImage(g, 118, 250, 150);
		ImageData img = Manage.getImage(119, g);
		int h = data[3] * buttonnum / l.sheep.nandu;
		if (h > data[3]) {
			h = data[3];
		}
		int cy = data[3] - h;
		int y = 177 + cy;
		if (h != 0) {
			JDraw.drawImage(g, img, 263, y, 0, cy, data[2], h);
		}
	}

	/**
	 * Draws milliseconds as mm:ss with zero padding. Minutes are split off only above 60000 ms,
	 * and negative input shows 00:00. For example, 125000 gives 2 minutes 5 seconds. flag shifts
	 * the digits left for the compact panels.
	 */
	public void drawdaojishi(MyGraphics g, int num, int numimgid, int imgid1,
			int x, int y, boolean flag) {
		int minute = 0, second = 0;
		if (num >= 0) {
			if (num > 60000) {
				minute = (num / 1000) / 60;
				second = (num / 1000) % 60;
			} else {
				minute = 0;
				second = num / 1000;
			}
		}
		int x1 = 0;
		int y1 = 0;
		int px = 0;
		switch (Pub.resId) {
		case Pub.Screen_A800_480:
			if (flag) {
				px = 5;
			}
			if (minute < 10) {
				x1 = 0;
				JDraw.drawNumbers(g, 0, numimgid, x + 32, y + 8);
			} else {
				x1 = -22;
			}
			JDraw.drawNumbers(g, minute, numimgid, x + 54 + x1 - px, y + 8);
			JDraw.drawImage(g, imgid1, x + 76 - px, y + 12);
			if (second < 10) {
				JDraw.drawNumbers(g, 0, numimgid, x + 90 - px, y + 8);
				y1 = 0;
				if (px == 5) {
					px = 10;
				}
			} else {
				y1 = -22;
			}
			JDraw.drawNumbers(g, second, numimgid, x + 112 + y1 - px, y + 8);
			break;
		case Pub.Screen_A480_320:
			if (flag) {
				px = 5;
			}
			if (minute < 10) {
				x1 = 0;
				JDraw.drawNumbers(g, 0, numimgid, x + 30, y + 5);
			} else {
				x1 = -12;
			}
			JDraw.drawNumbers(g, minute, numimgid, x + 42 + x1, y + 5);
			JDraw.drawImage(g, imgid1, x + 58 - px, y + 7);
			if (flag) {
				px = 7;
			}
			if (second < 10) {
				JDraw.drawNumbers(g, 0, numimgid, x + 68 - px, y + 5);
				y1 = 0;
				if (px == 7) {
					px = 10;
				}
			} else {
				y1 = -15;
			}
			JDraw.drawNumbers(g, second, numimgid, x + 80 + y1 - px, y + 5);
			break;
		default:
			break;
		}
	}

	/**
	 * Draws the coin timer in whole seconds, padded to two digits.
	 */
	public void drawbuttontime(MyGraphics g, int num) {
		if (Pub.resId == Pub.Screen_A800_480) {
			JDraw.drawImage(g, 228, 707, 0);
			int second = num / 1000;
			int x1 = 0;
			if (second < 10)// 时间小于10秒时前面补0
			{
				JDraw.drawNumbers(g, 0, 82, 715, 13);
				x1 = 18;
			}
			JDraw.drawNumbers(g, second, 82, x1 + 715, 13);
		} else {
			JDraw.drawImage(g, 228, 340, 0);
			int second = num / 1000;
			int x1 = 0;
			if (second < 10)// 时间小于10秒时前面补0
			{
				JDraw.drawNumbers(g, 0, 82, 344, 7);
				x1 = 12;
			}
			JDraw.drawNumbers(g, second, 82, x1 + 344, 7);
		}
	}

	public void paintLasso(MyGraphics g) {
		l.paint1(g);
	}

	/**
	 * Draws the living sheep and takes the dead ones out of list.
	 */
	public void paintSheep(MyGraphics g) {
		for (int i = 0; i < list.size(); i++) {
			Sheep s = (Sheep) list.elementAt(i);
			if (!s.isAlive) {
				list.removeElement(s);
			} else {
				s.paint(g);
			}
		}
	}

	public void paintbutton(MyGraphics g) {
		if (Game.gameData.dat_int[MyGame.int_guanka] == 1) {
			buttonBgPlayer.paint(g, press_x, press_y + 18, (byte) 0);
		}
		buttonplayer.paint(g, press_x, press_y, (byte) 0);
	}

	/**
	 * The horse is drawn 300 pixels left of the lasso x so that it follows the throw position.
	 */
	public void painthorse(MyGraphics g) {
		horseplayer.paint(g, loss_x - 300, Windows.UIheight + 10, (byte) 0);
	}

	/**
	 * Draws six frame slots, then the lineup heads from the bottom, 80 pixels apart.
	 */
	public void painttouxiang(MyGraphics g) {
		int i;
		for (i = 0; i < 6; i++) {
			JDraw.drawImage(g, 4, 0, 488 - (6 - i) * 80);
		}
		Manage.getOneUIData(43);
		for (i = 0; i < touxiang.size(); i++) {
			Sheep s = (Sheep) touxiang.elementAt(touxiang.size() - i - 1);
			s.drawyangid(g, 0, 480 - (touxiang.size() - i) * 80, s.headid);
		}
	}

	/**
	 * Draws two groups of six slots, each as two rows of three, and fills the first snum and tnum
	 * of them.
	 */
	public void paintDaoJu(MyGraphics g, int snum, int tnum) {
		short data[] = Manage.getOneUIData(85);
		JDraw.drawImage(g, 85, Windows.UIwidth - 5 - data[2], 70);
		JDraw.drawImage(g, 86, Windows.UIwidth - 5 - data[2], 170);
		int i;
		for (i = 0; i < 6; i++) {
			if (i < 3) {
				JDraw.drawImage(g, 83, Windows.UIwidth - 3 - data[2] + i * 26, 60);
			} else {
				JDraw.drawImage(g, 83, Windows.UIwidth - 3 - data[2] + (i - 3) * 26, 130);
			}
		}
		for (i = 0; i < 6; i++) {
			if (i < 3) {
				JDraw.drawImage(g, 83, Windows.UIwidth - 3 - data[2] + i * 26, 160);
			} else {
				JDraw.drawImage(g, 83, Windows.UIwidth - 3 - data[2] + (i - 3) * 26, 230);
			}
		}
		for (i = 0; i < snum; i++) {
			if (i < 3) {
				JDraw.drawImage(g, 63, Windows.UIwidth - 3 - data[2] + i * 26, 60);
			} else {
				JDraw.drawImage(g, 63, Windows.UIwidth - 3 - data[2] + (i - 3) * 26, 130);
			}
		}
		for (i = 0; i < tnum; i++) {
			if (i < 3) {
				JDraw.drawImage(g, 63, Windows.UIwidth - 3 - data[2] + i * 26, 160);
			} else {
				JDraw.drawImage(g, 63, Windows.UIwidth - 3 - data[2] + (i - 3) * 26, 230);
			}
		}

	}

	@Override
	public void doOneGameEvent(Object obj) {
	}

	/**
	 * Each init helper reads column 0 of the common data table. -1 builds a SpriteX, and any other
	 * value an MPlayer for the same sprite id. The sprite is centred and stored in its static
	 * field only when id matches.
	 */
	public void initHorse(int id, int x, int y) {
		CommData cmd = Manage.getCommDataForOneExcel(0);
		short[] temp = cmd.data_shorts[id];
		Player ani;
		if (temp[0] == -1) {
			ani = new SpriteX((SpriteData) Manage.getSpriteData(id));
		} else {
			ani = new MPlayer((MSpriteData) Manage.getSpriteData(id));
		}
		ani.init(Windows.getWindow().frame, (short) 1);
		if (id == 201) {
			int mx = Windows.UIwidth / 2;
			int my = Windows.UIheight / 2;
			ani.setPosition(mx, my);
			horseplayer = ani;
			horseplayer.setAction((byte) 0);
		}
	}

	public void initGoal(int id, int x, int y) {
		CommData cmd = Manage.getCommDataForOneExcel(0);
		short[] temp = cmd.data_shorts[id];
		Player ani;
		if (temp[0] == -1) {
			ani = new SpriteX((SpriteData) Manage.getSpriteData(id));
		} else {
			ani = new MPlayer((MSpriteData) Manage.getSpriteData(id));
		}
		ani.init(this, (short) -1);
		if (id == 202) {
			int mx = Windows.UIwidth / 2;
			int my = Windows.UIheight / 2;
			ani.setPosition(mx, my);
			goalplayer = ani;
		}
	}

	public void initbox1(int id, int x, int y) {
		CommData cmd = Manage.getCommDataForOneExcel(0);
		short[] temp = cmd.data_shorts[id];
		Player ani;
		if (temp[0] == -1) {
			ani = new SpriteX((SpriteData) Manage.getSpriteData(id));
		} else {
			ani = new MPlayer((MSpriteData) Manage.getSpriteData(id));
		}
		ani.init(this, (short) -1);
		if (id == 203) {
			int mx = Windows.UIwidth / 2;
			int my = Windows.UIheight / 2;
			ani.setPosition(mx, my);
			box1player = ani;
		}
	}

	public void initwin(int id, int x, int y) {
		CommData cmd = Manage.getCommDataForOneExcel(0);
		short[] temp = cmd.data_shorts[id];
		Player ani;
		if (temp[0] == -1) {
			ani = new SpriteX((SpriteData) Manage.getSpriteData(id));
		} else {
			ani = new MPlayer((MSpriteData) Manage.getSpriteData(id));
		}
		ani.init(Windows.getWindow().frame, (short) 1);
		if (id == 205) {
			int mx = Windows.UIwidth / 2;
			int my = Windows.UIheight / 2;
			ani.setPosition(mx, my);
			winplayer = ani;
			winplayer.setAction((byte) 0);
		}
	}

	public void initwolf(int id, int x, int y) {
		CommData cmd = Manage.getCommDataForOneExcel(0);
		short[] temp = cmd.data_shorts[id];
		Player ani;
		if (temp[0] == -1) {
			ani = new SpriteX((SpriteData) Manage.getSpriteData(id));
		} else {
			ani = new MPlayer((MSpriteData) Manage.getSpriteData(id));
		}
		ani.init(this, (short) -1);
		if (id == 206) {
			int mx = Windows.UIwidth / 2;
			int my = Windows.UIheight / 2;
			ani.setPosition(mx, my);
			wolfplayer = ani;
		}
	}

	public void initxin(int id, int x, int y) {
		CommData cmd = Manage.getCommDataForOneExcel(0);
		short[] temp = cmd.data_shorts[id];
		Player ani;
		if (temp[0] == -1) {
			ani = new SpriteX((SpriteData) Manage.getSpriteData(id));
		} else {
			ani = new MPlayer((MSpriteData) Manage.getSpriteData(id));
		}
		ani.init(Windows.getWindow().frame, (short) -1);
		if (id == 213) {
			int mx = Windows.UIwidth / 2;
			int my = Windows.UIheight / 2;
			ani.setPosition(mx, my);
			xinplayer = ani;
			xinplayer.setAction((byte) 0);
		}
	}

	@Override
	public void playSound() {
		Frame frame = Windows.getWindow().frame;
		frame.playSound(0);
	}

	public void inittip(int id, int x, int y) {
		CommData cmd = Manage.getCommDataForOneExcel(0);
		short[] temp = cmd.data_shorts[id];
		Player ani;
		if (temp[0] == -1) {
			ani = new SpriteX((SpriteData) Manage.getSpriteData(id));
		} else {
			ani = new MPlayer((MSpriteData) Manage.getSpriteData(id));
		}
		ani.init(this, (short) -1);
		if (id == 207) {
			int mx = Windows.UIwidth / 2;
			int my = Windows.UIheight / 2;
			ani.setPosition(mx, my);
			tipplayer = ani;
		}
	}

	/**
	 * Slot byte_visible of data_byte marks the sprite as animated and drawn by the showAnimals
	 * loops.
	 */
	public Player initAnimal(int id, int x, int y, short data) {
		CommData cmd = Manage.getCommDataForOneExcel(0);
		short[] temp = cmd.data_shorts[id];
		Player ani;
		if (temp[0] == -1) {
			ani = new SpriteX((SpriteData) Manage.getSpriteData(id));
		} else {
			ani = new MPlayer((MSpriteData) Manage.getSpriteData(id));
		}
		ani.init(Windows.getWindow().frame, data);
		Pub.setBooleanData(ani.data_byte, Player.byte_visible, true);
		return ani;
	}

	/**
	 * Same as the overload above, but passes -1 where that one passes its data argument.
	 */
	public Player initAnimal(int id, int x, int y) {
		CommData cmd = Manage.getCommDataForOneExcel(0);
		short[] temp = cmd.data_shorts[id];
		Player ani;
		if (temp[0] == -1) {
			ani = new SpriteX((SpriteData) Manage.getSpriteData(id));
		} else {
			ani = new MPlayer((MSpriteData) Manage.getSpriteData(id));
		}
		ani.init(Windows.getWindow().frame, (short) -1);
		Pub.setBooleanData(ani.data_byte, Player.byte_visible, true);
		return ani;
	}

	public void initnewhand(int id, int x, int y) {
		CommData cmd = Manage.getCommDataForOneExcel(0);
		short[] temp = cmd.data_shorts[id];
		Player ani;
		if (temp[0] == -1) {
			ani = new SpriteX((SpriteData) Manage.getSpriteData(id));
		} else {
			ani = new MPlayer((MSpriteData) Manage.getSpriteData(id));
		}
		ani.init(this, (short) -1);
		if (id == 209) {
			int mx = Windows.UIwidth / 2;
			int my = Windows.UIheight / 2;
			ani.setPosition(mx, my);
			newhandplayer = ani;
		}
	}

	/**
	 * Called when a sprite's animation ends. Each branch re-arms the sprite (byte_visible and
	 * short_playerTimes set to 1) and chooses its next action. At the end, any sprite found in
	 * showAnimals is removed, so those play once.
	 */
	@Override
	public void endOfAnimation(Player sprite) {
		// When hint 253 ends, another grass hint may be shown.
		if (sprite.getAniId() == 253) {
			haveTip = false;
		}
		if (sprite == special_goldBg) {
			Pub.setByteData(sprite.data_byte, Player.byte_visible, (byte) 1);
			Pub.setShortData(sprite.data_short, Player.short_playerTimes, (short) 1);
			sprite.setAction((byte) 1);
		}
		else if (sprite == Double_Effect) {
			Pub.setByteData(sprite.data_byte, Player.byte_visible, (byte) 1);
			Pub.setShortData(sprite.data_short, Player.short_playerTimes, (short) 1);
			sprite.setAction((byte) 0);
			show_double = false;
		}
		else if (sprite == specialIcon_effect) {
			Pub.setByteData(sprite.data_byte, Player.byte_visible, (byte) 1);
			Pub.setShortData(sprite.data_short, Player.short_playerTimes, (short) 1);
			if (!backpaly) {
				sprite.setAction((byte) 1);
				if (show_special) {
					show_special = false;
					oldState = Gamestate;
					if (Game.gameData.dat_int[MyGame.int_showjl] != 1){
							Gamestate = MyGame.tech_special;
					}
				}
				can_enter = true;
			} else {
				can_enter = false;
				backpaly = false;
				player = false;
				sprite.setAction((byte) 0);
			}
		}
		else if (sprite == box_effect[0]) {
			if (b == 0) {
				nextSprite = false;
				GoodsBox li = new GoodsBox(this, get_goods);
				li.mode = 1;
				li.init();
				ui.addCom(li);
				if (l != null)
					l.lassonrun();
				l.status = 2;
				Gamestate = daojishi;
			}
			Pub.setByteData(sprite.data_byte, Player.byte_visible, (byte) 1);
			Pub.setShortData(sprite.data_short, Player.short_playerTimes, (short) 1);
			sprite.setAction((byte) 0);
		}
		else if (sprite == box_effect[1]) {
			if (b == 1) {
				nextSprite = false;
				GoodsBox li = new GoodsBox(this, get_goods);
				li.mode = 1;
				li.init();
				ui.addCom(li);
				if (l != null)
					l.lassonrun();
				l.status = 2;
				Gamestate = daojishi;
			}
			Pub.setByteData(sprite.data_byte, Player.byte_visible, (byte) 1);
			Pub.setShortData(sprite.data_short, Player.short_playerTimes, (short) 1);
			sprite.setAction((byte) 0);
		}
		else if (sprite == box_effect[2]) {
			if (b == 2) {
				nextSprite = false;
				GoodsBox li = new GoodsBox(this, get_goods);
				li.mode = 1;
				li.init();
				ui.addCom(li);
				if (l != null)
					l.lassonrun();
				l.status = 2;
				Gamestate = daojishi;
			}
			Pub.setByteData(sprite.data_byte, Player.byte_visible, (byte) 1);
			Pub.setShortData(sprite.data_short, Player.short_playerTimes, (short) 1);
			sprite.setAction((byte) 0);
		}
		else if (sprite == box1player) {
			nextSprite = true;
			Pub.setByteData(sprite.data_byte, Player.byte_visible, (byte) 1);
			Pub.setShortData(sprite.data_short, Player.short_playerTimes, (short) 1);
			sprite.setAction((byte) 0);
		}
		else if (sprite == effect) {
			tip_x += 20;
			Pub.setByteData(sprite.data_byte, Player.byte_visible, (byte) 1);
			Pub.setShortData(sprite.data_short, Player.short_playerTimes, (short) 1);
			sprite.setAction((byte) 0);
		}
		else if (sprite == winplayer) {
			if (sprite.getAnimation() == 0) {
				Pub.setByteData(sprite.data_byte, Player.byte_visible, (byte) 1);
				Pub.setShortData(sprite.data_short, Player.short_playerTimes, (short) 1);
				if (this.overtime == 0) {
					sprite.setAction((byte) 1);
				}
			} else {
				Pub.setByteData(sprite.data_byte, Player.byte_visible, (byte) 1);
				Pub.setShortData(sprite.data_short, Player.short_playerTimes, (short) 1);
				sprite.setAction((byte) 1);
			}
		}
		else if (sprite == horseplayer) {
			if (sprite.getAnimation() == 0) {
				if (Gamestate != zhengzha && Gamestate != over
						&& Gamestate != lawan) {
					Pub.setByteData(sprite.data_byte, Player.byte_visible, (byte) 1);
					Pub.setShortData(sprite.data_short, Player.short_playerTimes, (short) 1);
					sprite.setAction((byte) 0);
				} else {
					Pub.setByteData(sprite.data_byte, Player.byte_visible, (byte) 1);
					Pub.setShortData(sprite.data_short, Player.short_playerTimes, (short) 1);
					sprite.setAction((byte) 1);
				}
			} else if (sprite.getAnimation() == 1) {
				Pub.setByteData(sprite.data_byte, Player.byte_visible, (byte) 1);
				Pub.setShortData(sprite.data_short, Player.short_playerTimes, (short) 1);
				sprite.setAction((byte) 1);
			}
		}
		else if (sprite == l.player) {
			// Id 22 is the empty lasso. The end of its throw, action 1, runs tao.
			short pid = Pub.getShortData(l.player.data_short, Player.short_dataId);
			if (pid == getlid(
					Game.gameData.dat_int[MyGame.int_lv])) {
				if (sprite.getAnimation() == 1) {
					// A miss plays lasso action 2, except in tutorial steps 1 and 2. A hit swaps
					// in the sheep-specific lasso, hides the sheep and starts the struggle. During
					// the first-throw tutorial the first sheep in list is taken regardless of the
					// hit test.
					if (tao(Sstar) == null && (news == 0 || news == 3)) {
						Pub.setByteData(sprite.data_byte, Player.byte_visible, (byte) 1);
						Pub.setShortData(sprite.data_short, Player.short_playerTimes, (short) 1);
						sprite.setNextAction((byte) 2);
					} else {
						if (xinshou && list.size() > 0) {
							l.sheep = (Sheep) list.elementAt(0);
							l.sheep.state = 2;
						}
						if (l.sheep == null)
							return;
						l.sheep.state = 2;
						xinshou = false;

						Pub.setByteData(l.player.data_byte, Player.byte_visible, (byte) 1);
						Pub.setShortData(l.player.data_short, Player.short_playerTimes, (short) 1);

						l.changePlayer(getLevelSheep(l.sheep.headid));
						l.player.setAction((byte) 0);
						Pub.setByteData(l.player.data_byte, Player.byte_visible, (byte) 1);
						Pub.setShortData(l.player.data_short, Player.short_playerTimes, (short) 1);
						if (l.sheep.fx) {
							l.player.setDir((byte) 1);
						} else {
							l.player.setDir((byte) 0);
						}
						l.sheep.visible = false;
						news = 3;
						Gamestate = zhengzha;
					}
					xinshou = false;
					Manage.delSpriteData(209);
				} else {
					Pub.setByteData(sprite.data_byte, Player.byte_visible, (byte) 1);
					Pub.setShortData(sprite.data_short, Player.short_playerTimes, (short) 1);
					sprite.setNextAction((byte) 0);
				}
			} else {
				// With a sheep-specific lasso, the end of action 0 loads the second sprite through
				// changePlayer1 and sets a 4000 button time before the struggle begins.
				if (sprite.getAnimation() == 0) {
					Pub.setByteData(sprite.data_byte, Player.byte_visible, (byte) 1);
					Pub.setShortData(sprite.data_short, Player.short_playerTimes, (short) 1);
					l.changePlayer1(getLevelSheep(l.sheep.headid));
					l.player.setAction((byte) 1);
					Pub.setByteData(l.player1.data_byte, Player.byte_visible, (byte) 1);
					Pub.setShortData(l.player1.data_short, Player.short_playerTimes, (short) 1);
					buttontime = 4000;
					buttonnum = 0;
					Gamestate = zhengzha;
					System.out.println("0000");
				} else if (sprite.getAnimation() == 1) {
					Pub.setByteData(sprite.data_byte, Player.byte_visible, (byte) 1);
					Pub.setShortData(sprite.data_short, Player.short_playerTimes, (short) 1);
					l.player.setAction((byte) 2);
				}
			}
		}
		if (showAnimals.indexOf(sprite) != -1) {
			showAnimals.removeElement(sprite);
		}
	}

	@Override
	public void pointerDragged(int x, int y) {}

	@Override
	public void pointerReleased(int x, int y) {}

	/**
	 * Starts a grass drag when a touch reaches the grass button while at least one grass is in
	 * stock. The item joins food but is not launched yet. With no stock, hint 253 is shown once
	 * per drag.
	 */
	@Override
	public void pointerDragged(int x, int y, int index) {
		if(!Windows.uiScalMode){
			if (Windows.uiScal_x != 1) {
				x = x * Windows.uiScal_x / 1000;
			}
			if (Windows.uiScal_y != 1) {
				y = y * Windows.uiScal_y / 1000;
			}
		}
		if(Pub.resId == Pub.Screen_A800_480){
			startx = 906;
			starty = 307;
			endy = 130;
			endx = 0;
			if (Pub.isIntersection(x, y, 863, 330, 93, 106)) {
				isThrow = true;
				if (temp_food == null) {
					if (Game.gameData.dat_int[MyGame.int_caonum] > 0) {
						temp_food = new Sheep_Food();
						food.addElement(temp_food);
						pointer_id = index;
					} else {
						if (!haveTip) {
							addMoneysAnimal(253);
							haveTip = true;
						}
					}
				}
			}
		}else{
			startx = 420;
			starty = 200;
			endy = 90;
			endx = 0;
			if (Pub.isIntersection(x, y, 420, 197, 61, 56)) {
				isThrow = true;
				if (temp_food == null) {
					if (Game.gameData.dat_int[MyGame.int_caonum] > 0) {
						temp_food = new Sheep_Food();
						food.addElement(temp_food);
						pointer_id = index;
					} else {
						if (!haveTip) {
							addMoneysAnimal(253);
							haveTip = true;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Launches the dragged grass when the same touch is released. x1 and y1 are the drag offsets
	 * from the button, and the grass flies along that line to height endy. For example, on 800x480
	 * a release at (546, 253) gives x1 406, y1 107 and y2 -177. The slope is k = 107 * 1024 / 406
	 * = 269 in 1/1024 units, and the horizontal distance is temp = -672.
	 */
	@Override
	public void pointerReleased(int x, int y, int index) {
		isThrow = false;
		if (pointer_id == index) {
			haveTip = false;
		if (temp_food != null) {
			temp_food.setOver(true);
			temp_food.setPos_x(startx);
			temp_food.setPos_y(starty);
			int x1 = startx - (x - 46);
			int y1 = starty - (y - 53);
			int y2 = endy - starty;
			// Guards the divisions. x1 is raised from 0 before k is computed, and y1 before temp.
			if (x1 == 0)
				x1 = 1;
			int k = (y1 << 10) / x1;
			if (y1 == 0)
				y1 = 1;
				// temp is y2 * x1 / y1 worked in 1/1024 units. The final >> 10 rounds negative
				// values down.
				int temp = ((y2 * x1) << 10) / y1 >> 10;
			int time = temp / temp_food.getSpeed_x();
			if (time < 0)
				time = -time;
				temp_food.setStartx(startx);
				temp_food.setStarty(starty);
				temp_food.setTime(time);
				temp_food.setLen_x(temp);
				temp_food.setLen_y(y2);
				temp_food.setK(k);
				temp_food.setEnd_y(endy);
				pointer_id = -1;
			}
			temp_food = null;
		}
	}

	/**
	 * Only grass that has been released (isOver) is drawn.
	 */
	public void paint_food(MyGraphics g) {
		for (int i = 0; i < food.size(); i++) {
			Sheep_Food sf = (Sheep_Food) food.elementAt(i);
			if(sf.isOver()){
			sf.paint(g);
			}
		}
	}
	@Override
	public boolean listenPlayer() {
		return false;
	}

	/**
	 * Queues a one-shot centred animation whose id is kept in short slot short_id. The bonus
	 * coin (250) is shifted 30 pixels left and the hint 212 is raised 50 pixels. endOfAnimation
	 * removes it.
	 */
	public static void addMoneysAnimal(int id) {
		Player ani = new SpriteX((SpriteData) Manage.getSpriteData(id));
		ani.init(frame, (short) 1);
		Pub.setShortData(ani.data_short, Player.short_id, (short)id);
		int mx = Windows.UIwidth / 2;
		int my = (Windows.UIheight + ani.getHeight()) / 2;
		if (special && id == 250) {
			mx -= 30;
		}
		if (id == 212) {
			my -= 50;
		}
		ani.setPosition(mx, my);
		showAnimals.addElement(ani);
	}


	/**
	 * Draws the sky image and three copies of ground image 94: one at x8, and two one width to the
	 * left, 2 pixels apart, so the seam never shows.
	 */
	@Override
	public void paintScal(MyGraphics g) {
		Manage.getOneUIData(93);
		Manage.getOneUIData(94);
		Manage.getOneUIData(96);
		short a = 93;
		short b = 94;
		short[] data1 = Manage.getOneUIData(b);
		JDraw.drawImage(g, a, 0, 0);
		JDraw.drawImage(g, b, x8, Windows.height - data1[3]);
		JDraw.drawImage(g, b, x8 - data1[2] - 2, Windows.height
				- data1[3]);
		JDraw.drawImage(g, b, x8 - data1[2] + 2, Windows.height
				- data1[3]);
	}

	/**
	 * Loads sprite data 0 to 66 and sets up the empty lasso and the eleven sheep-specific lassos,
	 * ids 11 to 21. It then rebuilds the level lineup. l must already exist.
	 */
	public void upload(int guanka) {
		for (int i = 0; i < 67; i++) {
			Manage.getSpriteData(i);
		}
		l.initLPlayer(getlid(
				Game.gameData.dat_int[MyGame.int_lv]));
			l.changePlayer(getlid(
					Game.gameData.dat_int[MyGame.int_lv]));
			for (int i = 0; i < 11; i++) {
				l.initLPlayer(i + 11);
			}
			Game.gameData.dat_int[MyGame.int_sheepnum] = 0;
			list = new Vector();
			allSheep = new Vector();
			touxiang = new Vector();
			touxiang(Game.gameData.dat_int[MyGame.int_guanka]);
			l.player.setAction((byte) 0);
	}

	// 根据羊的编号获得绳索编号
	public int getLevelSheep(int sheepId) {
		int lv = sheepId + 11;
		return lv;
	}

	// 获取绳索编号
	public int getlid(int level) {
		int lv = 1;
		return lv + 21;
	}
}
