package com.zenvonia.newbie.ui;

import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.f.a.c.e;

class IconClickListener extends e {
	final IconButton button;

	IconClickListener(IconButton button) {
		this.button = button;
	}

	/**
	 * Plays the press animation and stops the event spreading to parent actors before the default
	 * touch handling.
	 */
	@Override
	public boolean a(h event, float x, float y, int pointer, int button) {
		this.button.playPressAnimation();
		event.c();
		return super.a(event, x, y, pointer, button);
	}

	@Override
	public void b(h event, float x, float y, int pointer, int button) {
		// Clears the button's keepVisible flag before the release animation and default handling run.
		this.button.keepVisible = false;
		this.button.playReleaseAnimation();
		super.b(event, x, y, pointer, button);
	}

}
