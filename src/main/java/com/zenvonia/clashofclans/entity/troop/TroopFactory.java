/*
 * Gets a troop of the given type from TroopPool, either reused or new, and sets its level.
 */
package com.zenvonia.clashofclans.entity.troop;

public class TroopFactory {
    public static Troop create(TroopType type, int level) {
        Troop troop = TroopPool.acquire(type);
        troop.getTracker().setLevel(level);
        return troop;
    }
}
