/*
 * A defense that stays hidden until triggered, either directly by trigger or when scanForTargets
 * finds an attacker inside its trigger radius. Triggering sets a flag that nothing here clears and
 * notifies every registered TeslaListener. Both paths return early once the tesla counts as
 * revealed, so listeners hear of it only once.
 */
package com.zenvonia.clashofclans.building;

import com.zenvonia.clashofclans.village.Distances;
import com.zenvonia.clashofclans.game.targeting.TargetMask;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.util.Lists;

import com.zenvonia.clashofclans.game.units.Combatant;

import java.util.List;

public class HiddenTesla extends DefenseBuilding implements DefenseStructure
{
	private boolean triggered;
	private final List<TeslaListener> listeners4;

	HiddenTesla()
	{
		super(com.zenvonia.clashofclans.entity.BuildingType.HiddenTesla);
		listeners4 = Lists.newArrayList();
	}

	@Override
	public boolean isRevealed()
	{
		// A maxed level also counts as revealed, so the tesla never triggers at max level.
		return triggered || getTracker().isMaxed();
	}

	public void trigger()
	{
		if (isRevealed()) return;
		triggered = true;
		notifyListeners();
	}

	/*
	 * Triggers once any target of the tesla's target mask is within its range.
	 */
	public void scanForTargets()
	{
		if (isRevealed()) return;

		int tx = getTileX(), ty = getTileY(), radius = getBuildingType().getTriggerRadius();
		// Squared distances avoid square roots: with a trigger radius of 6, radius2 is 36, so a
		// target at squared distance 30 triggers the tesla and one at 40 does not.
		int radius2 = radius * radius;
		TargetMask targetMask = getBuildingType().getProductType();
		List<Combatant> potentialTargets = getVillage().getAttackersForTargets(targetMask);
		for (int i = 0, n = potentialTargets.size(); i < n; ++i) {
			Combatant target = potentialTargets.get(i);
			int range2 = Distances.squaredDistanceToBuilding(tx, ty, target);
			if (range2 <= radius2)
			{
				triggered = true;
				notifyListeners();
				// Stopping at the first target in range keeps this to a single notification per
				// scan.
				break;
			}
		}
	}

	public void addListener(TeslaListener listener)
	{
		listeners4.add(listener);
	}

	public void removeListener(TeslaListener listener)
	{
		listeners4.remove(listener);
	}

	private void notifyListeners()
	{
		for(int i=0, n=listeners4.size(); i<n; ++i)
			listeners4.get(i).onTrigger(this);
	}
}
