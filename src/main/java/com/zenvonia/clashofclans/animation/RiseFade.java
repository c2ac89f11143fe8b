/*
 * Raises a point's third coordinate by riseSpeed per second from the setStart point, holding the
 * other two, and with setFadeOut(true) fades alpha from 1 toward 0 over the duration.
 */
package com.zenvonia.clashofclans.animation;

import com.badlogic.gdx.math.ah;

public class RiseFade extends BaseAction {
	private boolean fadeOut = false;
	private float riseSpeed = 1.0f;
	private ah startPoint = new ah();

	@Override
	public boolean update(float delta) {
		if (!finished) {
			if (elapsed <= 0) {
				onStart();
			}

			if (fadeOut) {
				// This is computed before elapsed advances, so alpha lags one frame behind and the
				// first frame stays at 1.
				alpha = 1.0f - elapsed / duration;
			}

			elapsed += delta;
			finished = elapsed >= duration;

			// Rise Z-coord to make it seem like an elevation
			z = startPoint.c + elapsed * riseSpeed;
		}
		return finished;
	}

	@Override
	public void onStart() {
		super.onStart();
		x = startPoint.a;
		y = startPoint.b;
		z = startPoint.c;
		alpha = 1.0f;
	}
	
	public void setRiseSpeed(float speed) {
		riseSpeed = speed;
	}

	public void setFadeOut(boolean b) {
		fadeOut = b;
	}

	public void setStart(float startX, float startY, float startZ) {
		startPoint.a(startX, startY, startZ);
	}
	
	@Override
	public void update() {
		super.update();
		fadeOut = false;
	}
}
