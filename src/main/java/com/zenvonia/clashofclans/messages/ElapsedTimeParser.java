/*
 * Supplies the ElapsedTime parser: each call of b constructs a new ElapsedTime straight from the
 * input and the registry.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.c;
import com.google.b.h;
import com.google.b.k;

/**
 * Parser for ElapsedTime. It returns the message even when required fields are missing.
 */
final class ElapsedTimeParser extends c<ElapsedTime> {

    @Override
    public Object b(h input, k extensionRegistry) {
        return new ElapsedTime(input, extensionRegistry);
    }
}
