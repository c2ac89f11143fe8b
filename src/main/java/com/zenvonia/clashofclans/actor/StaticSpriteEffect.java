/*
 * Shows one unanimated region centred on the draw point and forwards scale changes straight to the
 * sprite. start sizes the sprite at the region's own size with a centred origin, so scaling grows
 * it about its middle.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.newbie.ui.SpriteActor;

public class StaticSpriteEffect extends BaseActor implements Updatable {

	private SpriteActor sprite;

	public StaticSpriteEffect() {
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

	public void start(p region, ActorLayer layer) {
		this.layer = layer;
		// A null region changes only the layer and keeps the earlier sprite and size.
		if (region != null) {
			width = region.s();
			height = region.t();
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
		sprite.setPosition(x - width * 0.5f, y - height * 0.5f);
	}

	@Override
	public void setScale(float x, float y) {
		// The actor's scale fields are kept in step with the sprite's, so both hold the same
		// values.
		scaleX = x;
		scaleY = y;
		sprite.setScale(x, y);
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
