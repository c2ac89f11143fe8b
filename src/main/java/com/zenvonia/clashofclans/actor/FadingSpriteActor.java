/*
 * Shows one frame with a colour value set once and follows the actor's x, y, z. start resets time,
 * sets layer and sizes the sprite. Each update moves the sprite to the makeVector point, less half
 * the width across and nothing vertically, and passes scaleX/scaleY to sprite.f.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.icon.ShapeUtil;
import com.zenvonia.newbie.ui.SpriteActor;

public class FadingSpriteActor extends BaseActor {

	private SpriteActor sprite;

	public FadingSpriteActor() {
		this.createSprite();
		attachSprite();
	}

	public void createSprite() {
		this.sprite = new SpriteActor();
	}

	public void start(p frame, float secondsLeft, ActorLayer layer) {
		super.resetTime();
		this.layer = layer;
		// The value passed as secondsLeft becomes the last argument to sprite.b in setupSprite.
		// Nothing in this class changes it afterwards.
		this.setupSprite(frame, secondsLeft);
	}

	public void setupSprite(p frame, float alpha) {
		if (frame != null) {
			// A null frame leaves the size, region and sprite.b value from any earlier start.
			this.width = frame.s();
			this.height = frame.t();
			this.sprite.setRegion(frame);
			this.sprite.c(this.width, this.height);
			this.sprite.g(this.width, this.height);
			this.sprite.e(0.5f * this.width, 0.5f * this.height);
			this.sprite.b(1.0f, 1.0f, 1.0f, alpha);
		}
	}

	public void attachSprite() {
		b(this.sprite);
	}

	@Override
	public void update(float delta) {
		final ag view = ShapeUtil.makeVector(this.x, this.y, this.z);
		this.sprite.a(view.g - 0.5f * this.width, view.h);
		this.sprite.f(this.scaleX, this.scaleY);
	}

	/**
	 * Has the same effect as BaseActor.setScale. update passes the new values to sprite.f on its
	 * next call.
	 */
	public void setScale3(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	@Override
	public void a(h batch, float parentAlpha) {
		drawIfVisible(batch, parentAlpha, this.sprite);
	}

	@Override
	public void update() {
		super.update();
	}

}
