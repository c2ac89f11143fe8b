/*
 * Holds one army camp's troops. While enabled, it keeps a matching live Troop object in the
 * village for each counted troop, grouped by type. Its setCount, add and remove report every
 * change to the parent ArmyContainer while attached. Counts and live objects are kept separately:
 * disable despawns the objects but keeps the counts, and enable spawns them again. Paths that
 * change counts also spawn or remove the same number of objects, or, for addTroop, take over the
 * given troop. loadFrom and serialize convert the counts to and from a UnitSetMessage.
 */
package com.zenvonia.clashofclans.army;

import com.zenvonia.clashofclans.util.Lists;
import com.zenvonia.clashofclans.building.ArmyCamp;
import com.zenvonia.clashofclans.entity.troop.Troop;
import com.zenvonia.clashofclans.entity.troop.TroopFactory;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.messages.ProtocolException;
import com.zenvonia.clashofclans.messages.UnitSetBuilder;
import com.zenvonia.clashofclans.messages.UnitSetMessage;

import java.util.List;

/**
 * A {@link TroopContainer} owned by an army camp. While enabled, its troops
 * are spawned as objects in the camp's village.
 */
public class BuildingTroopContainer extends AbstractTroopContainer {

	// Package private for ArmyContainer's use
	ArmyContainer parent;

	private boolean enabled = true;

	/**
	 * Live troops per type ordinal; each list is created on first use and is filled only while
	 * enabled.
	 */
	private final List<Troop>[] troopsByType;
	{
		@SuppressWarnings("unchecked")
		final List<Troop>[] temp = new List[TroopType.ALL.length];
		troopsByType = temp;
	}

	private final ArmyCamp building;

	public BuildingTroopContainer(ArmyCamp building) {
		super(false);
		this.building = building;
	}

	/**
	 * Returns the army camp building owning this container.
	 * 
	 * @return the building.
	 */
	public ArmyCamp getBuilding() {
		return building;
	}

	@Override
	public void setCount(int count) {
		// The old value is captured before the change so the parent can apply the difference.
		int oldCount = getCount();
		super.setCount(count);
		// Notify the parent container
		if (parent != null) {
			parent.adjustCount(oldCount, count);
		}
	}

	@Override
	protected int add(TroopType type, int level, int amount) {
		// And if the troop has been added, notify the parent container
		int result = super.add(type, level, amount);
		// Only a nonzero result is forwarded; a rejected level gives 0 and leaves the parent
		// unchanged.
		if (result > 0 && parent != null) {
			parent.onTroopAdded(type, level, result);
		}
		return result;
	}

	@Override
	protected int remove(TroopType type, int level, int amount) {
		// Notify the parent container if troop has been removed
		int result = super.remove(type, level, amount);
		if (result > 0 && parent != null) {
			parent.onTroopRemoved(type, level, result);
		}
		return result;
	}

	@Override
	public boolean addTroop(Troop troop) {
		// A troop that already belongs to a camp cannot be added again.
		if (troop.getCamp() != null) {
			throw new IllegalArgumentException();
		}
		// The count is recorded before the troop is attached, so a level mismatch rejects the
		// troop without touching it.
		if (add(troop.getTroopType(), troop.getTracker().getLevel(), 1) != 1) {
			return false;
		}
		attachTroop(troop);
		return true;
	}

	@Override
	public boolean addOne(TroopType type, int level) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Adds the specified amount of troop of specified type and level into this
	 * container.
	 * 
	 * @param type
	 *            the troop type.
	 * @param level
	 *            the troop level.
	 * @param amount
	 *            number of troops to add.
	 * @return {@code true} if the troops are added successfully.
	 * @see #add(TroopType, int, int)
	 * @see #remove(TroopType, int, int)
	 */
	public boolean tryAdd(TroopType type, int level, int amount) {
		checkLevel(type, level);
		checkCount(amount);
		// Space is checked for the whole amount, so a batch is never cut short for lack of room.
		if (!hasSpaceFor(type, amount)) {
			// No space for any. Better just bail out earlier...
			return false;
		}
		int added = add(type, level, amount);
		// Spawns as many objects as were counted, which is 0 when the stored level differs.
		spawnTroops(type, level, added);
		return added == amount;
	}

	public boolean removeOne(TroopType type, int level) {
		checkLevel(type, level);
		int removed = remove(type, level, 1);
		// Removes as many live objects as were actually counted off.
		removeTroops(type, level, removed);
		return removed == 1;
	}

	@Override
	public boolean removeAmount(TroopType type, int level, int amount) {
		checkLevel(type, level);
		checkCount(amount);
		int removed = remove(type, level, amount);
		removeTroops(type, level, removed);
		return removed == amount;
	}

	private int getVillageLevel(TroopType type) {
		return building.getVillage().getTroopLevel(type);
	}

	void updateLevel(TroopType type, int level) {
		// Set the level and update the spawned troops
		setLevel(type, level);
		if (enabled) {
			List<Troop> troops = troopsByType[type.ordinal()];
			if (troops != null) {
				for (int i = 0, total = troops.size(); i < total; i++) {
					troops.get(i).getTracker().setLevel(level);
				}
			}
		}
	}

	void enable() {
		if (!enabled) {
			enabled = true;
			for (int i = 0, total = getTypeCount(); i < total; ++i) {
				spawnTroops(getType(i), getLevel(i), getAmount(i));
			}
		}
	}

	void disable() {
		if (enabled) {
			// Objects are removed while enabled is still true, because removeTroops does nothing
			// once the container is disabled.
			for (int i = 0, total = getTypeCount(); i < total; ++i) {
				removeTroops(getType(i), getLevel(i), getAmount(i));
			}
			enabled = false;
		}
	}

	private void attachTroop(Troop troop) {
		// When disabled, the troop is counted but released instead of being placed in the village.
		if (enabled) {
			TroopType type = troop.getTroopType();
			List<Troop> troops = troopsByType[type.ordinal()];
			if (troops == null) {
				troops = troopsByType[type.ordinal()] = Lists.newArrayList();
			}
			troops.add(troop);
			troop.setCamp(building);
			// An added troop starts moving, whereas spawnTroops starts new troops fighting.
			troop.startMoving();
			building.getVillage().addObject(troop);
		} else {
			// Whatever. Just free it.
			troop.reset();
		}
	}

	private void spawnTroops(TroopType type, int level, int amount) {
		if (!enabled || amount <= 0) {
			// Do nothing if we're disabled or amount is nonpositive
			return;
		}
		List<Troop> troops = troopsByType[type.ordinal()];
		if (troops == null) {
			troops = troopsByType[type.ordinal()] = Lists.newArrayList();
		}
		for (int i = 0; i < amount; i++) {
			Troop troop = TroopFactory.create(type, level);
			troops.add(troop);
			troop.setCamp(building);
			troop.startFighting();
			building.getVillage().addObject(troop);
		}
	}

	private void removeTroops(TroopType type, int level, int amount) {
		if (!enabled || amount <= 0) {
			return;
		}
		List<Troop> troops = troopsByType[type.ordinal()];
		if (troops != null) {
			// Removes from the end of the list, so the most recently placed troops go first.
			for (int i = troops.size() - 1; i >= 0 && amount > 0; i--, amount--) {
				Troop troop = troops.remove(i);
				troop.setCamp((ArmyCamp) null);
				building.getVillage().removeObject(troop);
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		parent = null;
		enabled = true;
		// The lists are emptied rather than dropped, so they can be reused.
		for (List<Troop> troops : troopsByType) {
			if (troops != null) {
				troops.clear();
			}
		}
	}

	public void loadFrom(UnitSetMessage msg) {
		int typeCount = msg.getTypeCount();
		if (typeCount != msg.getAmountCount()) {
			throw new ProtocolException();
		}
		for (int i = 0; i < typeCount; i++) {
			TroopType type = TroopType.fromIdValue(msg.getType(i));
			// Levels are not in the message; every type takes the village's current level.
			int level = getVillageLevel(type);
			int amount = msg.getAmount(i);
			checkCount(amount);
			// The message must fit; an amount with no room is a protocol error, not a partial
			// load.
			if (!hasSpaceFor(type, amount)) {
				throw new ProtocolException();
			}
			int added = add(type, level, amount);
			spawnTroops(type, level, added);
		}
	}

	public UnitSetMessage serialize() {
		UnitSetMessage result = null;
		// An empty camp gives null rather than an empty message.
		if (getTypeCount() > 0) {
			UnitSetBuilder builder = UnitSetMessage.newBuilder();
			builder.setBuildingId(building.getId());
			for (int i = 0, total = getTypeCount(); i < total; i++) {
				// Only type and amount are written, matching loadFrom, which rebuilds levels from
				// the village.
				builder.addTypeId(getType(i).getIdValue());
				builder.addAmount(getAmount(i));
			}
			result = builder.build();
		}
		return result;
	}

}
