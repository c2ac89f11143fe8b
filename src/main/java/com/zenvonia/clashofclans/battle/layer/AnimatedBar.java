/*
 * Draws a bar filled from the left by ratio, rebuilding a clipping region of its texture and its
 * own width before each draw.
 */
package com.zenvonia.clashofclans.battle.layer;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.newbie.ui.SpriteActor;

public class AnimatedBar extends SpriteActor {

	private float ratio;
	
	private float minX, maxX, originY, height2;
	
	private p clipRect = new p();
	
	public void setRatio(float ratio) {
		this.ratio = ratio;
	}
	
	public void updateClip() {
		// With bounds from setTexture of 10 and 110 and a ratio of 0.5, the clip edge is 60; a
		// ratio of 1 or more stops at 110.
		float clipX = minX + (maxX - minX) * ratio;
	
		if(clipX >= maxX){
			clipX = maxX;
		}

		clipRect.c(minX, originY, clipX, height2);
		
		float width = clipRect.s();
		g(width);
		setWidth(width);
	}
	
	@Override
	public void setTexture(p texture) {
		// A null texture is ignored, and the previous bounds and clip region stay in place.
		if(texture != null){
			clipRect.a(texture);
			
			super.setTexture(clipRect);
			
			minX = texture.m();
			originY = texture.n();
			maxX = texture.o();
			height2 = texture.p();
		}
	}
	
	@Override
	public void a(h batch, float parentAlpha) {
		updateClip();
		super.a(batch, parentAlpha);
	}
	
	@Override
	public void b(h batch, float parentAlpha) {
		updateClip();
		super.a(batch, parentAlpha);
	}
	
}
