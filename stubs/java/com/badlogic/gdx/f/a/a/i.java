package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Array;

/** Stand-in for libGDX's {@code ParallelAction} under its obfuscated name: runs its actions together until all are done. */
public class i extends com.badlogic.gdx.f.a.a_2 {
	final Array<Action> actions = new Array<Action>(4);
	private boolean complete;

	@Override
	public boolean a(float delta) {
		if (complete) return true;
		complete = true;
		// libGDX's ParallelAction skips held actions whose actor is null, but this stub acts every
		// held action.
		for (int index = 0; index < actions.size && a != null; index++)
			if (!actions.get(index).act(delta)) complete = false;
		return complete || a == null;
	}

	@Override
	public void a() {
		complete = false;
		for (int index = 0; index < actions.size; index++)
			actions.get(index).restart();
	}

	@Override
	public void a(b_2 actor) {
		for (int index = 0; index < actions.size; index++)
			actions.get(index).setActor(actor);
		super.a(actor);
	}

	@Override
	public void h_() {
		super.h_();
		actions.clear();
	}

	void add(Action action) {
		actions.add(action);
		if (a != null) action.setActor(a);
	}
}
