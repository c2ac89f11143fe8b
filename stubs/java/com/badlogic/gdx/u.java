package com.badlogic.gdx;

/**
 * Stand-in for libGDX's Screen under the obfuscated name. Each short name and its real name call
 * each other by default, so a screen overrides one side of every pair (the loading screen the real
 * names, the others the short ones) and both libGDX and the game reach it.
 */
public interface u extends Screen {
	/**
	 * Unlike libGDX's abstract Screen methods, overriding neither of a pair recurses until the
	 * stack overflows.
	 */
	default void a(float delta) {
		render(delta);
	}

	@Override
	default void render(float delta) {
		a(delta);
	}

	default void a(int width, int height) {
		resize(width, height);
	}

	@Override
	default void resize(int width, int height) {
		a(width, height);
	}

	/** show */
	default void a() {
		show();
	}

	@Override
	default void show() {
		a();
	}

	/** hide */
	default void b() {
		hide();
	}

	@Override
	default void hide() {
		b();
	}

	/** pause */
	default void c() {
		pause();
	}

	@Override
	default void pause() {
		c();
	}

	/** resume */
	default void d() {
		resume();
	}

	@Override
	default void resume() {
		d();
	}

	@Override
	default void dispose() {
	}
}
