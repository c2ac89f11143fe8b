/*
 * Plays a repeating frame animation on one child sprite. setup stores layer, scale and a base
 * angle, sizes the sprite from the first frame times the scale and loads all frames at 0.05 s
 * each. update then adds delta to elapsed, shows the matching frame and wraps elapsed back to zero
 * after the last frame. placeAt moves the sprite from the ShapeUtil.makeVector result, and
 * setRotation passes the base angle plus the given rotation to sprite.n.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.icon.ShapeUtil;
import com.zenvonia.newbie.ui.FrameAnimation;
import com.zenvonia.newbie.ui.SpriteActor;

public class AnimatedProjectileActor extends BaseActor implements Updatable {

	private SpriteActor sprite;
	private FrameAnimation animation;
	private float baseAngle;
	private float elapsed = 0.0f;

	/**
	 * The sprite and the animation must exist before attachSprite adds the sprite as a child.
	 */
	public AnimatedProjectileActor() {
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

	public void setup(VillageEditor editor, float scale, float angle,
			p[] frames, ActorLayer layer) {
		this.elapsed = 0.0f;
		this.layer = layer;
		this.scaleX = scale;
		this.scaleY = scale;
		this.baseAngle = angle;
		this.setFrameSize(frames);
		this.setAnimationFrames(frames);
	}

	public void setFrameSize(p[] frames) {
		if (frames != null) {
			// Only frames[0] sets the size: with scale 2 and a first frame whose s() is 16, width
			// becomes 32.
			this.width = this.scaleX * frames[0].s();
			this.height = this.scaleY * frames[0].t();
			this.sprite.setRegion(frames[0]);
			this.sprite.c(this.width, this.height);
			this.sprite.g(this.width, this.height);
			this.sprite.e(0.0f * this.width, 0.5f * this.height);
		}
	}

	public void setAnimationFrames(p[] frames) {
		this.animation.setKeyFrames(0.05f, frames);
	}

	@Override
	public void update(float delta) {
		this.elapsed += delta;
		p frame = this.animation.getKeyFrame(this.elapsed);
		this.sprite.setRegion(frame);
		// loop the animation
		if (this.elapsed > 0.05f * this.animation.getKeyFrameCount()) {
			this.elapsed = 0.0f;
		}
	}

	@Override
	public void placeAt(float mX, float mY, float rotation) {
		final ag view = ShapeUtil.makeVector(mX, mY, rotation);
		// Subtracts the same fractions of width and height (0 and 0.5) that setFrameSize passes to
		// sprite.e, keeping the two in step.
		this.sprite.a(view.g - this.width * 0.0f, view.h - this.height * 0.5f);
	}

	@Override
	public void setRotation(float rotation) {
		this.sprite.n(this.baseAngle + rotation);
	}

	@Override
	public void a(h batch, float parentAlpha) {
		drawIfVisible(batch, parentAlpha, this.sprite);
	}

}
