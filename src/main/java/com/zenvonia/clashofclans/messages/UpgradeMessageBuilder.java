/*
 * Collects id, startTime and endTime for an UpgradeMessage, setting bits 0x1, 0x2 and 0x4 of
 * bitField0 as each is set. buildPartial copies the values and the bits, so a field never set
 * stays 0 with its bit clear and is left out when the message is written.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of UpgradeMessage.
 */
public final class UpgradeMessageBuilder extends m<UpgradeMessage> {
    private int bitField0;
    private int id;
    private long startTime;
    private long endTime;

    UpgradeMessageBuilder() {
    }

    public UpgradeMessageBuilder setId(int value) { id = value; bitField0 |= 0x1; return this; }
    public UpgradeMessageBuilder setStartTime(long value) { startTime = value; bitField0 |= 0x2; return this; }
    public UpgradeMessageBuilder setEndTime(long value) { endTime = value; bitField0 |= 0x4; return this; }

    @Override
    public UpgradeMessage buildPartial() {
        UpgradeMessage built = new UpgradeMessage(this);
        built.bitField0 = bitField0;
        built.id = id;
        built.startTime = startTime;
        built.endTime = endTime;
        return built;
    }
}
