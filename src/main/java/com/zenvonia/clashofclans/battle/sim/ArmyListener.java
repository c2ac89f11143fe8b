/*
 * Callbacks an Army sends about its final group and troop arrivals and removals.
 */
package com.zenvonia.clashofclans.battle.sim;

public interface ArmyListener {
	void onWaveStarted(Army manager);

	void onUnitAdded(Army manager, Troop troop);

	void onUnitRemoved(Army manager, Troop troop);
}
