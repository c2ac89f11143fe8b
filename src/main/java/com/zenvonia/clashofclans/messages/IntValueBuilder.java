/*
 * Holds one integer for an IntValue, with setValue marking bit 0x1 of bitField0_, and buildPartial
 * copies both into a new IntValue; the private constructor leaves create() as the only way in.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of IntValue.
 */
public final class IntValueBuilder extends m<IntValue> {
    private int bitField0_;
    private int value;

    private IntValueBuilder() {
    }

    static IntValueBuilder create() {
        return new IntValueBuilder();
    }

    public IntValueBuilder setValue(int value) { this.value = value; bitField0_ |= 0x1; return this; }

    @Override
    public IntValue buildPartial() {
        IntValue result = new IntValue(this);
        result.bitField0_ = bitField0_;
        result.value = value;
        return result;
    }
}
