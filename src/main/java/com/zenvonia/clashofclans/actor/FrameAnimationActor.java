/*
 * Plays a frame list at 0.04 s per frame on one child sprite. start stores the frames, sizes the
 * sprite from the first frame and loads the frames into the animation. update adds delta to time
 * and shows the matching frame. After the last frame it clears the region and sets time to 0, so
 * the animation repeats with a blank update between rounds. placeAt centres the sprite on the
 * makeVector point and records x, y, z, and setRotation passes 180 plus the angle to sprite.n.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.icon.ShapeUtil;
import com.zenvonia.newbie.ui.FrameAnimation;
import com.zenvonia.newbie.ui.SpriteActor;

public class FrameAnimationActor extends BaseActor implements Updatable {

	private FrameAnimation animation;
	private float frameDuration = 0.04f;
	public SpriteActor sprite;
	private p[] frames;

	public FrameAnimationActor() {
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

	public void attachSprite() {
		b(this.sprite);
	}

	public void start(p[] frames, ActorLayer layer) {
		this.layer = layer;
		this.setFrames(frames);
		// Sizing does not set the region, so the first frame appears only on the first update.
		this.setupSprite(frames);
		this.startAnimation();
	}

	public void setFrames(p[] frames) {
		this.frames = frames;
	}

	public void setupSprite(p[] frames) {
		// A null array or a null first entry leaves the size unchanged.
		if (frames != null && frames[0] != null) {
			this.width = frames[0].s();
			this.height = frames[0].t();
			this.sprite.c(this.width, this.height);
			this.sprite.g(this.width, this.height);
			this.sprite.e(this.width * 0.5f, this.height * 0.5f);
		}
	}

	public void startAnimation() {
		this.animation.setKeyFrames(this.frameDuration, this.frames);
	}

	@Override
	public void update(float delta) {
		this.time += delta;
		p frame = this.animation.getKeyFrame(this.time);
		this.sprite.setRegion(frame);
		// For example, 5 frames end at 0.2 s. The frame picked on that update is cleared at once,
		// so that update draws nothing before time restarts at 0.
		if (this.time >= this.frameDuration * this.animation.getKeyFrameCount()) {
			this.time = 0.0f;
			this.sprite.setRegion((p) null);
		}
	}

	@Override
	public void placeAt(float mX, float mY, float rotation) {
		final ag view = ShapeUtil.makeVector(mX, mY, rotation);
		this.sprite.a(view.g - 0.5f * this.width, view.h - 0.5f * this.height);
		// set position in xyz space
		setPosition(mX, mY, rotation);
	}

	@Override
	public void setRotation(float rotation) {
		// With a rotation of 0, sprite.n receives 180.
		this.sprite.n(180.0f + rotation);
	}

	@Override
	public void a(h batch, float parentAlpha) {
		drawIfVisible(batch, parentAlpha, this.sprite);
	}

	@Override
	public void update() {
		super.update();
		// The base call resets time, so after this clear the next update restarts from the first
		// frame.
		this.sprite.setRegion((p) null);
	}

}
