/*
 * Builds Barracks with no state to copy; every buildPartial returns a new instance.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of Barracks.
 */
public final class BarracksBuilder extends m<Barracks> {
    BarracksBuilder() {
    }

    @Override
    public Barracks buildPartial() {
        Barracks built = new Barracks(this);
        return built;
    }
}
