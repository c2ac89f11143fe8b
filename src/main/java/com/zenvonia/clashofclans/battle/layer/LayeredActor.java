/*
 * A non-touchable image placed by setUp with its region, layer, position, size, rotation and
 * alpha.
 */
package com.zenvonia.clashofclans.battle.layer;

import com.badlogic.gdx.f.a.Touchable;
import com.badlogic.gdx.graphics.g2d.k;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.newbie.ui.TextureImage;

public class LayeredActor extends TextureImage implements Updatable {

	public Layer layer;
	
	public void setUp(k region, Layer layer, float x, float y, float width, float height, float angle, float alpha){ 
		setRegion(region);
		
		n(angle);
		a(x, y);
		f(width, height);
		b(1, 1, 1, alpha);
		
		a(Touchable.disabled);
		
		this.layer = layer;
	}
	
	public Layer getLayer() {
		return layer;
	}
	
	@Override
	public void update() {
		// Drops the region when released; BattleController.releaseObject calls this after pooling.
		setRegion((k)null);
	}
	
}
