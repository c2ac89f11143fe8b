/*
 * Builds LootItem values, not a type of its own name, from an id, an amount and an accumulated
 * time. Each setter marks a bit in bitField0 (0x1, 0x2, 0x4), and buildPartial copies values and
 * mask into a new LootItem.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of LootItem.
 */
public final class ProducerSaveStateBuilder extends m<LootItem> {
    private int bitField0;
    private int id;
    private int amount;
    /**
     * Held as a long, while id and amount are ints.
     */
    private long accumulatedTime;

    ProducerSaveStateBuilder() {
    }

    public ProducerSaveStateBuilder setId(int value) { id = value; bitField0 |= 0x1; return this; }
    public ProducerSaveStateBuilder setAmount(int value) { amount = value; bitField0 |= 0x2; return this; }
    public ProducerSaveStateBuilder setAccumulatedTime(long value) { accumulatedTime = value; bitField0 |= 0x4; return this; }

    @Override
    public LootItem buildPartial() {
        LootItem built = new LootItem(this);
        built.bitField0 = bitField0;
        built.id = id;
        built.amount = amount;
        built.accumulatedTime = accumulatedTime;
        return built;
    }
}
