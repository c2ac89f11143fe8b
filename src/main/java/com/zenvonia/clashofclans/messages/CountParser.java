/*
 * Supplies the Count parser: each call of b constructs a new Count directly from the input and the
 * registry.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.c;
import com.google.b.h;
import com.google.b.k;

/**
 * Parser for Count. It returns the message even when required fields are missing.
 */
final class CountParser extends c<Count> {

    @Override
    public Object b(h input, k extensionRegistry) {
        return new Count(input, extensionRegistry);
    }
}
