/*
 * Units of a wave that share one time value.
 */
package com.zenvonia.clashofclans.battle.sim;

import java.util.List;

public class WaveGroup {
    private final long time;
    private final List<WaveUnit> units;

    public WaveGroup(long time, List<WaveUnit> units) {
        this.time = time;
        this.units = units;
    }

    public long getTime() {
        return time;
    }

    public List<WaveUnit> getUnits() {
        return units;
    }
}
