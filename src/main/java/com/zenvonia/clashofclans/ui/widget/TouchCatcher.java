/*
 * Input listener that TouchSprite attaches to itself; its a override returns true for every event
 * it receives, while b only defers to the superclass.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.f.a.j;

/**
 * Touch catcher.
 */
class TouchCatcher extends j {

	final TouchSprite owner;

	TouchCatcher(TouchSprite owner) {
		this.owner = owner;
	}

	@Override
	public boolean a(h event, float x, float y, int pointer, int button) {
		return true;
	}

	@Override
	public void b(h event, float x, float y,
			int pointer, int button) {
		super.b(event, x, y, pointer, button);
	}
}
