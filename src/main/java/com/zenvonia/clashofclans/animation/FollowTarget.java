/*
 * Tracks a target that may move. onStart aims endPos and angle at the point given to
 * setTargetPosition. Then, on every update while view is set, it re-aims them at view's target,
 * converted by IsoCoordinates and shifted by offsetY. The position itself is not moved here, and
 * getEnd exposes the live endPos.
 */
package com.zenvonia.clashofclans.animation;

import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.icon.ActorUtil;

public class FollowTarget extends BaseAction {
	
	private float offsetY;
	private ag targetPoint = new ag();
	private float deltaX, deltaY;
	
	@Override
	public boolean update(float delta) {
		if (finished == false) {
			if (elapsed <= 0) {
				onStart();
			}

			elapsed += delta;
			finished = elapsed >= duration;
			
			updateFromTarget();
		}
		return finished;
	}

	@Override
	public ag getEnd() {
		return endPos;
	}
	
	/**
	 * Set Y offset, to handle deviation
	 * @param offset
	 */
	public void setOffsetY(float offset) {
		offsetY = offset;
	}
	
	/**
	 * Updates from target's grid position
	 */
	public void updateFromTarget() {
		// With no view, endPos and angle keep their last values, which are those from onStart if
		// view was never set.
		if (view != null) {
			float gridX = view.getTargetPixelX();
			float gridY = view.getTargetPixelY();
			endPos.g = IsoCoordinates.gridToPixelX(gridX, gridY);
			endPos.h = IsoCoordinates.gridToPixelY(gridX, gridY) + offsetY;
			deltaX = endPos.g - startPos.g;
			deltaY = endPos.h - startPos.h;
			angle = ActorUtil.angleOf(deltaX, deltaY);
		}	
	}
	
	/**
	 * Sets target position
	 * @param x
	 * @param y
	 */
	public void setTargetPosition(float x, float y) {
		targetPoint.a(x, y);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		deltaX = targetPoint.g - startPos.g;
		deltaY = targetPoint.h - startPos.h;
		endPos.g = targetPoint.g;
		endPos.h = targetPoint.h;
		angle = ActorUtil.angleOf(deltaX, deltaY);
	}
}
