/*
 * Holds the defense-side counters of a battle in two phases. loadFrom copies the starting
 * placements, hero details, available and remaining spells and spawn queue from the defense
 * tracker. loadCounters later adds placed troops, hero deployment, used spells and clan castle
 * use. readFrom restores the same fields from a PackedIntsMessage, rejecting malformed lists with
 * ProtocolException, and reset empties everything.
 */
package com.zenvonia.clashofclans.battle.state;

import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.messages.PackedIntsMessage;
import com.zenvonia.clashofclans.messages.ProtocolException;
import com.zenvonia.clashofclans.util.Resettable;

import java.util.Arrays;
import java.util.List;

class BuildingStats implements Resettable {
	private final TroopInventory costs = new TroopInventory();
	/**
	 * Hero type from the troop2 package, distinct from the entity.troop TroopType used for
	 * inventory entries.
	 */
	private com.zenvonia.clashofclans.troop2.TroopType state;
	private int level;
	private int experience;
	private int count;
	/**
	 * Per-spell arrays are sized to SpellType.ALL and indexed by ordinal, so every type passed to
	 * a getter must have an ordinal below that length.
	 */
	private int[] resourceAmounts = new int[SpellType.ALL.length];
	private int[] resourceCapacities = new int[SpellType.ALL.length];
	private final TroopInventory rewards = new TroopInventory();
	private final TroopInventory boostRewards = new TroopInventory();
	private boolean active;
	private int[] requiredAmounts = new int[SpellType.ALL.length];
	private boolean ready;

	public TroopList getCosts() {
		return costs;
	}

	public com.zenvonia.clashofclans.troop2.TroopType getState() {
		return state;
	}

	public int getLevel() {
		return level;
	}

	public int getExperience() {
		return experience;
	}

	public int getCount() {
		return count;
	}

	public int getResourceAmount(SpellType type) {
		return resourceAmounts[type.ordinal()];
	}

	public int getResourceCapacity(SpellType type) {
		return resourceCapacities[type.ordinal()];
	}

	public TroopList getRewards() {
		return rewards;
	}

	public TroopList getBoostRewards() {
		return boostRewards;
	}

	public boolean isActive() {
		return active;
	}

	public int getRequiredAmount(SpellType type) {
		return requiredAmounts[type.ordinal()];
	}

	public boolean isReady() {
		return ready;
	}

	/**
	 * Every slot is rewritten for each type in SpellType.ALL, so no stale per-spell value survives
	 * this call.
	 */
	void loadFrom(Battle running) {
		AttackSession session = running.getDefenseTracker();
		costs.copyFrom(session.getPlacements());
		state = session.getHero();
		level = session.getHeroSlot();
		experience = session.getHeroTotal();
		count = session.getHeroHitpoints();
		for (SpellType type : SpellType.ALL) {
			resourceAmounts[type.ordinal()] = session.getAvailableSpells(type);
			resourceCapacities[type.ordinal()] = session
					.getRemainingSpells(type);
		}
		rewards.copyFrom(session.getSpawnQueue());
	}

	void loadCounters(Battle running) {
		AttackSession session = running.getDefenseTracker();
		boostRewards.copyFrom(session.getPlacedTroops());
		active = session.isHeroDeployed();
		for (SpellType type : SpellType.ALL) {
			requiredAmounts[type.ordinal()] = session.getUsedSpells(type);
		}
		ready = running.getDefenseTracker().isClanCastleUsed();
	}

	/**
	 * readFrom does not call this itself.
	 */
	@Override
	public void reset() {
		costs.reset();
		state = null;
		level = 0;
		experience = 0;
		count = 0;
		Arrays.fill(resourceAmounts, 0);
		Arrays.fill(resourceCapacities, 0);
		rewards.reset();
		boostRewards.reset();
		active = false;
		Arrays.fill(requiredAmounts, 0);
		ready = false;
	}

	/**
	 * Writes over fields without resetting. Hero fields keep earlier values when the message has
	 * no hero, and spell slots not named in an id list keep theirs. A ProtocolException partway
	 * leaves the fields read before it already changed.
	 */
	void readFrom(PackedIntsMessage message) {
		loadCosts(costs, message.getCostIds(), message.getCostValues(),
				message.getCostCounts());
		if (message.hasHero()) {
			state = com.zenvonia.clashofclans.troop2.TroopType.getById(message.getHeroId());
			level = message.getHeroSlot();
			experience = message.getHeroTotal();
			count = message.getHeroHitpoints();
		}
		loadAmounts(resourceAmounts, message.getSpellIds(),
				message.getAvailableSpells());
		loadAmounts(resourceCapacities, message.getSpellIds(),
				message.getRemainingSpells());
		loadCosts(rewards, message.getRewardIds(), message.getRewardValues(),
				message.getRewardCounts());
		loadCosts(boostRewards, message.getBoostRewardIds(), message.getBoostRewardValues(),
				message.getBoostRewardCounts());
		active = message.isActive();
		loadAmounts(requiredAmounts, message.getRequiredSpellIds(),
				message.getUsedSpells());
		ready = message.isReady();
	}

	// The three lists are parallel; every entry needs a known type and positive values.
	private static void loadCosts(TroopInventory costs, List<Integer> ids,
			List<Integer> data1, List<Integer> data2) {
		// Example: ids [3,5] with values [2] fails this size check before anything is added, while
		// a zero value on the second entry throws after the first entry was already added.
		final int count = ids.size();
		if (count != data1.size() || count != data2.size()) {
			throw new ProtocolException();
		}
		for (int i = 0; i < count; i++) {
			TroopType type = TroopType.fromIdValue(ids.get(i));
			int value = data1.get(i);
			int count2 = data2.get(i);
			if (type == null || value <= 0 || count2 <= 0) {
				throw new ProtocolException();
			}
			costs.addEntry(type, value, count2);
		}
	}

	private static void loadAmounts(int[] amounts, List<Integer> ids,
			List<Integer> values) {
		// Zero counts pass and only negatives are rejected; a repeated id overwrites its slot, so
		// the same id twice with values [4,2] leaves 2.
		final int count = ids.size();
		if (count != values.size()) {
			throw new ProtocolException();
		}
		for (int i = 0; i < count; i++) {
			SpellType type = SpellType.fromId(ids.get(i));
			int count2 = values.get(i);
			if (type == null || count2 < 0) {
				throw new ProtocolException();
			}
			amounts[type.ordinal()] = count2;
		}
	}

}
