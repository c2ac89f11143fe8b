/*
 * Gathers content and name for an Invite; setContent marks bit 0x1, setName bit 0x2, and
 * buildPartial copies strings and bits into a new Invite so only set strings get written.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of Invite.
 */
public final class InviteBuilder extends m<Invite> {
    private int bitField0;
    private String content = "";
    private String name = "";

    InviteBuilder() {
    }

    public InviteBuilder setContent(String value) { content = value; bitField0 |= 0x1; return this; }
    public InviteBuilder setName(String value) { name = value; bitField0 |= 0x2; return this; }

    @Override
    public Invite buildPartial() {
        Invite built = new Invite(this);
        built.bitField0 = bitField0;
        built.content = content;
        built.name = name;
        return built;
    }
}
