package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.scenes.scene2d.Action;

/** Stand-in for libGDX's {@code RepeatAction} under its obfuscated name: runs its action a number of times, or forever
 * (count -1). */
public class k extends com.badlogic.gdx.f.a.a_2 {
	Action action;
	int count;
	private int executed;

	@Override
	public boolean a(float delta) {
		if (executed == count) return true;
		if (action.act(delta)) {
			// The repeat also ends once the action loses its actor. libGDX's RepeatAction ends
			// early through its finish() call, which this stub does not have.
			if (a == null) return true;
			if (count > 0) executed++;
			if (executed == count) return true;
			action.restart();
		}
		return false;
	}

	@Override
	public void a() {
		executed = 0;
		if (action != null) action.restart();
	}

	@Override
	public void a(b_2 actor) {
		if (action != null) action.setActor(actor);
		super.a(actor);
	}

	@Override
	public void h_() {
		super.h_();
		action = null;
	}
}
