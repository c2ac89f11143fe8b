/*
 * Draws two still sprites for one object, both placed from makeVector points. setFrames puts
 * shadowFrame on sprite at full size and frame on shadowSprite at 60% size. placeAt puts
 * shadowSprite at the point for a third value of 0 and sprite at the point for the given third
 * value, each less half its own size. It stores sprite's spot in drawX/drawY. update does nothing,
 * so nothing animates.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.icon.ShapeUtil;
import com.zenvonia.newbie.ui.SpriteActor;

public class LayeredSpriteActor extends BaseActor implements Updatable {

	private SpriteActor shadowSprite;
	private float shadowWidth;
	private float shadowHeight;
	private SpriteActor sprite;

	public LayeredSpriteActor() {
		this.createSprites();
		this.attachSprites();
	}

	public void createSprites() {
		this.shadowSprite = new SpriteActor();
		this.sprite = new SpriteActor();
	}

	public void setup(p shadowFrame, p frame, ActorLayer layer) {
		this.layer = layer;
		this.setFrames(shadowFrame, frame);
	}

	public void setFrames(p shadowFrame, p frame) {
		if (shadowFrame != null) {
			// width and height come from shadowFrame and offset sprite in placeAt. shadowSprite
			// uses shadowWidth/shadowHeight instead.
			this.width = shadowFrame.s();
			this.height = shadowFrame.t();
			this.sprite.setRegion(shadowFrame);
			this.sprite.c(this.width, this.height);
			this.sprite.g(this.width, this.height);
			this.sprite.e(0.5f * this.width, 0.5f * this.height);
		}
		if (frame != null) {
			float frameWidth = frame.s();
			float frameHeight = frame.t();
			this.shadowSprite.setRegion(frame);
			// For example, a frame with s() 50 and t() 40 gives shadowWidth 30 and shadowHeight
			// 24.
			this.shadowWidth = 0.6f * frameWidth;
			this.shadowHeight = 0.6f * frameHeight;
			// Here shadowSprite gets d, while placeAt later passes the same size to c.
			this.shadowSprite.d(this.shadowWidth, this.shadowHeight);
			this.shadowSprite.g(this.shadowWidth, this.shadowHeight);
		}
	}

	public void attachSprites() {
		// shadowSprite is added before sprite, the reverse of the order in DualSpriteActor.
		b(this.shadowSprite);
		b(this.sprite);
	}

	@Override
	public void update(float delta) {

	}

	@Override
	public void placeAt(float mX, float mY, float rotation) {
		final ag shadowView = ShapeUtil.makeVector(mX, mY, 0.0f);
		this.shadowSprite.a(shadowView.g - 0.5f * this.shadowWidth, shadowView.h
				- 0.5f * this.shadowHeight);
		this.shadowSprite.c(this.shadowWidth, this.shadowHeight);
		final ag objectView = ShapeUtil.makeVector(mX, mY, rotation);
		// drawX/drawY keep sprite's last spot. Unlike the other placeAt overrides, this one does
		// not call setPosition, so x, y and z stay as they were.
		this.drawX = objectView.g - 0.5f * this.width;
		this.drawY = objectView.h - 0.5f * this.height;
		this.sprite.a(this.drawX, this.drawY);
	}

	@Override
	public void setRotation(float rotation) {
		// The value goes to sprite only, and shadowSprite is left as it was.
		this.sprite.n(180.0f + rotation);
	}

	@Override
	public void update() {
		super.update();
	}

}
