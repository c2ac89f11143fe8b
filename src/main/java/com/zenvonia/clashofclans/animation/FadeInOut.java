/*
 * Fades and scales the owner in over the first 5% of the duration, then lowers alpha linearly to
 * zero by the end; the scale keeps its last fade-in value.
 */
package com.zenvonia.clashofclans.animation;

public class FadeInOut extends BaseAction {

	private float fadeInTime = 0;
	
	@Override
	public boolean update(float delta) {
		if (finished == false) {
			if (elapsed <= 0) {
				onStart();
			}

			elapsed += delta;
			finished = elapsed >= duration;

			if (elapsed < fadeInTime) {
				alpha = elapsed / fadeInTime;
				scaleX = elapsed / fadeInTime;
				scaleY = scaleX;
			} else {
				alpha = 1 - (elapsed - fadeInTime) / (duration - fadeInTime);
			}
		}
		return finished;
	}

	@Override
	public void onStart() {
		super.onStart();
		tempPos.g = startPos.g;
		tempPos.h = startPos.h;
		alpha = 0;
		fadeInTime = duration * 0.05f;
	}

}
