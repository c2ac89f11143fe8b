/*
 * Builds LevelInfo from a single level value: setLevel stores it and sets bit 0x1, and
 * buildPartial copies value and bit into the result. The constructor is private, so instances come
 * only from the static create().
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of LevelInfo.
 */
public final class LevelInfoBuilder extends m<LevelInfo> {
    private int bitField0;
    private int level;

    private LevelInfoBuilder() {
    }

    static LevelInfoBuilder create() {
        return new LevelInfoBuilder();
    }

    public LevelInfoBuilder setLevel(int value) { level = value; bitField0 |= 0x1; return this; }

    @Override
    public LevelInfo buildPartial() {
        LevelInfo result = new LevelInfo(this);
        result.bitField0 = bitField0;
        result.level = level;
        return result;
    }
}
