/*
 * Builds a PackedIntsMessage from input by calling its reading constructor.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.c;
import com.google.b.h;
import com.google.b.k;

/**
 * Parser for PackedIntsMessage. It returns the message even when required fields are missing.
 */
final class PackedIntsParser extends c<PackedIntsMessage> {

    @Override
    public Object b(h input, k extensionRegistry) throws com.google.b.n {
        return new PackedIntsMessage(input, extensionRegistry);
    }
}
