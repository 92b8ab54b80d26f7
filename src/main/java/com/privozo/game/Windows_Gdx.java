/*
 * Connects libGDX to the game as the application listener and input processor, and also runs a
 * separate logic thread that steps the game at a fixed interval. resize() sets the logical screen
 * size, scale factors, letterbox offsets and projection matrices from the chosen scaling mode, and
 * builds the game control on its first call. render() draws the game on the GL thread through one
 * or two sprite batches. Touch input is mapped back into logical coordinates with the same scale
 * and offsets. pause() and resume() stop and restart the logic thread, which shares its state with
 * the GL thread only through static fields.
 */
package com.privozo.game;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Matrix4;
import com.privozo.data.ImageData;
import com.privozo.data.ImageData_Gdx;
import com.privozo.data.Manage;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.JDraw;
import com.privozo.util.JFile;
import com.privozo.util.Pub;
import com.privozo.util.com.JFile_Gdx;
import com.privozo.util.com.MyGraphics_Gdx;

/**
 * 游戏驱动接口,管理游戏主要循环,相当于widnows类和application类的结合
 */
public class Windows_Gdx implements ApplicationListener, InputProcessor, Runnable {
	public static boolean isPc = false;
	public static SpriteBatch spriteBatch, uispriteBatch;
	public static SpriteCache spriteCache;
	/**
	 * Written on the GL thread by pause() and dispose() and read by the logic thread, hence
	 * volatile.
	 */
	public static volatile boolean loop = true;
	/**
	 * Only the thread stored here keeps looping in run(), so an older thread that wakes after a
	 * restart leaves its loop.
	 */
	private static volatile Thread logicThread;
	/**
	 * Design resolution that the game draws in; scalMode_Height can widen gameWidth to match the
	 * screen's aspect ratio.
	 */
	public static float gameWidth = 960f, gameHeight = 540f, wx, wy,
			wz = 0.0f;
	public static boolean pause = false;
	/**
	 * Progress flag used by newTexture(): 0 is idle, 1 is loading, and a value of 2 set elsewhere
	 * makes the loader stop early.
	 */
	public static byte renew = 0;
	public int allw;
	PerspectiveCamera cam;
	private Camera camera;
	private Mesh squarePartOne;
	Mesh mesh;
	Texture texture;
	BitmapFont font, ftFont;
	public Object obj = null;
	public MyGraphics_Gdx _g = new MyGraphics_Gdx();
	public boolean first = true;
	/**
	 * Registers this instance in GameControl_Gdx.winr, which resume() and newTexture() later hand
	 * to startLogicThread().
	 */
	public Windows_Gdx() {
		GameControlCom.gameType = "Gdx";
		GameControl_Gdx.winr = this;
	}

	public Matrix3 matrix = new Matrix3();
	public Matrix4 max = new Matrix4();
	/**
	 * Ratio of physical pixels to logical pixels, set in resize(); touch handlers divide by it to
	 * get logical coordinates.
	 */
	public float scal_x = 1, scal_y = 1;
	public GameControl_Gdx gg = null;
	public int allh = 0;
	float stateTime = 0f;

	public void test() {

	}

	/**
	 * 渲染驱动,线程动作此代码在线程中
	 */
	public void run() {
		// Logic thread loop. It exits once loop is false, which pause() and dispose() set, or once
		// a newer thread has started; a new thread is started to continue.
		while (loop && Thread.currentThread() == logicThread) {
			long time = System.currentTimeMillis();
			if (!Windows.pause) {
				doFrame();
			}
			long t1 = System.currentTimeMillis();
			try {
				// When a frame takes longer than waitTimes the sleep argument is negative,
				// Thread.sleep throws, and the empty catch lets the next frame start at once.
				Thread.sleep(Windows.waitTimes - (t1 - time));
			} catch (Exception e) {

			}
		}
	}

	public void doFrame() {
		try {
			if (Windows.getWindow() != null) {
				if (Windows.getWindow().frame != null) {
					Windows.getWindow().frame.doRuns();
				}
				// The frame counter wraps to 0 after it passes 1000, so it stays in the range 0 to
				// 1000.
				Windows.times++;
				if(Windows.times>1000){
					Windows.times=0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean keyDown(int keyCode) {
		// Returning true marks the key as handled; gg is only created on the first resize().
		gg.keyPressed(keyCode);
		return true;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keyCode) {
		// Key releases go straight to the window, while presses go through gg.
		Windows.getWindow().windows_to_KeyReleased(keyCode);
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	public long pressTimes = 0;

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Records when the press began; touchUp() uses this time to decide whether the touch was a
		// tap.
		pressTimes = System.currentTimeMillis();
		float x = screenX;
		float y = screenY;
		if (scal_x != 1)
			x = x / scal_x;
		if (scal_y != 1)
			y = y / scal_y;
		// The letterbox offset is subtracted after scaling because the projection is translated by
		// movex and movey in logical units.
		if (movex > 0 || movey > 0) {
			y -= movey;
			x -= movex;
		}

		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		float x = screenX;
		float y = screenY;
		if (scal_x != 1)
			x = x / scal_x;
		if (scal_y != 1)
			y = y / scal_y;
		if (movex > 0 || movey > 0) {
			y -= movey;
			x -= movex;
		}

		// Drags are sent to the window at once, in logical coordinates.
		Windows.getWindow().windows_to_PointerDragged((int) x, (int) y, pointer);
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	public ImageData img = null;

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {

		float x = screenX;
		float y = screenY;
		if (scal_x != 1)
			x = x / scal_x;
		if (scal_y != 1)
			y = y / scal_y;
		if (movex > 0 || movey > 0) {
			y -= movey;
			x -= movex;
		}
		// A touch shorter than 250 ms is sent as a press followed by a release in the same call; a
		// longer one sends only a release. For example, a touch held for 100 ms produces both
		// events, and one held for 400 ms produces only the release.
		if (System.currentTimeMillis() - pressTimes < 250) {
			Windows.getWindow().windows_to_PointerPressed((int) x, (int) y,
					pointer);
			Windows.getWindow().windows_to_PointerReleased((int) x, (int) y,
					pointer);
		} else {
			Windows.getWindow().windows_to_PointerReleased((int) x, 
					(int) y, pointer);
		}
		return false;
	}

	@Override
	public void create() {
		System.out.println("create");
		// Creation work runs only while first is true, and first is cleared at the end of the
		// first resize().
		if (first) {
			
			// Turns off libGDX's power-of-two texture size check when ImageData_Gdx asks for it.
			if (ImageData_Gdx.enforcePot)
				Texture.setEnforcePotImages(false);
			spriteBatch = new SpriteBatch();
			spriteBatch.maxSpritesInBatch = 500;
			uispriteBatch = new SpriteBatch();
			uispriteBatch.maxSpritesInBatch = 500;
			Gdx.input.setInputProcessor(this);
			// Back and menu keys reach keyDown() instead of the system's default handling.
			Gdx.input.setCatchBackKey(true);
			Gdx.input.setCatchMenuKey(true);
			// add asynchronous task
			startLogicThread(this);
		}
		test();
		
	}

	@Override
	public void dispose() {
		System.out.println("dispose");
		// Ends the logic thread's loop before the batches it might draw through are disposed.
		loop = false;
		spriteBatch.dispose();
		uispriteBatch.dispose();
		Manage.scriptData = null;
		Manage.img = null;
	}

	/**
	 * Drains JFile_Gdx.drawVector by drawing each queued image once at the origin. Because i is
	 * decremented after each removal and then incremented by the loop, i is always 0, so the
	 * vector empties from the front.
	 */
	public void addRender(MyGraphics_Gdx g) {
		JFile_Gdx.amg.update();
		if (JFile_Gdx.drawVector.size() > 0) {
			for (int i = 0; JFile_Gdx.drawVector.size() > 0; i++) {
				ImageData img = (ImageData) JFile_Gdx.drawVector.elementAt(i);
				JDraw.drawImage(g, img, 0, 0, 0, 0, 0, 0);
				JFile_Gdx.drawVector.removeElementAt(i);
				i--;
			}
		}
	}

	public void renders() {

	}

	public boolean waitRun = false;

	@Override
	public void render() {
		// Runs on the GL thread. waitRun stays false until a complete, unpaused frame has been
		// drawn.
		Gdx.graphics.getGLCommon().glClear(GL20.GL_COLOR_BUFFER_BIT);
		_g.initRect();
		waitRun = false;
		// With uiScalMode set, the game and UI share spriteBatch at the logical size; otherwise
		// they are drawn on two batches with separate sizes.
		if (Windows.uiScalMode) {
			spriteBatch.begin();
			addRender(_g);
			_g.setSpriteBatch(spriteBatch);
			_g.setSize(Windows.width, Windows.height);
			// While paused, the logic thread skips doFrame() and only a dimmed screen with a
			// centred message is drawn.
			if (Windows.pause) {
				JDraw.fillRect(_g, 0, 0, Windows.width, Windows.height, 0);
				JDraw.drawBK(_g, Windows.mx / 2 + Windows.width / 2 - 100, 
						Windows.my / 2 + Windows.height / 2 - 75, 200, 150);
				if (GameControlCom.isEng) {
					JDraw.drawString(_g,
							"The game is paused, click continue", Windows.width
									/ 2
									- Pub.font
											.stringWidth("The game is paused, click continue")
									/ 2, Windows.height / 2 - Pub.fontHeight / 2, 0xffffff);
				} else {
					JDraw.drawString(_g, "游戏暂停中,触摸继续", Windows.width / 2
							- Pub.font.stringWidth("游戏暂停中,触摸继续") / 2,
							Windows.height / 2 - Pub.fontHeight / 2, 0xffffff);
				}
				spriteBatch.end();
				// This early return skips setWeight() and leaves waitRun false.
				return;
			}
			GameControlCom.gameControl.paint(_g);
			
			spriteBatch.end();
		} else {
			Gdx.graphics.getGLCommon().glClear(GL20.GL_COLOR_BUFFER_BIT);
			uispriteBatch.begin();
			addRender(_g);
			_g.setSpriteBatch(uispriteBatch);
			_g.setSize(Windows.UIwidth, Windows.UIheight);
			// If paintBefore returns true, that UI pass is the whole frame; otherwise the game is
			// drawn on spriteBatch at game size, and then the UI is drawn on uispriteBatch at UI
			// size.
			if (GameControlCom.gameControl.paintBefore(_g)) {
				uispriteBatch.end();
			} else {
				
				uispriteBatch.end();
				spriteBatch.begin();
				_g.setSpriteBatch(spriteBatch);
				_g.setSize(Windows.width, Windows.height);
				GameControlCom.gameControl.paintOnlyGame(_g);
				spriteBatch.end();
				uispriteBatch.begin();
				_g.setSpriteBatch(uispriteBatch);
				_g.setSize(Windows.UIwidth, Windows.UIheight);
				GameControlCom.gameControl.paintUI(_g);
				// In the move modes the projection is shifted by movex and movey, so negative
				// coordinates reach the screen border. These fills paint the margins around the
				// 960 by 540 game area black.
				if ((Windows.scalMode == Windows.scalMode_Move || Windows.scalMode_Move_Screen == Windows.scalMode)
						&& (movex > 0 || movey > 0)) {
					JDraw.fillRect(_g, (int) -movex, (int) (-movey),
							(int) movex, allh, 0);
					JDraw.fillRect(_g, 0, (int) (-movey), allw,
							(int) movey, 0);
					JDraw.fillRect(_g, (int) (gameWidth),
							(int) (-movey), (int)(movex), allh, 0);
					JDraw.fillRect(_g, 0, (int) (gameHeight),
							allw, (int) (movey), 0);
					JDraw.fillRect(_g, (int) (gameWidth),
							(int) (gameHeight - movey * 2), (int) movex,
							(int) (movey * 2), 0);
					JDraw.fillRect(_g, (int) (-movex),
							(int) (gameHeight - movey * 2), (int) movex,
							(int) (movey * 2), 0);
				}
				uispriteBatch.end();
				
			}
		}
		// Tilt is turned into key presses on the GL thread, once per completed frame.
		setWeight();
		waitRun = true;
	}
	public void setWeight() {
		// Accelerometer Y below -1 sends key code 21 and above 1 sends 22; values from -1 to 1
		// send nothing.
		if (Pub.Weight) {
			float yV = Gdx.input.getAccelerometerY();
			if (yV < -1) {
				gg.keyPressed(21);
			} else if (yV > 1) {
				gg.keyPressed(22);
			}
		}
	}


	
	@Override
	public void resize(int newWidth, int newHeight) {
		// Windows.width and height first hold the physical size; each branch then replaces them
		// with the logical size.
		Windows.width = (short) newWidth;
		Windows.height = (short) newHeight;
		System.out.println("屏幕属性 " + newWidth + "  " + newHeight + "  "
				+ Gdx.graphics.isGL11Available() + "   "
				+ Gdx.graphics.isGL20Available());
		allw = newWidth;
		allh = newHeight;
		// Stretches the game to fill the screen. For example, a 1920 by 1080 screen gives scal_x =
		// scal_y = 2.0 and uiScal 2000, with a logical size of 960 by 540.
		if (Windows.scalMode == Windows.scalMode_Screen) {
			scal_x = Windows.width / gameWidth;
			scal_y = Windows.height / gameHeight;
			Windows.uiScal_x = (int) (scal_x * 1000);
			Windows.uiScal_y = (int) (scal_y * 1000);
			Windows.width = (short) gameWidth;
			Windows.height = (short) gameHeight;
		} else if (Windows.scalMode == Windows.scalMode_Height) {
			// Scales by height and widens the logical width to fit. For example, a 2340 by 1080
			// screen gives a scale of 2 and gameWidth 1170.
			if (Windows.height != gameHeight) {
				scal_y = Windows.height / gameHeight;
				scal_x = scal_y;
				Windows.uiScal_x = (int) (scal_x * 1000);
				Windows.uiScal_y = (int) (scal_y * 1000);
				Windows.height = (short) gameHeight;
				gameWidth = (int) (Windows.width / scal_x);
				Windows.width = (short) gameWidth;
			}
		} else if (Windows.scalMode == Windows.scalMode_Move) {
			// No scaling: the game keeps its design size and is centred through movex and movey
			// below.
			Windows.width = (short) gameWidth;
			Windows.height = (short) gameHeight;
		} else if (Windows.scalMode == Windows.scalMode_Move_Screen) {
			// If the screen is larger than the game in either dimension, it is centred without
			// scaling; otherwise it is stretched as in scalMode_Screen.
			if (newWidth > gameWidth || newHeight > gameHeight) {
				scal_x = 1;
				scal_y = 1;
				Windows.uiScal_x = 1;
				Windows.uiScal_y = 1;
				Windows.width = (short) gameWidth;
				Windows.height = (short) gameHeight;
			}else{
				scal_x = Windows.width / gameWidth;
				scal_y = Windows.height / gameHeight;
				Windows.uiScal_x = (int) (scal_x * 1000);
				Windows.uiScal_y = (int) (scal_y * 1000);
				Windows.width = (short) gameWidth;
				Windows.height = (short) gameHeight;
			}
		}
		Gdx.graphics.setVSync(true);
		if (Windows.scalMode == Windows.scalMode_Move || (Windows.scalMode == Windows.scalMode_Move_Screen&&(newWidth > gameWidth ||newHeight > gameHeight))) {
			// Integer division gives the centring offset. For example, a 1280 by 720 screen yields
			// movex 160 and movey 90.
			movex = (newWidth - Windows.width) / 2;
			movey = (newHeight - Windows.height) / 2;
			spriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, newWidth,
					newHeight);
			if (movex > 0 || movey > 0)
				spriteBatch.getProjectionMatrix().translate(movex, movey, 0);
			uispriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, newWidth,
					newHeight);
			if (movex > 0 || movey > 0)
				uispriteBatch.getProjectionMatrix().translate(movex, movey, 0);
		} else {
			// Without an offset, the game batch maps directly onto the logical size; the UI batch
			// uses the logical size only in uiScalMode.
			spriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, Windows.width,
					Windows.height);
			if(Windows.uiScalMode)
					uispriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, Windows.width,
						Windows.height);
			else
				uispriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, newWidth,
						newHeight);
				
			
			
		}
		// The game control is built here rather than in create(), so that the logical size is
		// known first.
		if (first) {
			gg = new GameControl_Gdx();
			Windows.setResId();
			Windows.isCanPoint = true;
			gg.init();
			first = false;
		}
		if (Windows.scalMode == Windows.scalMode_Move) {
			Windows.UIwidth = (short) (gameWidth );
			Windows.UIheight = (short) (gameHeight );
		} else if (Windows.scalMode == Windows.scalMode_Move_Screen) {
			if (newWidth > gameWidth || newHeight > gameHeight) {
				Windows.UIwidth = (short) (gameWidth );
				Windows.UIheight = (short) (gameHeight );
			}else{
				Windows.UIwidth = (short) newWidth;
				Windows.UIheight = (short) newHeight;
			}
			
		} else {
			if(Windows.uiScalMode){
				Windows.UIwidth = Windows.width;
				Windows.UIheight =Windows.height;
			}else{
				Windows.UIwidth = (short) (newWidth );
				Windows.UIheight = (short) (newHeight );
			}
			
		}
	}

	@Override
	public void pause() {
		System.out.println("pause");
		// The logic thread stops at its next loop check; resume() starts a new one.
		loop = false;
		GameControlCom.gameControl.pauseApp();
	}

	@Override
	public void resume() {
		startLogicThread(GameControl_Gdx.winr);
	}

	/**
	 * loop is set before the new thread starts, so the new thread's first check in run() sees
	 * true.
	 */
	private void startLogicThread(Runnable r) {
		loop = true;
		Thread t = new Thread(r);
		logicThread = t;
		t.start();
	}

	/**
	 * Reloads all resources on a background thread, polling every 10 ms until JFile reports that
	 * loading is done. It then resumes sound, restarts the logic thread and clears this class's
	 * pause flag.
	 */
	public void newTexture() {
		new Thread() {
			public void run() {
				Manage.setRenewImage();
				JFile.addAllRes();
				while (!JFile.addOver()) {
					if (renew == 0)
						renew = 1;
					// When renew is set to 2 from elsewhere, loading is abandoned and the logic
					// thread is not restarted.
					if (renew == 2) {
						renew = 0;
						return;
					}
					try {
						Thread.sleep(10);
					} catch (Exception e) {
					}
				}
				if (Windows.getWindow() != null
						&& Windows.getWindow().frame != null)
					Windows.getWindow().frame.soundResume();
				renew = 0;
				startLogicThread(GameControl_Gdx.winr);
				pause = false;
			};
		}.start();
	}

	float angleY = 0.0f, angleX = 0.0f;
	float touchStartX = 0.0f, touchStartY = 0.0f;

	public GdxGauge gauge = new GdxGauge();
	public int paintTimes = 0;

	/**
	 * Letterbox offsets in logical pixels; they stay 0 unless a move mode centres the game on a
	 * larger screen.
	 */
	public float movex, movey = 0;

	float[] lightColor = new float[] { 1f, 1f, 1f, 0f };
	float[] lightPosition = new float[] { 2f, 5f, 10f, 0f };
	public int test = 0;
	private int fogMode[] = { GL10.GL_EXP, GL10.GL_EXP2, GL10.GL_LINEAR };
	private float fogColor[] = { 1f, 1f, 1f, 1 };
	float[] direction = new float[] { 1, 0.5f, 0, 0 };
		
}
