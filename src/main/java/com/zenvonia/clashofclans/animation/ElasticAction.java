/*
 * Animates a pop-in in which elapsed time drives one uniform scale and an alpha. The phase marks
 * for this are fixed by onStart as fractions of duration on the first update. Scale wobbles from
 * fromScale to toScale, then grows toward 1.3 times toScale, while alpha fades in, holds, then
 * fades out.
 */
package com.zenvonia.clashofclans.animation;

import com.badlogic.gdx.math.MathUtils;

public class ElasticAction extends BaseAction {
	private float bounceEnd;
	private float fadeInEnd;
	private float fadeOutStart;

	private float fromScale;
	private float toScale;

	public ElasticAction() {
		bounceEnd = fadeInEnd = fadeOutStart = 0f;
		fromScale = 0f;
		toScale = 1f;
	}

	@Override
	public boolean update(final float factor) {
		if (!finished) {
			if (elapsed <= 0) {
				onStart();
			}
			elapsed += factor;

			finished = elapsed >= duration;

			if (elapsed < bounceEnd) {
				float t = 1f - (elapsed / bounceEnd);
				float s = (float) Math.pow(2, 2 * (t - 1));
				// t falls from 1 to 0 and sin(20)·1.0955 ≈ 1, so scale starts near fromScale and
				// settles at toScale; from 0 to 1 with duration 1, elapsed 0.3 gives t 0.5 and a
				// scale of about 1.3.
				scaleX = fromScale + (toScale - fromScale) * (1 - com.badlogic.gdx.math.MathUtils.sin(20f * t) * s * 1.0955f);
				scaleY = scaleX;
			} else if (elapsed < duration) {
				float t = (elapsed - bounceEnd) / (duration - bounceEnd);
				scaleX = toScale + t * 0.3f * toScale;
				scaleY = scaleX;
			} else {
				scaleX = toScale * 1.3f;
				scaleY = scaleX;
			}

			if (elapsed < fadeInEnd) {
				alpha = elapsed / fadeInEnd;
				if (alpha < 0) {
					alpha = 0;
				}
				if (alpha > 1) {
					alpha = 1;
				}
			} else if (elapsed < fadeOutStart) {
				alpha = 1f;
			} else {
				alpha = 1f - (elapsed - fadeOutStart) / (duration - fadeOutStart);
				if (alpha < 0) {
					alpha = 0;
				}
				if (alpha > 1) {
					alpha = 1;
				}
			}
		}

		return finished;
	}

	public void setScale(final float from, final float to) {
		fromScale = from;
		toScale = to;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The marks are read from duration here, so duration must be set before the first update.
		bounceEnd = 0.6f * duration;
		fadeInEnd = 0.2f * duration;
		fadeOutStart = 0.7f * duration;
	}
	
	@Override
	public void update() {
		super.update();
		fromScale = 0;
		toScale = 1;
		bounceEnd = fadeInEnd = fadeOutStart = 0f;
	}
}
