/*
 * Builds LevelRecord from level, score and time, each setter storing its value and setting its own
 * bit (0x1, 0x2, 0x4) in bitField0. buildPartial copies the bits and values, so a field counts as
 * present only if its setter was called. For example, setLevel then setTime gives bits 0x5.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of LevelRecord.
 */
public final class LevelRecordBuilder extends m<LevelRecord> {
    private int bitField0;
    private int level;
    private int score;
    private long time;

    private LevelRecordBuilder() {
    }

    static LevelRecordBuilder create() {
        return new LevelRecordBuilder();
    }

    public LevelRecordBuilder setLevel(int value) { level = value; bitField0 |= 0x1; return this; }
    public LevelRecordBuilder setScore(int value) { score = value; bitField0 |= 0x2; return this; }
    public LevelRecordBuilder setTime(long value) { time = value; bitField0 |= 0x4; return this; }

    @Override
    public LevelRecord buildPartial() {
        LevelRecord result = new LevelRecord(this);
        result.bitField0 = bitField0;
        result.level = level;
        result.score = score;
        result.time = time;
        return result;
    }
}
