/*
 * Holds one optional text value for TextMessage; setName stores it and marks bit 0x1, and
 * buildPartial copies the text and the mask into the new message.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of TextMessage.
 */
public final class TextMessageBuilder extends m<TextMessage> {
    private int bitField0;
    /**
     * Starts empty with bit 0x1 clear until setName runs.
     */
    private Object text = "";

    private TextMessageBuilder() {
    }

    static TextMessageBuilder create() {
        return new TextMessageBuilder();
    }

    public TextMessageBuilder setName(String value) { text = value; bitField0 |= 0x1; return this; }

    @Override
    public TextMessage buildPartial() {
        TextMessage result = new TextMessage(this);
        result.bitField0 = bitField0;
        result.text = text;
        return result;
    }
}
