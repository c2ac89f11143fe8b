/*
 * Plays a sequence of frames once at their original size, centred on a draw point, then hides it.
 * start stores the frames, sizes the sprite from the first one and loads the animation with a 0.08
 * second frame duration. Playback waits for setPlaying(true), and each playing update moves the
 * sprite to the stored corner and shows the current frame.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.newbie.ui.FrameAnimation;
import com.zenvonia.newbie.ui.SpriteActor;

public class SpriteSequenceEffect extends BaseActor implements Updatable {
	private SpriteActor sprite;
	private p[] frames;

	private FrameAnimation animation;

	private float frameDuration = 0.08f;
	private boolean playing = false;

	public SpriteSequenceEffect() {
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

	public void playAnimation() {
		// This uses the frames field, so setFrames must run first, as start ensures.
		animation.setKeyFrames(frameDuration, frames);
	}

	public void registerSprite() {
		addActor(sprite);
	}

	public void start(p[] frames, ActorLayer layer) {
		super.resetTime();
		this.layer = layer;
		setFrames(frames);
		setupSprite(frames);
		playAnimation();
	}

	public void setFrames(p[] frames) {
		this.frames = frames;
	}

	public void setupSprite(p[] frames) {
		// frames must hold at least one element, and a null first frame leaves the previous size
		// in place.
		if (frames[0] != null) {
			width = frames[0].s();
			height = frames[0].t();
			sprite.setTexture(frames[0]);
			sprite.setRegionSize(width, height);
			sprite.setSize(width, height);
		}
	}

	public void setPlaying(boolean b) {
		playing = b;
	}

	@Override
	public void setDrawPosition(float x, float y) {
		// Example: a 64 by 32 frame at (200, 100) gives the corner (168, 84).
		drawX = x - width * 0.5f;
		drawY = y - height * 0.5f;
	}

	@Override
	public void update(float delta) {
		if (playing) {
			time += delta;
			p frame = animation.getKeyFrame(time);
			sprite.setTexture(frame);
			sprite.setPosition(drawX, drawY);
			// With 6 frames playback ends at 0.48 seconds. time resets and the sprite is blanked,
			// so the next play starts from the first frame.
			if (time >= frameDuration * animation.getKeyFrameCount()) {
				time = 0;
				playing = false;
				sprite.setTexture((p) null);
			}
		}
	}

	@Override
	public void a(h batch, float parentAlpha) {
		drawIfVisible(batch, parentAlpha, sprite);
	}

	@Override
	public void update() {
		super.update();
		// Only playback stops here, and time and the shown frame stay as they are.
		playing = false;
	}
}
