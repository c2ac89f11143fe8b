/*
 * Collects id, name and a nested skillCooldownWidth for a SpellData, setting bits 0x1, 0x2 and 0x4
 * as each is given. buildPartial copies them and passes the nested message by reference.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of SpellData.
 */
public final class SpellDataBuilder extends m<SpellData> {
    private int bitField0;
    private long id;
    private String name = "";
    /**
     * Stays null, with bit 0x4 clear, unless setResult is called.
     */
    private skillCooldownWidth result;

    SpellDataBuilder() {
    }

    public SpellDataBuilder setId(long value) { id = value; bitField0 |= 0x1; return this; }
    public SpellDataBuilder setName(String value) { name = value; bitField0 |= 0x2; return this; }
    public SpellDataBuilder setResult(skillCooldownWidth value) { result = value; bitField0 |= 0x4; return this; }

    @Override
    public SpellData buildPartial() {
        SpellData built = new SpellData(this);
        built.bitField0 = bitField0;
        built.id = id;
        built.name = name;
        built.result = result;
        return built;
    }
}
