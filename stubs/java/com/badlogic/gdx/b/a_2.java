package com.badlogic.gdx.b;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Disposable;

/** Stand-in for libGDX's Music under the obfuscated name; wraps the served Music (loaded by a.f). */
public class a_2 implements Disposable {
	private final Music music;

	public a_2(Music music) {
		this.music = music;
	}

	/** play */
	public void a() {
		music.play();
	}

	/** pause */
	public void b() {
		music.pause();
	}

	/** isPlaying */
	public boolean c() {
		return music.isPlaying();
	}

	/** setVolume */
	public void a(float volume) {
		music.setVolume(volume);
	}

	/** setLooping */
	public void a(boolean looping) {
		music.setLooping(looping);
	}

	@Override
	public void dispose() {
		music.dispose();
	}
}
