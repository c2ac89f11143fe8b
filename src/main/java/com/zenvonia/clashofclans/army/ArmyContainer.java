/*
 * Combines the camps' building containers into one view of the village army. attach and detach add
 * or subtract a camp's capacity and troops. After that, each camp reports its own changes back:
 * its setCount, add and remove call adjustCount, onTroopAdded and onTroopRemoved, which keeps the
 * totals here in step. This container is non-levelled and records every type at the village's
 * current troop level. Adding picks one camp, removal walks the camps in attach order, and
 * enable/disable are passed on to every camp.
 */
package com.zenvonia.clashofclans.army;

import com.zenvonia.clashofclans.util.Lists;
import com.zenvonia.clashofclans.building.ArmyCamp;
import com.zenvonia.clashofclans.entity.troop.Troop;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.village.Distances;
import com.zenvonia.clashofclans.village.Village;

import java.util.List;

/**
 * Combined troop container, from the discrete
 * {@link BuildingTroopContainer troop containers}.
 */
public class ArmyContainer extends AbstractTroopContainer {

	/**
	 * Camps in attach order; the removal methods scan them in this order.
	 */
	private final List<BuildingTroopContainer> containers = Lists.newArrayList();

	/**
	 * Applied to each camp on attach, so a new camp matches the army's current state.
	 */
	private boolean enabled = true;

	private final Village owner;

	public ArmyContainer(Village owner) {
		super(false);
		this.owner = owner;
	}

	public void attach(ArmyCamp camp) {
		BuildingTroopContainer subTroops = camp.getTroopContainer();
		// A camp can belong to only one army at a time.
		if (subTroops.parent != null) {
			throw new IllegalArgumentException();
		}
		subTroops.parent = this;
		containers.add(subTroops);
		// Capacity is the sum of the attached camps' capacities.
		setCount(getCount() + subTroops.getCount());
		for (int i = 0, total = subTroops.getTypeCount(); i < total; i++) {
			addToSlot(subTroops.getType(i), subTroops.getAmount(i));
		}
		if (enabled) {
			subTroops.enable();
		} else {
			subTroops.disable();
		}
	}

	public void detach(ArmyCamp camp) {
		BuildingTroopContainer subTroops = camp.getTroopContainer();
		if (subTroops.parent != this) {
			throw new IllegalArgumentException();
		}
		// The parent link is cleared first, so the camp no longer reports into this army while its
		// troops are subtracted.
		subTroops.parent = null;
		containers.remove(subTroops);
		setCount(getCount() - subTroops.getCount());
		for (int i = 0, total = subTroops.getTypeCount(); i < total; i++) {
			removeFromSlot(subTroops.getType(i), subTroops.getAmount(i));
		}
	}

	@Override
	public boolean addTroop(Troop troop) {
		final TroopType type = troop.getTroopType();
		// Checked against the combined free space first, so a full army rejects the troop without
		// scanning the camps.
		if (!hasSpaceFor(type, 1)) {
			// There's just no space for it!
			return false;
		}
		// Find the nearest camp which has vacant space for the troop
		int shortestDistance = 0;
		TroopContainer nearest = null;
		for (int i = 0, total = containers.size(); i < total; i++) {
			BuildingTroopContainer camp = containers.get(i);
			if (camp.hasSpaceFor(type, 1)) {
				final int distance = Distances.distanceToBuilding(camp.getBuilding(), troop);
				// Strict less-than keeps the earlier camp when two are at equal distance.
				if (nearest == null || distance < shortestDistance) {
					nearest = camp;
					shortestDistance = distance;
				}
			}
		}
		if (nearest != null && nearest.addTroop(troop)) {
			return true;
		} else {
			// Put in the camp with maximum free space left
			int maximumSpace = 0;
			TroopContainer biggestSpace = null;
			for (int i = 0, total = containers.size(); i < total; i++) {
				TroopContainer camp = containers.get(i);
				final int space = camp.getFreeSpace();
				if (biggestSpace == null || space > maximumSpace) {
					biggestSpace = camp;
					maximumSpace = space;
				}
			}
			return biggestSpace != null && biggestSpace.addTroop(troop);
		}
	}

	@Override
	public boolean addOne(TroopType type, int level) {
		throw new UnsupportedOperationException();
	}

	public boolean removeOne(TroopType type, int level) {
		for (int i = 0, total = containers.size(); i < total; i++) {
			if (containers.get(i).removeOne(type, level)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean removeAmount(TroopType type, int level, int amount) {
		checkCount(amount);
		// Greedy in attach order: each camp gives up to its own count of the type, e.g. 5 wanted
		// from camps holding 2 and 4 takes 2, then 3.
		for (int i = 0, total = containers.size(); i < total && amount > 0; i++) {
			// Be greedy
			final BuildingTroopContainer cont = containers.get(i);
			final int toRemove = Math.min(amount, cont.getCountOf(type));
			if (toRemove > 0) {
				cont.removeAmount(type, level, toRemove);
				amount -= toRemove;
			}
		}
		return amount == 0;
	}

	private void addToSlot(TroopType type, int amount) {
		// The level comes from the village, not from the caller, which is why onTroopAdded and
		// onTroopRemoved ignore their level argument.
		super.add(type, getLevelOf(type), amount);
	}

	private void removeFromSlot(TroopType type, int amount) {
		super.remove(type, getLevelOf(type), amount);
	}

	private int getLevelOf(TroopType type) {
		return owner.getTroopLevel(type);
	}

	public void updateLevel(TroopType type) {
		// Apply the village's current level here and in every camp
		int level = getLevelOf(type);
		setLevel(type, level);
		for (int i = 0, total = containers.size(); i < total; i++) {
			containers.get(i).updateLevel(type, level);
		}
	}

	public void enable() {
		if (!enabled) {
			enabled = true;
			for (int i = 0, total = containers.size(); i < total; i++) {
				containers.get(i).enable();
			}
		}
	}

	public void disable() {
		if (enabled) {
			enabled = false;
			for (int i = 0, total = containers.size(); i < total; i++) {
				containers.get(i).disable();
			}
		}
	}

	/**
	 * Called by a camp's setCount with its old and new capacity, e.g. a change from 20 to 25 adds
	 * 5 here.
	 */
	void adjustCount(int oldAmount, int newAmount) {
		// Just adjust by the difference
		setCount(getCount() + newAmount - oldAmount);
	}

	void onTroopAdded(TroopType type, int level, int amount) {
		addToSlot(type, amount);
	}

	void onTroopRemoved(TroopType type, int level, int amount) {
		removeFromSlot(type, amount);
	}

	@Override
	public void reset() {
		super.reset();
		// Camps are unlinked but keep their own troops; only this combined view is cleared.
		for (int i = 0, total = containers.size(); i < total; i++) {
			containers.get(i).parent = null;
		}
		containers.clear();
		enabled = true;
	}

}
