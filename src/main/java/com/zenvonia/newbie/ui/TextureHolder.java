/*
 * State is two ratios: targetRatio, set by a(float, boolean), and ratio, the shown value that
 * a(float delta) moves towards the target. The draw method reads ratio to cut a copy of the fill
 * region, so the bar only animates while frames advance the actor.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;

/**
 * A bar: the back region drawn at the actor size and, over it, the fill region cut to the fill
 * ratio from the left. A new ratio is shown at once or eased towards; the bar is drawn at the base
 * point given by g(x, y) plus its own position, scaled about its origin.
 */
public class TextureHolder extends com.badlogic.gdx.f.a.b_2 {

	/** Part of the full bar the shown ratio moves per second while easing. */
	private static final float FILL_SPEED = 1.0F;

	private p region;
	private p fillRegion;
	private float ratio;
	private float targetRatio;
	private float baseX;
	private float baseY;
	/**
	 * Scratch region reused by every draw so fillRegion itself is never cut.
	 */
	private final p fill = new p();

	/** Sets the back and fill regions; null clears them and nothing is drawn. */
	public void a(p region, p fillRegion) {
		this.region = region;
		this.fillRegion = fillRegion;
	}

	/** Sets the fill ratio (0 to 1); eased when animate is set, else shown at once. */
	public void a(float ratio, boolean animate) {
		// Clamped first: 1.4 becomes 1 and -0.2 becomes 0.
		targetRatio = Math.max(0.0F, Math.min(1.0F, ratio));
		if (!animate) {
			this.ratio = targetRatio;
		}
	}

	/** Sets the point the bar is drawn from (the owner's position). */
	public void g(float x, float y) {
		baseX = x;
		baseY = y;
	}

	@Override
	public void a(float delta) {
		super.a(delta);
		if (ratio < targetRatio) {
			// Never overshoots: from 0.2 towards 0.9 with delta 0.5 it reaches 0.7, then stops at
			// 0.9.
			ratio = Math.min(targetRatio, ratio + FILL_SPEED * delta);
		} else if (ratio > targetRatio) {
			ratio = Math.max(targetRatio, ratio - FILL_SPEED * delta);
		}
	}

	@Override
	public void a(h batch, float parentAlpha) {
		if (region == null || fillRegion == null) {
			return;
		}
		com.badlogic.gdx.graphics.b_2 color = t();
		float alpha = color.a * parentAlpha;
		if (alpha <= 0.0F) {
			return;
		}
		batch.a(color.r, color.g, color.b, alpha);
		float x = baseX + getX();
		float y = baseY + getY();
		float width = getWidth();
		float height = getHeight();
		// Rotation is always 0; only scale and origin apply.
		batch.draw(region, x, y, getOriginX(), getOriginY(), width, height, getScaleX(), getScaleY(), 0.0F);
		if (ratio > 0.0F) {
			fill.setRegion(fillRegion);
			// s() times the ratio is rounded: 200 at 0.333 gives 67, while the drawn width is
			// exactly a third.
			fill.setRegionWidth(Math.round(fillRegion.s() * ratio));
			batch.draw(fill, x, y, getOriginX(), getOriginY(), width * ratio, height, getScaleX(), getScaleY(), 0.0F);
		}
	}

}
