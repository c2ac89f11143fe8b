package com.zenvonia.clashofclans.animation;

public class DelayedPulse extends BaseAction {

	private float startY;
	private float midTime = 0;
	private float fadeInTime = 0;
	private float delayElapsed = 0; // Accumulated elapsed to handle delay
	private float delay = 0; // This will make it stay in alpha 0 for 'delay' second, then return to NORMAL flow
	private float riseAmount;
	private boolean loop = false;

	@Override
	public boolean update(float delta) {
		// Unlike most actions, finished is not checked first; once elapsed reaches duration it
		// returns true at once.
		if (elapsed >= duration) {
			return true;
		}

		// Update elapsed for delay calculation
		delayElapsed += delta;
		// During the delay, alpha stays 0 and elapsed does not move.
		if (delayElapsed < delay) {
			alpha = 0;
			return false;
		}

		if (elapsed <= 0) {
			// onStart resets delayElapsed, so it is set back to delay here and the delay does not
			// run again.
			onStart();
			delayElapsed = delay;
		}

		elapsed += delta;
		finished = elapsed >= duration;

		if (loop) {
			// Loop mode fades in over the first 20%, holds until 50%, then fades out; otherwise it
			// starts at full alpha.
			if (elapsed < fadeInTime) {
				alpha = elapsed / fadeInTime;
			} else if (elapsed >= fadeInTime && elapsed < midTime) {
				alpha = 1;
			} else {
				alpha = 1 - (elapsed - midTime) / (duration - midTime);
			}
		} else {
			if (elapsed < midTime) {
				alpha = 1;
			} else {
				alpha = 1 - (elapsed - midTime) / (duration - midTime);
			}
		}

		// Rise up the position
		tempPos.h = startY + riseAmount * elapsed / duration;
		return finished;
	}

	/**
	 * Set how much rising amount should be
	 * @param amount
	 */
	public void setRiseAmount(float amount) {
		riseAmount = amount;
	}
	
	/**
	 * Sets the delay (e.g. delay = 0.5 means 0.5 second)
	 * @param d
	 */
	public void setDelay(float d) {
		delay = d;
	}
	
	/**
	 * Enables the fade-in phase
	 * @param b
	 */
	public void setLoop(boolean b) {
		loop = b;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		delayElapsed = 0;
		tempPos.g = startPos.g;
		startY = startPos.h;
		midTime = duration * 0.5f;
		fadeInTime = duration * 0.2f;
	}
	
	@Override
	public void update() {
		super.update();
		loop = false;
		delayElapsed = 0;
	}
}
