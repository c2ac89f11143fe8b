/*
 * Callbacks a Building sends on health change, repair start and repair end.
 */
package com.zenvonia.clashofclans.battle.sim;

public interface BuildingListener {
	void onChanged(Building building);

	void onRepairStarted(Building building);

	void onRepaired(Building building);
}
