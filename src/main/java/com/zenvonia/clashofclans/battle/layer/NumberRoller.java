/*
 * Shows one image of a checked sequence through a PulseIndicator, picked by a float frame value,
 * and restarts the pulse only when the index changes; setFrames must come before setFrame.
 */
package com.zenvonia.clashofclans.battle.layer;

import com.badlogic.gdx.graphics.g2d.k;
import com.zenvonia.newbie.ui.ActorGroup;

/**
 * 数字滚轮
 */
public class NumberRoller extends ActorGroup {

	private k[] regions; // 数字图片
	private int maxIndex;
	/**
	 * -1 is never a valid index, so the first setFrame always counts as a change.
	 */
	private int currentIndex = -1;
	
	private PulseIndicator indicator;
	
	public NumberRoller() {
		initIndicator();
		addIndicator();
	}
	
	public void initIndicator() {
		indicator = new PulseIndicator();
	}
	
	public void addIndicator() {
		b(indicator);
	}
	
	public void resetIndicator() {
		currentIndex = -1;
		indicator.reset();
	}
	
	public void setFrame(float frame) {
		int index = 0;
		
		if (frame > 0) {
			// Truncated, then clamped to 0..maxIndex: 2.7 gives 2, -3 gives 0, and 9 with five
			// regions gives 4.
			index = (int) frame;
		}
		
		if (index >= maxIndex) {
			index = maxIndex;
		}
	
		if (index <= 0) {
			index = 0;
		}
		
		if (currentIndex != index) {
			if (regions[index] != null) {
				// Offsets are (800 - width) / 2 and (480 - height) / 2; a 100 by 60 image gives
				// 350 and 210.
				float fullWidth = 800.0f;
				float fullHeight = 480.0f;
				
				float width = regions[index].g;
				float height = regions[index].h;
				
				indicator.e(width * 0.5f, height * 0.5f);
				indicator.a((fullWidth - width) * 0.5f, (fullHeight - height) * 0.5f);
			}
			indicator.setRegion(regions[index]);
			indicator.e();
			indicator.a(indicator.createPulseAction());
			
			currentIndex = index;
		}
	}
	
	/**
	 * 设置显示图片
	 * @param frames 序列下标
	 * @param regions 序列图片
	 */
	public void setFrames(int[] frames, k[] regions) {
		if (frames == null || regions == null || frames.length != regions.length) {
			throw new IllegalArgumentException("numbers or regions is null");
		}
		
		if (frames.length != regions.length) {
			throw new IllegalArgumentException("numbers' lenght and regions' length is must be equal");
		}

		// The frames must run 1, 2, 3 … in steps of one, e.g. {1, 2, 3}; {0, 1} or {1, 3} throws.
		if (frames[0] != 1) {
			throw new IllegalArgumentException("numbers[0] must be 1");
		}

		int first = 1;
		for (int i = 0; i < frames.length - 1; i++) {
			if (frames[i + 1] - frames[i] != first) {
				throw new IllegalArgumentException("numbers must be sequence");
			}
		}
		
		this.regions = regions;
		maxIndex = frames.length - 1;
	}
}
