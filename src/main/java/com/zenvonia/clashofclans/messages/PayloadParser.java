/*
 * Parser for Payload: parse builds a Payload straight from the input and registry, and b forwards
 * to parse.
 */
package com.zenvonia.clashofclans.messages;

final class PayloadParser extends com.google.b.c {
    public Payload parse(com.google.b.h input,
                                         com.google.b.k extensionRegistry) {
        return new Payload(input, extensionRegistry);
    }

    @Override
    public Object b(com.google.b.h input, com.google.b.k extensionRegistry) {
        return parse(input, extensionRegistry);
    }
}
