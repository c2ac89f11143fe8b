package com.zenvonia.clashofclans.animation;

/**
 * Projectile in 2D with constant x velocity and gravity applied along y.
 */
public class GravityDrop extends BaseAction {
	private float gravity;
	private float fadeStart = 0;
	private float startAngle, spin;

	@Override
	public boolean update(float delta) {
		if (finished == false) {
			if (elapsed <= 0) {
				onStart();
			}

			elapsed += delta;
			finished = elapsed >= duration;
			
			if (elapsed < fadeStart) {
				alpha = 1f;
			} else {
				alpha = 1f - (elapsed - fadeStart) / (duration - fadeStart); 
			}

			// Update position
			tempPos.g = startPos.g + velocityX * elapsed;
			// y = y0 + vy*t + g*t^2/2; velocityX and velocityY come from the base class.
			tempPos.h = startPos.h + velocityY * elapsed + 0.5f * gravity
					* elapsed * elapsed;
			// turns from its start angle at spin degrees a second
			angle = startAngle + spin * elapsed;
		}
		return finished;
	}

	@Override
	public void onStart() {
		super.onStart();
		alpha = 1f;
		tempPos.g = startPos.g;
		tempPos.h = startPos.h;
	}

	/**
	 * For example, f = 0.8, it will start to fade when elapsed >= duration * 0.8
	 * @param f
	 */
	public void setFadeStartFraction(float f) {
		fadeStart = duration * f;
	}
	
	/**
	 * Sets gravity
	 * @param gravity
	 */
	public void setGravity(float gravity) {
		this.gravity = gravity;
	}

	public void setSpin(float startAngle, float spin) {
		this.startAngle = startAngle;
		this.spin = spin;
	}
}
