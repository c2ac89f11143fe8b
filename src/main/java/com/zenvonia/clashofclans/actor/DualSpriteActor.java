/*
 * Draws two sprites for one object and defaults to the SKY layer. shadowSprite is sized from
 * shadowFrame, and sprite is sized to 70% of frame. start sets layer, role, looping and
 * rotationSpeed, resets time and loads both frames. placeAt puts sprite at the makeVector point
 * for a third value of 0, and shadowSprite at the point for the given third value, each less half
 * its own size. It also passes s() plus time times rotationSpeed to shadowSprite.n.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.icon.ShapeUtil;
import com.zenvonia.newbie.ui.SpriteActor;

public class DualSpriteActor extends BaseActor implements Updatable {

	private boolean looping;
	private float rotationSpeed;
	private SpriteActor sprite;
	private SpriteActor shadowSprite;
	private float secondWidth;
	private float secondHeight;

	public DualSpriteActor() {
		this.looping = false;
		this.rotationSpeed = 0.0f;
		this.layer = ActorLayer.SKY;
		// create
		this.createSprites();
		// attach
		this.attachSprites();
	}

	public void createSprites() {
		this.sprite = new SpriteActor();
		this.shadowSprite = new SpriteActor();
	}

	public void start(p shadowFrame, p frame, boolean looping,
			float rotationSpeed, ActorLayer layer, ActorRole role) {
		this.layer = layer;
		this.role = role;
		this.looping = looping;
		this.rotationSpeed = rotationSpeed;
		this.time = 0.0f;
		this.setFrames(shadowFrame, frame);
	}

	public void setFrames(p shadowFrame, p frame) {
		if (shadowFrame != null) {
			// width and height follow shadowFrame only and offset shadowSprite in placeAt. sprite
			// uses secondWidth/secondHeight instead.
			this.width = shadowFrame.s();
			this.height = shadowFrame.t();
			this.shadowSprite.setRegion(shadowFrame);
			this.shadowSprite.c(this.width, this.height);
			this.shadowSprite.g(this.width, this.height);
			this.shadowSprite.e(0.5f * this.width, 0.5f * this.height);
		}
		if (frame != null) {
			final float frameWidth = frame.s();
			final float frameHeight = frame.t();
			this.sprite.setRegion(frame);
			// For example, a frame with s() 100 and t() 60 gives secondWidth 70 and secondHeight
			// 42.
			this.secondWidth = 0.7f * frameWidth;
			this.secondHeight = 0.7f * frameHeight;
			this.sprite.c(this.secondWidth, this.secondHeight);
			this.sprite.g(this.secondWidth, this.secondHeight);
		} else {
			// A null frame clears sprite's region but leaves secondWidth/secondHeight from the
			// previous frame.
			this.sprite.setRegion((p) null);
		}
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		// When looping is false, time stays at the 0 set by start, so placeAt passes just s() to
		// shadowSprite.n.
		if (this.looping) {
			this.time += delta;
		}
	}

	public void attachSprites() {
		// attach
		b(this.sprite);
		b(this.shadowSprite);
	}

	@Override
	public void placeAt(float mX, float mY, float rotation) {
		final ag shadowView = ShapeUtil.makeVector(mX, mY, 0.0f);
		this.sprite.a(shadowView.g - this.secondWidth * 0.5f, shadowView.h
				- this.secondHeight * 0.5f);
		this.sprite.c(this.secondWidth, this.secondHeight);
		float baseRotation = this.s();
		final ag objectView = ShapeUtil.makeVector(mX, mY, rotation);
		// spin over time while looping
		this.shadowSprite.n(baseRotation + this.time * this.rotationSpeed);
		this.shadowSprite.a(objectView.g - this.width * 0.5f, objectView.h
				- this.height * 0.5f);
		setPosition(mX, mY, rotation);
	}

	@Override
	public void update() {
		super.update();
		// Clears looping and rotationSpeed on top of the base reset. Frames, sizes and layer stay
		// until the next start.
		this.looping = false;
		this.rotationSpeed = 0.0f;
	}

}
