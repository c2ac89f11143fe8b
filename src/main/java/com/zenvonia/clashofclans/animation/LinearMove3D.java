/*
 * Moves a point at constant velocity from the point given to setStart to the one given to setEnd,
 * reaching it when elapsed equals the duration. Both points must be set before the first update,
 * since onStart fixes the velocities and the facing angle from them once.
 */
package com.zenvonia.clashofclans.animation;

import com.badlogic.gdx.math.ag;
import com.badlogic.gdx.math.ah;
import com.zenvonia.clashofclans.icon.ActorUtil;
import com.zenvonia.clashofclans.icon.ShapeUtil;

public class LinearMove3D extends BaseAction {
	private ag startScreen = new ag();
	private ag endScreen = new ag();
	private ah startPoint = new ah();
	private ah endPoint = new ah();
	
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
			z = startPoint.c + velocityZ * elapsed;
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
		// Example: start 10, end 40 and duration 3 give velocity 10, so after 1.5 seconds the
		// position is 25.
		velocityX = (endPoint.a - startPoint.a) / duration;
		velocityY = (endPoint.b - startPoint.b) / duration;
		velocityZ = (endPoint.c - startPoint.c) / duration;
		startScreen.a(ShapeUtil.makeVector(startPoint.a, startPoint.b, startPoint.c));
		endScreen.a(ShapeUtil.makeVector(endPoint.a, endPoint.b, endPoint.c));
		// The angle comes from the projected endpoints only, so it stays fixed for the whole move.
		angle = ActorUtil.angleOf(endScreen.g - startScreen.g, endScreen.h - startScreen.h);
	}
	
	@Override
	public void update() {
		super.update();
	}
}
