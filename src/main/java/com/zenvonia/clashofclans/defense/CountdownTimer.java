/*
 * Counts down from a stored duration: setDuration sets it, restart or update reloads it, and tick
 * subtracts elapsed time until isExpired reports true.
 */
package com.zenvonia.clashofclans.defense;

import com.zenvonia.clashofclans.troop.Updatable;

public class CountdownTimer implements Updatable {

	private float time;
	private float actual;

	public CountdownTimer() {

	}

	public void setDuration(float millis) {
		this.time = millis;
	}

	public boolean isExpired() {
		return (this.actual <= 0.0f);
	}

	public void restart() {
		this.actual = this.time;
	}

	public void tick(float deltaMillis) {
		// Only counts while positive, so the value can end up to one delta below zero and then
		// stays there.
		if (this.actual > 0) {
			this.actual -= deltaMillis;
		}
	}

	@Override
	public void update() {
		this.actual = this.time;
	}
}
