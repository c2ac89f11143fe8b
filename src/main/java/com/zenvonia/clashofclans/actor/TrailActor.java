/*
 * Stretches an animated sprite from a start point toward an end point and plays its frames once.
 * setEndpoints takes the straight-line distance as length and stores the start moved down by half
 * the height. start sizes the sprite from the first frame, loads the frames at the given duration
 * and turns playing on. While playing, update shows the frame for time, passes length and height
 * to c and g, and moves the sprite to the stored start. After the last frame it clears the region
 * and stops. setRotation passes the angle to n unchanged.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.newbie.ui.FrameAnimation;
import com.zenvonia.newbie.ui.SpriteActor;

public class TrailActor extends BaseActor implements Updatable {

	private FrameAnimation animation;
	private float startX;
	private float startY;
	private float length;
	private float delay = 0.0f;
	/**
	 * update does nothing until start sets playing to true.
	 */
	private boolean playing = false;
	private SpriteActor sprite;

	public TrailActor() {
		this.createSprite();
		this.createAnimation();
		attachSprite();
	}

	public void createSprite() {
		this.sprite = new SpriteActor();
	}

	public void createAnimation() {
		this.animation = new FrameAnimation();
	}

	public void start(p[] frames, float frameDuration, ActorLayer layer) {
		super.resetTime();
		this.layer = layer;
		this.setDelay(this.delay);
		this.setupSprite(frames);
		this.setFrames(frames, frameDuration);
		this.playing = true;
	}

	public void setupSprite(p[] frames) {
		// frames must be non-null with at least one entry. A null first entry leaves the previous
		// size.
		if (frames[0] != null) {
			this.width = frames[0].s();
			this.height = frames[0].t();
			this.sprite.setRegion(frames[0]);
			this.sprite.c(this.width, this.height);
			this.sprite.g(this.width, this.height);
			this.sprite.e(0.0f, 0.5f * this.height);
		}
	}

	public void setFrames(p[] frames, float frameDuration) {
		this.animation.setKeyFrames(frameDuration, frames);
	}

	public void attachSprite() {
		b(this.sprite);
	}

	@Override
	public void update(float delta) {
		if (this.playing) {
			this.time += delta;
			p frame = this.animation.getKeyFrame(this.time);
			this.sprite.setRegion(frame);
			// stretch the sprite between the endpoints
			this.sprite.c(this.length, this.height);
			this.sprite.g(this.length, this.height);
			this.sprite.a(this.startX, this.startY);
			// The duration is read back from the animation, so it matches the value given to
			// start. For example, 0.05 with 6 frames stops after 0.3 s.
			if (this.time >= this.animation.getFrameDuration() * this.animation.getKeyFrameCount()) {
				this.time = 0.0f;
				this.playing = false;
				this.sprite.setRegion((p) null);
			}
		}
	}

	public void setDelay(float delay) {
		this.delay = delay;
	}

	@Override
	public void setEndpoints(ag startPoint, ag endPoint) {
		float startX = startPoint.g;
		float startY = startPoint.h;
		float endX = endPoint.g;
		float endY = endPoint.h;
		float dx = endX - startX;
		float dy = endY - startY;
		// For example, start (0, 0) and end (30, 40) give dx 30, dy 40 and length 50. Only the
		// distance is kept, so the direction has to come through setRotation.
		this.length = (float) Math.sqrt(dx * dx + dy * dy);
		this.startX = startX;
		// This uses height, so call it after start has sized the sprite. Called earlier, it uses
		// the previous height, which is 0 at first.
		this.startY = startY - 0.5f * this.height;
	}

	@Override
	public void setRotation(float rotation) {
		this.sprite.n(rotation);
	}

	@Override
	public void update() {
		super.update();
	}

}
