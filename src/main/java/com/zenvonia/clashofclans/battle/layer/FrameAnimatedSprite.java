/*
 * Plays a FrameAnimation through a TextureImage, then blanks it for holdTime after each cycle
 * before starting over.
 */
package com.zenvonia.clashofclans.battle.layer;

import com.badlogic.gdx.graphics.g2d.k;
import com.zenvonia.newbie.ui.FrameAnimation;
import com.zenvonia.newbie.ui.TextureImage;

public class FrameAnimatedSprite extends TextureImage {

	private float elapsed = 0.0f;
	private float holdTime = 0.0f;
	private float cycleLength = 0.0f;
	
	private FrameAnimation frames;
	
	public FrameAnimatedSprite() {
		frames = new FrameAnimation();
	}
	
	public void setFrames(k[] keyFrames, float frameDuration) {
		frames.setKeyFrames(frameDuration, keyFrames);
		// Cycle length is frame duration times frame count, e.g. 0.1 × 4 = 0.4.
		cycleLength = frames.getFrameDuration() * frames.getKeyFrameCount();
	}
	
	public void setHoldTime(float holdTime) {
		this.holdTime = holdTime;
	}
	
	public void reset() {
		elapsed = 0.0f;
	}
	
	public void advance(float delta) {
		elapsed += delta;
	
		k region = (k) frames.getKeyFrame(elapsed);
		setRegion(region);
		
		// The key frame is set first and then cleared inside the hold window; past that window,
		// elapsed returns to 0 so the next call restarts the cycle.
		if (elapsed >= cycleLength && elapsed <= cycleLength + holdTime) {
			setRegion((k) null);
		}
		else if (elapsed > cycleLength + holdTime) {
			setRegion((k) null);
			elapsed = 0.0f;
		}
		
	}
}
