package com.zenvonia.clashofclans.animation;

import com.badlogic.gdx.math.ah;

/**
 * A parabolic arc that lands exactly on the end point when elapsed equals duration.
 */
public class ParabolicMove extends BaseAction {
	private ah startPoint = new ah();
	private ah endPoint = new ah();
	private float gravity;
	
	@Override
	public boolean update(float delta) {
		if (finished == false) {
			if (elapsed <= 0) {
				onStart();
			}

			elapsed += delta;
			finished = elapsed >= duration;

			// Update position
			x = startPoint.a + velocityX * elapsed;
			y = startPoint.b + velocityY * elapsed;
			z = startPoint.c + velocityZ * elapsed + 0.5f * gravity * elapsed * elapsed;
		}
		return finished;
	}

	/**
	 * Set start point
	 * @param x
	 * @param y
	 * @param z
	 */
	public void setStart(float x, float y, float z) {
		startPoint.a(x, y, z);
	}
	
	/**
	 * Set gravity
	 * @param gravity
	 */
	public void setGravity(float gravity) {
		this.gravity = gravity;
	}

	/**
	 * Set end point
	 * @param x
	 * @param y
	 * @param z
	 */
	public void setEnd(float x, float y, float z) {
		endPoint.a(x, y, z);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		velocityX = (endPoint.a - startPoint.a) / duration;
		velocityY = (endPoint.b - startPoint.b) / duration;
		// Example: from z=0 to z=0 with g=-100 and T=1 gives vz=50, peaking at 12.5 at 0.5s.
		velocityZ = (endPoint.c - startPoint.c) / duration - 0.5f * gravity * duration;
	}
}
