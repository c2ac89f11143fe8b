/*
 * Supplies the EmptyRequest parser: each call of b constructs a new EmptyRequest, and any n from
 * that constructor passes straight out.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.c;
import com.google.b.h;
import com.google.b.k;

/**
 * Parser for EmptyRequest. It returns the message even when required fields are missing.
 */
final class EmptyRequestParser extends c<EmptyRequest> {

    @Override
    public Object b(h input, k extensionRegistry) throws com.google.b.n {
        return new EmptyRequest(input, extensionRegistry);
    }
}
