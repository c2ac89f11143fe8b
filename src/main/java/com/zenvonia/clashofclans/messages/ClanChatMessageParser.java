/*
 * Builds a ClanChatMessage from input and registry through its stream constructor. Neither method
 * calls h(), so a result may lack type or sender id.
 */
package com.zenvonia.clashofclans.messages;

final class ClanChatMessageParser extends com.google.b.c {
    public ClanChatMessage parsePartialFrom(
            com.google.b.h input,
            com.google.b.k extensionRegistry)
            throws com.google.b.n {
        return new ClanChatMessage(input, extensionRegistry);
    }

    @Override
    public Object b(
            com.google.b.h input,
            com.google.b.k extensionRegistry)
            throws com.google.b.n {
        // Delegates so that both entry points give identical results.
        return parsePartialFrom(input, extensionRegistry);
    }
}
