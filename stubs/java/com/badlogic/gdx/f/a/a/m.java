package com.badlogic.gdx.f.a.a;

/** Stand-in for libGDX's {@code RunnableAction} under its obfuscated name: runs its runnable once. */
public class m extends com.badlogic.gdx.f.a.a_2 {
	private Runnable runnable;
	private boolean ran;

	@Override
	public boolean a(float delta) {
		if (!ran) {
			ran = true;
			runnable.run();
		}
		return true;
	}

	@Override
	public void a() {
		ran = false;
	}

	@Override
	public void h_() {
		super.h_();
		runnable = null;
	}

	/** setRunnable */
	public void a(Runnable runnable) {
		this.runnable = runnable;
	}
}
