/*
 * Plays one main frame animation together with five copies of a second animation, stacked in a
 * column above the main image. start stores origin and delay, sets the scale and size and loads
 * frames into every animation. Playback begins after setPlaying(true). During update each part
 * shows its current frame until its own length has run out, and the whole effect stops once the
 * longer of the two lengths has passed. Method a hands the main image and then each stacked image
 * to drawIfVisible.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.zenvonia.newbie.ui.FrameAnimation;
import com.zenvonia.newbie.ui.TextureImage;

public class MultiFrameEffect extends BaseActor {
	/**
	 * The five stacked images share drawX and are lifted 150 units per index above drawY.
	 */
	private TextureImage sprites[];
	private k[] frames;
	private k[] frames2;

	private boolean playing = false;
	private float startTime = 0;
	private float originX = 0.5f;
	private float originY = 0.5f;
	private float frameDuration = 0.1f;
	
	private FrameAnimation animation;
	private FrameAnimation[] animations;
	private TextureImage sprite;

	public MultiFrameEffect() {
		super();
		createSprites();
		createAnimations();
		registerSprites();
	}
	
	public void createSprites() {
		sprite = new TextureImage();
		// The counts of sprites and animations must match, since update indexes sprites by the
		// animations' count.
		int n = 5;
		sprites = new TextureImage[n];
		for (int i = 0, count = sprites.length; i < count; ++i) {
			sprites[i] = new TextureImage();
		}
	}

	public void createAnimations() {
		animation = new FrameAnimation();
		int n = 5;
		animations = new FrameAnimation[n];
		for (int i = 0, count = animations.length; i < count; ++i) {
			animations[i] = new FrameAnimation();
		}
	}

	public void start(k[] frames, k[] frames2, float scale, float originX, float originY, float startTime, float frameDuration, ActorLayer layer, ActorRole role) {
		super.resetTime();
		this.layer = layer;
		this.role = role;
		this.originX = originX;
		this.originY = originY;
		this.startTime = startTime;
		setFrames(frames, frames2);
		setupSprites(frames, frames2, scale);
		setFrameDuration(frameDuration);
	}

	public void setFrames(k[] frames, k[] frames2) {
		this.frames = frames;
		this.frames2 = frames2;
	}

	public void setupSprites(k[] frames, k[] frames2, float scale) {
		// Only the main frames' first element sets the size: its g and h times scale become width
		// and height, so frames must hold at least one element.
		if (frames[0] != null) {
			width = frames[0].g * scale;
			height = frames[0].h * scale;
		}
		// Scale is applied to the images themselves, unlike the single-sprite effects, which size
		// their region.
		sprite.setScale(scale);
		for (int i = 0, count = sprites.length; i < count; ++i) {
			sprites[i].setScale(scale);
		}
	}

	public void setFrameDuration(float frameDuration) {
		this.frameDuration = frameDuration;
		animation.setKeyFrames(frameDuration, frames);
		for (int i = 0, count = animations.length; i < count; ++i) {
			// Every stacked animation gets the same frames2 and play mode 0, so all five show the
			// same frame at any moment.
			animations[i].setKeyFrames(frameDuration, frames2);
			animations[i].setPlayMode(0);
		}
	}

	public void registerSprites() {
		addActor(sprite);
		for (int i = 0, count = sprites.length; i < count; ++i) {
			addActor(sprites[i]);
		}
	}

	@Override
	public void update(float delta) {
		if (playing) {
			time += delta;
			// Until the delay has passed every image is blanked, so no region from an earlier run
			// stays visible.
			if (time < startTime) {
				sprite.setRegion((k) null);
				for (int i = 0, count = animations.length; i < count; ++i) {
					sprites[i].setRegion((k) null);
				}
				return;
			} else {
				// playback ends after the longer of the two animations
				float ftime1 = frameDuration * animation.getKeyFrameCount();
				float ftime2 = frameDuration * animations[0].getKeyFrameCount();
				float frameTime = ftime1;
				// Example: frameDuration 0.1 with 6 main frames and 9 frames2 gives 0.6 and 0.9,
				// so frameTime becomes 0.9.
				if (ftime1 <= ftime2) {
					frameTime = ftime2;
				} else {
					frameTime = ftime1;
				}

				k frame = (k) animation.getKeyFrame(time - startTime);
				sprite.setRegion(frame);
				sprite.setPosition(drawX, drawY);
				// The main image blanks once its own length is over, while the stacked ones can go
				// on until theirs ends.
				if (time >= (startTime + (frameDuration * animation.getKeyFrameCount()))) {
					sprite.setRegion((k) null);
				}

				for (int i = 0, count = animations.length; i < count; ++i) {
					k f = (k) animations[i].getKeyFrame(time - startTime);
					sprites[i].setRegion(f);
					int dy = 150;
					// Image i is lifted by (i + 1) × 150: the first sits at drawY + 150 and the
					// fifth at drawY + 750.
					sprites[i].setPosition(drawX, drawY + (i + 1) * dy);
				}
				// Only animations[0] is measured. This covers all five because they share frames2
				// and frameDuration.
				if (time >= (startTime + (frameDuration * animations[0].getKeyFrameCount()))) {
					for (int i = 0, count = animations.length; i < count; ++i) {
						sprites[i].setRegion((k) null);
					}
				}

				// This end test includes startTime, like the per-animation tests above it.
				if (time >= (startTime + frameTime)) {
					// Resetting time here lets a later setPlaying(true) play from the start.
					time = 0;
					playing = false;
				}
			}
		}
	}

	public void setPlaying(boolean b) {
		playing = b;
	}

	@Override
	public void setDrawPosition(float x, float y) {
		// The corner is computed from the main frames' size, as in the single-sprite effects.
		drawX = x - originX * width;
		drawY = y - originY * height;
	}
	
	@Override
	public void a(h batch, float parentAlpha) {
		drawIfVisible(batch, parentAlpha, sprite);
		for (int i = 0, count = sprites.length; i < count; ++i) {
			drawIfVisible(batch, parentAlpha, sprites[i]);
		}
	}
	
	@Override
	public void update() {
		super.update();
		playing = false;
	}
	
}
