/*
 * Performs an owner layer's delayed button refresh: when run, it reads the layer's current
 * selected building, panel and village, rebuilds that panel's buttons, then enables its items if a
 * panel exists.
 */
package com.zenvonia.clashofclans.battle;

import com.zenvonia.clashofclans.factory.BuildingButtonFactory;

/**
 * Refreshes the delayed building buttons of an {@link AttackPlanLayer}.
 */
class PlaceActionRunnable implements Runnable {
	final AttackPlanLayer owner;

	PlaceActionRunnable(AttackPlanLayer owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		BuildingButtonFactory.getInstance().refreshButtons(owner.game,
				owner.resources, owner.selectedBuilding, owner.currentTroop,
				owner.activeStage, true);
		if (owner.currentTroop != null) {
			owner.currentTroop.enableItems();
		}
	}
}
