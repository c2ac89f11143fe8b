/*
 * Plays a frame animation once, optionally after a start delay, and blanks the sprite when the
 * last frame has run. start must come first: it stores origin, delay and layer, sizes the sprite
 * from the first frame and loads the frames into the animation. Playback only runs after
 * setPlaying(true), with update(delta) advancing the clock and moving the sprite to the corner
 * that setDrawPosition stored.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.newbie.ui.FrameAnimation;
import com.zenvonia.newbie.ui.SpriteActor;

public class FrameAnimationEffect extends BaseActor implements Updatable {

	private float startTime = 0;
	private boolean playing = false;
	private float frameDuration = 0.08f;
	private float originX = 0.5f;
	private float originY = 0.5f;

	private FrameAnimation animation;
	private p[] frames;
	private SpriteActor sprite;

	public FrameAnimationEffect() {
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
	
	public void start(p[] frames, float scale, float originX, float originY, float startTime, float frameDuration, ActorLayer layer, ActorRole role, float rotation) {
		super.resetTime();
		this.layer = layer;
		this.role = role;
		this.originX = originX;
		this.originY = originY;
		this.startTime = startTime;
		setFrames(frames);
		// setupSprite reads originX and originY, so they must be stored before this call, and
		// frames must hold at least one element because frames[0] is read.
		setupSprite(frames, scale, rotation);
		setFrameDuration(frameDuration);
	}

	public void setFrames(p[] frames) {
		this.frames = frames;
	}

	public void setupSprite(p[] frames, float scale, float rotation) {
		if (frames[0] != null) {
			width = frames[0].s() * scale;
			height = frames[0].t() * scale;
			sprite.setTexture(frames[0]);
			sprite.setRegionSize(width, height);
			sprite.setSize(width, height);
			sprite.setOrigin(originX * width, originY * height);
			sprite.setRotation(rotation);
		}
	}

	public void setFrameDuration(float frameDuration) {
		this.frameDuration = frameDuration;
		// This passes the frames field, so setFrames has to run first, as start does.
		animation.setKeyFrames(frameDuration, frames);
	}
	
	public void registerSprite() {
		addActor(sprite);
	}

	@Override
	public void update(float delta) {
		if (playing) {
			time += delta;
			// Before startTime has passed the sprite shows nothing, and the animation is sampled
			// with time - startTime so that its first frame appears when the delay ends.
			if (time < startTime) {
				sprite.setTexture((p) null);
				return;
			}
			p frame = animation.getKeyFrame(time - startTime);
			sprite.setTexture(frame);
			sprite.setPosition(drawX, drawY);
			// Example: startTime 0.2, frameDuration 0.08 and 5 frames end playback once time
			// reaches 0.6. Time is then reset and the sprite cleared, so a later setPlaying(true)
			// starts again from zero.
			if (time >= (startTime + (frameDuration * animation.getKeyFrameCount()))) {
				time = 0;
				playing = false;
				sprite.setTexture((p) null);
			}
		}
	}

	public void setPlaying(boolean b) {
		playing = b;
	}
	
	@Override
	public void setDrawPosition(float x, float y) {
		// This stores the corner, not the centre: with originX 0.5 and width 40, x = 100 gives
		// drawX 80. The sprite only moves there on the next playing update.
		drawX = x - originX * width;
		drawY = y - originY * height;
	}

	@Override
	public void a(h batch, float parentAlpha) {
		drawIfVisible(batch, parentAlpha, sprite);
	}

	@Override
	public void update() {
		super.update();
		// Stops playback and clears the delay and the shown frame, leaving the effect ready for
		// another start.
		startTime = 0;
		playing = false;
		sprite.setTexture((p) null);
	}
}
