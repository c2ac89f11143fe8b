package com.zenvonia.clashofclans.village;

import com.zenvonia.clashofclans.clock.Clock;
import com.zenvonia.clashofclans.clock.SystemClock2;

/**
 * Base for tick-driven timers; all readings go through one Clock so subclasses never query system
 * time themselves.
 */
public abstract class TimeSource {

    private Clock clock = SystemClock2.INSTANCE;

    protected final long currentTime() {
        return clock.now();
    }

    /** Advances and returns true when a tick should be executed. */
    public abstract boolean tick();

    public abstract long getDelta();

    public abstract long previousTimestamp();

    public abstract long timestamp();
}
