package com.badlogic.gdx;

import com.badlogic.gdx.Input.Keys;

/**
 * Stand-in for libGDX's Gdx under the obfuscated name the game calls (a = app, b = graphics,
 * d = input, e = files, g = gl); each member reads the served Gdx field at call time.
 */
public final class h {
	private h() {
	}

	public static final App a = new App();
	public static final Graphics b = new Graphics();
	public static final Input d = new Input();
	public static final Files e = new Files();
	public static final com.badlogic.gdx.graphics.f g = new com.badlogic.gdx.graphics.f();

	public static final class App {
		public Application.ApplicationType getType() {
			return Gdx.app.getType();
		}
	}

	public static final class Graphics {
		public int c() {
			return Gdx.graphics.getWidth();
		}

		public int d() {
			return Gdx.graphics.getHeight();
		}

		public float e() {
			return Gdx.graphics.getDeltaTime();
		}

		public float f() {
			return Gdx.graphics.getRawDeltaTime();
		}
	}

	public static final class Input {
		public boolean a() {
			return Gdx.input.isTouched();
		}

		public void a(InputProcessor processor) {
			Gdx.input.setInputProcessor(processor);
		}

		/** Catch (or release) the back key. */
		public void b(boolean catchBack) {
			Gdx.input.setCatchKey(Keys.BACK, catchBack);
		}

		public boolean c(int key) {
			return Gdx.input.isKeyPressed(key);
		}
	}

	public static final class Files {
		public boolean b() {
			return Gdx.files.isExternalStorageAvailable();
		}

		public com.badlogic.gdx.files.FileHandle c(String path) {
			return Gdx.files.external(path);
		}
	}
}
