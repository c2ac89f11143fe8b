package com.zenvonia.clashofclans.animation;

/**
 * PopOut implements: gain alpha, hold, lose alpha, while falling and turning
 */
public class PopOut extends BaseAction {
		
	private float startY; // Start Y
	private float fallAmount; // Fall amount
	// Setting
	private float attackTime = 0; // When the alpha gain stops
	private float holdEnd = 0; // When the hold stops
	private float drift = 0; // Turning angle

	@Override
	public boolean update(float delta) {
		// Alpha goes up over the first 25%, holds until 50%, then goes down to 0, while falling
		// and turning linearly.
		if (elapsed >= duration) {
			return true;
		}

		if (elapsed <= 0) {
			onStart();
		}

		elapsed += delta;
		finished = elapsed >= duration;

		if (elapsed < attackTime) {
			alpha = elapsed / attackTime;
		} else if (elapsed < holdEnd) {
			alpha = 1;
		} else {
			alpha = 1 - (elapsed - holdEnd) / (duration - holdEnd);
		}

		// Drop down the position
		tempPos.h = startY - fallAmount * elapsed / duration;
		// And turn by the drift angle
		angle = drift * elapsed / duration;
		return finished;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		tempPos.g = startPos.g;
		startY = startPos.h;
		attackTime = duration * 0.25f;
		holdEnd = duration * 0.5f;
	}
}
