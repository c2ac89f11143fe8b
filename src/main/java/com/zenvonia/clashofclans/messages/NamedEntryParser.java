/*
 * Builds a NamedEntry from input through its stream constructor; b delegates here and skips h(),
 * so entries missing required fields are still returned.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.c;
import com.google.b.h;
import com.google.b.k;

final class NamedEntryParser extends c {

    public NamedEntry parsePartialFrom(h input, k extensionRegistry) {
        return new NamedEntry(input, extensionRegistry);
    }

    @Override
    public Object b(h input, k extensionRegistry) {
        return parsePartialFrom(input, extensionRegistry);
    }
}
