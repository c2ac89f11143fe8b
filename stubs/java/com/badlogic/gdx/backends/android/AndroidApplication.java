package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessFileHandle;
import com.badlogic.gdx.backends.headless.HeadlessNativesLoader;
import com.badlogic.gdx.backends.headless.HeadlessNet;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.graphics.Cubemap;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureArray;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Clipboard;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for libGDX's Android backend (there is no GPU and no Android native library
 * here). It is an Activity that runs the game's ApplicationListener with the served
 * gdx-backend-headless pieces: a fixed 800x480 screen drawn through a GL20 that draws nothing
 * (AndroidGraphics, NoOpGL20), internal files from src/main/assets (AndroidFiles), silent audio,
 * the Java networking of the headless backend, and an Input that keeps the game's InputProcessor
 * (AndroidInput; the game view hands it touches and keys, a test may too). The game is created
 * after onCreate and then runs one frame every 16 ms as messages on the main looper, so the
 * Android clock (under Robolectric, the test's clock) drives it; pause and resume follow the
 * activity's lifecycle and dispose comes with onDestroy. Type Android, version = SDK level.
 */
public class AndroidApplication extends Activity implements Application {

	static final long FRAME_MS = 16;

	private final Handler main = new Handler(Looper.getMainLooper());
	private final Array<Runnable> runnables = new Array<Runnable>();
	private final Array<Runnable> executed = new Array<Runnable>();
	private final Array<LifecycleListener> lifecycleListeners = new Array<LifecycleListener>();
	private final Map<String, Preferences> preferences = new HashMap<String, Preferences>();

	private ApplicationListener listener;
	private AndroidGraphics graphics;
	private AndroidInput input;
	private AndroidFiles files;
	private Audio audio;
	private Net net;
	private View view;
	private ApplicationLogger logger = new AndroidLogger(); // from the start: a test may make the activity Gdx.app before onCreate
	private int logLevel = LOG_INFO;

	private boolean created = false;
	private boolean running = false;
	private boolean disposed = false;

	/**
	 * libGDX's Android backend renders on its own GL thread at the display's pace; this stub runs
	 * each frame on the main looper and posts the next one 16 ms after it ends, only while running
	 * is set.
	 */
	private final Runnable frame = new Runnable() {
		public void run() {
			if (running) {
				render();
				main.postDelayed(this, FRAME_MS);
			}
		}
	};

	public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
		setContentView(initializeForView(listener, config));
	}

	public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
		HeadlessNativesLoader.load();
		this.listener = listener;
		graphics = new AndroidGraphics();
		input = new AndroidInput();
		files = new AndroidFiles(this);
		audio = new MockAudio() {
			// Silent too, but a music remembers whether it plays, as the game asks before it starts one.
			@Override
			public com.badlogic.gdx.audio.Music newMusic(com.badlogic.gdx.files.FileHandle file) {
				return new com.badlogic.gdx.backends.headless.mock.audio.MockMusic() {
					private boolean playing;
					@Override public void play() { playing = true; }
					@Override public void pause() { playing = false; }
					@Override public void stop() { playing = false; }
					@Override public boolean isPlaying() { return playing; }
				};
			}
		};
		net = new HeadlessNet(new HeadlessApplicationConfiguration());
		view = new GameView(this);
		makeCurrent();
		main.post(new Runnable() {
			public void run() {
				create();
			}
		});
		return view;
	}

	private void makeCurrent() {
		Gdx.app = this;
		Gdx.graphics = graphics;
		Gdx.input = input;
		Gdx.files = files;
		Gdx.audio = audio;
		Gdx.net = net;
		Gdx.gl = graphics.getGL20();
		Gdx.gl20 = graphics.getGL20();
	}

	/**
	 * libGDX's backend creates the game when its GL surface appears; here it happens in the
	 * message that initializeForView posts, and is skipped if the activity finished or was
	 * destroyed before it ran.
	 */
	private void create() {
		if (created || disposed || isFinishing()) {
			return;
		}
		makeCurrent();
		listener.create();
		listener.resize(graphics.getWidth(), graphics.getHeight());
		created = true;
		if (!running) {
			running = true;
			main.postDelayed(frame, FRAME_MS);
		}
	}

	/** One frame: queued runnables, then the game's render. */
	void render() {
		makeCurrent();
		graphics.nextFrame();
		synchronized (runnables) {
			executed.clear();
			executed.addAll(runnables);
			runnables.clear();
		}
		for (int i = 0; i < executed.size; i++) {
			executed.get(i).run();
		}
		listener.render();
		input.endFrame();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (created && !running && !disposed) {
			makeCurrent();
			graphics.resetTime();
			for (LifecycleListener l : lifecycleListeners) {
				l.resume();
			}
			listener.resume();
			running = true;
			main.postDelayed(frame, FRAME_MS);
		}
	}

	@Override
	protected void onPause() {
		if (created && running) {
			running = false;
			main.removeCallbacks(frame);
			makeCurrent();
			for (LifecycleListener l : lifecycleListeners) {
				l.pause();
			}
			listener.pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		running = false;
		main.removeCallbacks(frame);
		if (created && !disposed) {
			makeCurrent();
			for (LifecycleListener l : lifecycleListeners) {
				l.dispose();
			}
			listener.dispose();
		}
		// as libGDX's backend does when its activity finishes: the GL objects it keeps per application go
		Mesh.clearAllMeshes(this);
		Texture.clearAllTextures(this);
		Cubemap.clearAllCubemaps(this);
		TextureArray.clearAllTextureArrays(this);
		ShaderProgram.clearAllShaderPrograms(this);
		FrameBuffer.clearAllFrameBuffers(this);
		disposed = true;
		super.onDestroy();
	}

	public ApplicationListener getApplicationListener() { return listener; }
	public Graphics getGraphics() { return graphics; }
	public Audio getAudio() { return audio; }
	public Input getInput() { return input; }
	public Files getFiles() { return files; }
	public Net getNet() { return net; }
	public ApplicationType getType() { return ApplicationType.Android; }
	public int getVersion() { return Build.VERSION.SDK_INT; }
	public long getJavaHeap() { return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory(); }
	public long getNativeHeap() { return Debug.getNativeHeapAllocatedSize(); }

	public Preferences getPreferences(String name) {
		Preferences prefs = preferences.get(name);
		if (prefs == null) {
			// libGDX's Android backend stores preferences in the platform's SharedPreferences of
			// that name; this stub keeps a headless preferences file of that name in the app's
			// files folder, one object per name.
			prefs = new HeadlessPreferences(new HeadlessFileHandle(new File(getFilesDir(), name), Files.FileType.Absolute));
			preferences.put(name, prefs);
		}
		return prefs;
	}

	public Clipboard getClipboard() {
		final ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		return new Clipboard() {
			public boolean hasContents() {
				return manager.hasPrimaryClip();
			}

			public String getContents() {
				ClipData clip = manager.getPrimaryClip();
				// An item without text gives the string "null" here, from String.valueOf, where
				// libGDX's Android clipboard gives null.
				return clip == null || clip.getItemCount() == 0 ? null : String.valueOf(clip.getItemAt(0).getText());
			}

			public void setContents(String contents) {
				manager.setPrimaryClip(ClipData.newPlainText(contents, contents));
			}
		};
	}

	public void postRunnable(Runnable runnable) {
		synchronized (runnables) {
			runnables.add(runnable);
		}
	}

	public void exit() {
		main.post(new Runnable() {
			public void run() {
				finish();
			}
		});
	}

	public void addLifecycleListener(LifecycleListener l) {
		lifecycleListeners.add(l);
	}

	public void removeLifecycleListener(LifecycleListener l) {
		lifecycleListeners.removeValue(l, true);
	}

	public void log(String tag, String message) { if (logLevel >= LOG_INFO) logger.log(tag, message); }
	public void log(String tag, String message, Throwable t) { if (logLevel >= LOG_INFO) logger.log(tag, message, t); }
	public void error(String tag, String message) { if (logLevel >= LOG_ERROR) logger.error(tag, message); }
	public void error(String tag, String message, Throwable t) { if (logLevel >= LOG_ERROR) logger.error(tag, message, t); }
	public void debug(String tag, String message) { if (logLevel >= LOG_DEBUG) logger.debug(tag, message); }
	public void debug(String tag, String message, Throwable t) { if (logLevel >= LOG_DEBUG) logger.debug(tag, message, t); }
	public void setLogLevel(int logLevel) { this.logLevel = logLevel; }
	public int getLogLevel() { return logLevel; }
	public void setApplicationLogger(ApplicationLogger logger) { this.logger = logger; }
	public ApplicationLogger getApplicationLogger() { return logger; }

	static final class AndroidLogger implements ApplicationLogger {
		public void log(String tag, String message) { Log.i(tag, message); }
		public void log(String tag, String message, Throwable t) { Log.i(tag, message, t); }
		public void error(String tag, String message) { Log.e(tag, message); }
		public void error(String tag, String message, Throwable t) { Log.e(tag, message, t); }
		public void debug(String tag, String message) { Log.d(tag, message); }
		public void debug(String tag, String message, Throwable t) { Log.d(tag, message, t); }
	}

	/**
	 * Where the GL surface would be: it shows nothing and passes touches (scaled to 800x480) and
	 * keys to the Input.
	 */
	final class GameView extends View {

		GameView(Context context) {
			super(context);
			setBackgroundColor(Color.BLACK);
			setFocusable(true);
			setFocusableInTouchMode(true);
		}

		/**
		 * libGDX's Android backend passes touches in view pixels; this stub scales them to
		 * AndroidGraphics' fixed size, and passes them unscaled while the view has no size yet.
		 */
		private int sx(float x) {
			return getWidth() > 0 ? (int) (x * AndroidGraphics.WIDTH / getWidth()) : (int) x;
		}

		private int sy(float y) {
			return getHeight() > 0 ? (int) (y * AndroidGraphics.HEIGHT / getHeight()) : (int) y;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int index = event.getActionIndex();
			int pointer = event.getPointerId(index);
			if (pointer >= AndroidInput.MAX_POINTERS) {
				return true;
			}
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				input.touchDown(sx(event.getX(index)), sy(event.getY(index)), pointer);
				break;
			case MotionEvent.ACTION_MOVE:
				for (int i = 0; i < event.getPointerCount(); i++) {
					if (event.getPointerId(i) < AndroidInput.MAX_POINTERS) {
						input.touchDragged(sx(event.getX(i)), sy(event.getY(i)), event.getPointerId(i));
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
				input.touchUp(sx(event.getX(index)), sy(event.getY(index)), pointer);
				break;
			}
			return true;
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean handled = input.keyDown(keyCode);
			int c = event.getUnicodeChar();
			if (c != 0) {
				input.keyTyped((char) c);
			}
			return handled || super.onKeyDown(keyCode, event);
		}

		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			return input.keyUp(keyCode) || super.onKeyUp(keyCode, event);
		}
	}
}
