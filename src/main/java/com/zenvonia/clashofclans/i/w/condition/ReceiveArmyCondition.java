/*
 * A goal met once the village's housing space reaches a target. Each check refreshes progress from
 * the village, and army-received events wake the listener.
 */
package com.zenvonia.clashofclans.i.w.condition;

import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;

public class ReceiveArmyCondition extends BaseCondition {
	private final int housingSpace;
	private int progress;

	public ReceiveArmyCondition(int housingSpace) {
		// A target of zero or less would be met by any village at once, so it is rejected.
		if (housingSpace <= 0) {
			throw new IllegalArgumentException("ReceiveArmyCondition: housingSpace = " + housingSpace);
		}
		this.housingSpace = housingSpace;
	}

	@Override
	public int getProgress() {
		return progress;
	}

	@Override
	public int getTarget() {
		return housingSpace;
	}

	@Override
	public boolean check(Village player) {
		// Overwrites progress, so it tracks the current value and can drop between checks.
		progress = player.getHousingSpace();
		return progress >= housingSpace;
	}

	@Override
	public void fire(EventDispatcher dispatcher, EventListener listener) {
		dispatcher.addListener(GameEvent.ArmyReceived, listener);
	}

	@Override
	public void reset() {
		progress = 0;
	}
}
