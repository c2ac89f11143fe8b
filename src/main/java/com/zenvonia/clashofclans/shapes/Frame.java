/*
 * Holds a k and the PolygonData that goes with it; set replaces both together, and the getters
 * return the public fields directly.
 */
package com.zenvonia.clashofclans.shapes;

import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;

/**
 * 帧 与一个 {@link PolygonData} 对应 
 * 
 */
public class Frame {
	
	public k texture;
	public PolygonData data;
	
	public p getTexture() {
		return texture;
	}
	
	public PolygonData getData() {
		return data;
	}
	
	public void set(PolygonData data, k texture) {
		this.texture = texture;
		this.data = data;
	}
	
}
