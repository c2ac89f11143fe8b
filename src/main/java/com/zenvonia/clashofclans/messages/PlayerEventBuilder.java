/*
 * Gathers seven PlayerEvent fields through chained setters, each marking its own bit in
 * bitField0_. buildPartial copies the values and the mask into a new PlayerEvent unchanged.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of PlayerEvent.
 */
public final class PlayerEventBuilder extends m<PlayerEvent> {
    /**
     * Bits: 1 timestamp_, 2 name_, 4 level_, 8 count_, 16 power_, 32 score_, 64 rank_.
     */
    private int bitField0_;
    private long timestamp_;
    /**
     * Declared as Object but only ever assigned a String by setName; it starts as "" with bit 2
     * clear.
     */
    private Object name_ = "";
    private int level_;
    private int count_;
    private int power_;
    private int score_;
    private int rank_;

    private PlayerEventBuilder() {
    }

    static PlayerEventBuilder create() {
        return new PlayerEventBuilder();
    }

    public PlayerEventBuilder setTimestamp(long value) { timestamp_ = value; bitField0_ |= 1; return this; }
    public PlayerEventBuilder setName(String value) { name_ = value; bitField0_ |= 2; return this; }
    public PlayerEventBuilder setLevel(int value) { level_ = value; bitField0_ |= 4; return this; }
    /**
     * Stores into count_ under bit 8, the field buildPartial copies to result.count_.
     */
    public PlayerEventBuilder setDonations(int value) { count_ = value; bitField0_ |= 8; return this; }
    /**
     * Stores into power_ under bit 16.
     */
    public PlayerEventBuilder setReceived(int value) { power_ = value; bitField0_ |= 16; return this; }
    public PlayerEventBuilder setScore(int value) { score_ = value; bitField0_ |= 32; return this; }
    /**
     * Stores into rank_ under bit 64.
     */
    public PlayerEventBuilder setRole(int value) { rank_ = value; bitField0_ |= 64; return this; }

    @Override
    public PlayerEvent buildPartial() {
        PlayerEvent result = new PlayerEvent(this);
        result.bitField0_ = bitField0_;
        result.timestamp_ = timestamp_;
        result.name_ = name_;
        result.level_ = level_;
        result.count_ = count_;
        result.power_ = power_;
        result.score_ = score_;
        result.rank_ = rank_;
        return result;
    }
}
