/*
 * onEvent rebuilds a flat list of tile corners from the village grid, and the draw method stamps
 * the region once per stored corner at a fixed tile size. Nothing is recomputed per frame, so the
 * tint shows the village as of the last onEvent call. The drawn alpha is colour alpha times parent
 * alpha times progress.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.FloatArray;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.tile.TileQuery;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.village.Village;

/**
 * The red tint over the tiles of a village where nothing may be put down (the buildings and the
 * one-tile border around them). Its alpha is driven by the layer's fade actions and scaled by the
 * set progress.
 */
public class movingRed extends com.badlogic.gdx.f.a.b_2 {

	/** The village grid runs from tile -22 to 21 on both axes. */
	private static final int FIRST_TILE = -22;
	private static final int TILE_COUNT = 44;
	/**
	 * Every tile is drawn at this size, whatever the region's own size.
	 */
	private static final float TILE_WIDTH = 47.305F;
	private static final float TILE_HEIGHT = 33.468F;

	private final p region;
	/** Lower left corners of the tinted tiles, x and y in turn. */
	private final FloatArray tiles = new FloatArray();
	/**
	 * Starts at 1, so the tint shows fully until setTime lowers it.
	 */
	private float progress = 1.0F;

	public movingRed(GameResources resources) {
		region = resources.movingRed;
	}

	/** How strongly the tint shows, from 0 (not at all) to 1 (the full alpha). */
	public void setTime(float progress) {
		// Clamped: 1.5 draws as 1 and -0.5 as 0.
		this.progress = Math.max(0.0F, Math.min(1.0F, progress));
	}

	/** Takes the tinted tiles from the village's grid. */
	public void onEvent(Village village) {
		// Cleared first, so tiles that can now take a building are no longer tinted.
		tiles.clear();
		TileQuery grid = village.asGrid();
		// Tests all 44 by 44 = 1936 tiles, x and y from -22 to 21.
		for (int x = FIRST_TILE; x < FIRST_TILE + TILE_COUNT; x++) {
			for (int y = FIRST_TILE; y < FIRST_TILE + TILE_COUNT; y++) {
				if (!grid.canPlace(x, y)) {
					// Each blocked tile adds two floats, so the list length is always even.
					tiles.add(IsoCoordinates.tileToPixelX(1, x, y));
					tiles.add(IsoCoordinates.tileToPixelY(1, x, y));
				}
			}
		}
	}

	/** Stops the running fades; the alpha stays where they left it. */
	public void stop() {
		e();
	}

	@Override
	public void a(h batch, float parentAlpha) {
		com.badlogic.gdx.graphics.b_2 color = t();
		float alpha = color.a * parentAlpha * progress;
		// A progress of 0 skips drawing even when the fades have raised the alpha.
		if (region == null || alpha <= 0.0F) {
			return;
		}
		batch.a(color.r, color.g, color.b, alpha);
		// Steps by 2 through the x, y pairs.
		for (int i = 0; i < tiles.size; i += 2) {
			batch.a(region, tiles.get(i), tiles.get(i + 1), TILE_WIDTH, TILE_HEIGHT);
		}
	}
}
