/*
 * Keeps one region plus a drawn size and offset that are separate from the actor's bounds, and
 * renders them in a(h, float). Every alias setter funnels into setTexture, g or q, so a change of
 * behaviour belongs in those three. Order matters: sizeChanged copies the actor size over the
 * drawn size, so a custom drawn size must be set after the actor has its final size.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;

/**
 * Image actor: draws one texture region at the actor position with its image size, turned and
 * scaled about the actor origin and tinted by the actor colour times the parent alpha. The image
 * size follows the actor size; g(w, h) and its aliases set it on its own.
 */
public class SpriteActor extends com.badlogic.gdx.f.a.b_2 {

	/**
	 * Null is allowed: b() and a_() then report 0 and nothing is drawn.
	 */
	protected TextureRegion region;
	/**
	 * Both start at 0, so an actor built with the no-argument constructor draws at zero size until
	 * its size or drawn size is set.
	 */
	protected float imageWidth;
	protected float imageHeight;
	/**
	 * Added to getX/getY only when drawing; setCenter ignores it.
	 */
	protected float offsetX;
	protected float offsetY;

	public SpriteActor() {
	}

	/** The actor takes the size of the region. */
	public SpriteActor(TextureRegion region) {
		// A null region leaves the actor at its default size.
		this.region = region;
		if (region != null) {
			setSize(region.getRegionWidth(), region.getRegionHeight());
		}
	}

	/** Sets the region to draw; the sizes stay. */
	public void setTexture(p region) {
		// Unlike setFrame, a region of another size is stretched or squeezed to the old drawn
		// size.
		this.region = region;
	}

	public void setRegion(p region) {
		setTexture(region);
	}

	public void a(p region) {
		setTexture(region);
	}

	/** Sets the region and sizes the actor to it. */
	public void setFrame(p region) {
		setTexture(region);
		if (region != null) {
			// A 64 by 32 region makes the actor 64 by 32; with a null region the old size stays.
			setSize(region.getRegionWidth(), region.getRegionHeight());
		}
	}

	/** Region width, the preferred width. */
	public float b() {
		return region == null ? 0 : region.getRegionWidth();
	}

	/** Region height, the preferred height. */
	public float a_() {
		return region == null ? 0 : region.getRegionHeight();
	}

	public float getTextureWidth() {
		return b();
	}

	public float getTextureHeight() {
		return a_();
	}

	/** Sets the drawn image size without changing the actor bounds. */
	public void g(float width, float height) {
		// Replaced again the next time sizeChanged runs, so call it after the actor is sized.
		imageWidth = width;
		imageHeight = height;
	}

	public void setRegionSize(float width, float height) {
		g(width, height);
	}

	public void setImageSize(float width, float height) {
		g(width, height);
	}

	public void setDrawSize(float width, float height) {
		g(width, height);
	}

	public void setPrefSize(float width, float height) {
		g(width, height);
	}

	public void setDisplaySize(float width, float height) {
		g(width, height);
	}

	public void setMinSize(float width, float height) {
		g(width, height);
	}

	/** Sets the drawn image width only. */
	public void q(float width) {
		// Height stays as it is; like g, replaced by the next sizeChanged.
		imageWidth = width;
	}

	public void setImageWidth(float width) {
		q(width);
	}

	public void setBarWidth(float width) {
		q(width);
	}

	public void setVisibleWidth(float width) {
		q(width);
	}

	public void setFillSize(float width) {
		q(width);
	}

	public void setRegionWidth(float width) {
		q(width);
	}

	/** Sets the drawn image height only. */
	public void setBarHeight(float height) {
		imageHeight = height;
	}

	public void setFillHeight(float height) {
		setBarHeight(height);
	}

	public float getContentHeight() {
		// The drawn height, not getHeight; the two differ after setBarHeight or g.
		return imageHeight;
	}

	public void setSprite(p region) {
		setTexture(region);
	}

	public void setPivot(float originX, float originY) {
		// The point a(h, float) rotates and scales the image about.
		setOrigin(originX, originY);
	}

	/** Plays the running actions again from their start. */
	public void restart() {
		for (com.badlogic.gdx.scenes.scene2d.Action action : getActions()) {
			action.restart();
		}
	}

	/** Stops the running actions and puts the plain colour back. */
	public void reset() {
		// Clearing first keeps a still-running colour action from overwriting the white set next.
		clearActions();
		setColor(Color.WHITE);
	}

	public void setDisplayWidth(float width) {
		q(width);
	}

	/** Shifts the drawn image from the actor position. */
	public void setOffset(float offsetX, float offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	/** Places the actor so that its centre lies on the point. */
	public void setCenter(float x, float y) {
		// Uses the actor size, not the drawn size or offset: a 100 by 40 actor centred on (200,
		// 300) goes to (150, 280).
		setPosition(x - getWidth() * 0.5f, y - getHeight() * 0.5f);
	}

	public void setTint(Color tint) {
		setColor(tint);
	}

	public void setAlpha(float alpha) {
		// Only the alpha changes; r, g and b of the current tint are kept.
		Color color = getColor();
		setColor(color.r, color.g, color.b, alpha);
	}

	@Override
	protected void sizeChanged() {
		super.sizeChanged();
		// Every size change resets any custom drawn size back to the actor size.
		imageWidth = getWidth();
		imageHeight = getHeight();
	}

	@Override
	public void a(h batch, float parentAlpha) {
		// Returns before touching the batch colour.
		if (region == null) {
			return;
		}
		Color color = getColor();
		// Skips invisible draws, such as colour alpha 0.5 with parentAlpha 0.
		if (color.a * parentAlpha <= 0) {
			return;
		}
		// Set before every draw so a colour left on the batch by earlier drawing does not tint
		// this region.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// An actor at (10, 20) with offset (5, 0) draws its lower left at (15, 20).
		batch.draw(region, getX() + offsetX, getY() + offsetY, getOriginX(), getOriginY(), imageWidth, imageHeight,
				getScaleX(), getScaleY(), getRotation());
	}

}
