/*
 * Models a defending building whose stats come from static tables indexed by town hall level.
 * Every accepted hit removes exactly one health point, whatever the rolled damage. When health
 * reaches zero a repair timer starts and hits are refused while it runs; update counts it down by
 * the timer's delta and restores full health at the end. An accepted hit made by a live shooter is
 * recorded as destroyed in the battle loot and the shooter then takes a hit back; any other
 * accepted hit is recorded as a survivor. A single listener hears about health changes, repair
 * start and repair end.
 */
package com.zenvonia.clashofclans.battle.sim;

import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.village.level.IntArray;
import com.zenvonia.clashofclans.village.level.LongArray;
import com.zenvonia.clashofclans.util.MathUtil;
import com.zenvonia.clashofclans.util.Resettable;

public class Building implements Resettable {

	private final Battle context;

	private BuildingListener listener;

	/**
	 * Static and shared by all buildings; setTables must run before loadStats reads them.
	 */
	private static IntArray damageTable;
	private static IntArray spreadTable;
	private static IntArray hitpointsTable;
	private static LongArray buildTimeTable;
	/**
	 * Percent of base damage dealt on a head hit.
	 */
	private static int damagePercent;

	private int damage;
	private int damageSpread;
	private int health;
	private int maxHealth;
	private long buildTime;
	private long repairTimer;

	Building(Battle context) {
		this.context = context;
	}

	/**
	 * Indexes every table by the village's town hall level and starts at full health.
	 */
	void loadStats() {
		final Village village = context.getEngine();
		final int level = village.getTownHallLevel();

		damage = damageTable.getValue(level);
		damageSpread = spreadTable.getValue(level);
		maxHealth = hitpointsTable.getValue(level);
		health = maxHealth;
		buildTime = buildTimeTable.getValue(level);
	}

	int rollDamage(final BodyPart hitLocation) {
		final int roll = damage;
		// E.g. damage 40 and damagePercent 150 give 60 for a head hit and 40 elsewhere, before the
		// random spread is added.
		final int modifier = hitLocation == BodyPart.HEAD ? roll * damagePercent / 100 : roll;
		return modifier + MathUtil.randomInt(-damageSpread, damageSpread + 1);
	}

	public int getHealth() {
		return health;
	}

	public int getMaxHealth() {
		return maxHealth;
	}

	/**
	 * A hit with no shooter, so it counts as a survivor and no troop's takeHit is called.
	 */
	public boolean hitBody() {
		return applyHit(null, BodyPart.BODY);
	}

	public boolean hit(final Troop shooter, final BodyPart hitLocation) {
		return applyHit(shooter, hitLocation);
	}

	private boolean applyHit(final Troop shooter, final BodyPart hitLocation) {
		// A building that is dead or repairing refuses the hit and returns false, so callers can
		// tell it did not land.
		if (health > 0 && !isRepairing()) {
			--health;
			notifyChanged();

			if (health == 0) {
				// Health is now below max, so startRepair's condition holds and the timer starts
				// at buildTime.
				startRepair();
			}

			// takeHit runs after the health change and repair start, so the shooter sees the
			// updated building.
			if (shooter != null && shooter.isAlive()) {
				context.getLoot().recordDestroyed();
				shooter.takeHit(this, hitLocation);
			} else {
				context.getLoot().recordSurvivor();
			}
			return true;
		} else {
			return false;
		}
	}

	public boolean startRepair() {
		// Does nothing at full health or while a repair is already running.
		if (health < maxHealth && !isRepairing()) {
			repairTimer = buildTime;
			notifyRepairStarted();
			return true;
		}
		return false;
	}

	public boolean isRepairing() {
		return repairTimer > 0L;
	}

	public long getBuildTime() {
		return buildTime;
	}

	void update() {
		tick();
	}

	private void tick() {
		// Health is restored in one step rather than gradually; onChanged fires before onRepaired.
		if (repairTimer > 0L) {
			repairTimer -= context.getTimer().getDelta();
			if (repairTimer <= 0L) {
				health = maxHealth;
				repairTimer = 0L;
				notifyChanged();
				notifyRepaired();
			}
		}
	}

	public void setListener(final BuildingListener listener) {
		if (this.listener != null) {
			throw new IllegalStateException("Only supports one listener");
		}
		this.listener = listener;
	}

	public void removeListener(final BuildingListener listener) {
		// Only clears when the given listener is the one registered.
		if (this.listener == listener) {
			this.listener = null;
		}
	}

	private void notifyChanged() {
		if (listener != null) {
			listener.onChanged(this);
		}
	}

	private void notifyRepairStarted() {
		if (listener != null) {
			listener.onRepairStarted(this);
		}
	}

	private void notifyRepaired() {
		if (listener != null) {
			listener.onRepaired(this);
		}
	}

	@Override
	public void reset() {
		damage = 0;
		damageSpread = 0;
		health = 0;
		maxHealth = 0;
		buildTime = 0L;
		repairTimer = 0L;

		listener = null;
	}

	public static void setTables(
			IntArray damageTable,
			IntArray spreadTable,
			IntArray hitpointsTable,
			LongArray buildTimeTable,
			IntArray accuracyTable
	) {
		Building.damageTable = damageTable;
		Building.spreadTable = spreadTable;
		Building.hitpointsTable = hitpointsTable;
		Building.buildTimeTable = buildTimeTable;
	}

	public static void setDamagePercent(int v) {
		damagePercent = v;
	}
}
