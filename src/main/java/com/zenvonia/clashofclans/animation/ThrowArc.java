/*
 * Flings a point in a random direction in its first two coordinates, keeping the third at the
 * origin's, and fades it out over the last 40% of a randomly chosen lifetime. Each onStart draws
 * new velocity signs and magnitudes and a new duration5 from the set ranges, so the setters must
 * be called before the first update. update() also clears the start scale set by enableFade.
 */
package com.zenvonia.clashofclans.animation;

import com.badlogic.gdx.math.ah;

public class ThrowArc extends BaseAction {
	private float duration5 = 1.0f;
	private float minDuration = 1.0f, maxDuration = 2.0f;
	private float velocityX5, velocityY5;
	private float minVelX = 20.0f, maxVelX = 40.0f;
	private float minVelY = 20.0f, maxVelY = 40.0f;
	private float fadeStart = 0f;
	private boolean fadeEnabled = false;
	private float fadeValue = 1f;
	private ah origin = new ah();

	public ThrowArc() {
		super();
	}

	@Override
	public boolean update(float delta) {
		if (finished == false) {
			if (elapsed <= 0) {
				onStart();
			}

			elapsed += delta;
			// Finishing uses duration5, not the base duration.
			finished = elapsed >= duration5;

			if (elapsed < fadeStart) {
				alpha = 1f;
			} else {
				alpha = 1f - (elapsed - fadeStart) / (duration5 - fadeStart); 
			}

			// Update position
			x = origin.a + velocityX5 * elapsed;
			y = origin.b + velocityY5 * elapsed;
			z = origin.c;
		}
		return finished;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (fadeEnabled) {
			scaleX = fadeValue;
			scaleY = scaleX;
		}
		float xSign = (float) Math.random() >= 0.5f ? 1f : -1f;
		float ySign = (float) Math.random() >= 0.5f ? 1f : -1f;
		velocityX5 = xSign
				* (minVelX + (float) Math.random() * (maxVelX - minVelX));
		velocityY5 = ySign
				* (minVelY + (float) Math.random() * (maxVelY - minVelY));
		// Math.random is in [0,1), so duration5 lies in [minDuration, maxDuration). Example: a
		// range of 1 to 2 and a draw of 0.5 give 1.5, fading from 0.9, and alpha 0.5 at elapsed
		// 1.2.
		duration5 = minDuration + (float) Math.random() * (maxDuration - minDuration);
		fadeStart = 0.6f * duration5;
	}
	
	/**
	 * Sets range for velocity of X-axis
	 * @param minVX
	 * @param maxVX
	 */
	public void setVelocityXRange(float minVX, float maxVX) {
		minVelX = minVX;
		maxVelX = maxVX;
	}

	/**
	 * Sets range for velocity of Y-axis
	 * @param minVY
	 * @param maxVY
	 */
	public void setVelocityYRange(float minVY, float maxVY) {
		minVelY = minVY;
		maxVelY= maxVY;
	}
	
	public void setOrigin(float originX, float originY, float originZ) {
		origin.a(originX, originY, originZ);
	}

	/**
	 * Set duration range
	 * @param minD
	 * @param maxD
	 */
	public void setDurationRange(float minD, float maxD) {
		minDuration = minD;
		maxDuration = maxD;
	}
	
	/**
	 * Sets a fixed scale that is applied on start
	 * @param value
	 */
	public void enableFade(float value) {
		fadeValue = value;
		fadeEnabled = true;
	}
	
	@Override
	public void update() {
		super.update();
		fadeEnabled = false;
		fadeValue = 1f;
	}
}
