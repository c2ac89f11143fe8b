/*
 * Builds an ElapsedTime, starting from the static create(). setId stores its value in seconds_ and
 * marks bit 0x1, and buildPartial copies the value and the bit into a new ElapsedTime.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of ElapsedTime.
 */
public final class ElapsedTimeBuilder extends m<ElapsedTime> {
    private int bitField0;
    private long seconds_;

    private ElapsedTimeBuilder() {
    }

    static ElapsedTimeBuilder create() {
        return new ElapsedTimeBuilder();
    }

    public ElapsedTimeBuilder setId(long value) { seconds_ = value; bitField0 |= 0x1; return this; }

    @Override
    public ElapsedTime buildPartial() {
        ElapsedTime result = new ElapsedTime(this);
        result.bitField0 = bitField0;
        result.seconds_ = seconds_;
        return result;
    }
}
