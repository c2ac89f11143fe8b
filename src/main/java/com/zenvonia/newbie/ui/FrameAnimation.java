/*
 * Maps an elapsed time to one entry of keyFrames. computeFrameIndex divides the time by
 * frameDuration and folds that step count into range according to playMode, and getKeyFrame
 * indexes the array with the result. setKeyFrames resets playMode to 0, so setPlayMode must be
 * called after it for another mode to last.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.MathUtils;

public class FrameAnimation {
	
	public p[] keyFrames;
	public float frameDuration;
	public float animationDuration;

	private int playMode = 0;
	
	public void setKeyFrames(float frameDuration, p... keyFrames) {
		if (keyFrames != null) {
			this.animationDuration = keyFrames.length * frameDuration;
		} else {
			this.animationDuration = 1.0f;
		}
		this.frameDuration = frameDuration;
		this.keyFrames = keyFrames;
		this.playMode = 0;
	}
	
	public void setFrameDuration(float frameDuration) {
		this.frameDuration = frameDuration;
	}

	public float getFrameDuration() {
		return frameDuration;
	}
	
	public p getKeyFrame(float stateTime) {
		p frame;
		if (keyFrames == null) {
			frame = null;
		} else {
			int frameNumber = computeFrameIndex(stateTime);
			frame = keyFrames[frameNumber];
		}
		return frame;
	}
	
	public int getKeyFrameCount() {
		return keyFrames != null ? keyFrames.length : 1;
	}
	
	public int getKeyFrameIndex(float stateTime) {
		int frameNumber = computeFrameIndex(stateTime);
		return frameNumber;
	}
	
	public int computeFrameIndex(float animationTime) {
		int frame = 0;
		int frameNumber = (int) (animationTime / frameDuration);
		if (keyFrames == null || keyFrames.length == 1) {
			frame = 0;
		} else {
			// For four frames, 0.1 per frame and time 0.55 (step 5): mode 0 clamps to 3; mode 1
			// gives max(4 - 5 - 1, 0) = 0; mode 2 gives 5 % 4 = 1; mode 3 gives 4 - 1 - 1 = 2;
			// mode 4 walks 0,1,2,3,2,1, so 5 % 6 = 5 becomes 4 - 2 - 1 = 1; mode 5 picks a random
			// index from 0 to 3.
			switch (playMode) {
				case 0:
					frame = Math.min(keyFrames.length - 1, frameNumber);
					break;
				case 1:
					frame = Math.max(keyFrames.length - frameNumber - 1, 0);
					break;
				case 2:
					frame = frameNumber % keyFrames.length;
					break;
				case 3:
					frame = frameNumber % keyFrames.length;
					frame = keyFrames.length - frame - 1;
					break;
				case 4:
					frame = frameNumber % (keyFrames.length * 2 - 2);
					if (frame >= keyFrames.length)
						frame = keyFrames.length - 2 - (frame - keyFrames.length);
					break;
				case 5:
					frame = MathUtils.random(keyFrames.length - 1);
					break;
				default:
					frame = Math.min(keyFrames.length - 1, frameNumber);
					break;
			}
			if (frame < 0) {
				frame = 0;
			}
		}
		return frame;
	}
	
	public void setPlayMode(int playMode) {
		this.playMode = playMode;
	}
}
