package com.badlogic.gdx.backends.android;

import android.os.SystemClock;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.GLVersion;

/**
 * Part of the backend stand-in (see AndroidApplication): a fixed 800x480 screen drawn through
 * NoOpGL20, whose frame time follows the Android clock (SystemClock), so that under Robolectric
 * the test's clock drives the game.
 */
final class AndroidGraphics extends MockGraphics {

	static final int WIDTH = 800;
	static final int HEIGHT = 480;

	private final GL20 gl = NoOpGL20.create();
	private final GLVersion version = new GLVersion(Application.ApplicationType.Android, "OpenGL ES 2.0", "", "");
	private long lastFrame = -1;
	private float delta = 0;
	private long frame = 0;

	void nextFrame() {
		long now = SystemClock.uptimeMillis();
		delta = lastFrame < 0 ? 0 : (now - lastFrame) / 1000f;
		lastFrame = now;
		frame++;
	}

	/** After a pause the time spent paused does not count as one long frame. */
	void resetTime() {
		lastFrame = -1;
	}

	@Override public GL20 getGL20() { return gl; }
	@Override public int getWidth() { return WIDTH; }
	@Override public int getHeight() { return HEIGHT; }
	@Override public int getBackBufferWidth() { return WIDTH; }
	@Override public int getBackBufferHeight() { return HEIGHT; }
	@Override public float getDeltaTime() { return delta; }
	@Override public long getFrameId() { return frame; }
	/**
	 * libGDX's AndroidGraphics counts the frames drawn in each second, while this stub derives the
	 * rate from the last delta alone. A delta of 0.02 s gives 50, and a delta of 0 gives 0.
	 */
	@Override public int getFramesPerSecond() { return delta > 0 ? Math.round(1 / delta) : 0; }
	@Override public GraphicsType getType() { return GraphicsType.AndroidGL; }
	@Override public GLVersion getGLVersion() { return version; }
}
