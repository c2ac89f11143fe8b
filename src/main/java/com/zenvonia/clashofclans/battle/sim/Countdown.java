/*
 * Measures time elapsed since start() from the inherited currentTime(). Each tick compares now
 * against start plus the elapsed time already recorded, so only forward movement counts. The time
 * gained by that tick becomes the delta that troops and trackers read.
 */
package com.zenvonia.clashofclans.battle.sim;

import com.zenvonia.clashofclans.village.TimeSource;
import com.zenvonia.clashofclans.util.Resettable;

class Countdown extends TimeSource implements Resettable {
    private long startTime; // Clock value when start() was called.
    private long duration;
    /**
     * Milliseconds gained in the most recent advancing tick; 0 after a tick that did not advance.
     */
    private long overflow;

    void start() {
        startTime = currentTime();
    }

    // Advances the elapsed time; returns true when the clock moved since the last tick.
    @Override
    public boolean tick() {
        long t = currentTime();
        long endTime = startTime + duration;
        // With start 1000, elapsed 200 and now 1250, the end is 1200, so elapsed becomes 250 and
        // the delta 50.
        if (t > endTime) {
            duration = t - startTime;
            overflow = t - endTime;
            return true;
        } else {
            overflow = 0;
            return false;
        }
    }

    @Override
    public long getDelta() {
        return overflow;
    }

    @Override
    public long previousTimestamp() {
        // Elapsed time as it stood before the latest advance, e.g. 250 minus 50 gives 200.
        return duration - overflow;
    }

    @Override
    public long timestamp() {
        return duration;
    }

    @Override
    public void reset() {
        startTime = 0;
        duration = 0;
        overflow = 0;
    }
}
