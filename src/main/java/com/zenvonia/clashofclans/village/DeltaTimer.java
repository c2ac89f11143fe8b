/*
 * Measures the time that passes between ticks using the inherited clock, and moves forward only
 * when that clock has advanced.
 */
package com.zenvonia.clashofclans.village;

class DeltaTimer extends TimeSource {

    private long lastTime;
    private long delta;

    public DeltaTimer() {
        reset(currentTime());
    }

    public void reset(long time) {
        lastTime = time;
        delta = 0;
    }

    @Override
    public boolean tick() {
        long now = currentTime();
        // If the clock stands still or steps back, there is no tick and the delta is zero, so
        // previousTimestamp then equals timestamp.
        if (now > lastTime) {
            delta = now - lastTime;
            lastTime = now;
            return true;
        }
        delta = 0;
        return false;
    }

    @Override
    public long getDelta() {
        return delta;
    }

    @Override
    public long previousTimestamp() {
        return lastTime - delta;
    }

    @Override
    public long timestamp() {
        return lastTime;
    }
}
