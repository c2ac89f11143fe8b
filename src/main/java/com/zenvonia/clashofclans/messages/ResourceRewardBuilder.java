/*
 * Builds a ResourceReward from five optional fields. Each setter raises one presence bit (1, 2, 4,
 * 8 or 16), and buildPartial copies all fields and bits into the message.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of ResourceReward.
 */
public final class ResourceRewardBuilder extends m<ResourceReward> {
    private int bitField0_;
    private Object name = "";
    private int level;
    private Object description = "";
    private int power;
    private int score;

    private ResourceRewardBuilder() {
    }

    static ResourceRewardBuilder create() {
        return new ResourceRewardBuilder();
    }

    /**
     * Each setter writes the field in its body rather than one matching its name: setContent
     * writes name (bit 1), setId level (2), setName description (4), setActionId power (8) and
     * setLevel score (16).
     */
    public ResourceRewardBuilder setContent(String value) { name = value; bitField0_ |= 1; return this; }
    public ResourceRewardBuilder setId(int value) { level = value; bitField0_ |= 2; return this; }
    public ResourceRewardBuilder setName(String value) { description = value; bitField0_ |= 4; return this; }
    public ResourceRewardBuilder setActionId(int value) { power = value; bitField0_ |= 8; return this; }
    public ResourceRewardBuilder setLevel(int value) { score = value; bitField0_ |= 16; return this; }

    @Override
    public ResourceReward buildPartial() {
        ResourceReward result = new ResourceReward(this);
        result.bitField0_ = bitField0_;
        result.name = name;
        result.level = level;
        result.description = description;
        result.power = power;
        result.score = score;
        return result;
    }
}
