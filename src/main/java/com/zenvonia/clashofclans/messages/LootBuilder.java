/*
 * Fills a Loot: each setter stores one value and sets its bit (id 0x1, name 0x2, actionId 0x4,
 * level 0x8), and buildPartial copies values and bits into a new Loot. For instance, calling only
 * setName and setLevel leaves bits 0xA, so Loot.a(i) writes fields 2 and 4 alone.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of Loot.
 */
public final class LootBuilder extends m<Loot> {
    private int bitField0;
    private int id;
    private String name = "";
    private int actionId;
    private int level;

    LootBuilder() {
    }

    public LootBuilder setId(int value) { id = value; bitField0 |= 0x1; return this; }
    public LootBuilder setName(String value) { name = value; bitField0 |= 0x2; return this; }
    public LootBuilder setActionId(int value) { actionId = value; bitField0 |= 0x4; return this; }
    public LootBuilder setLevel(int value) { level = value; bitField0 |= 0x8; return this; }

    @Override
    public Loot buildPartial() {
        Loot built = new Loot(this);
        built.bitField0 = bitField0;
        built.id = id;
        built.name = name;
        built.actionId = actionId;
        built.level = level;
        return built;
    }
}
