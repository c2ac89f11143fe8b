/*
 * Shows one still frame with a fixed last value for sprite.b, placed from the point makeVector
 * gives for the actor's x, y, z. start resets time, sets layer and role and sizes the sprite. Each
 * update moves the sprite to that point less half of width and height, and passes scaleX/scaleY to
 * f.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.icon.ShapeUtil;
import com.zenvonia.newbie.ui.SpriteActor;

public class StaticSpriteActor extends BaseActor {

	private SpriteActor sprite;

	public StaticSpriteActor() {
		this.createSprite();
		attachSprite();
	}

	public void createSprite() {
		this.sprite = new SpriteActor();
	}

	public void start(p frame, float alpha, ActorLayer layer,
			ActorRole role) {
		super.resetTime();
		this.layer = layer;
		this.role = role;
		this.setupSprite(frame, alpha);
	}

	public void setupSprite(p frame, float alpha) {
		// A null frame leaves the size, region and sprite.b value from the previous start, while
		// layer and role still change.
		if (frame != null) {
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
		this.sprite.a(view.g - 0.5f * this.width, view.h - 0.5f * this.height);
		this.sprite.f(this.scaleX, this.scaleY);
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
