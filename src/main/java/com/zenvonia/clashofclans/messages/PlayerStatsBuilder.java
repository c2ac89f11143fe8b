/*
 * Gathers seven PlayerStats fields through chained setters, each marking its own bit in bitField0.
 * buildPartial copies the values and the mask into a new PlayerStats unchanged.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of PlayerStats.
 */
public final class PlayerStatsBuilder extends m<PlayerStats> {
    /**
     * Bits: 0x1 timestamp, 0x2 label, 0x4 level, 0x8 experience, 0x10 trophies, 0x20 donations,
     * 0x40 rank.
     */
    private int bitField0;
    private long timestamp;
    /**
     * Declared as Object but only ever set to a String by setLabel; it starts as "" with bit 0x2
     * clear.
     */
    private Object label = "";
    private int level;
    private int experience;
    private int trophies;
    private int donations;
    private int rank;

    private PlayerStatsBuilder() {
    }

    static PlayerStatsBuilder create() {
        return new PlayerStatsBuilder();
    }

    public PlayerStatsBuilder setTimestamp(long value) { timestamp = value; bitField0 |= 0x1; return this; }
    public PlayerStatsBuilder setLabel(String value) { label = value; bitField0 |= 0x2; return this; }
    public PlayerStatsBuilder setLevel(int value) { level = value; bitField0 |= 0x4; return this; }
    public PlayerStatsBuilder setExperience(int value) { experience = value; bitField0 |= 0x8; return this; }
    public PlayerStatsBuilder setTrophies(int value) { trophies = value; bitField0 |= 0x10; return this; }
    public PlayerStatsBuilder setDonations(int value) { donations = value; bitField0 |= 0x20; return this; }
    public PlayerStatsBuilder setRank(int value) { rank = value; bitField0 |= 0x40; return this; }

    @Override
    public PlayerStats buildPartial() {
        PlayerStats result = new PlayerStats(this);
        result.bitField0 = bitField0;
        result.timestamp = timestamp;
        result.label = label;
        result.level = level;
        result.experience = experience;
        result.trophies = trophies;
        result.donations = donations;
        result.rank = rank;
        return result;
    }
}
