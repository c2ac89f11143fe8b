/*
 * Fades alpha linearly from startScale: it holds until fadeStart, then drops by one over the span
 * from fadeStart to duration. onStart runs on the first update, and the no-argument update
 * restores the constructor defaults.
 */
package com.zenvonia.clashofclans.animation;

public class FadeAction extends BaseAction {
	private float fadeStart;
	private float startScale;

	public FadeAction() {
		startScale = 1;
		fadeStart = 0;
	}

	@Override
	public boolean update(final float factor) {
		if (!finished) {
			if (elapsed <= 0) {
				onStart();
			}
			elapsed += factor;

			finished = elapsed >= duration;

			if (elapsed < fadeStart) {
				alpha = startScale;
			} else {
				alpha = startScale - (elapsed - fadeStart) / (duration - fadeStart);
			}
		}

		return finished;
	}

	public void setStartScale(final float uniformScale) {
		startScale = uniformScale;
	}

	public void setFadeStartRatio(final float ratio) {
		// Reads duration at call time, so call this after duration is set.
		fadeStart = duration * ratio;
	}

	@Override
	public void onStart() {
		super.onStart();
		alpha = 1f;
	}
	
	@Override
	public void update() {
		super.update();
		startScale = 1;
		fadeStart = 0f;
	}
}
