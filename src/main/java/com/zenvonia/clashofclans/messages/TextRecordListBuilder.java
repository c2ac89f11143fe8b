/*
 * Collects TextRecord entries for a TextRecordList and hands them over when buildPartial runs.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of TextRecordList.
 */
public final class TextRecordListBuilder extends m<TextRecordList> {
    private List<TextRecord> records = new ArrayList<TextRecord>();

    private TextRecordListBuilder() {
    }

    static TextRecordListBuilder create() {
        return new TextRecordListBuilder();
    }


    @Override
    public TextRecordList buildPartial() {
        TextRecordList result = new TextRecordList(this);
        // The list is copied before it is wrapped, so records added to the builder later do not
        // reach a message already built, and the result cannot be changed through its list.
        result.records = Collections.unmodifiableList(new ArrayList<TextRecord>(records));
        return result;
    }
}
