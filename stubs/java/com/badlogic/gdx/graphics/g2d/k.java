package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

/**
 * Stand-in for libGDX's TextureAtlas.AtlasRegion under the obfuscated name: a region (g2d.p) that
 * keeps the packing data as the fields the game reads: c,d offset, e,f packed size, g,h original
 * size. The game also makes empty ones and copies a region into them.
 */
public class k extends p {
	public float c, d;
	public int e, f, g, h;

	public k() {
	}

	k(AtlasRegion region) {
		super(region);
		c = region.offsetX;
		d = region.offsetY;
		e = region.packedWidth;
		f = region.packedHeight;
		g = region.originalWidth;
		h = region.originalHeight;
	}

	/** Flipping also mirrors the whitespace offset inside the original size. */
	@Override
	public void flip(boolean x, boolean y) {
		super.flip(x, y);
		// libGDX's AtlasRegion.flip uses the rotated packed size here; this one ignores rotation.
		if (x) c = g - c - e;
		if (y) d = h - d - f;
	}

	/** The served AtlasRegion with the same pixels and packing data. */
	AtlasRegion gdx() {
		AtlasRegion region = new AtlasRegion(this);
		region.offsetX = c;
		region.offsetY = d;
		region.packedWidth = e;
		region.packedHeight = f;
		region.originalWidth = g;
		region.originalHeight = h;
		return region;
	}
}
