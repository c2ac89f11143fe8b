/*
 * Holds a name and its presence bit and copies both into a new Cannon; setName("") still sets bit
 * 0x1, so the empty name is written.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of Cannon.
 */
public final class CannonBuilder extends m<Cannon> {
    private int bitField0;
    private String name = "";

    CannonBuilder() {
    }

    public CannonBuilder setName(String value) { name = value; bitField0 |= 0x1; return this; }

    @Override
    public Cannon buildPartial() {
        Cannon built = new Cannon(this);
        built.bitField0 = bitField0;
        built.name = name;
        return built;
    }
}
