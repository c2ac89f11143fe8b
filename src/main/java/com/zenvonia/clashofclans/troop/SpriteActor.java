/*
 * Adds a second TextureImage layer to an ImageActor. The public setters forward to that sprite,
 * while drawing, per-frame updates and reset reach both the inherited content and the sprite.
 */
package com.zenvonia.clashofclans.troop;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.zenvonia.newbie.ui.ImageActor;
import com.zenvonia.newbie.ui.TextureImage;

public class SpriteActor extends ImageActor {

	private TextureImage sprite;

	public SpriteActor() {
		createSprite();
	}

	/**
	 * Runs from the constructor. Calling it again swaps in a new sprite object, so region, colour
	 * and actions set on the old one no longer apply.
	 */
	public void createSprite() {
		sprite = new TextureImage();
	}

	public void setFrame(k frame) {
		sprite.setRegion(frame);
	}

	public void addAction(a_2 action) {
		sprite.addAction(action);
	}

	public void clearAll() {
		sprite.clearActions();
	}

	public void setRegion(k frame) {
		sprite.setRegion(frame);
	}

	public void setColor(float r, float g, float b, float a) {
		sprite.setColor(r, g, b, a);
	}

	public void setPosition(float x, float y) {
		sprite.setPosition(x, y);
	}

	public void setSpriteRotation(float degrees) {
		sprite.setRotation(degrees);
	}

	@Override
	public void a(float delta) {
		super.a(delta);
		this.sprite.a(delta);
	}

	@Override
	public void drawBackground(h batch, float alpha,
			float width, float height) {
		// Content is drawn first, so the sprite lands on top of it.
		drawTargetIfInside(batch, alpha, this.content, width, height);
		drawTargetIfInside(batch, alpha, this.sprite, width, height);
	}

	@Override
	public void y() {
		super.y();
		sprite.clearActions();
	}

}
