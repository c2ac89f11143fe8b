package com.badlogic.gdx.utils;

/** Stand-in for libGDX's Timer.Task under the obfuscated name; run() stays the task body. */
public abstract class at extends Timer.Task {
	/** cancel */
	public void a() {
		cancel();
	}

	/** isScheduled */
	public boolean b() {
		return isScheduled();
	}
}
