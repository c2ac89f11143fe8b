package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

/** Stand-in for libGDX's TextureRegion under the obfuscated name, on the served TextureRegion. */
public class p extends TextureRegion {
	public p() {
	}

	public p(Texture texture) {
		super(texture);
	}

	public p(TextureRegion region) {
		super(region);
	}

	/** getRegionWidth */
	public int s() {
		return getRegionWidth();
	}

	/** getRegionHeight */
	public int t() {
		return getRegionHeight();
	}

	public float m() {
		return getU();
	}

	public float n() {
		return getV();
	}

	public float o() {
		return getU2();
	}

	public float p() {
		return getV2();
	}

	/** setRegion(region) */
	public void a(TextureRegion region) {
		setRegion(region);
	}

	/** setRegion(region, x, y, width, height) */
	public void a(TextureRegion region, int x, int y, int width, int height) {
		setRegion(region, x, y, width, height);
	}

	/** setRegion(u, v, u2, v2) */
	public void c(float u, float v, float u2, float v2) {
		setRegion(u, v, u2, v2);
	}

	/** flip */
	public void a(boolean x, boolean y) {
		flip(x, y);
	}
}
