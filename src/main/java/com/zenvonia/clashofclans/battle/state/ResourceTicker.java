/*
 * Game clock that turns real elapsed time, scaled by a rate, into discrete steps of 20, exposing
 * the last step size, the current and previous totals, and an estimate of when the backlog was
 * last empty. start must run first: before it the rate is zero, so nothing accumulates.
 */
package com.zenvonia.clashofclans.battle.state;

import com.zenvonia.clashofclans.village.TimeSource;

class ResourceTicker extends TimeSource {
    private long lastTime;
    private long pending;
    private long total;
    private long lastDrop;
    private long emptyTime;
    private int rate;

    public ResourceTicker() {}

    public void start() {
        lastTime = currentTime();
        pending = 0L;
        total = 0L;
        lastDrop = 0L;
        emptyTime = lastTime;
        rate = 1;
    }

    // Accumulates elapsed time and advances in fixed steps of 20 units.
    @Override
    public boolean tick() {
        // At most one step is taken per call, so a large backlog drains over later calls. With
        // lastTime 100, a time of 145 and nothing pending, pending becomes 45, one step leaves 25,
        // total is 20 and emptyTime is 145 minus 25, or 120.
        boolean tick = false;
        long time = currentTime();
        if (time > lastTime) {
            pending += (time - lastTime) * rate;
            lastTime = time;
        }
        long tickValue = 20L;
        if (pending >= tickValue) {
            tick = true;
            pending -= tickValue;
            total += tickValue;
            lastDrop = tickValue;
            emptyTime = lastTime - pending / rate;
        } else
            lastDrop = 0;
        return tick;
    }

    @Override
    public long getDelta() {
        return lastDrop;
    }

    @Override
    public long previousTimestamp() {
        return total - lastDrop;
    }

    @Override
    public long timestamp() {
        return total;
    }

    public long getEmptyTime() {
        return emptyTime;
    }
}
