/*
 * Creates a ClanChatMessageList by running its stream constructor. Neither method calls h(), so
 * required fields in elements aren't checked here.
 */
package com.zenvonia.clashofclans.messages;

final class ClanChatMessageListParser extends com.google.b.c {
    public ClanChatMessageList parsePartialFrom(com.google.b.h input,
                                                com.google.b.k extensionRegistry)
            throws com.google.b.n {
        return new ClanChatMessageList(input, extensionRegistry);
    }

    @Override
    public Object b(com.google.b.h input,
                    com.google.b.k extensionRegistry)
            throws com.google.b.n {
        // Gives the same result as parsePartialFrom.
        return parsePartialFrom(input, extensionRegistry);
    }
}
