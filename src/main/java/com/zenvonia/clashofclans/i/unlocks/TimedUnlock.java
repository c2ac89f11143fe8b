package com.zenvonia.clashofclans.i.unlocks;

import com.zenvonia.clashofclans.util.Resettable;
import com.zenvonia.clashofclans.village.Village;

/**
 * Base for offers that run a fixed duration from the shared progress start time. Elapsed time is
 * measured against village.getClockTime().
 */
abstract class TimedUnlock implements Resettable {

    protected final Village village;
    protected final UnlockProgress progress;
    private final long duration;

    public TimedUnlock(Village village, UnlockProgress progress, long duration) {
        this.village = village;
        this.progress = progress;
        this.duration = duration;
    }

    public final boolean isStarted() {
        return progress.isStarted();
    }

    /**
     * Expires once getGems() reaches start plus duration, the boundary included.
     */
    public final boolean isExpired() {
        return progress.getStartTime() + duration <= village.getClockTime();
    }

    public final long getRemainingTime() {
        long remaining = progress.getStartTime() + duration - village.getClockTime();
        return remaining <= 0 ? 0 : remaining;
    }

    @Override
    public void reset() {
    }
}
