/*
 * Assembles a ProgressReport from a list of SaveData entries and four optional numbers. Setters
 * record values and presence bits, a() merges another report into this builder, and buildPartial
 * copies the collected state onto a new ProgressReport. The constructor is private, so instances
 * come only from create().
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of ProgressReport.
 */
public final class ReportBuilder extends m<ProgressReport> {
    private int bitField;
    private List<SaveData> entries = new ArrayList<SaveData>();
    private long startTime;
    private long endTime;
    private long duration;
    private int sampleCount;

    private ReportBuilder() {
    }

    static ReportBuilder create() {
        return new ReportBuilder();
    }

    public ReportBuilder addEntries(SaveData value) { entries.add(value); return this; }
    public ReportBuilder setStartTime(long value) { startTime = value; bitField |= 0x1; return this; }
    public ReportBuilder setEndTime(long value) { endTime = value; bitField |= 0x2; return this; }
    public ReportBuilder setDuration(long value) { duration = value; bitField |= 0x4; return this; }
    public ReportBuilder setSampleCount(int value) { sampleCount = value; bitField |= 0x8; return this; }

    /**
     * Entries of other are appended after the existing ones. Each scalar is taken only if other
     * has it set, so an unset field in other leaves this builder's value. The bits are ORed, so a
     * field set on either side stays set. For example, if this has startTime 5 (0x1) and other has
     * only endTime 9 (0x2), the result keeps startTime 5, takes endTime 9, and bitField becomes
     * 0x3.
     */
    public ReportBuilder a(ProgressReport other) {
        entries.addAll(other.entries);
        if ((other.bitField & 0x1) != 0) {
            startTime = other.startTime;
        }
        if ((other.bitField & 0x2) != 0) {
            endTime = other.endTime;
        }
        if ((other.bitField & 0x4) != 0) {
            duration = other.duration;
        }
        if ((other.bitField & 0x8) != 0) {
            sampleCount = other.sampleCount;
        }
        bitField |= other.bitField;
        return this;
    }

    @Override
    public ProgressReport buildPartial() {
        ProgressReport result = new ProgressReport(this);
        result.bitField = bitField;
        // The list is copied before wrapping, so further addEntries or a() calls do not alter a
        // report already built.
        result.entries = Collections.unmodifiableList(new ArrayList<SaveData>(entries));
        result.startTime = startTime;
        result.endTime = endTime;
        result.duration = duration;
        result.sampleCount = sampleCount;
        return result;
    }
}
