/*
 * Builds a SaveData. Each setter stores its value and raises the matching bit (id 0x1, startTime
 * 0x2, duration 0x4), and buildPartial copies the values and bits into a new message.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of SaveData.
 */
public final class SaveDataBuilder extends m<SaveData> {
    private int bitField0;
    private int id;
    private long startTime;
    private long duration;

    SaveDataBuilder() {
    }

    public SaveDataBuilder setId(int value) { id = value; bitField0 |= 0x1; return this; }
    public SaveDataBuilder setStartTime(long value) { startTime = value; bitField0 |= 0x2; return this; }
    public SaveDataBuilder setDuration(long value) { duration = value; bitField0 |= 0x4; return this; }

    @Override
    public SaveData buildPartial() {
        SaveData built = new SaveData(this);
        // Copying bitField0 is what makes a(i) write these fields; a value set without its bit
        // would not be encoded.
        built.bitField0 = bitField0;
        built.id = id;
        built.startTime = startTime;
        built.duration = duration;
        return built;
    }
}
