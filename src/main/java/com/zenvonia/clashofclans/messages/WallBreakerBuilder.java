/*
 * Holds the id and its presence bit until buildPartial copies both into a new WallBreaker.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of WallBreaker.
 */
public final class WallBreakerBuilder extends m<WallBreaker> {
    private int bitField0;
    private long id;

    WallBreakerBuilder() {
    }

    /**
     * Sets bit 0x1 even for id 0, so a zero id is still encoded.
     */
    public WallBreakerBuilder setId(long value) { id = value; bitField0 |= 0x1; return this; }

    @Override
    public WallBreaker buildPartial() {
        WallBreaker built = new WallBreaker(this);
        built.bitField0 = bitField0;
        built.id = id;
        return built;
    }
}
