/*
 * Cuts one region into a 3x3 grid from four border sizes and hands the nine pieces to a
 * TouchSprite for drawing. setRegion must be called before drawing shows anything. Both draw
 * overrides pass the panel's j(), k(), l() and m() to the sprite before each draw.
 */
package com.zenvonia.clashofclans.battle.layer;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;

public class NinePatchPanel extends com.badlogic.gdx.f.a.b_2 {
	private TouchSprite ninePatch;
	/**
	 * Patches are row-major. Indices 0-2 form the row at offset 0, 3-5 the middle row and 6-8 the
	 * row after it.
	 */
	private p[] patches;

	public NinePatchPanel() {
		ninePatch = new TouchSprite();
		patches = new p[9];
		for (int i = 0; i < patches.length; i++) {
			patches[i] = new p();
		}
	}
	
	public void setRegion(p region, int left, int right, int top, int bottom) {
		// Unlike splitRegion, a null region is ignored here rather than throwing.
		if(region == null) return;
		splitRegion(region, left, right, top, bottom);
		ninePatch.setTextures(patches);
	}
	
	public void splitRegion(p region, int left, int right, int top, int bottom) {
		if(region == null) throw new IllegalArgumentException("region cannot be null.");
		
		// For s() = 64, left 10 and right 12, middleWidth is 42. The three columns then start at
		// 0, 10 and 52.
		int middleWidth = region.s() - left - right;
		int middleHeight = region.t() - top - bottom;
		
		// A zero border or a non-positive middle skips its pieces. Those patch objects keep
		// whatever they held from an earlier split.
		if (top > 0) {
			if (left > 0) patches[0].a(region, 0, 0, left, top);
			if (middleWidth > 0) patches[1].a(region, left, 0, middleWidth, top);
			if (right > 0) patches[2].a(region, left + middleWidth, 0, right, top);
		}
		if (middleHeight > 0) {
			if (left > 0) patches[3].a(region, 0, top, left, middleHeight);
			if (middleWidth > 0) patches[4].a(region, left, top, middleWidth, middleHeight);
			if (right > 0) patches[5].a(region, left + middleWidth, top, right, middleHeight);
		}
		if (bottom > 0) {
			if (left > 0) patches[6].a(region, 0, top + middleHeight, left, bottom);
			if (middleWidth > 0) patches[7].a(region, left, top + middleHeight, middleWidth, bottom);
			if (right > 0) patches[8].a(region, left + middleWidth, top + middleHeight, right, bottom);
		}
	}

	@Override
	public void a(h batch, float parentAlpha) {
		ninePatch.a(j(), k());
		ninePatch.c(l(), m());
		ninePatch.a(batch, parentAlpha);
	}

	@Override
	public void b(h batch, float parentAlpha) {
		// Does exactly the same work as a(batch, parentAlpha), so either path draws the panel the
		// same way.
		ninePatch.a(j(), k());
		ninePatch.c(l(), m());
		ninePatch.a(batch, parentAlpha);
	}
}
