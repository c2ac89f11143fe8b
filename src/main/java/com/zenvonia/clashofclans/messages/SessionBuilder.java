/*
 * Builds a Session: setId stores the id and raises bit 0x1, and buildPartial copies the bit so the
 * built message writes the id.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of Session.
 */
public final class SessionBuilder extends m<Session> {
    private int bitField0;
    private long id;

    SessionBuilder() {
    }

    public SessionBuilder setId(long value) { id = value; bitField0 |= 0x1; return this; }

    @Override
    public Session buildPartial() {
        Session built = new Session(this);
        built.bitField0 = bitField0;
        built.id = id;
        return built;
    }
}
