package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasSprite;

/**
 * Stand-in for the game's AtlasSprite under the obfuscated name: it exists before it has a region,
 * and its region (k) can be replaced or cleared. Each region is drawn through a served AtlasSprite
 * sized to the region's original size; position, origin, rotation, scale and colour carry over.
 */
public class l {
	private k region;
	private AtlasSprite sprite;
	private float x, y, originX, originY, rotation, scaleX = 1, scaleY = 1;
	private final Color color = new Color(1, 1, 1, 1);

	/** getAtlasRegion; null while there is none */
	public k k() {
		return region;
	}

	/** set the region (null: nothing is drawn) */
	public void a(k region) {
		this.region = region;
		sprite = region == null ? null : new AtlasSprite(region.gdx());
		if (sprite != null) {
			sprite.setPosition(x, y);
			sprite.setOrigin(originX, originY);
			sprite.setRotation(rotation);
			sprite.setScale(scaleX, scaleY);
			sprite.setColor(color);
		}
	}

	/** setRotation */
	public void a(float degrees) {
		rotation = degrees;
		if (sprite != null) sprite.setRotation(degrees);
	}

	/** setOrigin */
	public void d(float originX, float originY) {
		this.originX = originX;
		this.originY = originY;
		if (sprite != null) sprite.setOrigin(originX, originY);
	}

	/** setPosition */
	public void b(float x, float y) {
		this.x = x;
		this.y = y;
		if (sprite != null) sprite.setPosition(x, y);
	}

	/** setScale */
	public void b(float scale) {
		e(scale, scale);
	}

	/** setScale(x, y) */
	public void e(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		if (sprite != null) sprite.setScale(scaleX, scaleY);
	}

	/** setSize */
	public void a(float width, float height) {
		if (sprite != null) sprite.setSize(width, height);
	}

	/** setBounds */
	public void a(float x, float y, float width, float height) {
		b(x, y);
		a(width, height);
	}

	/** setColor */
	public void b(float r, float g, float b, float a) {
		color.set(r, g, b, a);
		if (sprite != null) sprite.setColor(color);
	}

	/** setColor */
	public void a(com.badlogic.gdx.graphics.b_2 tint) {
		b(tint.r, tint.g, tint.b, tint.a);
	}

	/** draw with the batch, alpha multiplied in */
	public void a(h batch, float alpha) {
		if (sprite != null) sprite.draw(batch, alpha);
	}
}
