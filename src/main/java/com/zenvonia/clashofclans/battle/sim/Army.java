/*
 * Keeps the troops on the field and releases them group by group from the battle's wave groups.
 * loadWaves must run first to fetch the groups and record the distinct troop types. update spawns
 * the current group at once, and step updates every troop and then spawns each group whose
 * scheduled time the timer has just passed. removeUnit shortens the wait for the next group once
 * the field is empty, and calls winBattle once the last group has spawned and been cleared. A
 * single listener hears about added and removed troops and about the approach of the final group.
 */
package com.zenvonia.clashofclans.battle.sim;

import com.zenvonia.clashofclans.village.TimeSource;
import com.zenvonia.clashofclans.util.Lists;
import com.zenvonia.clashofclans.util.Resettable;

import java.util.List;

public class Army implements Resettable {

	private final Battle battle;

	private ArmyListener listener;

	private final List<Troop> units = Lists.newArrayList(64);
	/**
	 * Null after reset until loadWaves runs again; spawnWave and spawnDue read it without a null
	 * check.
	 */
	private List<WaveGroup> waves;
	/**
	 * Index of the next group to spawn; it equals waves.size() once every group is out.
	 */
	private int waveIndex;
	/**
	 * Timer value at which the group at waveIndex spawns; set to 0 after the last group.
	 */
	private long nextSpawnTime;
	private final List<TroopType> unitTypesSeen = Lists.newArrayList(TroopType.ALL.length);

	/**
	 * Static, so every Army shares these: windowTicks is how far ahead of the final group's spawn
	 * time onWaveStarted fires, and gapTicks is the longest wait for the next group once the field
	 * is empty.
	 */
	private static long windowTicks;
	private static long gapTicks;

	public Army(Battle battle) {
		this.battle = battle;
	}

	List<Troop> getUnits() {
		return units;
	}

	void loadWaves() {
		waves = battle.getWave().getGroups();
		collectTypes();
	}

	/**
	 * Keeps each type once, in first-seen order.
	 */
	private void collectTypes() {
		for (WaveGroup waveGroup : waves) {
			for (WaveUnit waveUnit : waveGroup.getUnits()) {
				TroopType troopType = waveUnit.getType();
				if (!unitTypesSeen.contains(troopType)) {
					unitTypesSeen.add(troopType);
				}
			}
		}
	}

	public List<TroopType> getUnitTypes() {
		return unitTypesSeen;
	}

	/**
	 * Spawns the group at waveIndex at once, whatever the time, then moves nextSpawnTime on by
	 * that group's delay.
	 */
	void update() {
		spawnWave();
	}

	void step() {
		updateUnits();
		spawnDue();
	}

	private void updateUnits() {
		// Walks from the end so the loop stays valid if a troop's update removes it from units.
		for (int i1 = units.size() - 1; i1 >= 0; --i1) {
			final Troop troop = units.get(i1);
			troop.update();
		}
	}

	private void spawnDue() {
		final TimeSource timer = battle.getTimer();
		// Only for the final group: fires once the timer passes the point windowTicks before its
		// spawn time.
		if (waveIndex == waves.size() - 1) {
			if (isInWindow(timer, nextSpawnTime - windowTicks)) {
				notifyWaveStarted();
			}
		}
		// Loops because one step can cover several spawn times; with previous 100, current 116 and
		// next 110 a group spawns, and if its delay is 4 the new time 114 also falls in the
		// window, so the next group spawns too.
		while (waveIndex < waves.size()) {
			if (isInWindow(timer, nextSpawnTime)) {
				spawnWave();
			} else {
				break;
			}
		}
	}

	/**
	 * True when t lies in the interval that ends at the current timestamp and starts after the
	 * timer's previous timestamp.
	 */
	private static boolean isInWindow(TimeSource timer, final long t) {
		return timer.previousTimestamp() < t && timer.timestamp() >= t;
	}

	private void spawnWave() {
		final WaveGroup group = waves.get(waveIndex);
		for (WaveUnit request : group.getUnits()) {
			final TroopType type = request.getType();
			// Each request yields getLevel() troops, and each is created with getCount() as its
			// id.
			final int id = request.getCount();
			final int count = request.getLevel();
			for (int i = 0; i < count; i++) {
				final Troop troop = createUnit(type, id);
				units.add(troop);
				notifyUnitAdded(troop);
			}
		}
		// The delay added is that of the group just spawned, so it is the gap before the following
		// group.
		if (++waveIndex < waves.size()) {
			nextSpawnTime += group.getTime();
		} else {
			nextSpawnTime = 0L;
		}
	}

	/**
	 * Barbarian and Archer get the Shooter subclass; every other type gets a plain Troop.
	 */
	private Troop createUnit(final TroopType type, int id) {
		switch (type) {
			case Barbarian:
			case Archer:
				return new Shooter(battle, type, id);
			default:
				return new Troop(battle, type, id);
		}
	}

	void removeUnit(final Troop troop) {
		units.remove(troop);
		notifyUnitRemoved(troop);
		checkWaveEnd();
	}

	/**
	 * Runs after each removal, so it acts when the last troop leaves.
	 */
	private void checkWaveEnd() {
		if (units.isEmpty()) {
			if (waveIndex < waves.size()) {
				final TimeSource timer = battle.getTimer();
				final long limit = timer.timestamp() + gapTicks;
				// Only ever moves the time earlier: with now 500, gapTicks 60 and next spawn 900
				// it becomes 560, while a spawn already due at 540 is kept.
				if (nextSpawnTime > limit) {
					nextSpawnTime = limit;
				}
			} else {
				// Every group has spawned and no troop is left standing.
				battle.winBattle();
			}
		}
	}

	public void setListener(ArmyListener listener) {
		// One listener at a time; reset is the only way to clear it.
		if (this.listener != null) {
			throw new IllegalStateException("Only supports one listener");
		}
		this.listener = listener;
	}

	private void notifyUnitAdded(Troop troop) {
		if (listener != null) {
			listener.onUnitAdded(this, troop);
		}
	}

	private void notifyUnitRemoved(Troop troop) {
		if (listener != null) {
			listener.onUnitRemoved(this, troop);
		}
	}

	private void notifyWaveStarted() {
		if (listener != null) {
			listener.onWaveStarted(this);
		}
	}

	@Override
	public void reset() {
		units.clear();
		// loadWaves must be called again before update or step.
		waves = null;
		waveIndex = 0;
		nextSpawnTime = 0L;

		unitTypesSeen.clear();

		listener = null;
	}

	public static void setGapTicks(long t) {
		gapTicks = t;
	}

	public static void setWindowTicks(long t) {
		windowTicks = t;
	}
}
