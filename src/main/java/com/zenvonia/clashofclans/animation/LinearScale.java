package com.zenvonia.clashofclans.animation;

public class LinearScale extends BaseAction {
	// Range
	private float fromK, toK;
	private float fromI, toI;
	
	@Override
	public boolean update(float delta) {
		if (finished == false) {
			if (elapsed <= 0) {
				onStart();
			}

			elapsed += delta;
			finished = elapsed >= duration;
			// Alpha and scale are linear in elapsed/duration; on the final frame elapsed can pass
			// duration, so values can go slightly beyond the "to" end.
			alpha = fromI + elapsed / duration * (toI - fromI);
			scaleX = fromK + elapsed / duration * (toK - fromK);
			scaleY = scaleX;
		}
		return finished;
	}

	/**
	 * Sets the range for opacity
	 * @param from
	 * @param to
	 */
	public void setIRange(float from, float to) {
		fromI = from;
		toI = to;
	}
	
	/**
	 * Sets the range for scaler
	 * @param from
	 * @param to
	 */
	public void setKRange(float from, float to) {
		fromK = from;
		toK = to;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
}
