package com.badlogic.gdx.f.a.c;

import com.badlogic.gdx.f.a.h;

/** Stand-in for libGDX's scene2d {@code ClickListener} under its obfuscated name, as the game's press listeners extend
 * it: it claims one touch at a time(touch down answers true while no other is held) and lets go on that touch's up. */
public class e extends com.badlogic.gdx.f.a.j {
	private int pressedPointer = -1;

	@Override
	public boolean a(h event, float x, float y, int pointer, int button) {
		if (pressedPointer != -1) return false;
		pressedPointer = pointer;
		return true;
	}

	@Override
	public void b(h event, float x, float y, int pointer, int button) {
		// Touch up only frees the pointer, whereas libGDX's ClickListener also tracks pressed and
		// over state and fires clicked.
		if (pointer == pressedPointer) pressedPointer = -1;
	}
}
