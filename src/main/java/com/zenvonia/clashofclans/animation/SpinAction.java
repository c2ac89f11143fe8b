/*
 * Spins and fades: angle is spinSpeed times an accumulator that restarts at zero once angle passes
 * 360, and alpha ramps in, holds, then ramps out.
 */
package com.zenvonia.clashofclans.animation;

public class SpinAction extends BaseAction {
	private float fadeInEnd;
	private float fadeOutStart;
	private float spinAngle;
	private float spinSpeed;

	@Override
	public boolean update(final float factor) {
		if (elapsed > duration) {
			return true;
		}
		
		if (elapsed <= 0) {
			onStart();
		}
		elapsed += factor;
		spinAngle += factor;
		
		finished = elapsed >= duration;
		
		angle = spinSpeed * spinAngle;
		if (angle > 360) {
			spinAngle = 0;
		}

		if (elapsed < fadeInEnd) {
			alpha = elapsed / fadeInEnd;
		} else if (elapsed < fadeOutStart) {
			alpha = 1f;
		} else {
			alpha = 1f - (elapsed - fadeOutStart) / (duration - fadeOutStart);
		}

		// The test is strictly greater, so the update landing exactly on duration still returns
		// false.
		return elapsed > duration;
	}

	@Override
	public void onStart() {
		super.onStart();
		tempPos.g = startPos.g;
		tempPos.h = startPos.h;
		fadeInEnd = 0.05f * fadeOutStart;
	}
}
