/*
 * Adds a glow actor to LayeredImage. a(dt) advances the glow each frame, and drawBackground draws
 * it after the parent's own layers, culled by drawTargetIfInside. initGlow only creates the actor
 * without a region, so setGlowRegion has to supply one.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.k;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.defense.BuildingSprite;

public class GlowImage extends LayeredImage {

	private SpriteActor glow;

	public GlowImage() {
		super();
		initGlow();
		t.m(0.8f);
	}

	public void initGlow() {
		glow = new SpriteActor();
	}

	public void setGlowRegion(p glowRegion, float x, float y) {
		// A null region leaves the glow and any action already on it unchanged; otherwise e() runs
		// before the action from createPulseAction is added.
		if (glowRegion != null) {
			float w = glowRegion.s();
			float h = glowRegion.t();
			BuildingSprite.drawSprite(glow, glowRegion, 0, 0,
					0.5f, 0.5f);
			glow.a(x, y);
			glow.e(w * 0.5f, h * 0.5f);

			glow.c(w, h);

			glow.b(1, 1, 1, 1);

			glow.e();
			glow.a(createPulseAction());
		}
	}

	public k createPulseAction() {
		return a_2.b(a_2.a(a_2.c(0.8f, 0.8f, 0.5f),
				a_2.c(1f, 1f, 0.5f)));
	}

	public void clearGlow() {
		if (glow != null) {
			glow.e();

		}
	}

	public void setGlowColor(float r, float g, float b, float a) {
		if (glow != null) {
			glow.b(r, g, b, a);
		}
	}

	public void setGlowScale(float scaleX, float scaleY) {
		if (glow != null) {
			glow.f(scaleX, scaleY);
		}
	}

	@Override
	public void a(float dt) {
		super.a(dt);

		t.m(0.8f);
		glow.a(dt);

	}

	@Override
	public void drawBackground(h spriteBatch, float alpha, float parentX, float parentY) {
		super.drawBackground(spriteBatch, alpha, parentX, parentY);
		drawTargetIfInside(spriteBatch, alpha, glow, parentX, parentY);
	}

}
