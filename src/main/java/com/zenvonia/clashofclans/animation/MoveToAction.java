/*
 * Moves linearly from startPos to target over duration: onStart derives a velocity and a heading,
 * and each update places tempPos at startPos plus velocity times elapsed.
 */
package com.zenvonia.clashofclans.animation;

import com.badlogic.gdx.math.ag;

public class MoveToAction extends BaseAction {
	private ag target;

	private float deltaX;
	private float deltaY;

	public MoveToAction() {
		target  = new ag();
	}
	
	@Override
	public boolean update(final float factor) {
		if (!finished) {
			if (elapsed <= 0) {
				onStart();
			}
			elapsed += factor;

			finished = elapsed >= duration;

			tempPos.g = startPos.g + velocityX * elapsed;
			tempPos.h = startPos.h + velocityY * elapsed;
		}

		return finished;
	}

	public void setTarget(final float x, final float y) {
		target.a(x, y);
	}

	@Override
	public void onStart() {
		super.onStart();
		
		deltaX = (target.g - startPos.g);
		deltaY = (target.h - startPos.h);

		// Gives the heading in degrees minus 90; for example, deltaY equal to deltaX gives 45 − 90
		// = −45.
		angle = (float) (Math.atan(deltaY / deltaX) * 180 / Math.PI) - 90;
		velocityX = deltaX / duration;
		velocityY = deltaY / duration;
	}
	
}
