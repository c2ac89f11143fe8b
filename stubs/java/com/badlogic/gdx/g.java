package com.badlogic.gdx;

/**
 * Stand-in for libGDX's Game under the obfuscated name: an ApplicationListener that hands every
 * call to the current screen (a), with create/resize/render/pause/resume/dispose under the
 * short names a(), a(int,int), b(), c(), d(), e() that the game overrides.
 */
public abstract class g implements ApplicationListener {
	protected u a;

	/** create */
	public abstract void a();

	/** resize */
	public void a(int width, int height) {
		if (a != null) a.a(width, height);
	}

	/** render */
	public void b() {
		if (a != null) a.a(Gdx.graphics.getDeltaTime());
	}

	/** pause */
	public void c() {
		if (a != null) a.c();
	}

	/** resume */
	public void d() {
		if (a != null) a.d();
	}

	/** dispose: the current screen is hidden. */
	public void e() {
		if (a != null) a.b();
	}

	/** setScreen: hides the old screen, shows the new one and sizes it to the display. */
	public void a(u screen) {
		if (a != null) a.b();
		a = screen;
		if (a != null) {
			a.a();
			a.a(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
	}

	/** getScreen */
	public u f() {
		return a;
	}

	public u getScreen() {
		return f();
	}

	public void setScreen(u screen) {
		a(screen);
	}

	@Override
	public final void create() {
		a();
	}

	@Override
	public final void resize(int width, int height) {
		a(width, height);
	}

	@Override
	public final void render() {
		b();
	}

	@Override
	public final void pause() {
		c();
	}

	@Override
	public final void resume() {
		d();
	}

	@Override
	public final void dispose() {
		e();
	}
}
