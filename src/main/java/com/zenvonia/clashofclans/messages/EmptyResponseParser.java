/*
 * Supplies the EmptyResponse parser: each call of b constructs a new EmptyResponse, and any n from
 * that constructor passes straight out.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.c;
import com.google.b.h;
import com.google.b.k;

/**
 * Parser for EmptyResponse. It returns the message even when required fields are missing.
 */
final class EmptyResponseParser extends c<EmptyResponse> {

    @Override
    public Object b(h input, k extensionRegistry) throws com.google.b.n {
        return new EmptyResponse(input, extensionRegistry);
    }
}
