/*
 * Builds a Defense: setId stores the id and marks bit 0x1, and buildPartial copies both into a new
 * Defense. An id never set stays 0 with the bit clear.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of Defense.
 */
public final class DefenseBuilder extends m<Defense> {
    private int bitField0;
    private long id;

    DefenseBuilder() {
    }

    public DefenseBuilder setId(long value) { id = value; bitField0 |= 0x1; return this; }

    @Override
    public Defense buildPartial() {
        Defense built = new Defense(this);
        built.bitField0 = bitField0;
        built.id = id;
        return built;
    }
}
