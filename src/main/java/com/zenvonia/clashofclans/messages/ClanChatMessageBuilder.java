/*
 * Accumulates eight optional values for a ClanChatMessage; each setter stores its value and sets
 * one presence bit, from 0x1 up to 0x80, in bitField0_. buildPartial hands all fields and the mask
 * to a new message by direct assignment. Instances come only from create(), since the constructor
 * is private.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of ClanChatMessage.
 */
public final class ClanChatMessageBuilder extends m<ClanChatMessage> {
    /**
     * Bits by setter: setType 0x1, setSenderId 0x2, setCreatedTime 0x4, setSenderName 0x8,
     * setTimestamp 0x10, setText 0x20, setClanFlagIndex 0x40, setClanName 0x80. For example,
     * setting only type and text leaves 0x21.
     */
    private int bitField0_;
    private int type_;
    private long id_;
    private long sequence_;
    private Object name_ = "";
    private long timestamp_;
    private Object message_ = "";
    private int level_;
    private Object extra_ = "";

    private ClanChatMessageBuilder() {
    }

    static ClanChatMessageBuilder create() {
        return new ClanChatMessageBuilder();
    }

    public ClanChatMessageBuilder setType(int value) { type_ = value; bitField0_ |= 0x1; return this; }
    public ClanChatMessageBuilder setSenderId(long value) { id_ = value; bitField0_ |= 0x2; return this; }
    public ClanChatMessageBuilder setCreatedTime(long value) { sequence_ = value; bitField0_ |= 0x4; return this; }
    public ClanChatMessageBuilder setSenderName(String value) { name_ = value; bitField0_ |= 0x8; return this; }
    public ClanChatMessageBuilder setTimestamp(long value) { timestamp_ = value; bitField0_ |= 0x10; return this; }
    public ClanChatMessageBuilder setText(String value) { message_ = value; bitField0_ |= 0x20; return this; }
    public ClanChatMessageBuilder setClanFlagIndex(int value) { level_ = value; bitField0_ |= 0x40; return this; }
    public ClanChatMessageBuilder setClanName(String value) { extra_ = value; bitField0_ |= 0x80; return this; }

    @Override
    public ClanChatMessage buildPartial() {
        ClanChatMessage result = new ClanChatMessage(this);
        result.bitField0_ = bitField0_;
        result.type_ = type_;
        result.id_ = id_;
        result.sequence_ = sequence_;
        // References are assigned as they stand; a setter called after building changes only the
        // builder's field, not the built message.
        result.name_ = name_;
        result.timestamp_ = timestamp_;
        result.message_ = message_;
        result.level_ = level_;
        result.extra_ = extra_;
        return result;
    }
}
