/*
 * Stacks a third layer on SpriteActor: its own private sprite, driven by the methods whose names
 * end in 2 and drawn after both the content and the inherited sprite.
 */
package com.zenvonia.clashofclans.troop;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.zenvonia.newbie.ui.TextureImage;

public class SpriteTroop extends SpriteActor {

	/**
	 * This is a separate object from SpriteActor's private sprite, so the unsuffixed setters still
	 * reach that inherited one.
	 */
	private TextureImage sprite;

	public SpriteTroop() {
		createSprite2();
	}

	public void createSprite2() {
		sprite = new TextureImage();
	}

	public void setFrame2(k frame) {
		sprite.setRegion(frame);
	}

	public void addAction2(a_2 action) {
		sprite.addAction(action);
	}

	public void clearAll2() {
		sprite.clearActions();
	}

	public void setRegion2(k frame) {
		sprite.setRegion(frame);
	}

	public void setColor2(float r, float g, float b, float a) {
		sprite.setColor(r, g, b, a);
	}

	public void setPosition2(float x, float y) {
		sprite.setPosition(x, y);
	}

	public void setSpriteRotation2(float degrees) {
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
		// super draws the content and the first sprite, so this sprite ends up on top.
		super.drawBackground(batch, alpha, width, height);
		drawTargetIfInside(batch, alpha, this.sprite, width, height);
	}

	@Override
	public void y() {
		super.y();
		sprite.clearActions();
	}

}
