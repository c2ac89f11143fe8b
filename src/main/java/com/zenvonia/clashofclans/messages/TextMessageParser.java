/*
 * Builds a TextMessage by passing the input and extension registry to its parsing constructor.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.c;
import com.google.b.h;
import com.google.b.k;

/**
 * Parser for TextMessage. It returns the message even when required fields are missing.
 */
final class TextMessageParser extends c<TextMessage> {

    @Override
    public Object b(h input, k extensionRegistry) {
        return new TextMessage(input, extensionRegistry);
    }
}
