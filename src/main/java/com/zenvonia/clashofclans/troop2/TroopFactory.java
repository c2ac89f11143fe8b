/*
 * Creates troops and sets their level on the tracker after construction, using level 1 when none
 * is given.
 */
package com.zenvonia.clashofclans.troop2;

public class TroopFactory {
	public static Troop create(TroopType type) {
		return create(type, 1);
	}

	public static Troop create(TroopType type, int level) {
		Troop unit = new Troop(type);
		unit.getTracker().setLevel(level);
		return unit;
	}
}
