package com.zenvonia.clashofclans.animation;

/**
 * ShakeFade implement: fade-in (0.2s) + pulse/shake + fade-out
 */
public class ShakeFade extends BaseAction {
	
	private float lowAlpha = 0.7f, highAlpha = 1.0f, endAlpha = 1.0f;
	private float cycleTime = 0; // Time elapsed inside a cycle
	private float startTime = 0; // When the fade in ends and the shake starts
	private float fadeOutDuration = 5f; // Duration for the alpha fade
	private boolean captured = false; // Captured state

	@Override
	public boolean update(float delta) {
		if (finished == false) {
			if (elapsed <= 0) {
				onStart();
			}

			elapsed += delta;
			// The total run is duration plus fadeOutDuration, 5s by default.
			finished = elapsed >= duration + fadeOutDuration;

			if (elapsed < startTime) {
				captured = false;
				alpha = elapsed / startTime;
			} else if (elapsed > startTime && elapsed < duration) {
				captured = false;
				cycleTime += delta;
				if (cycleTime > 1.4f) {
					cycleTime -= 1.4f;
				}
				float fraction = cycleTime / 1.4f;
				if (fraction < 0.5f) {
					// Alpha falls over the first 0.7s of each 1.4s cycle and rises over the
					// second.
					alpha = highAlpha - (highAlpha - lowAlpha) * cycleTime
							/ 0.7f;
				} else {
					alpha = lowAlpha + (highAlpha - lowAlpha) * (cycleTime - 0.7f)
							/ 0.7f;
				}
			} else {
				if (!captured)
					captureState();
				captured = true;
				// The fade starts from the alpha captured at the end of the shake, so it has no
				// jump.
				alpha = endAlpha - (elapsed - duration) / fadeOutDuration;
			}
		}
		return finished;
	}

	/**
	 * Capture current state to store tail alpha
	 */
	public void captureState() {
		endAlpha = alpha;
	}
	
	/**
	 * Sets low alpha
	 * @param low
	 */
	public void setLowAlpha(float low) {
		lowAlpha = low;
	}
	
	/**
	 * Sets high alpha
	 * @param high
	 */
	public void setHighAlpha(float high) {
		highAlpha = high;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		tempPos.g = startPos.g;
		tempPos.h = startPos.h;
		startTime = 0.2f;
		cycleTime = 0;
	}

	@Override
	public void update() {
		super.update();
		startTime = 0;
		cycleTime = 0;
		endAlpha = 1f;
		captured = false;
	}
}
