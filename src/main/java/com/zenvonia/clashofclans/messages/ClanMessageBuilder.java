/*
 * Collects a sentAt_ long and a text_ value under presence bits 0x1 and 0x2, and buildPartial
 * copies both, bits included, onto a new ClanMessage; instances come only from create().
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of ClanMessage.
 */
public final class ClanMessageBuilder extends m<ClanMessage> {
    private int bitField0;
    private long sentAt_;
    private Object text_ = "";

    private ClanMessageBuilder() {
    }

    static ClanMessageBuilder create() {
        return new ClanMessageBuilder();
    }

    public ClanMessageBuilder setId(long value) { sentAt_ = value; bitField0 |= 0x1; return this; }
    public ClanMessageBuilder setName(String value) { text_ = value; bitField0 |= 0x2; return this; }

    @Override
    public ClanMessage buildPartial() {
        ClanMessage result = new ClanMessage(this);
        result.bitField0 = bitField0;
        result.sentAt_ = sentAt_;
        result.text_ = text_;
        return result;
    }
}
