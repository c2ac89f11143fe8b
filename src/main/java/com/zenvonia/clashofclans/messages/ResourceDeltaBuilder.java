/*
 * Builds a ResourceDelta from four optional fields. Each setter records presence in bitField0
 * (amount 0x1, total 0x2, label 0x4, rank 0x8), and buildPartial copies every field and the bits
 * into a new message.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of ResourceDelta.
 */
public final class ResourceDeltaBuilder extends m<ResourceDelta> {
    private int bitField0;
    private int amount;
    private long total;
    /**
     * Starts as the empty string and is copied as is, so a label that was never set reaches the
     * message as an empty string, not null.
     */
    private Object label = "";
    private int rank;

    private ResourceDeltaBuilder() {
    }

    static ResourceDeltaBuilder create() {
        return new ResourceDeltaBuilder();
    }

    public ResourceDeltaBuilder setAmount(int value) { amount = value; bitField0 |= 0x1; return this; }
    public ResourceDeltaBuilder setTotal(long value) { total = value; bitField0 |= 0x2; return this; }
    public ResourceDeltaBuilder setLabel(String value) { label = value; bitField0 |= 0x4; return this; }
    public ResourceDeltaBuilder setRank(int value) { rank = value; bitField0 |= 0x8; return this; }

    @Override
    public ResourceDelta buildPartial() {
        ResourceDelta result = new ResourceDelta(this);
        result.bitField0 = bitField0;
        result.amount = amount;
        result.total = total;
        result.label = label;
        result.rank = rank;
        return result;
    }
}
