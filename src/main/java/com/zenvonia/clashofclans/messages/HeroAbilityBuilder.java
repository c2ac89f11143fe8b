/*
 * Gathers id and level for a HeroAbility, with each setter marking its presence bit, and copies
 * values and bits into a new HeroAbility in buildPartial; fields never set stay unset there too.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of HeroAbility.
 */
public final class HeroAbilityBuilder extends m<HeroAbility> {
    private int bitField0;
    private int id;
    private int level;

    HeroAbilityBuilder() {
    }

    public HeroAbilityBuilder setId(int value) { id = value; bitField0 |= 0x1; return this; }
    public HeroAbilityBuilder setLevel(int value) { level = value; bitField0 |= 0x2; return this; }

    @Override
    public HeroAbility buildPartial() {
        HeroAbility built = new HeroAbility(this);
        built.bitField0 = bitField0;
        built.id = id;
        built.level = level;
        return built;
    }
}
