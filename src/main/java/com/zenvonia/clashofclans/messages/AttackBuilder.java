/*
 * Builds Attack from a single id; setId marks bit 0x1, and buildPartial copies that bit, so an id
 * set here, even 0, is written.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of Attack.
 */
public final class AttackBuilder extends m<Attack> {
    private int bitField0;
    private long id;

    AttackBuilder() {
    }

    public AttackBuilder setId(long value) { id = value; bitField0 |= 0x1; return this; }

    @Override
    public Attack buildPartial() {
        Attack built = new Attack(this);
        built.bitField0 = bitField0;
        built.id = id;
        return built;
    }
}
