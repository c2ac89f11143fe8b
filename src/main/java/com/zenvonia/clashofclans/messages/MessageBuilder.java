/*
 * Builds a Message: setName stores the text and sets bit 0x1, and buildPartial copies both, so the
 * name is written only if setName was called.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of Message.
 */
public final class MessageBuilder extends m<Message> {
    private int bitField0;
    private String name = "";

    MessageBuilder() {
    }

    public MessageBuilder setName(String value) { name = value; bitField0 |= 0x1; return this; }

    @Override
    public Message buildPartial() {
        Message built = new Message(this);
        built.bitField0 = bitField0;
        built.name = name;
        return built;
    }
}
