/*
 * Shows a region at its own size and, on each update, sets the sprite's rotation to startScale
 * plus time times growRate, so the value grows linearly from the start. setDrawPosition places the
 * sprite's corner, not its centre, at the given point.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.newbie.ui.SpriteActor;

public class ScaleGrowEffect extends BaseActor implements Updatable {
	private float startScale;
	private float growRate;
	private SpriteActor sprite;

	public ScaleGrowEffect() {
		super();
		createSprite();
		registerSprite();
	}

	public void createSprite() {
		sprite = new SpriteActor();
	}

	public void start(p region, float scale, float growRate, ActorLayer layer) {
		this.layer = layer;
		setupSprite(region, scale, growRate, scale);
	}

	public void setupSprite(p region, float scale, float growRate, float finalScale) {
		if (region != null) {
			// Unlike most of these effects, width and height are the region's s() and t() with no
			// scale factor applied.
			width = region.s();
			height = region.t();
			sprite.setTexture(region);
			sprite.setRegionSize(width, height);
			sprite.setSize(width, height);
			sprite.setOrigin(0.5f * width, 0.5f * height);
			sprite.setRotation(scale);
			startScale = scale;
			// startScale and growRate only change when region is non-null, so a null region keeps
			// the previous run's values.
			this.growRate = growRate;
		}
	}

	public void registerSprite() {
		addActor(sprite);
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		time += delta;
		// Example: startScale 0, growRate 90 and time 2 give 180.
		float scale = startScale + time * growRate;
		sprite.setRotation(scale);
	}

	@Override
	public void setDrawPosition(float x, float y) {
		sprite.setPosition(x, y);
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
