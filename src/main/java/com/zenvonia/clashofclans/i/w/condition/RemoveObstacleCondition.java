/*
 * A goal met once the village's removed-obstacle count reaches a target. check copies the count
 * into progress, and obstacle-removal events wake the listener.
 */
package com.zenvonia.clashofclans.i.w.condition;

import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;

public class RemoveObstacleCondition extends BaseCondition {
	private final int count;
	private int progress;

	public RemoveObstacleCondition(int count) {
		// The target must be positive. Zero or less throws, with the given count in the message.
		if (count <= 0) {
			throw new IllegalArgumentException("RemoveObstacleCondition: count = " + count);
		}
		this.count = count;
	}

	@Override
	public int getProgress() {
		return progress;
	}

	@Override
	public int getTarget() {
		return count;
	}

	@Override
	public boolean check(Village player) {
		// Progress is replaced, not added to, on each check.
		progress = player.getRemovedCount();
		return progress >= count;
	}

	@Override
	public void fire(EventDispatcher dispatcher, EventListener listener) {
		dispatcher.addListener(GameEvent.ObstacleRemoved, listener);
	}

	@Override
	public void reset() {
		progress = 0;
	}
}
