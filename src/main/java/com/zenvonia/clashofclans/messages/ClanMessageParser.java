/*
 * Decodes a ClanMessage by handing the stream and registry straight to its constructor, yielding a
 * new instance on every call.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.c;
import com.google.b.h;
import com.google.b.k;

/**
 * Parser for ClanMessage. It returns the message even when required fields are missing.
 */
final class ClanMessageParser extends c<ClanMessage> {

    @Override
    public Object b(h input, k extensionRegistry) {
        return new ClanMessage(input, extensionRegistry);
    }
}
