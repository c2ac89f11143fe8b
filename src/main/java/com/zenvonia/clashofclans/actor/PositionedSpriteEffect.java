/*
 * Keeps one region-based sprite pinned to the actor's own x, y and z, projected through
 * ShapeUtil.makeVector on every update. start records the layer and a scale value, then sizes the
 * sprite from the region and regionScale with a centred origin.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.icon.ShapeUtil;
import com.zenvonia.newbie.ui.SpriteActor;

public class PositionedSpriteEffect extends BaseActor implements Updatable {
	private SpriteActor sprite;
	private float scale = 0f;

	public PositionedSpriteEffect() {
		super();
		createSprite();
		registerSprite();
	}

	public void createSprite() {
		sprite = new SpriteActor();
	}

	public void start(p region, float scale, float regionScale, ActorLayer layer) {
		super.resetTime();
		this.layer = layer;
		// setScale must run before setupSprite, because setupSprite reads the scale field.
		setScale(scale);
		setupSprite(region, regionScale);
	}

	public void setupSprite(p region, float regionScale) {
		if (region != null) {
			// Example: a region with s() 64 and t() 32 at regionScale 0.5 gives a 32 by 16 sprite
			// with origin (16, 8).
			float regionWidth = region.s() * regionScale;
			float regionHeight = region.t() * regionScale;
			sprite.setTexture(region);
			sprite.setRegionSize(regionWidth, regionHeight);
			sprite.setSize(regionWidth, regionHeight);
			sprite.setOrigin(regionWidth * 0.5f, regionHeight * 0.5f);
			sprite.setRotation(scale);
		}
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void registerSprite() {
		addActor(sprite);
	}

	@Override
	public void update(float delta) {
		// Position is recomputed every tick from the actor's x, y and z, so moving the actor moves
		// the sprite. delta is not used.
		ag v3 = ShapeUtil.makeVector(x, y, z);
		sprite.setPosition(v3.g, v3.h);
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
