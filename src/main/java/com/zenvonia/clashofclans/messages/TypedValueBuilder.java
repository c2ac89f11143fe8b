/*
 * Collects type, time, label and value for a TypedValue, recording each one set in bitField0_ as
 * 1, 2, 4 and 8. buildPartial copies all four values plus the bits, so a field never set keeps its
 * bit clear. The constructor is private, so instances come only from create().
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of TypedValue.
 */
public final class TypedValueBuilder extends m<TypedValue> {
    private int bitField0_;
    private int type_;
    private long time_;
    private Object label_ = "";
    private int value_;

    private TypedValueBuilder() {
    }

    static TypedValueBuilder create() {
        return new TypedValueBuilder();
    }

    public TypedValueBuilder setType(int value) { type_ = value; bitField0_ |= 1; return this; }
    public TypedValueBuilder setTime(long value) { time_ = value; bitField0_ |= 2; return this; }
    public TypedValueBuilder setLabel(String value) { label_ = value; bitField0_ |= 4; return this; }
    public TypedValueBuilder setValue(int value) { value_ = value; bitField0_ |= 8; return this; }

    @Override
    public TypedValue buildPartial() {
        TypedValue result = new TypedValue(this);
        result.bitField0_ = bitField0_;
        result.type_ = type_;
        result.time_ = time_;
        result.label_ = label_;
        result.value_ = value_;
        return result;
    }
}
