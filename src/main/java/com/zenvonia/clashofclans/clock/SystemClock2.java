/*
 * Adapts the static util Clock.now() to this Clock interface through one shared instance.
 */
package com.zenvonia.clashofclans.clock;

public class SystemClock2 implements Clock {
    public static final SystemClock2 INSTANCE = new SystemClock2();

    @Override
    public long now() {
        return com.zenvonia.clashofclans.util.Clock.now();
    }
}
