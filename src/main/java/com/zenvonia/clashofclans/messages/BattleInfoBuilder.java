/*
 * Collects the fourteen values describing one battle between an attacker and a defender (ids,
 * names, clan ids, clan names, badges, levels and scores) through chained setters. buildPartial
 * then copies them into a new BattleInfo. Each setter stores its value and sets its own bit in
 * bitField0, so the built message receives both the values and a record of which setters ran.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of BattleInfo.
 */
public final class BattleInfoBuilder extends m<BattleInfo> {
    /**
     * One presence bit per field, in declaration order, from 0x1 for attackerId up to 0x2000 for
     * defenderScore. Calling only setAttackerName and setDefenderScore leaves 0x2 | 0x2000 =
     * 0x2002. A setter called with the default value still sets its bit.
     */
    private int bitField0;
    private long attackerId;
    private String attackerName = "";
    private long attackerClanId;
    private String attackerClanName = "";
    private int attackerClanBadge;
    private int attackerLevel;
    private int attackerScore;
    private long defenderId;
    private String defenderName = "";
    private long defenderClanId;
    private String defenderClanName = "";
    private int defenderClanBadge;
    private int defenderLevel;
    private int defenderScore;

    /**
     * Package-private, so instances are created only by code in this package.
     */
    BattleInfoBuilder() {
    }

    /**
     * Each setter returns this so calls can chain, and ORs in a bit no other setter uses. Calling
     * the same setter twice keeps the last value.
     */
    public BattleInfoBuilder setAttackerId(long value) { attackerId = value; bitField0 |= 0x1; return this; }
    public BattleInfoBuilder setAttackerName(String value) { attackerName = value; bitField0 |= 0x2; return this; }
    public BattleInfoBuilder setAttackerClanId(long value) { attackerClanId = value; bitField0 |= 0x4; return this; }
    public BattleInfoBuilder setAttackerClanName(String value) { attackerClanName = value; bitField0 |= 0x8; return this; }
    public BattleInfoBuilder setAttackerClanBadge(int value) { attackerClanBadge = value; bitField0 |= 0x10; return this; }
    public BattleInfoBuilder setAttackerLevel(int value) { attackerLevel = value; bitField0 |= 0x20; return this; }
    public BattleInfoBuilder setAttackerScore(int value) { attackerScore = value; bitField0 |= 0x40; return this; }
    public BattleInfoBuilder setDefenderId(long value) { defenderId = value; bitField0 |= 0x80; return this; }
    public BattleInfoBuilder setDefenderName(String value) { defenderName = value; bitField0 |= 0x100; return this; }
    public BattleInfoBuilder setDefenderClanId(long value) { defenderClanId = value; bitField0 |= 0x200; return this; }
    public BattleInfoBuilder setDefenderClanName(String value) { defenderClanName = value; bitField0 |= 0x400; return this; }
    public BattleInfoBuilder setDefenderClanBadge(int value) { defenderClanBadge = value; bitField0 |= 0x800; return this; }
    public BattleInfoBuilder setDefenderLevel(int value) { defenderLevel = value; bitField0 |= 0x1000; return this; }
    public BattleInfoBuilder setDefenderScore(int value) { defenderScore = value; bitField0 |= 0x2000; return this; }

    @Override
    public BattleInfo buildPartial() {
        // Nothing here checks or requires that any bit is set, and unset fields are copied with
        // their initial values. The copied fields are plain values and references, so later setter
        // calls change only this builder's fields.
        BattleInfo built = new BattleInfo(this);
        built.bitField0 = bitField0;
        built.attackerId = attackerId;
        built.attackerName = attackerName;
        built.attackerClanId = attackerClanId;
        built.attackerClanName = attackerClanName;
        built.attackerClanBadge = attackerClanBadge;
        built.attackerLevel = attackerLevel;
        built.attackerScore = attackerScore;
        built.defenderId = defenderId;
        built.defenderName = defenderName;
        built.defenderClanId = defenderClanId;
        built.defenderClanName = defenderClanName;
        built.defenderClanBadge = defenderClanBadge;
        built.defenderLevel = defenderLevel;
        built.defenderScore = defenderScore;
        return built;
    }
}
