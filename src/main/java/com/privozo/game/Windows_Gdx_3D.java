/*
 * A 3D variant of the libGDX driver. It runs the same fixed-interval logic thread as the 2D driver
 * and first draws the game with a sprite batch. It then renders a textured mesh loaded from an OBJ
 * file, with fixed-function GL10 lighting. Input is ignored except for drags, whose last x
 * position moves the mesh.
 */
package com.privozo.game;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.loader.ObjLoader;
import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Matrix4;
import com.privozo.data.ImageData;
import com.privozo.data.ImageData_Gdx;
import com.privozo.data.Manage;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.JDraw;
import com.privozo.util.com.JFile_Gdx;
import com.privozo.util.com.MyGraphics_Gdx;

import java.io.IOException;
import java.io.InputStream;

public class Windows_Gdx_3D implements ApplicationListener, InputProcessor,
		Runnable {
	public static SpriteBatch spriteBatch;
	/**
	 * Set true in create() and false in dispose(). There is no pause handling, so the logic thread
	 * keeps running while the app is paused.
	 */
	public static volatile boolean loop = true;
	public int allw;
	private PerspectiveCamera camera;
	private Mesh shipMesh;
	private Texture shipTexture;
	private final Matrix4 viewMatrix = new Matrix4();
	private final Matrix4 transform = new Matrix4();
	private final Matrix4 normal = new Matrix4();
	private final Matrix3 normal3 = new Matrix3();

	public MyGraphics_Gdx _g = new MyGraphics_Gdx();

	public void run() {
		// Unlike the 2D driver, this loop neither checks a pause flag nor tracks which thread is
		// current.
		while (loop) {
			long time = System.currentTimeMillis();
			doFrame();
			long t1 = System.currentTimeMillis();
			try {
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
				Windows.times++;
				if (Windows.times > 1000) {
					Windows.times = 0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean waitRun = false;
	public int allh = 0;

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return false;
	}

	public int x;
	public int y;

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		// Keeps the last drag position in raw screen pixels; render() reads x from here.
		this.x = x;
		this.y = y;
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	public boolean first = true;
	public GameControl_Gdx gg = null;

	@Override
	public void create() {
		if (ImageData_Gdx.enforcePot)
			Texture.setEnforcePotImages(false);
		spriteBatch = new SpriteBatch();
		spriteBatch.maxSpritesInBatch = 500;
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
		// add asynchronous task
		loop = true;
		// The logic thread starts before the mesh and texture are loaded.
		new Thread(this).start();
		final InputStream in = Gdx.files.internal("data/cube.obj").read();
		shipMesh = new ObjLoader().loadModel(Gdx.files.internal("data/cube.obj")).meshes.first();
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The texture is created with mipmaps so that the MipMap minification filter set below can
		// use them.
		shipTexture = new Texture(Gdx.files.internal("data/badlogic.jpg"),
				Pixmap.Format.RGB565, true);
		shipTexture.setFilter(Texture.TextureFilter.MipMap, Texture.TextureFilter.Linear);
	}

	@Override
	public void resize(int newWidth, int newHeight) {
		Windows.width = (short) newWidth;
		Windows.height = (short) newHeight;
		allw = newWidth;
		allh = newHeight;

		// The game control is built once, on the first resize, after the window size is known.
		if (first) {
			gg = new GameControl_Gdx();
			Windows.setResId();
			Windows.isCanPoint = true;
			gg.init();
			first = false;
		}

		// A new camera with a 100-degree field of view is made on each resize, sized to the
		// current screen.
		camera = new PerspectiveCamera(100, Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// Stops the logic loop, then frees the GL resources that this class owns.
		loop = false;
		Manage.scriptData = null;
		Manage.img = null;
		spriteBatch.dispose();
		shipTexture.dispose();
		shipMesh.dispose();
	}

	public float donum = 0.0f;
	/**
	 * A w component of 0 makes GL treat LIGHT0 as a directional light, along this vector.
	 */
	float[] direction = new float[] { 0, 0, 1, 0 };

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

	@Override
	public void render() {
		_g.initRect();
		waitRun = false;

		final GL10 gl = Gdx.graphics.getGL10();
		// The depth buffer is cleared as well, because the mesh pass below enables depth testing.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// The 2D game pass draws first, before depth testing, culling and lighting are turned on.
		spriteBatch.begin();
		addRender(_g);
		_g.setSpriteBatch(spriteBatch);
		_g.setSize(Windows.width, Windows.height);
		GameControlCom.gameControl.paint(_g);
		spriteBatch.end();
		gl.glDisable(GL10.GL_DITHER);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		// backward-facing polygons won't be rendered
		gl.glEnable(GL10.GL_CULL_FACE);
		// lighting
		gl.glEnable(GL10.GL_LIGHTING);
		gl.glEnable(GL10.GL_LIGHT0);
		gl.glEnable(GL10.GL_COLOR_MATERIAL);
		// The light direction is set before camera.apply, so it is taken relative to the matrices
		// in place at that point.
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION, direction, 0);

		camera.position.set(1f, 1f, 10f);
		camera.update();
		camera.apply(gl);

		gl.glEnable(GL10.GL_TEXTURE_2D);

		shipTexture.bind();
		gl.glPushMatrix();
		// The mesh moves along x by the raw screen x of the last drag, so a drag at x = 300 shifts
		// it by 300 world units.
		gl.glTranslatef(x, 1, 0);
		gl.glRotatef(0.0f, 1f, 0f, 1f);
		shipMesh.render(GL10.GL_TRIANGLES);
		gl.glPopMatrix();

		// These states are turned off again so that the sprite pass at the start of the next frame
		// runs without them.
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_CULL_FACE);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_LIGHTING);
		gl.glDisable(GL10.GL_LIGHT0);
		gl.glDisable(GL10.GL_COLOR_MATERIAL);

	}
}
