/*
 * A time-limited speed-up attached to a Boostable structure. configure decides whether it may
 * start and at what price. start pays through the village, opens a timer window of duration ticks
 * from the village clock and notifies listeners. update closes the window when time runs out, stop
 * cuts it short, and getBoostedTime and getBoostedEnd convert between clock time and effective
 * progress.
 */
package com.zenvonia.clashofclans.game.boost;

import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.timing.TimeProgress;
import com.zenvonia.clashofclans.timing.TimeWindow;
import com.zenvonia.clashofclans.messages.BuilderSave;
import com.zenvonia.clashofclans.messages.BuilderSaveBuilder;
import com.zenvonia.clashofclans.util.Lists;
import com.zenvonia.clashofclans.util.LogFacade;

import java.util.List;

public class Boost {
	private final List<BoostListener> listeners = Lists.newArrayList();
	private final Boostable building;
	private final int speedMultiplier;
	private final long duration;
	/**
	 * start refuses while this is false and otherwise reads cost without a null check, so
	 * configure(true, price) needs a non-null price.
	 */
	private boolean boostable;
	private Price cost;
	private final TimeWindow timer;
	private boolean active;

	public Boost(Boostable building, int speedMultiplier, long duration) {
		this.building = building;
		this.speedMultiplier = speedMultiplier;
		this.duration = duration;
		timer = new TimeWindow();
	}

	private Village getBuilding() {
		return building.getVillage();
	}

	public boolean isBoostable() {
		return boostable;
	}

	public Price getCost() {
		return cost;
	}

	public int getSpeedMultiplier() {
		return speedMultiplier;
	}

	public long getDuration() {
		return duration;
	}

	public void configure(boolean canBoost, Price price) {
		boostable = canBoost;
		cost = price;
	}

	public boolean isStarted() {
		return active;
	}

	public TimeProgress getTimer() {
		return timer;
	}

	/**
	 * Checks run in order: already active, no village, not boostable, then payment. Each failure
	 * logs and returns false with nothing changed, and the resource is spent only once every
	 * earlier check passes.
	 */
	public boolean start() {
		boolean result = false;
		if (active) {
			LogFacade.debugFor(this, "Boost is already started");
			return result;
		}
		Village building = getBuilding();
		if (building == null) {
			LogFacade.debugFor(this, "Building is not in village");
			return result;
		}
		if (!boostable) {
			LogFacade.debugFor(this, "Buidling is not boostable for now");
			return result;
		}
		Price cost = getCost();
		// Prices needing a builder are not meant to reach a boost.
		assert !cost.needsBuilder();
		if (!building.spendResource(cost.getResource(), cost.getAmount())) {
			LogFacade.debugFor(this, "No enough resource");
			return result;
		}
		active = true;
		timer.startFrom(building.getClock(), duration);
		notifyStart();
		building.buildEntity(this.building);
		result = true;
		return result;
	}

	/**
	 * Sets the window's end to the clock's current timestamp and keeps its start, so later
	 * getBoostedTime calls count only the elapsed part as boosted.
	 */
	public boolean stop() {
		boolean result = false;
		if (!active) {
			LogFacade.debugFor(this, "Boost is not started");
			return result;
		}
		Village building = getBuilding();
		if (building == null) {
			LogFacade.debugFor(this, "Building is not in village");
			return result;
		}
		active = false;
		timer.setRange(timer.getStartTime(), building.getClock().timestamp());
		notifyUpdate();
		result = true;
		return result;
	}

	/**
	 * Polled: syncs the timer with the village clock and ends the boost once no time remains; an
	 * inactive boost returns at once.
	 */
	public void update() {
		if (!active)
			return;
		Village building = getBuilding();
		timer.syncProgress(building.getClock());
		if (timer.getRemaining() == 0L) {
			active = false;
			notifyStop();
		}
	}

	// Effective progress made between the two times; the part inside the boost window counts speedMultiplier times.
	public long getBoostedTime(long windowStart, long windowEnd) {
		long boostStart = timer.getStartTime();
		long boostEnd = timer.getEndTime();
		long duration;
		// With a window of 100 to 200 and multiplier 2, the span 50 to 250 gives 50 + 50 normal
		// plus 100 * 2 boosted, 300 in all; a span that misses the window, such as 0 to 50,
		// returns 50.
		if (boostEnd <= windowStart || boostStart >= windowEnd) {
			duration = windowEnd - windowStart;
			return duration;
		}
		long normalTime = 0L;
		if (windowStart < boostStart) {
			normalTime += boostStart - windowStart;
			windowStart = boostStart;
		}
		if (windowEnd > boostEnd) {
			normalTime += windowEnd - boostEnd;
			windowEnd = boostEnd;
		}
		duration = normalTime + (windowEnd - windowStart) * speedMultiplier;
		return duration;
	}

	// Time at which the given amount of work started at windowStart is done, taking the boost window into account.
	public long getBoostedEnd(long windowStart, long duration) {
		long windowEnd = windowStart + duration;
		long boostStart = timer.getStartTime();
		long boostEnd = timer.getEndTime();
		if (boostEnd <= windowStart || boostStart >= windowEnd) {
			return windowEnd;
		}
		// With a window of 100 to 200 and multiplier 2, work of 200 started at 50 does 50 first,
		// leaving 150. The window absorbs up to 200, so it ends at 100 + 150 / 2 = 175; work of
		// 300 leaves 250, so the last 50 runs after the window and ends at 250.
		if (windowStart < boostStart) {
			duration = windowEnd - boostStart;
			windowStart = boostStart;
		}
		long boostedTime = (boostEnd - windowStart) * speedMultiplier;
		if (duration <= boostedTime) {
			// Integer division floors, so 151 remaining units at multiplier 2 finish after 75.
			duration = duration / speedMultiplier;
			windowEnd = windowStart + duration;
		} else {
			duration = duration - boostedTime;
			windowEnd = boostEnd + duration;
		}
		return windowEnd;
	}

	public void addListener(BoostListener listener) {
		listeners.add(listener);
	}

	public void removeListener(BoostListener listener) {
		listeners.remove(listener);
	}

	/**
	 * The bound is read once, so listeners added during a notification are not called in that
	 * pass.
	 */
	private void notifyStart() {
		for (int i = 0, size = listeners.size(); i < size; i++) {
			listeners.get(i).onUpgradeStarted(this);
		}
	}

	/**
	 * Fired from update when the window runs out.
	 */
	private void notifyStop() {
		for (int i = 0, size = listeners.size(); i < size; i++) {
			listeners.get(i).onUpgradeCompleted(this);
		}
	}

	/**
	 * Fired from stop.
	 */
	private void notifyUpdate() {
		for (int i = 0, size = listeners.size(); i < size; i++) {
			listeners.get(i).onUpgradeCancelled(this);
		}
	}

	/**
	 * Marks the boost active without checking whether the range has passed and without notifying
	 * listeners; the next update ends it if no time remains.
	 */
	public void restore(BuilderSave data) {
		long startTime = data.getStartTime();
		long endTime = data.getEndTime();
		timer.setRange(startTime, endTime);
		active = true;
	}

	/**
	 * Returns null when inactive; otherwise the building id, plus start and end times only when
	 * the village's game mode is high rank.
	 */
	public BuilderSave save() {
		BuilderSave result;
		if (active) {
			BuilderSaveBuilder builder = BuilderSave.newBuilder();
			builder.setBuildingId(building.getId());
			if (getBuilding().getGameMode().isHighRank()) {
				builder.setStartTime(timer.getStartTime());
				builder.setEndTime(timer.getEndTime());
			}
			result = builder.build();
		} else {
			result = null;
		}
		return result;
	}

}
