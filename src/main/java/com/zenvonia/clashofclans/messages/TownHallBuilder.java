/*
 * Creates a TownHall through its builder constructor; there are no values to copy.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of TownHall.
 */
public final class TownHallBuilder extends m<TownHall> {
    TownHallBuilder() {
    }

    @Override
    public TownHall buildPartial() {
        TownHall built = new TownHall(this);
        return built;
    }
}
