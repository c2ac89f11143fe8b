/*
 * Parser for TextRecord: parse runs its stream constructor, and b forwards to parse for the base
 * class c.
 */
package com.zenvonia.clashofclans.messages;

final class TextRecordParser extends com.google.b.c {
    public TextRecord parse(com.google.b.h input,
                                             com.google.b.k extensionRegistry) {
        return new TextRecord(input, extensionRegistry);
    }

    @Override
    public Object b(com.google.b.h input, com.google.b.k extensionRegistry) {
        return parse(input, extensionRegistry);
    }
}
