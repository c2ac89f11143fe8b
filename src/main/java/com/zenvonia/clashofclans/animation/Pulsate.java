package com.zenvonia.clashofclans.animation;

import com.badlogic.gdx.math.ag;

/**
 * Pulsate implements: expand + appear, then pulsating alpha and scale, then fade out
 */
public class Pulsate extends BaseAction {
	
	private float lowAlpha = 0.7f, highAlpha = 1.0f, endAlpha = 1.0f; // Alphas
	private float startK = 0.98f, endK = 1f, storedK = 1f; // Start scale, end scale & stored tail scale
	private float phaseTime = 0; // Phase time
	private float fadeInDuration = 0; // Fade-in duration
	private float tailDuration = 3.0f; // The alpha reduction duration
	private float phaseOffset = 0.4f; // The hold before alpha change
	private boolean captured = false; // For storing the tail alpha
	private ag origin = new ag();

	@Override
	public boolean update(float delta) {
		if (finished == false) {
			if (elapsed <= 0) {
				onStart();
			}

			elapsed += delta;
			// The total run is duration plus tailDuration; the tail fades from whatever alpha and
			// scale were captured.
			finished = elapsed >= duration + tailDuration;

			if (elapsed < fadeInDuration) {
				captured = false;
				alpha = elapsed / fadeInDuration;
				scaleX = startK + alpha * (endK - startK);
				scaleY = scaleX;
			} else if (elapsed >= fadeInDuration && elapsed < duration) {
				captured = false;
				phaseTime += delta;
				// One cycle is a 0.7s fall and a 0.7s rise after a phaseOffset hold; any overflow
				// carries over.
				if (phaseTime > phaseOffset + 1.4f) {
					phaseTime = phaseTime - 1.4f - phaseOffset;
				}
				if (phaseTime < phaseOffset) { // Phase 0: Hold at high alpha - phaseOffset
					alpha = highAlpha; // High alpha
					scaleX = endK;
					scaleY = scaleX;
				} else if (phaseTime > phaseOffset && phaseTime < phaseOffset + 0.7f) { // Phase 1: High -> Low
					float fraction = (phaseTime - phaseOffset) / 0.7f;
					alpha = highAlpha - (highAlpha - lowAlpha) * fraction;
					scaleX = endK - fraction * (endK - startK);
					scaleY = scaleX;
				} else { // Phase 2: Low -> High
					float fraction2 = (phaseTime - 0.7f - phaseOffset) / 0.7f;
					alpha = lowAlpha + (highAlpha - lowAlpha) * fraction2;
					scaleX = startK + fraction2 * (endK - startK);
					scaleY = scaleX;
				}
			} else {
				// Captured only once when the tail starts; it is reset if time were in an earlier
				// phase.
				if (!captured)
					captureState();
				captured = true;
				float t = (elapsed - duration) / tailDuration;
				// With endAlpha 1 and tailDuration 3, alpha reaches 0 at 3s, not sooner.
				alpha = endAlpha - t;
				scaleX = storedK;
				scaleY = scaleX;
			}
		}
		return finished;
	}

	/**
	 * Capture current state to store tail alpha
	 */
	public void captureState() {
		endAlpha = alpha;
		storedK = scaleX;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		tempPos.g = origin.g;
		tempPos.h = origin.h;
		fadeInDuration = 0.7f;
		phaseTime = 0;
	}

	@Override
	public void update() {
		super.update();
		fadeInDuration = 0;
		phaseTime = 0;
		endAlpha = 1f;
		captured = false;
	}
}
