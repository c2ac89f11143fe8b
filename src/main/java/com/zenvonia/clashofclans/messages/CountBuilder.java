/*
 * Builds a Count: setCount stores the value and marks bit 0x1, and buildPartial copies value and
 * bit into a new Count. Calling setCount(0) still marks the bit.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of Count.
 */
public final class CountBuilder extends m<Count> {
    private int bitField;
    private int count;

    private CountBuilder() {
    }

    static CountBuilder create() {
        return new CountBuilder();
    }

    public CountBuilder setCount(int value) { count = value; bitField |= 0x1; return this; }

    @Override
    public Count buildPartial() {
        Count result = new Count(this);
        result.bitField = bitField;
        result.count = count;
        return result;
    }
}
