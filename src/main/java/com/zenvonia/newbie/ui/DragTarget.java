/*
 * TargetGroup variant that adds an iconImage drawn under the content and culls with its own screen
 * margins. drawBackground tests the parent point once against offsetX - 40 to designWidth + 10
 * horizontally and offsetY - 40 to designHeight + 40 vertically. It then draws icon and content
 * through drawTarget, which does not cull again. drawTargetIfInside applies these margins to each
 * target instead of TargetGroup's 70 and 20, and the content setters repeat TargetGroup's null
 * checks.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.config.ScreenScale;
import com.zenvonia.clashofclans.defense.BuildingSprite;

public class DragTarget extends TargetGroup {

	protected SpriteActor iconImage;

	public DragTarget() {
		super();
		initIcon();
	}

	public void initIcon() {
		iconImage = new SpriteActor();
	}

	/**
	 * A null region leaves iconImage as it was; otherwise the region goes to
	 * BuildingSprite.drawSprite with 0.5f, 0.5f, and rotation and renderScale are passed on to two
	 * further calls.
	 */
	public void setIcon(p iconImageRegion, float dw, float dh, float rotation, float renderScale) {
		if (iconImageRegion != null) {

			BuildingSprite.drawSprite(iconImage, iconImageRegion, 0, 0,
					0.5f, 0.5f);
			iconImage.a(dw, dh, rotation, renderScale);
			iconImage.g(rotation, renderScale);

		}
	}

	@Override
	public void setContentPosition(float dx, float dy) {
		if (content != null) {
			content.a(dx, dy);
		}
	}

	@Override
	public void setContentRegion(k keyFrame) {
		if (content != null) {
			content.setRegion(keyFrame);
		}
	}

	@Override
	public void setContentAction(a_2 action) {
		if (content != null) {
			content.a(action);
		}
	}

	@Override
	public void resetContent() {
		if (content != null) {
			content.e();
		}
	}

	@Override
	public void setContentColor(float r, float g, float b, float a) {
		if (content != null) {
			content.b(r, g, b, a);
		}
	}

	@Override
	public void setContentX(float x) {
		if (content != null) {
			content.e(x);
		}
	}

	@Override
	public void drawBackground(h spriteBatch, float alpha, float parentX, float parentY) {
		float leftBoundary = ScreenScale.offsetX + -40;
		float rightBoundary = ScreenScale.designWidth + 10;
		float bottomBoundary = ScreenScale.offsetY + -40;
		float topBoundary = ScreenScale.designHeight + 40;
		// Example with offsetX 0 and designWidth 800: parentX from -40 to 810 is drawn and 811 is
		// not; only the parent point is tested, not the extent of the children.
		if (parentX >= leftBoundary && parentX <= rightBoundary
				&& parentY >= bottomBoundary && parentY <= topBoundary) {

			drawTarget(spriteBatch, alpha, iconImage, parentX, parentY);

			// Drawn after the icon, so the content is laid over it.
			drawTarget(spriteBatch, alpha, content, parentX, parentY);

		}
	}

	@Override
	public void drawTargetIfInside(h spriteBatch, float alpha, b_2 target,
			float parentX, float parentY) {
		if (i() && target.i() && !(alpha <= 0)) {
			float originalDrawX = target.j();
			float originalDrawY = target.k();
			float newDrawX = originalDrawX + parentX;
			float newDrawY = originalDrawY + parentY;
			float leftBoundary = ScreenScale.offsetX + -40;
			float rightBoundary = ScreenScale.designWidth + 10;
			float bottomBoundary = ScreenScale.offsetY + -40;
			float topBoundary = ScreenScale.designHeight + 40;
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

	@Override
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

	@Override
	public void y() {
		content.e();
		iconImage.e();
	}
}
