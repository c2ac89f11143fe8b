/*
 * Builds a ClanEntry from an int id, a level, a SpellDataMessage and a long. Each is recorded with
 * a bit from 0x1 to 0x8, and buildPartial copies the values and the bits.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of ClanEntry.
 */
public final class SpellStateBuilder extends m<ClanEntry> {
    private int bitField0;
    private int id;
    private int level;
    /**
     * Starts as SpellDataMessage's default instance rather than null. A ClanEntry built without
     * setProducer still holds a non-null message, with bit 0x4 clear.
     */
    private SpellDataMessage producer = SpellDataMessage.getDefaultInstance();
    private long restoreRemaining;

    SpellStateBuilder() {
    }

    public SpellStateBuilder setId(int value) { id = value; bitField0 |= 0x1; return this; }
    public SpellStateBuilder setLevel(int value) { level = value; bitField0 |= 0x2; return this; }
    public SpellStateBuilder setProducer(SpellDataMessage value) { producer = value; bitField0 |= 0x4; return this; }
    public SpellStateBuilder setRestoreRemaining(long value) { restoreRemaining = value; bitField0 |= 0x8; return this; }

    @Override
    public ClanEntry buildPartial() {
        ClanEntry built = new ClanEntry(this);
        built.bitField0 = bitField0;
        built.id = id;
        built.level = level;
        built.producer = producer;
        built.restoreRemaining = restoreRemaining;
        return built;
    }
}
