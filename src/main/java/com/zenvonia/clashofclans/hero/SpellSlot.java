/*
 * Tracks one spell for the hero: its level, a charge capacity taken from the hero level, the
 * charges available now, and restoreRemaining, the total time until all missing charges are back.
 * setRestoreRemaining derives available from restoreRemaining, and consume keeps the two in step
 * with one restore time per charge. refresh runs on each hero level change; it can unlock the
 * spell and resizes the capacity.
 */
package com.zenvonia.clashofclans.hero;

import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.storage.ResourceConversion;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.timed2.Operation;
import com.zenvonia.clashofclans.timing.TimeProgress;
import com.zenvonia.clashofclans.messages.ClanEntry;
import com.zenvonia.clashofclans.messages.SpellDataMessage;
import com.zenvonia.clashofclans.messages.SpellStateBuilder;
import com.zenvonia.clashofclans.util.LogFacade;
import com.zenvonia.clashofclans.util.Resettable;

class SpellSlot implements Resettable {
	private final HeroManager manager;

	private final SpellUpgrade producer;

	private final SpellRestoreTimer restoreTimer;

	final SpellType kind;

	private int level;

	private int capacity;

	private int available;

	/**
	 * Package-visible so that SpellRestoreTimer can read it; it holds one restore time per missing
	 * charge, summed over all of them.
	 */
	long restoreRemaining;

	public SpellSlot(HeroManager manager, SpellType kind) {
		this.manager = manager;
		this.kind = kind;
		this.producer = new SpellUpgrade(manager, kind);
		this.restoreTimer = new SpellRestoreTimer(this);
	}

	public boolean isUnlocked() {
		return level != 0;
	}

	public int getLevel() {
		return level;
	}

	public Operation<?> getProducer() {
		return producer;
	}

	public void setLevel(int level) {
		this.level = level;

		// fire notification
		manager.getVillage().notifyEvent(GameEvent.SpellLevelChanged);
	}

	void levelUp() {
		setLevel(level + 1);
	}

	public int getCapacity() {
		return capacity;
	}

	public int getAvailable() {
		return available;
	}

	/**
	 * Sets the charges ready now; the rest of the capacity is left restoring.
	 */
	public void setAvailable(int count) {
		// Example: with restore time 1000, capacity 3 and count 1, this stores 2000 and leaves 1
		// available. A count above capacity clamps to 0, which means full charges.
		setRestoreRemaining(kind.getRestoreTime() * (capacity - count));
	}

	public boolean consume(int count) {
		if (count < 0) {
			throw new IllegalArgumentException("Invalid spell count: " + count);
		}
		boolean result;
		// When short, every available charge is still spent and false is returned; each spent
		// charge adds one full restore time.
		if (available >= count) {
			result = true;
		} else {
			result = false;
			count = available;
		}
		// update.
		available -= count;
		restoreRemaining += (kind.getRestoreTime() * count);
		return result;
	}

	public TimeProgress getRestoreTimer() {
		return restoreTimer;
	}

	public long getRestoreRemaining() {
		return restoreRemaining;
	}

	/**
	 * Clamps the value to 0..capacity*restore time and derives available from the unrestored part,
	 * rounding down. Example: with restore time 1000 and capacity 3, a value of 1500 gives 1
	 * available, because the half-restored charge does not count.
	 */
	private void setRestoreRemaining(long value) {
		// compute.
		long max = (kind.getRestoreTime() * capacity);
		if (value > max) {
			value = max;
		} else if (value < 0) {
			value = 0;
		}
		restoreRemaining = value;
		available = (int) ((max - value) / kind.getRestoreTime());
	}

	public int getRestoreGems() {
		return ResourceConversion.gemsForTime(getRestoreRemaining());
	}

	public boolean finishRestoreWithGems() {
		// A full slot has nothing to buy back; otherwise all remaining restore time is priced in
		// gems.
		if (available == capacity) {
			LogFacade.debugFor(this, "Spell is not restoring");
			return false;
		}

		int coins = getRestoreGems();
		if (!manager.getVillage().spendResource(ResourceType.Gem, coins)) {
			LogFacade.debugFor(this, "No enough gems");
			return false;
		}

		// zero out all.
		setRestoreRemaining(0);
		return true;
	}

	void refresh() {
		// The spell unlocks by itself once the hero level reaches the threshold given by
		// kind.getRequiredHeroLevel(1).
		if ((!isUnlocked()) && manager.getLevel() >= kind.getRequiredHeroLevel(1)) {
			setLevel(1);
		}

		// Capacity follows the hero level. Re-applying restoreRemaining below clamps it to the new
		// capacity and recounts the available charges.
		capacity = TroopType.costForSpellLevel(kind, manager.getLevel());
		// update available.
		setRestoreRemaining(restoreRemaining);
	}

	public void tick() {
		if (isUnlocked()) {
			producer.update();
			decayRestore();
		}
	}

	private void decayRestore() {
		if (restoreRemaining > 0) {
			setRestoreRemaining(restoreRemaining - manager.getVillage().getClock().getDelta());
		}
	}

	@Override
	public void reset() {
		level = 0;
		producer.reset();

		capacity = 0;
		available = 0;
		restoreRemaining = 0;

		restoreTimer.reset();
	}

	/**
	 * Level goes first because loadProducer checks it. Restore time is clamped against the current
	 * capacity, which HeroManager.loadFrom sets through the hero level before it loads spells.
	 */
	void loadFrom(ClanEntry data) {
		// load in specific order.

		// load level first
		loadLevel(data);

		// then resource producer
		loadProducer(data);

		// then restore time
		loadRestore(data);
	}

	private void loadLevel(ClanEntry data) {
		int level = data.getLevel();
		// A level of 0 or less leaves the slot as it is; higher values are capped at the unit
		// type's maximum.
		if (level > 0) {
			int max = kind.getUnitType().getMaxLevel();
			if (level > max) {
				level = max;
			}
			setLevel(level);
		}
	}

	private void loadProducer(ClanEntry data) {
		if (data.hasProducer()) {
			// Producer state is read only for unlocked spells below the maximum level.
			if (level > 0 && level < kind.getUnitType().getMaxLevel()) {
				producer.loadFrom(data.getProducer());
			}
		}
	}

	private void loadRestore(ClanEntry data) {
		if (data.hasRestoreRemaining()) {
			// use limit computation.
			setRestoreRemaining(data.getRestoreRemaining());
		}
	}

	/**
	 * Locked spells produce no entry; producer state and remaining time are added only when
	 * present.
	 */
	ClanEntry toProto() {
		if (!isUnlocked()) {
			return null;
		}

		SpellStateBuilder builder = ClanEntry.newBuilder();
		// output level.
		builder.setId(kind.getUnitTypeId());
		builder.setLevel(level);

		// write producer
		SpellDataMessage producerData = producer.saveState();
		if (null != producerData) {
			builder.setProducer(producerData);
		}

		// write remaining
		if (restoreRemaining != 0) {
			builder.setRestoreRemaining(restoreRemaining);
		}
		return builder.build();
	}
}
