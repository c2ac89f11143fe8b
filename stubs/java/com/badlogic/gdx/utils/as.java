package com.badlogic.gdx.utils;

/** Stand-in for libGDX's Timer under the obfuscated name; schedules on the served Timer. */
public final class as {
	private as() {
	}

	/** schedule(task, delaySeconds, intervalSeconds), repeating until cancelled */
	public static at b(at task, float delaySeconds, float intervalSeconds) {
		Timer.schedule(task, delaySeconds, intervalSeconds);
		return task;
	}
}
