/*
 * Collects from and to for a Friend, setting bit 0x1 or 0x2 as each setter runs and copying values
 * and bits into a new Friend in buildPartial.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of Friend.
 */
public final class FriendBuilder extends m<Friend> {
    private int bitField0;
    private String from = "";
    private String to = "";

    FriendBuilder() {
    }

    public FriendBuilder setFrom(String value) { from = value; bitField0 |= 0x1; return this; }
    public FriendBuilder setTo(String value) { to = value; bitField0 |= 0x2; return this; }

    @Override
    public Friend buildPartial() {
        Friend built = new Friend(this);
        built.bitField0 = bitField0;
        built.from = from;
        built.to = to;
        return built;
    }
}
