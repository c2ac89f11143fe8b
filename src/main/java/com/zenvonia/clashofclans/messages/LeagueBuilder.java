/*
 * Collects an id for League. setId stores it and sets bit 0x1, and buildPartial copies both, so
 * the built League writes id only if setId was called.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of League.
 */
public final class LeagueBuilder extends m<League> {
    private int bitField0;
    private long id;

    LeagueBuilder() {
    }

    public LeagueBuilder setId(long value) { id = value; bitField0 |= 0x1; return this; }

    @Override
    public League buildPartial() {
        League built = new League(this);
        built.bitField0 = bitField0;
        built.id = id;
        return built;
    }
}
