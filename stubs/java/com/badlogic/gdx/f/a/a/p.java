package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.math.Interpolation;

/** Stand-in for libGDX's {@code TemporalAction} under its obfuscated name: runs for a duration(c), the time so far
 * being d; b(percent) updates the actor, c() begins and f() ends, percent shaped by an optional interpolation. */
public abstract class p extends com.badlogic.gdx.f.a.a_2 {
	/** duration */
	public float c;
	/** time */
	public float d;
	private Interpolation interpolation;
	private boolean began, complete;

	@Override
	public boolean a(float delta) {
		if (complete) return true;
		if (!began) {
			c();
			began = true;
		}
		d += delta;
		complete = d >= c;
		float percent = complete ? 1 : d / c;
		if (interpolation != null) percent = interpolation.apply(percent);
		// libGDX's TemporalAction can run in reverse, handing update 1 - percent. This stub has no
		// reverse, so b always gets percent as it stands.
		b(percent);
		if (complete) f();
		return complete;
	}

	/** begin */
	protected void c() {
	}

	/** end */
	protected void f() {
	}

	/** update, percent from 0 to 1 */
	protected abstract void b(float percent);

	@Override
	public void a() {
		d = 0;
		began = false;
		complete = false;
	}

	@Override
	public void h_() {
		super.h_();
		interpolation = null;
	}

	/** setDuration */
	public void e(float duration) {
		c = duration;
	}

	/** setInterpolation */
	public void a(Interpolation interpolation) {
		this.interpolation = interpolation;
	}
}
