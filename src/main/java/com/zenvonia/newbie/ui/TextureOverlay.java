/*
 * Passes only region to batch.a, at offsetX and offsetY with s() and t() as its size and the
 * colour alpha multiplied by parentAlpha. Nothing is passed when the actor is hidden, fully
 * transparent or has no region. The empty a(delta) override keeps the superclass version from
 * running.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;

public class TextureOverlay extends com.badlogic.gdx.f.a.b_2 {
	
	private p region;
	private p shadowRegion;
	private float offsetX;
	private float offsetY;
	
	private float boundsX;
	private float boundsY;
	private float boundsWidth;
	private float boundsHeight;
	
	public void setRegions(p region, p shadowRegion) {
		this.region = region;
		this.shadowRegion = shadowRegion;
	}
	
	public void setRegion(p region) {
		this.region = region;
	}
	
	public void setBounds(float boundsX,
			float boundsY,
			float boundsWidth,
			float boundsHeight) {
		this.boundsX = boundsX;
		this.boundsY = boundsY;
		this.boundsWidth = boundsWidth;
		this.boundsHeight = boundsHeight;
	}
	
	public void setOffset(float offsetX, float offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}
	
	@Override
	public void a(float delta) {
	}

	@Override
	public void a(h batch, float parentAlpha) {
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
		
		// The offsets serve as absolute positions, and no actor coordinate is added to them.
		float lx = offsetX;
		float ly = offsetY;
		
		if (region != null) {
			float width = region.s();
			float height = region.t();
			batch.a(region, lx, ly, width, height);
		}
		
	}
	
}
