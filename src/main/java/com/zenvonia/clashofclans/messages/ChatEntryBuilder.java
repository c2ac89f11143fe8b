/*
 * Collects four strings and a bit mask of which were set, then copies them unchanged into a new
 * ChatEntry.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of ChatEntry.
 */
public final class ChatEntryBuilder extends m<ChatEntry> {
    /**
     * Bits 0x1 to 0x8 follow the four setters in order; setting only the subject and actor key
     * gives 0xA.
     */
    private int bitField0;
    /**
     * Typed Object, though the setters store only Strings; all four start empty.
     */
    private Object first = "";
    private Object second = "";
    private Object third = "";
    private Object fourth = "";

    /**
     * Private, so instances come only from create().
     */
    private ChatEntryBuilder() {
    }

    static ChatEntryBuilder create() {
        return new ChatEntryBuilder();
    }

    public ChatEntryBuilder setName(String value) { first = value; bitField0 |= 0x1; return this; }
    public ChatEntryBuilder setSubject(String value) { second = value; bitField0 |= 0x2; return this; }
    public ChatEntryBuilder setUri(String value) { third = value; bitField0 |= 0x4; return this; }
    public ChatEntryBuilder setActorKey(String value) { fourth = value; bitField0 |= 0x8; return this; }

    @Override
    public ChatEntry buildPartial() {
        ChatEntry result = new ChatEntry(this);
        result.bitField0 = bitField0;
        result.first = first;
        result.second = second;
        result.third = third;
        result.fourth = fourth;
        return result;
    }
}
