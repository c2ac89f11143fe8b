/*
 * Draws one sprite at a screen point set through setDrawPosition rather than from the world
 * position. Each update moves the sprite to drawX/drawY less half of width and height and passes
 * scaleX/scaleY to f. It then passes 1, 1, 1 and this group's t().a to sprite.b.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.graphics.g2d.h;
import com.zenvonia.newbie.ui.SpriteActor;

public class PositionedSpriteActor extends BaseActor {
	private SpriteActor sprite;

	public PositionedSpriteActor() {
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
		this.sprite.a(this.drawX - 0.5f * this.width, this.drawY - 0.5f
				* this.height);
		this.sprite.f(this.scaleX, this.scaleY);
		final float parentAlpha = this.t().a;
		this.sprite.b(1.0f, 1.0f, 1.0f, parentAlpha);
	}

	@Override
	public void setDrawPosition(float x, float y) {
		this.drawX = x;
		this.drawY = y;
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
