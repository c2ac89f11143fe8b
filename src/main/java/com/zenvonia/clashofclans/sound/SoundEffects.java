/*
 * Throttles five sound channels with per-channel cooldowns and a shared volume, and starts or
 * stops looped sounds. applyPreset sets the cooldowns and the volume. Each playSoundN compares the
 * time since its own last play with its own cooldown, so the channels throttle independently.
 */
package com.zenvonia.clashofclans.sound;

import com.badlogic.gdx.b.a_2;
import com.badlogic.gdx.b.b_2;
import com.zenvonia.clashofclans.state.GameSessionState;

public class SoundEffects {

	public static long	lastPlayed1	= 0;
	public static long	lastPlayed2	= 0;
	public static long	lastPlayed3	= 0;
	public static long	lastPlayed4	= 0;
	public static long	lastPlayed5	= 0;

	public static long	cooldown1	= 0;
	public static long	cooldown2	= 0;
	public static long	cooldown3	= 0;
	public static long	cooldown4	= 0;
	public static long	cooldown5	= 0;

	public static float	volume		= 1;

	/**
	 * Until this is first called every cooldown is 0, so only a second call in the same
	 * millisecond on a channel is dropped.
	 */
	public static synchronized void applyPreset(boolean soundReduction) {
		if (soundReduction) {
			cooldown1 = 1200;
			cooldown2 = 1200;
			cooldown3 = 600;
			cooldown4 = 600;
			cooldown5 = 960;
			volume = .3f;
		} else {
			cooldown1 = 100;
			cooldown2 = 100;
			cooldown3 = 50;
			cooldown4 = 50;
			cooldown5 = 80;
			volume = 1;
		}
	}

	public static void playLooped(a_2 sound) {
		try {
			// playLooped acts only when c() returns false, and stopLooped acts only when it
			// returns true.
			if (sound != null && !sound.c()) {
				sound.a(volume);
				sound.a(true);
				sound.a();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void stopLooped(a_2 sound) {
		try {
			if (sound != null && sound.c()) {
				sound.b();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void playSound1(b_2 sound) {
		try {
			GameSessionState gameSession = GameSessionState.getInstance();
			// Plays only while isPaused() is true and strictly more than cooldown1 ms have passed.
			// For example, with cooldown1 at 1200 and the last play at 0, a call at 1000 is
			// skipped and a call at 1300 plays. The first call passes the time check because
			// lastPlayed1 starts at 0.
			if (sound != null && gameSession.isPaused() && System.currentTimeMillis() - lastPlayed1 > cooldown1) {
				sound.a();
				sound.a(volume);
				lastPlayed1 = System.currentTimeMillis();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void playSound2(b_2 sound) {
		try {
			GameSessionState gameSession = GameSessionState.getInstance();
			if (sound != null && gameSession.isPaused() && System.currentTimeMillis() - lastPlayed2 > cooldown2) {
				sound.a();
				sound.a(volume);
				lastPlayed2 = System.currentTimeMillis();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void playSound3(b_2 sound) {
		try {
			GameSessionState gameSession = GameSessionState.getInstance();
			if (sound != null && gameSession.isPaused() && System.currentTimeMillis() - lastPlayed3 > cooldown3) {
				sound.a();
				sound.a(volume);
				lastPlayed3 = System.currentTimeMillis();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void playSound4(b_2 sound) {
		try {
			GameSessionState gameSession = GameSessionState.getInstance();
			if (sound != null && gameSession.isPaused() && System.currentTimeMillis() - lastPlayed4 > cooldown4) {
				sound.a();
				sound.a(volume);
				lastPlayed4 = System.currentTimeMillis();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void playSound5(b_2 sound) {
		try {
			GameSessionState gameSession = GameSessionState.getInstance();
			if (sound != null && gameSession.isPaused() && System.currentTimeMillis() - lastPlayed5 > cooldown5) {
				sound.a();
				sound.a(volume);
				lastPlayed5 = System.currentTimeMillis();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
