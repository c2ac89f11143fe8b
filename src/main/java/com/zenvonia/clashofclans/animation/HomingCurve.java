/*
 * Flies a point from startPoint to endPoint over the duration, either along a gravity arc or, with
 * setFollowTarget(true), re-aimed each frame at view's target. The angle is taken between the
 * projected previous and current points. In arc mode the previous point is set only in onStart, so
 * there the angle is measured from the start.
 */
package com.zenvonia.clashofclans.animation;

import com.badlogic.gdx.math.ag;
import com.badlogic.gdx.math.ah;
import com.zenvonia.clashofclans.icon.ActorUtil;
import com.zenvonia.clashofclans.icon.ShapeUtil;

public class HomingCurve extends BaseAction {
	private boolean followTarget;
	private ag prevScreen = new ag();
	private ag curScreen = new ag();
	private ah startPoint = new ah();
	private ah endPoint = new ah();
	private float prevX, prevY, prevZ;
	private float gravity;

	@Override
	public boolean update(float delta) {
		if (finished == false) {
			if (elapsed <= 0) {
				onStart();
			}

			elapsed += delta;
			finished = elapsed >= duration;

			if (followTarget) {
				x = startPoint.a + velocityX * delta;
				y = startPoint.b + velocityY * delta;
				z = startPoint.c + velocityZ * delta;
				prevX = startPoint.a + velocityX * (delta - 0.01f);
				prevY = startPoint.b + velocityY * (delta - 0.01f);
				prevZ = startPoint.c + velocityZ * (delta - 0.01f);
				updateTarget();
			} else {
				x = startPoint.a + velocityX * elapsed;
				y = startPoint.b + velocityY * elapsed;
				z = startPoint.c + velocityZ * elapsed + 0.5f * gravity * elapsed * elapsed;
			}

			prevScreen.a(ShapeUtil.makeVector(prevX, prevY, prevZ));
			curScreen.a(ShapeUtil.makeVector(x, y, z));
			angle = ActorUtil.angleOf(curScreen.g - prevScreen.g, curScreen.h - prevScreen.h);
		}
		return finished;
	}

	@Override
	public void onStart() {
		super.onStart();
		velocityX = (endPoint.a - startPoint.a) / duration;
		velocityY = (endPoint.b - startPoint.b) / duration;
		// The gravity term makes z land on endPoint's value at the duration. Example: equal start
		// and end heights, gravity -10 and duration 2 give velocityZ 10; z peaks at 5 after one
		// second and is back at the start height at two.
		velocityZ = (endPoint.c - startPoint.c) / duration - 0.5f * gravity * duration;
		prevX = startPoint.a;
		prevY = startPoint.b;
		prevZ = startPoint.c;
		z = startPoint.c;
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
	 * Sets if needs to follow target, otherwise, move to the dest position
	 * @param b
	 */
	public void setGravity(float gravity) {
		this.gravity = gravity;
	}

	public void setFollowTarget(boolean b) {
		followTarget = b;
	}

	/**
	 * Adjust velocity step by step
	 */
	public void updateTarget() {
		startPoint.a = x;
		startPoint.b = y;
		startPoint.c = z;
		endPoint.a = view.getTargetPixelX();
		endPoint.b = view.getTargetPixelY();
		// Spreads the rest of the distance over the time left; the third end component stays as
		// set, and gravity plays no part here.
		float remainingDuration = duration - elapsed;
		velocityX = (endPoint.a - startPoint.a) / remainingDuration;
		velocityY = (endPoint.b - startPoint.b) / remainingDuration;
		velocityZ = (endPoint.c - startPoint.c) / remainingDuration;
	}
}
