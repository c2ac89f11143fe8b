/*
 * Plays its frames once after a wait, then clears the sprite and stops. update adds delta to time
 * and does nothing until time reaches delay. After that it shows the frame for time minus delay.
 * Once that difference reaches 0.04 s times the frame count, it clears the region, resets time and
 * sets playing to false. update() with no argument turns playing back on.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.icon.ShapeUtil;
import com.zenvonia.newbie.ui.FrameAnimation;
import com.zenvonia.newbie.ui.SpriteActor;

public class DelayedAnimationActor extends BaseActor implements Updatable {

	private FrameAnimation animation;
	private float frameDuration = 0.04f;
	private boolean playing = true;
	private float delay = 0.0f;
	public SpriteActor sprite;

	public DelayedAnimationActor() {
		this.createSprite();
		this.createAnimation();
		attachSprite();
	}

	public void createSprite() {
		this.sprite = new SpriteActor();
	}

	public void createAnimation() {
		this.animation = new FrameAnimation();
		this.animation.setPlayMode(0);
	}

	public void attachSprite() {
		b(this.sprite);
	}

	@Override
	public void update(float delta) {
		if (this.playing) {
			this.time += delta;
			// wait for the delay before playing once
			if (!(this.time < this.delay)) {
				p frame = this.animation.getKeyFrame(this.time - this.delay);
				this.sprite.setRegion(frame);
				if (this.time - this.delay >= this.frameDuration
						* this.animation.getKeyFrameCount()) {
					this.time = 0.0f;
					this.sprite.setRegion((p) null);
					this.playing = false;
				}
			}
		}
	}

	@Override
	public void placeAt(float mX, float mY, float rotation) {
		final ag view = ShapeUtil.makeVector(mX, mY, rotation);
		// Neither this class nor BaseActor sets width or height, so these offsets use whatever
		// values those fields already hold.
		this.sprite.a(view.g - this.width * 0.5f, view.h - this.height * 0.5f);
		// set position in xyz space
		setPosition(mX, mY, rotation);
	}

	@Override
	public void a(h batch, float parentAlpha) {
		drawIfVisible(batch, parentAlpha, this.sprite);
	}

	@Override
	public void update() {
		super.update();
		// Clearing the region keeps the sprite blank until a later update passes the delay again.
		playing = true;
		sprite.setRegion((p) null);
	}

}
