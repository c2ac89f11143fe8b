/*
 * Builds a NamedEntry from sequence, label and priority. The constructor is private, so create()
 * is the only way to get one. buildPartial copies bitField0 and the three values as they stand.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of NamedEntry.
 */
public final class NamedEntryBuilder extends m<NamedEntry> {
    private int bitField0;
    private long sequence;
    private Object label = "";
    private int priority;

    private NamedEntryBuilder() {
    }

    static NamedEntryBuilder create() {
        return new NamedEntryBuilder();
    }


    @Override
    public NamedEntry buildPartial() {
        NamedEntry result = new NamedEntry(this);
        result.bitField0 = bitField0;
        result.sequence = sequence;
        result.label = label;
        result.priority = priority;
        return result;
    }
}
