/*
 * Listener bound to one PressableImage. Its a handler calls playPressEffect and returns true, and
 * its b handler calls playReleaseEffect.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.f.a.j;

class PressListener extends j {
	final PressableImage image;

	PressListener(PressableImage image) {
		this.image = image;
	}

	@Override
	public boolean a(h event, float x, float y, int pointer, int button) {
		image.playPressEffect();
		return true;
	}

	@Override
	public void b(h event, float x, float y, int pointer, int button) {
		image.playReleaseEffect();
	}
}
