/*
 * Builds a Mine: setId stores the long id with bit 0x1, and buildPartial copies both into the new
 * Mine.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of Mine.
 */
public final class MineBuilder extends m<Mine> {
    private int bitField0;
    private long id;

    MineBuilder() {
    }

    public MineBuilder setId(long value) { id = value; bitField0 |= 0x1; return this; }

    @Override
    public Mine buildPartial() {
        Mine built = new Mine(this);
        built.bitField0 = bitField0;
        built.id = id;
        return built;
    }
}
