/*
 * Shows one centred sprite that follows the actor's scale and alpha, and spawns a spark each time
 * another interval of elapsed time has passed while it is being placed. update only copies the
 * scale and advances the elapsed clock. placeAt positions the sprite and compares the current
 * interval count with the last one to decide whether to spawn. The no-argument update resets the
 * counters, so a reused effect counts from zero again.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.icon.ShapeUtil;
import com.zenvonia.newbie.ui.SpriteActor;

public class PulseEffect extends BaseActor implements Updatable {
	private float interval = 0.03f;
	private int lastStep = 0;
	private int step = 0;
	private float elapsed = 0f;
	private SpriteActor sprite;

	public PulseEffect() {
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

	public void start(p region, float scale, float rotation, ActorLayer layer, ActorRole role) {
		time = 0;
		this.layer = layer;
		this.role = role;
		setupSprite(region, scale, rotation);
	}

	public void setupSprite(p region, float scale, float rotation) {
		if (region != null) {
			width = region.s() * scale;
			height = region.t() * scale;
			sprite.setTexture(region);
			sprite.setRegionSize(width, height);
			sprite.setRotation(rotation);
			sprite.setSize(width, height);
			sprite.setOrigin(0.5f * width, 0.5f * height);
		}
	}

	@Override
	public void update(float delta) {
		// scaleX and scaleY are the actor's own fields, so a change to the actor's scale reaches
		// the sprite on the next tick.
		sprite.setScale(scaleX, scaleY);
		elapsed += delta;

	}

	@Override
	public void placeAt(float x, float y, float z) {
		ag v3 = ShapeUtil.makeVector(x, y, z);
		sprite.setPosition(v3.g - 0.5f * width, v3.h - 0.5f * height);
		sprite.setAlpha(getColor().a);
		// emit one spark each time the elapsed time crosses another interval
		step = (int) (elapsed / interval);
		if (step != lastStep) {
			// Each spark's scale is picked at random between 0.1 and 0.2.
			float scale = 0.1f + (float) Math.random() * 0.1f;
			EffectSpawner.getInstance().spawnSparkCluster(1, x, y, z, 1, 0, 0.1f, 0f, 0.1f,
					0.4f, 0.6f, 1f, 1.5f, scale, 0, 0.5f);
		}
		lastStep = step;
	}

	@Override
	public void a(h batch, float parentAlpha) {
		drawIfVisible(batch, parentAlpha, sprite);
	}

	@Override
	public void update() {
		super.update();
		lastStep = step = 0;
		elapsed = 0f;
	}
}
