/*
 * Tracks a time span with a stored current point, so elapsed and remaining time come from the last
 * sync rather than the live clock. Call syncProgress with the clock before reading progress.
 */
package com.zenvonia.clashofclans.timing;

import com.zenvonia.clashofclans.village.TimeSource;
import com.zenvonia.clashofclans.util.Resettable;

/**
 * A time interval [startTime; endTime)
 * with a tracked current time.
 */
public class TimeWindow implements Resettable, TimeProgress {

    private long startTime;
    private long endTime;

    /**
     * Transient, so Java serialization skips it; a restored window holds 0 here until setRange or
     * syncProgress runs again.
     */
    private transient long currentTime;

    public void startFrom(TimeSource clock, long duration) {
        long start = clock.timestamp();
        setStartDuration(start, duration);
    }

    public void setStartDuration(long start, long duration) {
        setRange(start, start + duration);
    }

    public void setRange(long start, long end) {
        this.currentTime = start;
        this.startTime = start;
        this.endTime = end;
    }

    /**
     * Clamps only at endTime: with start 1000 and duration 500, a clock reading of 1800 stores
     * 1500, giving remaining 0 and elapsed 500.
     */
    public void syncProgress(TimeSource clock) {
        this.currentTime = clock.timestamp();
        if(currentTime > endTime) {
            currentTime = endTime;
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    @Override
    public long getElapsed() {
        return currentTime - startTime;
    }

    @Override
    public long getRemaining() {
        return endTime - currentTime;
    }

    @Override
    public long getDuration() {
        return endTime - startTime;
    }

    @Override
    public void reset() {
        currentTime = 0;
        endTime = 0;
        startTime = 0;
    }
}
