/*
 * Gathers seven Purchase fields through chained setters, each marking its own bit in bitField0_.
 * buildPartial copies the values and the mask into a new Purchase as they stand.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of Purchase.
 */
public final class PurchaseBuilder extends m<Purchase> {
    /**
     * Bits: 1 type_, 2 timestamp_, 4 name_, 8 description_, 16 amount_, 32 level_, 64 count_.
     */
    private int bitField0_;
    private int type_;
    private long timestamp_;
    /**
     * name_ and description_ are Objects that setters fill only with Strings; both start as ""
     * with their bits clear.
     */
    private Object name_ = "";
    private Object description_ = "";
    private long amount_;
    private int level_;
    private int count_;

    private PurchaseBuilder() {
    }

    static PurchaseBuilder create() {
        return new PurchaseBuilder();
    }

    public PurchaseBuilder setType(int value) { type_ = value; bitField0_ |= 1; return this; }
    public PurchaseBuilder setTimestamp(long value) { timestamp_ = value; bitField0_ |= 2; return this; }
    public PurchaseBuilder setName(String value) { name_ = value; bitField0_ |= 4; return this; }
    public PurchaseBuilder setDescription(String value) { description_ = value; bitField0_ |= 8; return this; }
    public PurchaseBuilder setAmount(long value) { amount_ = value; bitField0_ |= 16; return this; }
    public PurchaseBuilder setLevel(int value) { level_ = value; bitField0_ |= 32; return this; }
    public PurchaseBuilder setCount(int value) { count_ = value; bitField0_ |= 64; return this; }

    @Override
    public Purchase buildPartial() {
        Purchase result = new Purchase(this);
        result.bitField0_ = bitField0_;
        result.type_ = type_;
        result.timestamp_ = timestamp_;
        result.name_ = name_;
        result.description_ = description_;
        result.amount_ = amount_;
        result.level_ = level_;
        result.count_ = count_;
        return result;
    }
}
