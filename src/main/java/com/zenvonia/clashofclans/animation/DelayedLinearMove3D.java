/*
 * Moves a point in a straight line from the setStart point to the setEnd point over the base
 * duration, but only after a delay during which the owner is hidden. All three setters must be
 * called before the first update, because onStart reads them once to fix the velocities and the
 * facing angle.
 */
package com.zenvonia.clashofclans.animation;

import com.badlogic.gdx.math.ag;
import com.badlogic.gdx.math.ah;
import com.zenvonia.clashofclans.icon.ActorUtil;
import com.zenvonia.clashofclans.icon.ShapeUtil;

public class DelayedLinearMove3D extends BaseAction {
	private ag startScreen = new ag();
	private ag endScreen = new ag();
	private ah startPoint = new ah();
	private ah endPoint = new ah();
	private float elapsed2 = 0; // Separate elapsed for delay countdown
	private float delay = 0;
	
	@Override
	public boolean update(float delta) {
		if (finished == false) {
			// Keyed on elapsed2 rather than elapsed: elapsed stays at zero for the whole delay, so
			// testing it would rerun onStart on every delayed frame.
			if (elapsed2 <= 0) {
				onStart();
			}

			elapsed2 += delta;
			
			// Make it invisible during delay
			if (elapsed2 <= delay) {
				if (owner != null)
					owner.setVisible(false);
				return finished;
			} else if (owner != null) {
				owner.setVisible(true);
			}
			
			// Only time after the delay drives motion, so the path begins at startPoint. Example:
			// start 0, end 100 and duration 2 give velocity 50, so one second past the delay the
			// position is 50.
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
	
	/**
	 * Set delay time
	 * @param time
	 */
	public void setDelay(float time) {
		delay = time;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		velocityX = (endPoint.a - startPoint.a) / duration;
		velocityY = (endPoint.b - startPoint.b) / duration;
		velocityZ = (endPoint.c - startPoint.c) / duration;
		startScreen.a(ShapeUtil.makeVector(startPoint.a, startPoint.b, startPoint.c));
		endScreen.a(ShapeUtil.makeVector(endPoint.a, endPoint.b, endPoint.c));
		angle = ActorUtil.angleOf(endScreen.g - startScreen.g, endScreen.h - startScreen.h);
		x = startPoint.a;
		y = startPoint.b;
		z = startPoint.c;
		if (owner != null)
			owner.setVisible(false);
	}
	
	@Override
	public void update() {
		super.update();
		elapsed2 = 0;
		delay = 0;
	}
}
