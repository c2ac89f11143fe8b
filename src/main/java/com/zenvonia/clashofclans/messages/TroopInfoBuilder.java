/*
 * Creates a TroopInfo through its builder constructor; there are no fields to copy into it.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of TroopInfo.
 */
public final class TroopInfoBuilder extends m<TroopInfo> {
    TroopInfoBuilder() {
    }

    @Override
    public TroopInfo buildPartial() {
        TroopInfo built = new TroopInfo(this);
        return built;
    }
}
