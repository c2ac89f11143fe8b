/*
 * Passes the two overridden callbacks on to a ResourceCollectorWidget. a() calls pressDown before
 * handing over to the base class and returns that result, and b() calls pressUp on the owner
 * before the base handler.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.f.a.h;

class PressListener2 extends com.badlogic.gdx.f.a.c.e {

	final ResourceCollectorWidget owner;

	PressListener2(ResourceCollectorWidget o) {
		owner = o;
	}

	@Override
	public boolean a(h event, float x, float y, int pointer, int button) {
		owner.pressDown();
		return super.a(event, x, y, pointer, button);
	}

	@Override
	public void b(h event, float x, float y, int pointer, int button) {
		owner.keepVisible = false;
		owner.pressUp();
		super.b(event, x, y, pointer, button);
	}
}
