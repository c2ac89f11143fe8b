/*
 * Plays a frame animation once as a band stretched between two points. start sizes the sprite from
 * the first frame, loads the frames and begins playing at once. setEndpoints supplies the length
 * and the start point, and setRotation the direction. Each update stretches the current frame to
 * that length and keeps the band centred on the line through the first point.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.newbie.ui.FrameAnimation;
import com.zenvonia.newbie.ui.SpriteActor;

public class StretchLineEffect extends BaseActor implements Updatable {
	private SpriteActor sprite;

	private FrameAnimation animation;

	private float frameDuration = 0.08f;
	private float offsetX;
	private float offsetY;
	private float length;
	private float delay = 0f;
	private boolean playing = false;

	public StretchLineEffect() {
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

	public void start(p[] frames, ActorLayer layer) {
		super.resetTime();
		this.layer = layer;
		setDelay(delay);
		setupSprite(frames);
		setFrames(frames);
		// Playing is set directly, so no setPlaying call is needed after start.
		playing = true;
	}

	public void setupSprite(p[] frames) {
		if (frames[0] != null) {
			width = frames[0].s();
			height = frames[0].t();;
			sprite.setTexture(frames[0]);
			sprite.setRegionSize(width, height);
			sprite.setSize(width, height);
			// The origin is the middle of the left edge, so rotation pivots the band around the
			// first endpoint.
			sprite.setOrigin(0, 0.5f * height);
		}
	}

	public void setFrames(p[] frames) {
		animation.setKeyFrames(frameDuration, frames);
	}

	public void setDelay(float delay) {
		this.delay = delay;
	}

	public void registerSprite() {
		addActor(sprite);
	}

	// stretches the sprite from the first point to the second
	@Override
	public void setEndpoints(ag v1, ag v2) {
		float x1 = v1.g;
		float y1 = v1.h;
		float x2 = v2.g;
		float y2 = v2.h;
		float dx = x2 - x1;
		float dy = y2 - y1;
		// Example: from (0, 0) to (30, 40) the length is 50. Only the distance is taken here, and
		// the angle has to come through setRotation.
		length = (float) Math.sqrt(dx * dx + dy * dy);
		offsetX = x1;
		// Shifting down by half the height puts the middle of the left edge, the rotation origin,
		// exactly on the first point.
		offsetY = y1 - 0.5f * height;
	}

	@Override
	public void update(float delta) {
		if (playing) {
			time += delta;
			p frame = animation.getKeyFrame(time);
			sprite.setTexture(frame);
			// Width comes from the endpoint distance, not the frame, so every frame is stretched
			// to the same length, while height stays that of the first frame.
			sprite.setRegionSize(length, height);
			sprite.setSize(length, height);
			sprite.setPosition(offsetX, offsetY);
			// Playback ends after frameDuration times the frame count, for example 0.4 seconds for
			// 5 frames, and the band is then blanked.
			if (time >= frameDuration * animation.getKeyFrameCount()) {
				time = 0;
				playing = false;
				sprite.setTexture((p) null);
			}
		}

	}

	@Override
	public void setRotation(float angle) {
		sprite.setRotation(angle);
	}

	@Override
	public void update() {
		super.update();
	}

}
