package com.badlogic.gdx.f.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

/** Stand-in for libGDX's {@code InputEvent.Type} under its obfuscated(flattened) name, mapped to the real enum. */
public enum i {
	touchDown, touchUp, touchDragged, enter, exit, keyDown, keyUp, keyTyped;

	public InputEvent.Type gdx() {
		return InputEvent.Type.valueOf(name());
	}
}
