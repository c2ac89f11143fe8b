package com.badlogic.gdx.f.a.c;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/** Stand-in for libGDX's scene2d {@code TextureRegionDrawable} under its obfuscated name. */
public class o extends TextureRegionDrawable implements g {
	public o(TextureRegion region) {
		super(region);
	}
}
