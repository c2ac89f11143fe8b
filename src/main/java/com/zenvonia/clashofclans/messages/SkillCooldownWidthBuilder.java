/*
 * Gathers the fields of a skillCooldownWidth: six scalars, each with a presence bit, and two int
 * lists with none. Values arrive through the setters or through mergeFrom. buildPartial hands the
 * values and the bit mask to a new skillCooldownWidth.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of skillCooldownWidth.
 */
public final class SkillCooldownWidthBuilder extends m<skillCooldownWidth> {
    /**
     * Presence bits: 0x1 won, 0x2 reward, 0x4 current, 0x8 hits, 0x10 headshots and 0x20
     * wavePrice. The two lists carry no bit.
     */
    private int bitField0;
    private boolean won;
    private int reward;
    private int current;
    private List<Integer> spellType = new ArrayList<Integer>();
    private List<Integer> spellCount = new ArrayList<Integer>();
    private int hits;
    private int headshots;
    private int wavePrice;

    SkillCooldownWidthBuilder() {
    }

    public SkillCooldownWidthBuilder setWon(boolean value) { won = value; bitField0 |= 0x1; return this; }
    public SkillCooldownWidthBuilder setReward(int value) { reward = value; bitField0 |= 0x2; return this; }
    public SkillCooldownWidthBuilder setCurrent(int value) { current = value; bitField0 |= 0x4; return this; }
    /**
     * The list adders only append, so adding the same value twice keeps both copies.
     */
    public SkillCooldownWidthBuilder addSpellType(int value) { spellType.add(value); return this; }
    public SkillCooldownWidthBuilder addSpellCount(int value) { spellCount.add(value); return this; }
    public SkillCooldownWidthBuilder setHits(int value) { hits = value; bitField0 |= 0x8; return this; }
    public SkillCooldownWidthBuilder setHeadshots(int value) { headshots = value; bitField0 |= 0x10; return this; }
    public SkillCooldownWidthBuilder setWavePrice(int value) { wavePrice = value; bitField0 |= 0x20; return this; }

    /**
     * Scalars are taken from other only where its bit is set, so its unset fields never overwrite
     * ours, and lists are appended rather than replaced. For example, with reward 5 here and bit
     * 0x2 clear in other, reward stays 5, while spellType [1] merged with [2, 3] becomes [1, 2,
     * 3].
     */
    public SkillCooldownWidthBuilder mergeFrom(skillCooldownWidth other) {
        if ((other.bitField0 & 0x1) != 0) {
            won = other.won;
        }
        if ((other.bitField0 & 0x2) != 0) {
            reward = other.reward;
        }
        if ((other.bitField0 & 0x4) != 0) {
            current = other.current;
        }
        spellType.addAll(other.spellType);
        spellCount.addAll(other.spellCount);
        if ((other.bitField0 & 0x8) != 0) {
            hits = other.hits;
        }
        if ((other.bitField0 & 0x10) != 0) {
            headshots = other.headshots;
        }
        if ((other.bitField0 & 0x20) != 0) {
            wavePrice = other.wavePrice;
        }
        // OR-ing the masks keeps our own bits and adds those of other, so a field set on either
        // side counts as present.
        bitField0 |= other.bitField0;
        return this;
    }

    @Override
    public skillCooldownWidth buildPartial() {
        skillCooldownWidth built = new skillCooldownWidth(this);
        built.bitField0 = bitField0;
        built.won = won;
        built.reward = reward;
        built.current = current;
        // Each list is copied before it is wrapped, so later add calls on this builder do not show
        // up in a message already built.
        built.spellType = Collections.unmodifiableList(new ArrayList<Integer>(spellType));
        built.spellCount = Collections.unmodifiableList(new ArrayList<Integer>(spellCount));
        built.hits = hits;
        built.headshots = headshots;
        built.wavePrice = wavePrice;
        return built;
    }
}
