/*
 * Stores an id with its presence bit and copies both into a new Chat; setId(0) still sets bit 0x1,
 * so the zero is written.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of Chat.
 */
public final class ChatBuilder extends m<Chat> {
    private int bitField0;
    private long id;

    ChatBuilder() {
    }

    public ChatBuilder setId(long value) { id = value; bitField0 |= 0x1; return this; }

    @Override
    public Chat buildPartial() {
        Chat built = new Chat(this);
        built.bitField0 = bitField0;
        built.id = id;
        return built;
    }
}
