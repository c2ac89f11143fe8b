package com.badlogic.gdx.f.a;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;

/** Stand-in for the game's scene2d Action under its obfuscated name: a real libGDX action whose actor(a) and pool(b)
 * the game's actions read as fields. act, restart, setActor and reset call the short names the game overrides. */
public abstract class a_2 extends Action {
	/** The actor the action runs on. */
	public b_2 a;
	/** The pool the action goes back to; b.a(action) frees it. */
	public PoolRef b;

	@Override
	public boolean act(float delta) {
		// libGDX's rule: an acting action is not handed back to its pool(its actor may drop it meanwhile).
		Pool pool = getPool();
		super.setPool(null);
		try {
			return a(delta);
		} finally {
			super.setPool(pool);
		}
	}

	/** act; true when done */
	public abstract boolean a(float delta);

	@Override
	public void restart() {
		a();
	}

	/** restart */
	public void a() {
		super.restart();
	}

	@Override
	public void setActor(Actor actor) {
		a((b_2)actor);
	}

	/** setActor; a null actor sends the action back to its pool */
	public void a(b_2 actor) {
		a = actor;
		super.setActor(actor);
		// A null actor makes libGDX's setActor free the action to its pool and clear the pool, so
		// b is dropped to match. With an actor the pool stays and b is kept.
		if (getPool() == null) b = null;
	}

	@Override
	public void setPool(Pool pool) {
		super.setPool(pool);
		b = pool == null ? null : b != null && b.pool == pool ? b : new PoolRef(pool);
	}

	@Override
	public void reset() {
		h_();
	}

	/** reset, before the action goes back to its pool */
	public void h_() {
		super.reset();
		a = null;
		b = null;
	}

	/** reset, under the name the game's reset-after-release interface calls */
	public void update() {
		h_();
	}

	/** An action's pool as the game calls it. */
	public static final class PoolRef {
		final Pool pool;

		PoolRef(Pool pool) {
			this.pool = pool;
		}

		/** free */
		@SuppressWarnings("unchecked")
		public void a(Object action) {
			pool.free(action);
		}
	}
}
