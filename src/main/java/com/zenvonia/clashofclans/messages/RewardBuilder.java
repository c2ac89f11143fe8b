/*
 * Builds a Reward; since there are no fields to set, buildPartial only passes this builder to the
 * Reward constructor.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of Reward.
 */
public final class RewardBuilder extends m<Reward> {
    RewardBuilder() {
    }

    @Override
    public Reward buildPartial() {
        Reward built = new Reward(this);
        return built;
    }
}
