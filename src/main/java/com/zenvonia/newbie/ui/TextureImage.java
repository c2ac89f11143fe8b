/*
 * Keeps one k region and passes it to batch.a offset by the region's c and d fields from the j()
 * and k() position, with the colour alpha multiplied by parentAlpha. The origin comes from the
 * region's e and f, which are also returned by b() and a_(), or 0 when there is no region.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.utils.Scaling;

public class TextureImage extends com.badlogic.gdx.f.a.b.j {
	
	private com.badlogic.gdx.graphics.g2d.k region;
	private float originX = 0.0f;
	private float originY = 0.0f;
	
	public TextureImage (
			com.badlogic.gdx.graphics.g2d.k region,
			Scaling scaling,
			int align) {
		setRegion(region);
		g(b());
		h(a_());
	}
	
	public TextureImage () {
		this((com.badlogic.gdx.graphics.g2d.k)null);
	}
	
	public TextureImage(
			k region) {
		this(region, Scaling.stretch, 1);
	}
	
	@Override
	public void B() {
	}
	
	@Override
	public void a(h batch, float parentAlpha) {
		if (region == null) {
			return;
		}
		final float tx = region.c;
		final float ty = region.d;
		final com.badlogic.gdx.graphics.b_2 color = t();
		if (parentAlpha <= 0.0f) {
			return;
		}
		if (color.a <= 0.0f) {
			return;
		}
		batch.a(color.r, color.g, color.b, color.a * parentAlpha);
		final float lx = j();
		final float ly = k();
		final float scaleX = q();
		final float scaleY = r();
		final float rotation = s();
		// Unit scale with no rotation takes the short call; otherwise o() and p(), less the same c
		// and d offsets, go along with origin, scale and rotation.
		if (scaleX == 1 && scaleY == 1 && rotation == 0) {
			batch.a(region, lx + tx, ly + ty, originX, originY);
		} else {
			batch.a(region, lx + tx, ly + ty, o() - tx, p() - ty,
					originX, originY, scaleX, scaleY, rotation);
		}
	}
	
	@Override
	public void b(h batch, float parentAlpha) {
		a(batch, parentAlpha);
	}
	
	public void setRegion(
			com.badlogic.gdx.graphics.g2d.k region) {
		this.region = region;
		// Only a non-null region resets the origin, so setOrigin must follow setRegion to last; a
		// null region keeps the old origin.
		if (region != null) {
			originX = region.e;
			originY = region.f;
		}
	}
	
	public void setOrigin(float originX, float originY) {
		this.originX = originX;
		this.originY = originY;
	}
	
	public k getRegion() {
		return region;
	}
	
	@Override
	public float b() {
		return region != null ? region.e : 0;
	}
	
	@Override
	public float a_() {
		return region != null ? region.f : 0;
	}
	
	public float getOriginX() {
		return originX;
	}
	
	public float getOriginY() {
		return originY;
	}
	
}
