/*
 * Cycles a frame animation without end, placing its sprite from a 3D point through
 * ShapeUtil.makeVector and turning it half a turn from the given angle. The clock wraps at the end
 * of each cycle, and the sprite is blanked on that tick.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.icon.ShapeUtil;
import com.zenvonia.newbie.ui.FrameAnimation;
import com.zenvonia.newbie.ui.SpriteActor;

public class LoopAnimationEffect extends BaseActor implements Updatable {
	private SpriteActor sprite;
	private FrameAnimation animation;
	private float loopRatio = 0.2f;
	
	public LoopAnimationEffect() {
		super();
		createSprite();
		createAnimation();
		registerSprite();
	}

	public void createSprite() {
		sprite = new SpriteActor();
	}

	public void createAnimation() {
		animation = new FrameAnimation();
	}
	
	public void registerSprite() {
		addActor(sprite);
	}

	@Override
	public void update(float delta) {
		time += delta;
		p frame = animation.getKeyFrame(time);
		sprite.setTexture(frame);
		// The cycle length is loopRatio times the frame count, for example 0.2 × 4 frames = 0.8
		// seconds. loopRatio plays the part of a frame duration here.
		if (time >= loopRatio * animation.getKeyFrameCount()) {
			time = 0;
			sprite.setTexture((p) null);
		}
	}
	
	@Override
	public void placeAt(float x, float y, float z) {
		ag v3 = ShapeUtil.makeVector(x, y, z);
		// The sprite's left edge sits at the projected point, because of the 0.0f factor, while
		// subtracting half the height centres it vertically.
		sprite.setPosition(v3.g - 0.0f * width, v3.h - 0.5f * height);
	}

	@Override
	public void setRotation(float angle) {
		// Adding 180 turns the sprite half a turn from the passed angle.
		sprite.setRotation(180 + angle);
	}

	@Override
	public void update() {
		super.update();
		sprite.setTexture((p) null);
	}

}
