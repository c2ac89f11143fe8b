/*
 * Collects the five fields of one Replays event, and buildPartial copies them together with their
 * presence bits onto a new Replays. Each setter marks its own bit, from 0x1 for timestamp up to
 * 0x10 for level.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of Replays.
 */
public final class ReplayBuilder extends m<Replays> {
    private int bitField0;
    private long timestamp;
    private int unitType;
    private int x;
    private int y;
    private int level;

    ReplayBuilder() {
    }

    public ReplayBuilder setTimestamp(long value) { timestamp = value; bitField0 |= 0x1; return this; }
    public ReplayBuilder setUnitType(int value) { unitType = value; bitField0 |= 0x2; return this; }
    public ReplayBuilder setX(int value) { x = value; bitField0 |= 0x4; return this; }
    public ReplayBuilder setY(int value) { y = value; bitField0 |= 0x8; return this; }
    public ReplayBuilder setLevel(int value) { level = value; bitField0 |= 0x10; return this; }

    @Override
    public Replays buildPartial() {
        Replays built = new Replays(this);
        // Only marked fields are written by Replays. For example, after setX(5) alone bitField0 is
        // 0x4, so the built event writes just field 3.
        built.bitField0 = bitField0;
        built.timestamp = timestamp;
        built.unitType = unitType;
        built.x = x;
        built.y = y;
        built.level = level;
        return built;
    }
}
