/*
 * Shows one region as a sprite centred on a draw point and rotated about its middle. The
 * constructor builds the sprite and adds it as a child. start sizes the sprite from the region and
 * scale, and setDrawPosition then places it so that the given point is the sprite's centre.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.newbie.ui.SpriteActor;

public class AnglePositionedEffect  extends BaseActor implements Updatable {

	private SpriteActor sprite;

	public AnglePositionedEffect() {
		super();
		createSprite();
		registerSprite();
	}

	public void createSprite() {
		sprite = new SpriteActor();
	}

	public void registerSprite() {
		addActor(sprite);
	}

	/**
	 * When region is null only the layer changes, so width, height and the sprite keep whatever an
	 * earlier start set.
	 */
	public void start(p region, float scale, ActorLayer layer) {
		this.layer = layer;
		if (region != null) {
			width = region.s() * scale;
			height = region.t() * scale;
			sprite.setTexture(region);
			sprite.setRegionSize(width, height);
			sprite.setSize(width, height);
			sprite.setOrigin(0.5f * width, 0.5f * height);
		}
	}

	@Override
	public void update(float delta) {
		super.update(delta);
	}

	@Override
	public void setDrawPosition(float x, float y) {
		drawX = x;
		drawY = y;
		// Offsetting by half the size centres the sprite: a 40 by 20 sprite drawn at (100, 50)
		// gets its corner at (80, 40).
		sprite.setPosition(x - width * 0.5f, y - height * 0.5f);
	}
	
	@Override
	public void setRotation(float angle) {
		// Only the child sprite turns, about the centre origin set in start.
		sprite.setRotation(angle);
	}
	
	@Override
	public void a(h batch, float parentAlpha) {
		drawIfVisible(batch, parentAlpha, sprite);
	}

	@Override
	public void update() {
		super.update();
	}

}
