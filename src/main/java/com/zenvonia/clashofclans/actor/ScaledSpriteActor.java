/*
 * Shows one still frame sized by a factor, following the actor's x, y, z. start resets time, sets
 * layer, stores the rotation and then sizes the sprite. This order lets setupSprite pass the new
 * rotation to n. Each update moves the sprite to the makeVector point with no offset subtracted.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.icon.ShapeUtil;
import com.zenvonia.newbie.ui.SpriteActor;

public class ScaledSpriteActor extends BaseActor implements Updatable {

	private SpriteActor sprite;
	private float baseRotation = 0.0f;

	public ScaledSpriteActor() {
		this.createSprite();
		attachSprite();
	}

	public void createSprite() {
		this.sprite = new SpriteActor();
	}

	public void start(p frame, float rotation, float scale, ActorLayer layer) {
		super.resetTime();
		this.layer = layer;
		this.setBaseRotation(rotation);
		this.setupSprite(frame, scale);
	}

	public void setupSprite(p frame, float scale) {
		if (frame != null) {
			// For example, s() 40 with scale 0.5 gives 20. The factor is built into the size
			// passed to c and g, and this class does not read scaleX/scaleY.
			final float frameWidth = frame.s() * scale;
			final float frameHeight = frame.t() * scale;
			this.sprite.setRegion(frame);
			this.sprite.c(frameWidth, frameHeight);
			this.sprite.g(frameWidth, frameHeight);
			this.sprite.e(frameWidth * 0.5f, frameHeight * 0.5f);
			this.sprite.n(this.baseRotation);
		}
	}

	public void attachSprite() {
		b(this.sprite);
	}

	@Override
	public void update(float delta) {
		final ag view = ShapeUtil.makeVector(this.x, this.y, this.z);
		this.sprite.a(view.g, view.h);
	}

	public void setBaseRotation(float rotation) {
		this.baseRotation = rotation;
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
