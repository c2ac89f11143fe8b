/*
 * Holds the values of a TextRecord: an int kind, a long amount and three text values. buildPartial
 * copies each one, along with the bitField mask, into a new record. The numbers start at zero and
 * the texts start empty, with no bits set.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of TextRecord.
 */
public final class TextRecordBuilder extends m<TextRecord> {
    private int bitField;
    private int kind;
    private long amount;
    private Object primaryText = "";
    private Object secondaryText = "";
    private Object tertiaryText = "";

    private TextRecordBuilder() {
    }

    static TextRecordBuilder create() {
        return new TextRecordBuilder();
    }


    @Override
    public TextRecord buildPartial() {
        TextRecord result = new TextRecord(this);
        result.bitField = bitField;
        result.kind = kind;
        result.amount = amount;
        result.primaryText = primaryText;
        result.secondaryText = secondaryText;
        result.tertiaryText = tertiaryText;
        return result;
    }
}
