/*
 * Draws a fixed base image with a spinning sprite over it and, unless graphics quality is low,
 * spawns sparks at a randomized pace. start stores the context, index and layer, picks the spark
 * timer and sets up both sprites. update turns the spin sprite and advances the clocks. placeAt
 * positions both sprites and decides whether a spark is due. index chooses which spawn call is
 * used, and the no-argument update resets the spark counters so the effect can be reused.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.icon.ShapeUtil;
import com.zenvonia.newbie.ui.SpriteActor;

public class SpinningSparkEffect extends BaseActor implements Updatable {
	private GameContext context;
	private VillageEditor unit;
	private int index;
	
	/**
	 * spinSpeed is the number of seconds per full turn, not a rate.
	 */
	private final float spinSpeed = 0.7f;
	/**
	 * sparkInterval and sparkDistance serve only as the base image's width and height, 35 by 25.
	 */
	private final float sparkInterval = 35f;
	private final float sparkDistance = 25f;
	private float sparkTimer = 0.1f;
	private int lastSpark = 0;
	private int currentSpark = 0;
	private float elapsed = 0f;

	private SpriteActor baseSprite;
	private SpriteActor spinSprite;

	public SpinningSparkEffect() {
		super();
		createSprites();
		registerSprites();
	}

	public void createSprites() {
		baseSprite = new SpriteActor();
		spinSprite = new SpriteActor();
	}

	public void start(int index, GameContext context, VillageEditor unit, p spinRegion, p stretchRegion, ActorLayer layer) {
		this.layer = layer;
		this.context = context;
		this.unit = unit;
		this.index = index;
		// Each effect gets its own timer between 0.12 and 0.16 seconds, which spreads out the
		// spark timing of instances started together.
		sparkTimer = (float) (0.04f * Math.random()) + 0.12f;
		setSprites(spinRegion, stretchRegion);
	}
	
	public void setSprites(p spinRegion, p baseRegion) {
		if (spinRegion != null) {
			// width and height come only from the spin region and are used to centre the spin
			// sprite. The base image keeps its fixed 35 by 25 size.
			width = spinRegion.s();
			height = spinRegion.t();
			spinSprite.setTexture(spinRegion);
			spinSprite.setRegionSize(width, height);
			spinSprite.setSize(width, height);
			spinSprite.setOrigin(0.5f * width, 0.5f * height);
		}
		if (baseRegion != null) {
			baseSprite.setTexture(baseRegion);
			baseSprite.setDisplaySize(sparkInterval, sparkDistance);
		}
	}

	public void registerSprites() {
		addActor(baseSprite);
		addActor(spinSprite);
	}

	@Override
	public void update(float delta) {
		time += delta;
		// Example: with spinSpeed 0.7, time 0.35 gives 180 degrees. time wraps to zero once it
		// passes 0.7, so the angle runs from 0 to just over 360.
		float angle = 360f * (float) time / spinSpeed;
		spinSprite.setRotation(angle);
		if (time > spinSpeed) {
			time = 0;
		}
		// Unlike time, elapsed never wraps, because placeAt divides it by sparkTimer to count
		// timer intervals.
		elapsed += delta;
	}

	@Override
	public void placeAt(float x, float y, float z) {
		// The base is projected with z forced to 0, so its position ignores height, while the spin
		// sprite below uses the given z.
		ag v3 = ShapeUtil.makeVector(x, y, 0);
		baseSprite.setPosition(v3.g - 0.5f * sparkInterval, v3.h - 0.5f * sparkDistance);
		baseSprite.setRegionSize(sparkInterval, sparkDistance);
		baseSprite.setSize(sparkInterval, sparkDistance);

		v3 = ShapeUtil.makeVector(x, y, z);
		spinSprite.setPosition(v3.g - 0.5f * width, v3.h - 0.5f * height);
		// On low quality the sprites are still placed, but no spark spawns and lastSpark is not
		// updated.
		if (context.getQuality() == GraphicsQuality.LOW_QUALITY) {
			return;
		}
		// sparks are spawned once per timer interval; higher levels use other textures
		currentSpark = (int) (elapsed / sparkTimer);
		if (currentSpark != lastSpark) {
			GameResources r = context.getViewRoot();
			float scale = 0.4f + (float) Math.random() * 0.4f;
			// Indexes 5 and 6 use sparkTexture and indexes above 6 use sparkTextureAlt. Anything
			// below 5 uses the cluster call, which takes no texture.
			if (index >= 5 && index <= 6) {
				EffectSpawner.getInstance().spawnSparkStream(r.sparkTexture, 1, x, y, z, 1, 0, 0.1f, 0f, 0.1f, 1.5f, 2.5f, 1f, 1.5f, scale, 0, 1f);
			} else if (index > 6) {
				EffectSpawner.getInstance().spawnSparkStream(r.sparkTextureAlt, 1, x, y, z, 1, 0, 0.1f, 0f, 0.1f, 1.5f, 2.5f, 1f, 1.5f, scale, 0, 1f);
			} else {
				EffectSpawner.getInstance().spawnSparkCluster(1, x, y, z, 1, 0, 0.1f, 0f, 0.1f, 1.5f, 2.5f, 1f, 1.5f, scale, 0, 0.3f);
			}
		}
		lastSpark = currentSpark;
	}

	@Override
	public void a(h batch, float parentAlpha) {
		drawIfVisible(batch, parentAlpha, baseSprite);
		drawIfVisible(batch, parentAlpha, spinSprite);
	}

	@Override
	public void update() {
		super.update();
		elapsed = 0f;
		lastSpark = currentSpark = 0;
	}

}
