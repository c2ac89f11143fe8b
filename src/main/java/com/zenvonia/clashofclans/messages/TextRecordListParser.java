/*
 * Parser for TextRecordList: parse runs the stream constructor with the given input and registry,
 * and b forwards to parse.
 */
package com.zenvonia.clashofclans.messages;

final class TextRecordListParser
        extends com.google.b.c {
    public TextRecordList parse(com.google.b.h input,
                                                 com.google.b.k extensionRegistry) {
        return new TextRecordList(input, extensionRegistry);
    }

    @Override
    public Object b(com.google.b.h input, com.google.b.k extensionRegistry) {
        return parse(input, extensionRegistry);
    }
}
