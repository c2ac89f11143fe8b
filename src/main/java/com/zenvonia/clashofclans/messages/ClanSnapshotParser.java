/*
 * Decodes a ClanSnapshot by passing the stream and registry to its constructor, producing a new
 * instance on every call.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.c;
import com.google.b.h;
import com.google.b.k;

/**
 * Parser for ClanSnapshot. It returns the message even when required fields are missing.
 */
final class ClanSnapshotParser extends c<ClanSnapshot> {

    @Override
    public Object b(h input, k extensionRegistry) {
        return new ClanSnapshot(input, extensionRegistry);
    }
}
