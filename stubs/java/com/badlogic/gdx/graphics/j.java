package com.badlogic.gdx.graphics;

/**
 * Stand-in for libGDX's OrthographicCamera under the obfuscated name. o is the zoom the game sets;
 * it takes effect on the next update.
 */
public class j extends a_2 {
	public float o = 1;

	@Override
	public void update(boolean updateFrustum) {
		// Direct writes to zoom are overwritten here.
		zoom = o;
		super.update(updateFrustum);
	}
}
