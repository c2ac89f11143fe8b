/*
 * Effect actor that puts content, image and an fx TextureImage under one ActorGroup, mainEffect,
 * so setMainColor and setMainAction reach all three through one call. A separate overlay
 * SpriteActor is kept outside the group. a(dt) advances mainEffect and overlay and, while
 * animating, steps fx through the key frames. drawBackground draws mainEffect at the parent point,
 * drawOverlay draws the overlay, and drawImage is left empty.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;

public class PulseEffect extends ImageActor {
	private ActorGroup mainEffect;
	private FrameAnimation frames;
	private float elapsed = 0;
	private boolean animating;
	private TextureImage fx;
	private SpriteActor overlay;

	public PulseEffect() {
		super();
		frames = new FrameAnimation();
		frames.setPlayMode(0);
		fx = new TextureImage();
		overlay = new SpriteActor();
		mainEffect = new ActorGroup();
		mainEffect.b(content);
		mainEffect.b(image);
		mainEffect.b(fx);
	}

	public void setFrames(k[] frames) {
		this.frames.setKeyFrames(0.05f, frames);
	}

	public void setMainColor(float r, float g, float b, float a) {
		mainEffect.b(r, g, b, a);
	}

	public float getAlpha() {
		return mainEffect.t().a;
	}

	public void setMainAction(a_2 action) {
		mainEffect.a(action);
	}

	public void setAnimating(boolean animating) {
		this.animating = animating;
	}

	public void setFxPosition(float dx, float dy) {
		fx.a(dx, dy);
	}

	public void setFxScale(float scale) {
		fx.n(scale);
	}

	public void resetFx() {
		fx.e();
	}

	public void setOverlayPosition(float localX, float localY) {
		overlay.a(localX, localY);
	}

	public void setOverlaySize(float width, float height) {
		overlay.e(width, height);
	}

	public void setOverlayAction(a_2 pulse) {
		overlay.a(pulse);
	}

	public void resetOverlay() {
		overlay.e();
	}

	public void setOverlayScale(float scaleX, float scaleY) {
		overlay.f(scaleX, scaleY);
	}

	public void setOverlayRegion(p region) {
		overlay.a(region);
	}

	public void setElapsed(float elapsed) {
		this.elapsed = elapsed;
	}

	public void resetAll() {
		mainEffect.e();
		content.e();
		image.e();
		fx.e();
		overlay.e();
	}

	public void setContentScaleXY(float scaleX, float scaleY) {
		content.f(scaleX, scaleY);
	}

	@Override
	public void a(float dt) {
		mainEffect.a(dt);

		updateOverlay(dt);
		// Each key frame lasts 0.05 from setFrames, so with 10 frames the pass ends once elapsed
		// reaches 0.5. Then elapsed returns to 0, animating turns off and fx loses its region, so
		// one setAnimating(true) plays a single pass.
		if (animating) {
			elapsed += dt;
			k keyframe = (k) frames.getKeyFrame(elapsed);
			fx.setRegion(keyframe);
			if (elapsed >= frames.getFrameDuration()
					* frames.getKeyFrameCount()) {
				elapsed = 0;
				animating = false;
				fx.setRegion((k) null);
			}
		}
	}

	public void updateOverlay(float dt) {
		overlay.a(dt);
	}

	public void drawOverlay(h spriteBatch, float alpha, float parentX, float parentY) {
		overlay.a(parentX, parentY);
		// The overlay follows the group's alpha: with getAlpha() at 0.5 the last b argument is
		// 0.45.
		overlay.b(1, 1, 1, 0.9f * mainEffect.t().a);
		overlay.a(spriteBatch, alpha);
	}

	@Override
	public void drawBackground(h spriteBatch, float alpha, float parentX, float parentY) {
		mainEffect.a(parentX, parentY);
		mainEffect.a(spriteBatch, alpha);
	}

	@Override
	public void drawImage(h spriteBatch, float alpha, float parentX,
			float parentY) {

	}

	@Override
	public void y() {
		super.y();
		mainEffect.e();
		fx.e();
		overlay.e();
	}

}
