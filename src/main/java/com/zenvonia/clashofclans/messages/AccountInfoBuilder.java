/*
 * Collects AccountInfo values through chained setters and copies every field into a new
 * AccountInfo in buildPartial. Each setter stores its value and ORs a distinct bit into bitField,
 * so the built message's bitField records which fields were set explicitly.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of AccountInfo.
 */
public final class AccountInfoBuilder extends m<AccountInfo> {
    /**
     * Bits in use: 0x1 level, 0x2 startTime, 0x8 title, 0x20 description.
     */
    private int bitField;
    private int level;
    private long startTime;
    private long endTime;
    private Object title = "";
    private long duration;
    private Object description = "";
    private int priority;
    private Object iconUrl = "";

    private AccountInfoBuilder() {
    }

    /**
     * The only way to obtain an instance, since the constructor is private.
     */
    static AccountInfoBuilder create() {
        return new AccountInfoBuilder();
    }

    public AccountInfoBuilder setLevel(int value) { level = value; bitField |= 0x1; return this; }
    public AccountInfoBuilder setStartTime(long value) { startTime = value; bitField |= 0x2; return this; }
    public AccountInfoBuilder setTitle(String value) { title = value; bitField |= 0x8; return this; }
    public AccountInfoBuilder setDescription(String value) { description = value; bitField |= 0x20; return this; }

    @Override
    public AccountInfo buildPartial() {
        // Every call makes a new AccountInfo from the current values, so the builder can keep
        // changing without touching messages already built.
        AccountInfo result = new AccountInfo(this);
        result.bitField = bitField;
        result.level = level;
        result.startTime = startTime;
        result.endTime = endTime;
        result.title = title;
        result.duration = duration;
        result.description = description;
        result.priority = priority;
        result.iconUrl = iconUrl;
        return result;
    }
}
