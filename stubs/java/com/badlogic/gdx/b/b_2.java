package com.badlogic.gdx.b;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Disposable;

/** Stand-in for libGDX's Sound under the obfuscated name; wraps the served Sound (loaded by a.f). */
public class b_2 implements Disposable {
	private final Sound sound;

	public b_2(Sound sound) {
		this.sound = sound;
	}

	/** stop every running instance */
	public void a() {
		sound.stop();
	}

	/** play at the given volume */
	public void a(float volume) {
		sound.play(volume);
	}

	@Override
	public void dispose() {
		sound.dispose();
	}
}
