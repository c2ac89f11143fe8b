/*
 * Shows one still frame placed from the makeVector point. setFrame sets layer, size and region and
 * passes half the size to e. placeAt moves the sprite and records x, y, z. setRotation passes 270
 * plus the angle to n, and update only calls the base update, which does nothing.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.icon.ShapeUtil;

public class RotatedSpriteActor extends BaseActor implements Updatable {

	public com.zenvonia.newbie.ui.SpriteActor sprite;

	public RotatedSpriteActor() {
		this.createSprite();
		attachSprite();
	}

	public void createSprite() {
		this.sprite = new com.zenvonia.newbie.ui.SpriteActor();
	}

	public void attachSprite() {
		b(this.sprite);
	}

	@Override
	public void update(float delta) {
		super.update(delta);
	}

	public void setFrame(p frame, ActorLayer layer) {
		this.layer = layer;
		// setup transform
		if (frame != null) {
			this.width = frame.s();
			this.height = frame.t();
			this.sprite.setRegion(frame);
			this.sprite.c(this.width, this.height);
			this.sprite.g(this.width, this.height);
			// CENTER
			this.sprite.e(this.width * 0.5f, this.height * 0.5f);
		}
	}

	@Override
	public void placeAt(float mX, float mY, float rotation) {
		final ag view = ShapeUtil.makeVector(mX, mY, rotation);
		// Only half the height is subtracted, with no offset across, unlike the centred actors.
		this.sprite.a(view.g, view.h - 0.5f * this.height);
		// set position in xyz space
		setPosition(mX, mY, rotation);
	}

	@Override
	public void setRotation(float rotation) {
		// FrameAnimationActor and LayeredSpriteActor add 180 instead, so the same rotation value
		// reaches n 90 apart.
		this.sprite.n(270f + rotation);
	}

	@Override
	public void update() {
		// reset common properties
		super.update();
	}

}
