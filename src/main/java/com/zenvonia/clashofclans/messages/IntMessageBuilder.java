/*
 * Holds one integer value for an IntMessage, marking bit 0x1 in setValue, and copies value and bit
 * into a new IntMessage in buildPartial; instances come only from create().
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of IntMessage.
 */
public final class IntMessageBuilder extends m<IntMessage> {
    private int bitField0;
    private int value;

    private IntMessageBuilder() {
    }

    static IntMessageBuilder create() {
        return new IntMessageBuilder();
    }

    public IntMessageBuilder setValue(int value) { this.value = value; bitField0 |= 0x1; return this; }

    @Override
    public IntMessage buildPartial() {
        IntMessage result = new IntMessage(this);
        result.bitField0 = bitField0;
        result.value = value;
        return result;
    }
}
