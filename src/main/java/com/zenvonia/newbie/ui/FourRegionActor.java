/*
 * Lays out a footprint using two per-cell steps, 23.6525 across and 16.734 up. An optional region
 * is stretched over the whole footprint, then each non-null entry of pieces.lawnFrames3 goes to
 * one of four spots derived from columns and rows. Nothing reaches the batch until setPieces has
 * supplied a non-null GameResources. offsetX and offsetY are the origin of every position, and no
 * other actor coordinate is added.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.assets.GameResources;

public class FourRegionActor extends com.badlogic.gdx.f.a.b_2 {
	
	private GameResources pieces;
	private int columns;
	private int rows;
	private float offsetX;
	private float offsetY;
	private com.badlogic.gdx.f.a.b_2 overlay;
	private p region;
	
	public void setPieces(GameResources pieces) {
		this.pieces = pieces;
	}
	
	public void setUniformSize(int size) {
		columns = size;
		rows = size;
	}
	
	public void setSize(int columns, int rows) {
		this.columns = columns;
		this.rows = rows;
	}
	
	public void setOffset(float offsetX, float offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}
	
	public void setOverlay(com.badlogic.gdx.f.a.b_2 overlay) {
		this.overlay = overlay;
	}
	
	public com.badlogic.gdx.f.a.b_2 getOverlay() {
		return overlay;
	}
	
	/**
	 * The tint laid over the whole footprint (green where the building may stand, red where it
	 * may not); null shows none.
	 */
	public void setRegion(p region) {
		this.region = region;
	}
	
	@Override
	public void a(h batch, float parentAlpha) {
		if (pieces == null) {
			return;
		}
		if (parentAlpha <= 0.0f) {
			return;
		}
		if (!i()) { // not visible, pass
			return;
		}
		com.badlogic.gdx.graphics.b_2 color = t();
		if (color.a <= 0.0f) { // completely transparent
			return;
		}
		
		float alpha = color.a * parentAlpha;
		batch.a(color.r, color.g, color.b, alpha);
		
		final float width = 23.6525f;
		final float height = 16.734f;
		final int rows = this.rows;
		p[] pieces = this.pieces.lawnFrames3;
		if (region != null) {
			// The region spans columns + rows cells each way: with columns = rows = 3 that is 6 *
			// 23.6525 = 141.915 by 6 * 16.734 = 100.404.
			batch.a(region, offsetX, offsetY, (columns + rows) * width, (columns + rows) * height);
		}
		
		for (int i = 0; i < pieces.length; ++i) {
			if (pieces[i] == null) {
				continue;
			}
			p tile = pieces[i];
			float elemW = tile.s();
			float elemH = tile.t();
			float x, y;
			if (i == 0) {
				x = offsetX + columns * width * 0.5f - elemW;
				y = offsetY + rows * height + columns * 0.5f * height;
			} else if (i == 1) {
				x = offsetX + rows * width * 0.5f - elemW;
				y = offsetY + rows * height * 0.5f - elemH;
			} else if (i == 2) {
				x = offsetX + columns * width + rows * 0.5f * width;
				y = offsetY + columns * height + rows * 0.5f * height;
			} else {
				x = offsetX + rows * width + columns * 0.5f * width;
				y = offsetY + columns * height * 0.5f - elemH;
			}
			
			batch.a(tile, x, y, elemW, elemH);
		}
		
	}
	
	public void clearOverlay() {
		this.overlay = null;
		e();
	}
	
}
