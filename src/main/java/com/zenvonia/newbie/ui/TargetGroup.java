/*
 * Base for actors that own a content TextureImage and draw children relative to a parent point.
 * The setters forward to content only when it is non-null, though setContentScale skips that
 * check. drawTargetIfInside and drawTarget both shift a target by parentX and parentY, draw it and
 * put its coordinates back, so stored coordinates stay relative. drawBackground is empty for
 * subclasses to fill.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.zenvonia.clashofclans.config.ScreenScale;

public class TargetGroup extends b_2 {

	protected TextureImage content;

	public TargetGroup() {
		super();
		initContent();

	}

	public void initContent() {
		content = new TextureImage();
	}

	public void setContentPosition(float dx, float dy) {
		if (content != null) {
			content.a(dx, dy);
		}
	}

	public void setContentRegion(k keyFrame) {
		if (content != null) {
			content.setRegion(keyFrame);
		}
	}

	public void setContentAction(a_2 action) {
		if (content != null) {
			content.a(action);
		}
	}

	public void resetContent() {
		if (content != null) {
			content.e();
		}
	}

	public void setContentColor(float r, float g, float b, float a) {
		if (content != null) {
			content.b(r, g, b, a);
		}
	}

	public void setContentX(float x) {
		if (content != null) {
			content.e(x);
		}
	}

	public void setContentScale(float scale) {
		content.m(scale);
	}

	public void drawBackground(h spriteBatch, float alpha,
			float parentX, float parentY) {
		
	}

	// Draws the target offset by the parent position, only when it lies near the visible screen area
	public void drawTargetIfInside(h spriteBatch, float alpha,
			b_2 target, float parentX, float parentY) {
		// Nothing is drawn when i() is false on this group or on the target, or when alpha is 0 or
		// below.
		if (i() && target.i() && !(alpha <= 0)) {
			float originalDrawX = target.j();
			float originalDrawY = target.k();
			float newDrawX = originalDrawX + parentX;
			float newDrawY = originalDrawY + parentY;
			float leftBoundary = ScreenScale.offsetX + -70;
			float rightBoundary = ScreenScale.designWidth + 20;
			float bottomBoundary = ScreenScale.offsetY + -70;
			float topBoundary = ScreenScale.designHeight + 20;
			// Only the shifted j() and k() point is tested, not the target's extent; with offsetX
			// 0 and designWidth 800 it is drawn for x from -70 to 820.
			if (newDrawX >= leftBoundary && newDrawX <= rightBoundary
					&& newDrawY >= bottomBoundary
					&& newDrawY <= topBoundary) {
				target.a(newDrawX, newDrawY);
				target.a(spriteBatch, alpha);

				// restore coordinate
				target.a(originalDrawX, originalDrawY);
			}
		}
	}

	public void drawTarget(h spriteBatch, float alpha, b_2 target,
			float parentX, float parentY) {
		if (i() && target.i() && !(alpha <= 0)) {
			float originalDrawX = target.j();
			float originalDrawY = target.k();
			target.a(originalDrawX + parentX, originalDrawY + parentY);
			target.a(spriteBatch, alpha);

			// restore coordinate
			target.a(originalDrawX, originalDrawY);
		}
	}

	public void y() {
		content.e();
		content.setRegion((k) null);
	}
}
