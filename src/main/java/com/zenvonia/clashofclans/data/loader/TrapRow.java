/*
 * Configures the TrapType named in each row of csv/traps.csv. It passes a Price built from the
 * resource and cost columns, a target mask parsed from the targets text, and the radius, delay,
 * damage, targeting and repeat values as read. Unlike the obstacle loader, it converts no time
 * units: delay and repeatInterval pass through unchanged.
 */
package com.zenvonia.clashofclans.data.loader;

import com.b.a.a.c;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.i.cost.Prices;
import com.zenvonia.clashofclans.trap.TrapType;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.game.targeting.TargetMask;
import com.zenvonia.clashofclans.util.DataFiles;

import java.util.List;

public class TrapRow {

    @c(a = 0)
    public String name;

    @c(a = 1)
    public ResourceType resource;

    @c(a = 2)
    public int cost;

    @c(a = 3)
    public String targets;

    @c(a = 4)
    public int triggerRadius;

    @c(a = 5)
    public long delay;

    @c(a = 6)
    public int damage;

    @c(a = 7)
    public int splashRadius;

    @c(a = 8)
    public boolean targeted;

    @c(a = 9)
    public long repeatInterval;

    public Price toTrap() {
        // The cost column is passed as the price amount.
        return Prices.create(resource, this.cost);
    }

    /**
     * Parsed again on each call; loadTraps calls it once per row.
     */
    public TargetMask getTargets() {
        return TargetMask.parse(targets);
    }

    static void loadTraps() {
        final List<TrapRow> dataList = DataFiles.readObjects("csv/traps.csv", TrapRow.class);
        for (TrapRow data : dataList) {
            // Each row stands alone, and no table-wide step follows the loop.
            TrapType trapType = TrapType.valueOf(data.name);
            trapType.configure(data.toTrap(),
                    data.getTargets(),
                    data.triggerRadius,
                    data.delay,
                    data.damage,
                    data.splashRadius,
                    data.targeted,
                    data.repeatInterval);
        }
    }
}
