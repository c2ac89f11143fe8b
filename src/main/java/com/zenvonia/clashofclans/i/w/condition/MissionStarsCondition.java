/*
 * A goal met once the village's mission at a given level has at least a target number of stars.
 * check reads that mission's stars into progress and compares. Battle-end events wake the
 * listener.
 */
package com.zenvonia.clashofclans.i.w.condition;

import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;

public class MissionStarsCondition extends BaseCondition {
	private final int level;
	private final int stars;
	private int progress;

	public MissionStarsCondition(int level, int stars) {
		// Levels must be 1 to 60 and stars 1 to 3. For example, level 5 with 3 stars is accepted,
		// while 4 stars or level 0 throws.
		if (level < 1 || level > 60 || stars <= 0 || stars > 3) {
			throw new IllegalArgumentException("MissionStarsCondition: level = " + level + ", stars = " + stars);
		}
		this.level = level;
		this.stars = stars;
	}

	@Override
	public int getProgress() {
		return progress;
	}

	@Override
	public int getTarget() {
		return stars;
	}

	@Override
	public boolean check(Village player) {
		progress = player.getMission(level).getStars();
		return progress >= stars;
	}

	@Override
	public void fire(EventDispatcher dispatcher, EventListener listener) {
		dispatcher.addListener(GameEvent.BattleEnded, listener);
	}

	@Override
	public void reset() {
		progress = 0;
	}
}
