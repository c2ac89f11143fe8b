/*
 * Chained setters for Attachment: setType, setData and setStartTime each store their value and
 * mark bit 0x1, 0x2 or 0x4 in bitField0, and buildPartial copies every field plus that mask into a
 * new Attachment.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of Attachment.
 */
public final class AttachmentBuilder extends m<Attachment> {
    private int bitField0;
    private int type;
    private com.google.b.d data = com.google.b.d.a;
    private long startTime;
    private long endTime;

    private AttachmentBuilder() {
    }

    /**
     * The only way to obtain an instance, since the constructor is private.
     */
    static AttachmentBuilder create() {
        return new AttachmentBuilder();
    }

    public AttachmentBuilder setType(int value) { type = value; bitField0 |= 0x1; return this; }
    public AttachmentBuilder setData(com.google.b.d value) { data = value; bitField0 |= 0x2; return this; }
    public AttachmentBuilder setStartTime(long value) { startTime = value; bitField0 |= 0x4; return this; }

    @Override
    public Attachment buildPartial() {
        // Each call makes a new Attachment from the current values, so changing the builder
        // afterwards leaves messages already built untouched.
        Attachment result = new Attachment(this);
        result.bitField0 = bitField0;
        result.type = type;
        result.data = data;
        result.startTime = startTime;
        result.endTime = endTime;
        return result;
    }
}
