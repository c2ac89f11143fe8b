/*
 * Gathers a building id and start and end times and copies them, with the bits in bitField0 that
 * mark which were set, into a new BuilderSave.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of BuilderSave.
 */
public final class BuilderSaveBuilder extends m<BuilderSave> {
    /**
     * One bit per setter: 0x1 id, 0x2 startTime, 0x4 endTime; calling only setStartTime and
     * setEndTime leaves it at 0x6.
     */
    private int bitField0;
    private int id;
    private long startTime;
    private long endTime;

    BuilderSaveBuilder() {
    }

    public BuilderSaveBuilder setBuildingId(int value) { id = value; bitField0 |= 0x1; return this; }
    public BuilderSaveBuilder setStartTime(long value) { startTime = value; bitField0 |= 0x2; return this; }
    public BuilderSaveBuilder setEndTime(long value) { endTime = value; bitField0 |= 0x4; return this; }

    @Override
    public BuilderSave buildPartial() {
        BuilderSave built = new BuilderSave(this);
        built.bitField0 = bitField0;
        built.id = id;
        built.startTime = startTime;
        built.endTime = endTime;
        return built;
    }
}
