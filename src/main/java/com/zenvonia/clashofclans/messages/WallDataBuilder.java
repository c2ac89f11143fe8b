/*
 * Builds a WallData without copying any state, since that message has no fields.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of WallData.
 */
public final class WallDataBuilder extends m<WallData> {
    WallDataBuilder() {
    }

    @Override
    public WallData buildPartial() {
        WallData built = new WallData(this);
        return built;
    }
}
