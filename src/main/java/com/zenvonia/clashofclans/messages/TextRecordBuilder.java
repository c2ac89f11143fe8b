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

    public TextRecordBuilder setKind(int value) { kind = value; bitField |= 0x1; return this; }
    public TextRecordBuilder setAmount(long value) { amount = value; bitField |= 0x2; return this; }
    public TextRecordBuilder setPrimaryText(String value) { primaryText = value; bitField |= 0x4; return this; }
    public TextRecordBuilder setSecondaryText(String value) { secondaryText = value; bitField |= 0x8; return this; }
    public TextRecordBuilder setTertiaryText(String value) { tertiaryText = value; bitField |= 0x10; return this; }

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
