/*
 * Plays a frame list at a caller-chosen rate with a fixed rotation, following the actor's x, y, z.
 * start resets time and stores layer, role, frames, duration and rotation. It then sizes the
 * sprite from the first frame and loads the frames, after the duration is set, so the animation
 * uses the new value. Each update picks the frame for time and moves the sprite to the makeVector
 * point. It passes half the size to e, the stored rotation to n and the scale to f. After the last
 * frame it clears the region so the next update starts over.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.icon.ShapeUtil;
import com.zenvonia.newbie.ui.FrameAnimation;
import com.zenvonia.newbie.ui.SpriteActor;

public class LoopingAnimationActor extends BaseActor implements Updatable {

	private FrameAnimation animation;
	private float frameDuration = 0.2f;
	private SpriteActor sprite;
	private p[] frames;
	private float rotation = 0.0f;

	public LoopingAnimationActor() {
		this.createSprite();
		this.createAnimation();
		attachSprite();
	}

	public void createSprite() {
		this.sprite = new SpriteActor();
	}

	public void createAnimation() {
		this.animation = new FrameAnimation();
	}

	public void start(p[] frames, float frameDuration, float rotation,
			ActorLayer layer, ActorRole role) {
		super.resetTime();
		this.layer = layer;
		this.role = role;
		this.setFrames(frames);
		this.setFrameDuration(frameDuration);
		this.setBaseRotation(rotation);
		this.setupSprite(frames);
		this.startAnimation();
	}

	public void setFrames(p[] frames) {
		this.frames = frames;
	}

	public void setupSprite(p[] frames) {
		// frames must be non-null with at least one entry. A null first entry only skips the
		// sizing and region.
		if (frames[0] != null) {
			this.width = frames[0].s();
			this.height = frames[0].t();
			this.sprite.setRegion(frames[0]);
			this.sprite.c(this.width, this.height);
			this.sprite.g(this.width, this.height);
		}
	}

	public void startAnimation() {
		this.animation.setKeyFrames(this.frameDuration, this.frames);
	}

	public void attachSprite() {
		b(this.sprite);
	}

	public void setFrameDuration(float frameDuration) {
		this.frameDuration = frameDuration;
	}

	public void setBaseRotation(float rotation) {
		this.rotation = rotation;
	}

	@Override
	public void update(float delta) {
		this.time += delta;
		p frame = this.animation.getKeyFrame(this.time);
		this.sprite.setRegion(frame);
		final ag view = ShapeUtil.makeVector(this.x, this.y, this.z);
		// No half-size offset is subtracted here, unlike StaticSpriteActor. The half-size values
		// go to sprite.e on the next line instead.
		this.sprite.a(view.g, view.h);
		this.sprite.e(0.5f * this.width, 0.5f * this.height);
		this.sprite.n(this.rotation);
		this.sprite.f(this.scaleX, this.scaleY);
		// For example, frameDuration 0.2 with 4 frames ends at 0.8 s. The region is cleared on
		// that update and time returns to 0.
		if (this.time >= this.frameDuration * this.animation.getKeyFrameCount()) {
			this.time = 0.0f;
			this.sprite.setRegion((p) null);
		}
	}

	@Override
	public void update() {
		// reset common properties
		super.update();
	}

}
