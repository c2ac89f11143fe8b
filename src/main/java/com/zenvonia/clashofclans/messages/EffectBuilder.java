/*
 * Builds an Effect: setType and setId store their values and mark bits 0x1 and 0x2, and
 * buildPartial copies values and bits into a new Effect. The type is stored as given, with no
 * check.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of Effect.
 */
public final class EffectBuilder extends m<Effect> {
    private int bitField0;
    private EffectType type;
    private long id;

    EffectBuilder() {
    }

    public EffectBuilder setType(EffectType value) { type = value; bitField0 |= 0x1; return this; }
    public EffectBuilder setId(long value) { id = value; bitField0 |= 0x2; return this; }

    @Override
    public Effect buildPartial() {
        Effect built = new Effect(this);
        built.bitField0 = bitField0;
        built.type = type;
        built.id = id;
        return built;
    }
}
