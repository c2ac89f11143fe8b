/*
 * Holds key, value and the bitField0_ mask for AttackObject and copies all three into a new
 * message on every buildPartial; create() is the only way to get one, as the constructor is
 * private.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of AttackObject.
 */
public final class AttackObjectBuilder extends m<AttackObject> {
    private int bitField0_;
    private int key;
    private int value;

    private AttackObjectBuilder() {
    }

    static AttackObjectBuilder create() {
        return new AttackObjectBuilder();
    }

    @Override
    public AttackObject buildPartial() {
        AttackObject result = new AttackObject(this);
        result.bitField0_ = bitField0_;
        result.key = key;
        result.value = value;
        return result;
    }
}
