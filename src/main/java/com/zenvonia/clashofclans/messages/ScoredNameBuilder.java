/*
 * Builds a ScoredName from score (bit 0x1), name (0x2) and enabled (0x4). The constructor is
 * private, so other classes obtain a builder through create().
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of ScoredName.
 */
public final class ScoredNameBuilder extends m<ScoredName> {
    private int bitField0_;
    private int score_;
    /**
     * Defaults to the empty string, so a name that was never set reaches the message as an empty
     * string, not null.
     */
    private Object name_ = "";
    private boolean enabled_;

    private ScoredNameBuilder() {
    }

    static ScoredNameBuilder create() {
        return new ScoredNameBuilder();
    }

    public ScoredNameBuilder setScore(int value) { score_ = value; bitField0_ |= 0x1; return this; }
    public ScoredNameBuilder setName(String value) { name_ = value; bitField0_ |= 0x2; return this; }
    public ScoredNameBuilder setEnabled(boolean value) { enabled_ = value; bitField0_ |= 0x4; return this; }

    @Override
    public ScoredName buildPartial() {
        ScoredName result = new ScoredName(this);
        result.bitField0_ = bitField0_;
        result.score_ = score_;
        result.name_ = name_;
        result.enabled_ = enabled_;
        return result;
    }
}
