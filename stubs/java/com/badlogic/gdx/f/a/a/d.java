package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.scenes.scene2d.Action;

/** Stand-in for libGDX's {@code DelayAction} under its obfuscated name: waits for a duration, then runs the action it
 * holds, if any. */
public class d extends DelayAction {
	float duration;
	private float time;
	Action action;

	@Override
	public boolean a(float delta) {
		if (time < duration) {
			time += delta;
			if (time < duration) return false;
			delta = time - duration;
		}
		return action == null || action.act(delta);
	}

	@Override
	public void a() {
		time = 0;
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
