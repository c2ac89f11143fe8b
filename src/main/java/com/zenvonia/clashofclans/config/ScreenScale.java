/*
 * Recomputes shared scale, margin and unit values from the current screen size against a 2040 by
 * 1524 design size; the fields keep their defaults until updateScale runs.
 */
package com.zenvonia.clashofclans.config;

import com.badlogic.gdx.h;
import com.badlogic.gdx.math.ag;

public class ScreenScale {
	public static float baseSize = 500.0f;
	public static float scale = 1;
	public static float leftMargin = 0.4f;
	public static float rightMargin = 0.5f;
	public static float topMargin = 0.3f;
	public static float bottomMargin = 0.4f;
	public static float unitScale = baseSize;
	public static float offset = 0;
	public static final ag cornerBottomLeft = new ag(150, 100);
	public static final ag cornerTopLeft = new ag(150, 320);
	public static final ag cornerBottomRight = new ag(650, 100);
	public static final ag cornerTopRight = new ag(650, 320);

	public static float offsetX = 0;
	public static float offsetY = 0;
	public static float designWidth = 2040;
	public static float designHeight = 1524;

	public static void updateScale() {
		float screenWidth = h.b.c();
		float screenHeight = h.b.d();
		float scaleX = 2040.0f / screenWidth;
		float scaleY = 1524.0f / screenHeight;
		// Takes the smaller ratio: at 1280x720 that is min(1.59375, 2.1167) = 1.59375, which gives
		// margins of about 0.924 left and 0.669 right.
		scale = Math.min(scaleX, scaleY);
		leftMargin = 0.58f * scale;
		rightMargin = scale - leftMargin;
		topMargin = 0.3f * scale;
		bottomMargin = 0.35f * scale;
		// 8.4934656E11 is (1280 * 720) squared
		float ratio = (float) Math.sqrt(8.4934656E11f / (screenWidth * (screenWidth * screenHeight) * screenHeight));
		float unit = baseSize / ratio;
		unitScale = unit;
	}

}
