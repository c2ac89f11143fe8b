/*
 * Per-type stacks of released troops, indexed by enum ordinal, with fixed capacities such as 300
 * barbarians or 15 dragons. Acquire pops a pooled troop or constructs a new one. Release pushes
 * one back, or logs and drops it when that type's stack is full.
 */
package com.zenvonia.clashofclans.entity.troop;

import com.zenvonia.clashofclans.util.LogFacade;

class TroopPool {
    private static final Troop[][] pools;
    private static final int[] counts;

    public static Troop acquire(TroopType type) {
        int ordinal = type.ordinal();
        if (TroopPool.counts[ordinal] > 0) {
            int index = --TroopPool.counts[ordinal];
            Troop troop = TroopPool.pools[ordinal][index];
            // The slot is cleared so the pool keeps no reference to a troop that is in use.
            TroopPool.pools[ordinal][index] = null;
            return troop;
        }
        return new Troop(type);
    }

    public static void release(Troop troop) {
        int ordinal = troop.getTroopType().ordinal();
        Troop[] pool = TroopPool.pools[ordinal];
        // For example, a barbarian released while 300 are already pooled is dropped.
        if (TroopPool.counts[ordinal] < pool.length) {
            pool[TroopPool.counts[ordinal]++] = troop;
        } else {
            LogFacade.infoFor(TroopPool.class, troop.getTroopType().name() + ": exceeded pool capacity (" + pool.length + ")");
        }
    }

    static {
        pools = new Troop[TroopType.ALL.length][];
        counts = new int[TroopType.ALL.length];
        TroopPool.pools[TroopType.Barbarian.ordinal()] = new Troop[300];
        TroopPool.pools[TroopType.Archer.ordinal()] = new Troop[300];
        TroopPool.pools[TroopType.Goblin.ordinal()] = new Troop[150];
        TroopPool.pools[TroopType.Giant.ordinal()] = new Troop[60];
        TroopPool.pools[TroopType.WallBreaker.ordinal()] = new Troop[50];
        TroopPool.pools[TroopType.Balloon.ordinal()] = new Troop[60];
        TroopPool.pools[TroopType.Wizard.ordinal()] = new Troop[75];
        TroopPool.pools[TroopType.Healer.ordinal()] = new Troop[20];
        TroopPool.pools[TroopType.Dragon.ordinal()] = new Troop[15];
        TroopPool.pools[TroopType.PEKKA.ordinal()] = new Troop[15];
        TroopType[] all;
        // A type added to TroopType without a pool array here fails class initialization with this
        // AssertionError, whether or not assertions are enabled.
        for (int length = (all = TroopType.ALL).length, n = 0; n < length; ++n) {
            TroopType type = all[n];
            if (TroopPool.pools[type.ordinal()] == null) {
                throw new AssertionError(type + " pool not created?");
            }
        }
    }
}
