/*
 * Parser object held in Attachment.PARSER. Both of its entry points build an Attachment by running
 * that class's stream-reading constructor on the given input.
 */
package com.zenvonia.clashofclans.messages;

final class AttachmentParser extends com.google.b.c {
    @Override
    public Object b(
        com.google.b.h input,
        com.google.b.k extensionRegistry)
        {
        return parsePartialFrom(input, extensionRegistry);
    }

    public Attachment parsePartialFrom(
        com.google.b.h input,
        com.google.b.k extensionRegistry)
        {
        return new Attachment(input, extensionRegistry);
    }
}
