/*
 * Stand-in for the GL device and the GL surface's render thread, which a host without a GPU
 * lacks (under Robolectric no GL thread runs). The GL is a proxy that keeps only the state libGDX
 * reads back (texture and buffer ids, the maximum texture size, strings, no error); all drawing is
 * dropped. The thread does what GLSurfaceView's thread does for libGDX's AndroidGraphics: set up
 * GL, report the surface size once (create, then resize), then draw frames until stopped.
 */
package glhost;

import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

public class GLDevice implements Runnable {
	private static final int GL_MAX_TEXTURE_SIZE = 0x0D33;

	private final AndroidGraphics graphics;
	private final GL10 gl = newGL();
	private final int width, height, frameMillis;
	private volatile boolean running;
	private Thread thread;

	/** Call after the activity's onCreate, which sets Gdx.graphics. */
	public GLDevice(int width, int height, int frameMillis) {
		this.graphics = (AndroidGraphics) Gdx.graphics;
		this.width = width;
		this.height = height;
		this.frameMillis = frameMillis;
	}

	public View view() {
		return graphics.getView();
	}

	/** Sets up GL and the surface size (the game's create and resize run here), then draws frames. */
	public void start() throws Exception {
		Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
		setupGL.setAccessible(true);
		setupGL.invoke(graphics, gl);
		graphics.onSurfaceChanged(gl, width, height);
		running = true;
		thread = new Thread(this, "GLThread");
		thread.setDaemon(true);
		thread.start();
	}

	public void run() {
		while (running) {
			try {
				graphics.onDrawFrame(gl);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			try {
				Thread.sleep(frameMillis);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public void stop() throws InterruptedException {
		running = false;
		if (thread != null)
			thread.join(2000);
	}

	private static GL10 newGL() {
		final AtomicInteger ids = new AtomicInteger();
		InvocationHandler handler = new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] a) {
				String name = m.getName();
				if (name.equals("glGenTextures") || name.equals("glGenBuffers")) {
					int n = (Integer) a[0];
					for (int i = 0; i < n; i++) {
						if (a[1] instanceof IntBuffer) {
							IntBuffer b = (IntBuffer) a[1];
							b.put(b.position() + i, ids.incrementAndGet());
						} else {
							((int[]) a[1])[(Integer) a[2] + i] = ids.incrementAndGet();
						}
					}
					return null;
				}
				if (name.equals("glGetIntegerv")) {
					int value = (Integer) a[0] == GL_MAX_TEXTURE_SIZE ? 2048 : 0;
					if (a[1] instanceof IntBuffer) {
						IntBuffer b = (IntBuffer) a[1];
						b.put(b.position(), value);
					} else {
						((int[]) a[1])[(Integer) a[2]] = value;
					}
					return null;
				}
				if (name.equals("glGetString"))
					return "GL stand-in";
				if (name.equals("toString"))
					return "GLDevice.gl";
				if (name.equals("hashCode"))
					return System.identityHashCode(proxy);
				if (name.equals("equals"))
					return proxy == a[0];
				Class<?> r = m.getReturnType();
				if (r == boolean.class)
					return false;
				if (r == int.class)
					return 0;
				if (r == float.class)
					return 0f;
				return null;
			}
		};
		return (GL10) Proxy.newProxyInstance(GLDevice.class.getClassLoader(),
				new Class<?>[] { GL10.class }, handler);
	}
}
