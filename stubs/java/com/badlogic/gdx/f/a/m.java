package com.badlogic.gdx.f.a;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.utils.Pool;

/** Stand-in for libGDX's {@code Stage.TouchFocus} under its obfuscated(flattened) name: the listener that claimed a
 * touch(a), its actor(b), the touched actor(c), pointer(d) and button(e). */
public final class m implements Pool.Poolable {
	public final Listener a = new Listener();
	public b_2 b, c;
	public int d, e;

	@Override
	public void reset() {
		a.listener = null;
		b = null;
		c = null;
	}

	/** The claiming listener; a(event) hands the event to it. */
	public static final class Listener {
		EventListener listener;

		public boolean a(h event) {
			return listener.handle(event);
		}
	}
}
