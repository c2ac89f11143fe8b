/*
 * Collects the fields of a ClientStateReport. A timestamp, an enabled flag, a rank and a score are
 * each tracked by a bit in bitField (0x1, 0x2, 0x4, 0x8), while the ItemFlags list and the names
 * collection have no bit. a(ClientStateReport) merges another report into this builder, and
 * buildPartial copies the collected values into a new report.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of ClientStateReport.
 */
public final class UnlockStateBuilder extends m<ClientStateReport> {
    private int bitField;
    private long timestamp;
    private boolean enabled;
    private List<ItemFlags> items = new ArrayList<ItemFlags>();
    private int rank;
    private int score;

    private UnlockStateBuilder() {
    }

    static UnlockStateBuilder create() {
        return new UnlockStateBuilder();
    }

    public UnlockStateBuilder setTimestamp(long value) { timestamp = value; bitField |= 0x1; return this; }
    public UnlockStateBuilder setEnabled(boolean value) { enabled = value; bitField |= 0x2; return this; }
    public UnlockStateBuilder addItems(ItemFlags value) { items.add(value); return this; }
    public UnlockStateBuilder setRank(int value) { rank = value; bitField |= 0x4; return this; }
    public UnlockStateBuilder setScore(int value) { score = value; bitField |= 0x8; return this; }

    private final com.google.b.o names = new com.google.b.o();

    public UnlockStateBuilder addNames(String value) { names.add(value); return this; }

    /**
     * Copies each scalar only when the other report has its bit set, appends items and names, then
     * ORs the bits. Example: a builder with bitField 0x1 merged with a report of 0x6 keeps its own
     * timestamp, takes enabled and rank, and ends with 0x7.
     */
    public UnlockStateBuilder a(ClientStateReport other) {
        if ((other.bitField & 0x1) != 0) {
            timestamp = other.timestamp;
        }
        if ((other.bitField & 0x2) != 0) {
            enabled = other.enabled;
        }
        items.addAll(other.items);
        if ((other.bitField & 0x4) != 0) {
            rank = other.rank;
        }
        if ((other.bitField & 0x8) != 0) {
            score = other.score;
        }
        bitField |= other.bitField;
        names.addAll(other.names);
        return this;
    }

    @Override
    public ClientStateReport buildPartial() {
        ClientStateReport result = new ClientStateReport(this);
        result.bitField = bitField;
        result.timestamp = timestamp;
        result.enabled = enabled;
        result.items = Collections.unmodifiableList(new ArrayList<ItemFlags>(items));
        result.rank = rank;
        result.score = score;
        // The report receives a separate o filled from names, so addNames calls made after
        // building add to names, not to copy.
        com.google.b.o copy = new com.google.b.o();
        copy.addAll(names);
        result.names = new com.google.b.ad(copy);
        return result;
    }
}
