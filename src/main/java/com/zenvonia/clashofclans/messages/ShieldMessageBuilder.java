/*
 * Builds a ShieldMessage. Each setter stores one end time and raises its bit (protectionEnd 0x1,
 * shieldOneEnd 0x2, shieldTwoEnd 0x4, shieldSevenEnd 0x8), and buildPartial copies the values and
 * bits into a new message.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of ShieldMessage.
 */
public final class ShieldMessageBuilder extends m<ShieldMessage> {
    private int bitField0;
    private long protectionEnd;
    private long shieldOneEnd;
    private long shieldTwoEnd;
    private long shieldSevenEnd;

    ShieldMessageBuilder() {
    }

    public ShieldMessageBuilder setProtectionEnd(long value) { protectionEnd = value; bitField0 |= 0x1; return this; }
    public ShieldMessageBuilder setShieldOneEnd(long value) { shieldOneEnd = value; bitField0 |= 0x2; return this; }
    public ShieldMessageBuilder setShieldTwoEnd(long value) { shieldTwoEnd = value; bitField0 |= 0x4; return this; }
    public ShieldMessageBuilder setShieldSevenEnd(long value) { shieldSevenEnd = value; bitField0 |= 0x8; return this; }

    @Override
    public ShieldMessage buildPartial() {
        ShieldMessage built = new ShieldMessage(this);
        // The copied bits drive both the has methods and a(i), so a time set to 0 through its
        // setter still reads as present and is written.
        built.bitField0 = bitField0;
        built.protectionEnd = protectionEnd;
        built.shieldOneEnd = shieldOneEnd;
        built.shieldTwoEnd = shieldTwoEnd;
        built.shieldSevenEnd = shieldSevenEnd;
        return built;
    }
}
