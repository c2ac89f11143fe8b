/*
 * Gathers three optional numbers for TimedAmount. Each setter stores one value and marks its own
 * bit, and buildPartial copies all three plus the mask into a new message.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of TimedAmount.
 */
public final class TimedAmountBuilder extends m<TimedAmount> {
    /**
     * setId marks 0x1 for timestamp, setLevel marks 0x2 for count and setResource marks 0x4 for
     * total; calling only setId and setResource gives 0x5.
     */
    private int bitField0;
    private long timestamp;
    private int count;
    private long total;

    private TimedAmountBuilder() {
    }

    static TimedAmountBuilder create() {
        return new TimedAmountBuilder();
    }

    public TimedAmountBuilder setId(long value) { timestamp = value; bitField0 |= 0x1; return this; }
    public TimedAmountBuilder setLevel(int value) { count = value; bitField0 |= 0x2; return this; }
    public TimedAmountBuilder setResource(long value) { total = value; bitField0 |= 0x4; return this; }

    @Override
    public TimedAmount buildPartial() {
        TimedAmount result = new TimedAmount(this);
        result.bitField0 = bitField0;
        result.timestamp = timestamp;
        result.count = count;
        result.total = total;
        return result;
    }
}
