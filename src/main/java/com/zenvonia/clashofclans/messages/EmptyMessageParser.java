/*
 * Supplies the EmptyMessage parser: each call of b constructs a new EmptyMessage from the input
 * and the registry.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.c;
import com.google.b.h;
import com.google.b.k;

/**
 * Parser for EmptyMessage. It returns the message even when required fields are missing.
 */
final class EmptyMessageParser extends c<EmptyMessage> {

    @Override
    public Object b(h input, k extensionRegistry) {
        return new EmptyMessage(input, extensionRegistry);
    }
}
