/*
 * Shows one still frame placed from a screen point through setDrawPosition. setup sets layer,
 * role, size and region and passes half the width and 0 to e. setDrawPosition subtracts half the
 * width from x and nothing from y. It passes scaleX/scaleY to f and this group's t().a as the last
 * argument to sprite.b.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.newbie.ui.SpriteActor;

public class ShadowSpriteActor extends BaseActor implements Updatable {
	public SpriteActor sprite;

	public ShadowSpriteActor() {
		this.createSprite();
		attachSprite();
	}

	public void createSprite() {
		this.sprite = new SpriteActor();
	}

	public void attachSprite() {
		b(this.sprite);
	}

	@Override
	public void update(float delta) {
		super.update(delta);
	}

	public void setup(p frame, ActorLayer layer, ActorRole role) {
		this.layer = layer;
		this.role = role;
		if (frame != null) {
			this.width = frame.s();
			this.height = frame.t();
			this.sprite.setRegion(frame);
			this.sprite.c(this.width, this.height);
			this.sprite.g(this.width, this.height);
			this.sprite.e(0.5f * this.width, 0.0f);
		}
	}

	@Override
	public void setDrawPosition(float mX, float mY) {
		this.sprite.a(mX - 0.5f * this.width, mY);
		this.sprite.f(this.scaleX, this.scaleY);
		final float alpha = this.t().a;
		this.sprite.b(1.0f, 1.0f, 1.0f, alpha);
	}

	@Override
	public void update() {
		// reset common properties
		super.update();
	}

}
