/*
 * One wave entry: how many troops of a type, and at which level.
 */
package com.zenvonia.clashofclans.battle.sim;

public class WaveUnit {
    private final TroopType type;
    private final int count;
    private final int level;

    public WaveUnit(TroopType type, int count, int level) {
        this.type = type;
        this.count = count;
        this.level = level;
    }

    public TroopType getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public int getLevel() {
        return level;
    }
}
