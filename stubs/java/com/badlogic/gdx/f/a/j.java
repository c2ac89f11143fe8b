package com.badlogic.gdx.f.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/** Stand-in for libGDX's scene2d {@code InputListener} under its obfuscated name: touch down/up reach the short-named
 * handlers the game overrides. */
public class j extends InputListener {
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		return a((h)event, x, y, pointer, button);
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		b((h)event, x, y, pointer, button);
	}

	/** Touch down; true claims the touch, so touch up comes here too. */
	public boolean a(h event, float x, float y, int pointer, int button) {
		return false;
	}

	/** Touch up of a touch this listener claimed. */
	public void b(h event, float x, float y, int pointer, int button) {
	}
}
