/*
 * Gathers six PlayerState fields through chained setters, each marking its own bit in bitField0.
 * buildPartial copies the values and the mask into a new PlayerState as they stand.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of PlayerState.
 */
public final class PlayerStateBuilder extends m<PlayerState> {
    /**
     * Bits: 0x1 updatedAt, 0x2 level, 0x4 rank, 0x8 experience, 0x10 nickname, 0x20 coins.
     */
    private int bitField0;
    private long updatedAt;
    private int level;
    private int rank;
    private long experience;
    /**
     * Declared as Object, assigned only Strings by setNickname; it starts as "" with bit 0x10
     * clear.
     */
    private Object nickname = "";
    private long coins;

    private PlayerStateBuilder() {
    }

    static PlayerStateBuilder create() {
        return new PlayerStateBuilder();
    }

    public PlayerStateBuilder setUpdatedAt(long value) { updatedAt = value; bitField0 |= 0x1; return this; }
    public PlayerStateBuilder setLevel(int value) { level = value; bitField0 |= 0x2; return this; }
    public PlayerStateBuilder setRank(int value) { rank = value; bitField0 |= 0x4; return this; }
    public PlayerStateBuilder setExperience(long value) { experience = value; bitField0 |= 0x8; return this; }
    public PlayerStateBuilder setNickname(String value) { nickname = value; bitField0 |= 0x10; return this; }
    public PlayerStateBuilder setCoins(long value) { coins = value; bitField0 |= 0x20; return this; }

    @Override
    public PlayerState buildPartial() {
        PlayerState result = new PlayerState(this);
        result.bitField0 = bitField0;
        result.updatedAt = updatedAt;
        result.level = level;
        result.rank = rank;
        result.experience = experience;
        result.nickname = nickname;
        result.coins = coins;
        return result;
    }
}
