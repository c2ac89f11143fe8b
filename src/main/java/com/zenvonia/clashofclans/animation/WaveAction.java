/*
 * Sways and drifts: angle is swaySpeed times swayTime over swayDuration, and swayTime restarts
 * once angle passes 360. tempPos.h rises by swayAmplitude per swayDuration of elapsed time. Alpha
 * ramps in over 5% of swayDuration, holds until swayDuration, then falls to zero at duration.
 */
package com.zenvonia.clashofclans.animation;

public class WaveAction extends BaseAction {
	private float fadeInEnd;
	private float swayAmplitude;
	private float swayDuration;
	private float swaySpeed;
	private float swayTime;

	@Override
	public boolean update(final float factor) {
		if (elapsed > duration) {
			return true;
		}

		if (elapsed <= 0) {
			onStart();
		}
		elapsed += factor;
		swayTime += factor;

		finished = elapsed >= duration;

		angle = swaySpeed * swayTime / swayDuration;
		if (angle > 360) {
			swayTime = 0;
		}
		tempPos.h = startPos.h + swayAmplitude * elapsed / swayDuration;

		if (elapsed < fadeInEnd) {
			alpha = elapsed / fadeInEnd;
		} else if (elapsed < swayDuration) {
			alpha = 1f;
		} else {
			alpha = 1f - (elapsed - swayDuration) / (duration - swayDuration);
		}

		return elapsed > duration;
	}

	@Override
	public void onStart() {
		super.onStart();
		tempPos.g = startPos.g;
		tempPos.h = startPos.h;
		fadeInEnd = 0.05f * swayDuration;
	}
	
	@Override
	public void update() {
		super.update();
		swayTime = 0;
	}
}
