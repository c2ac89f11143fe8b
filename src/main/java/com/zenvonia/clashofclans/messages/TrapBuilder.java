/*
 * Holds the optional id for a Trap and copies it, with its presence bit, into the message that
 * buildPartial creates.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of Trap.
 */
public final class TrapBuilder extends m<Trap> {
    private int bitField0;
    private long id;

    TrapBuilder() {
    }

    public TrapBuilder setId(long value) { id = value; bitField0 |= 0x1; return this; }

    @Override
    public Trap buildPartial() {
        Trap built = new Trap(this);
        built.bitField0 = bitField0;
        built.id = id;
        return built;
    }
}
