/*
 * Accumulates ClanSnapshot values: four scalars under presence bits 0x1 to 0x8 and two lists that
 * grow by appending. mergeFrom folds another snapshot in, and buildPartial freezes copies of both
 * lists into the result.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of ClanSnapshot.
 */
public final class ClanSnapshotBuilder extends m<ClanSnapshot> {
    private int bitField0;
    private int selectedHeroId_;
    private List<Integer> itemIds_ = new ArrayList<Integer>();
    /**
     * Starts at 1, not 0, so a build without setLevel carries 1 while bit 0x2 stays clear.
     */
    private int level_ = 1;
    private int leftoverXp_;
    private long timestamp_;
    private List<ClanEntry> entries_ = new ArrayList<ClanEntry>();

    private ClanSnapshotBuilder() {
    }

    static ClanSnapshotBuilder create() {
        return new ClanSnapshotBuilder();
    }

    public ClanSnapshotBuilder setSelectedHeroId(int value) { selectedHeroId_ = value; bitField0 |= 0x1; return this; }
    /**
     * List adds set no presence bit; only the list contents show whether anything was added.
     */
    public ClanSnapshotBuilder addItemIds(int value) { itemIds_.add(value); return this; }
    public ClanSnapshotBuilder setLevel(int value) { level_ = value; bitField0 |= 0x2; return this; }
    public ClanSnapshotBuilder setLeftoverXp(int value) { leftoverXp_ = value; bitField0 |= 0x4; return this; }
    public ClanSnapshotBuilder setTimestamp(long value) { timestamp_ = value; bitField0 |= 0x8; return this; }
    public ClanSnapshotBuilder addEntries(ClanEntry value) { entries_.add(value); return this; }

    /**
     * Scalars are taken from other only where its bit is set, else this builder keeps its own,
     * while lists are appended rather than replaced. For example, merging a snapshot with itemIds
     * [3] into a builder holding [1, 2] gives [1, 2, 3], and merging it twice gives [1, 2, 3, 3].
     */
    public ClanSnapshotBuilder mergeFrom(ClanSnapshot other) {
        if ((other.bitField0 & 0x1) != 0) {
            selectedHeroId_ = other.selectedHeroId_;
        }
        itemIds_.addAll(other.itemIds_);
        if ((other.bitField0 & 0x2) != 0) {
            level_ = other.level_;
        }
        if ((other.bitField0 & 0x4) != 0) {
            leftoverXp_ = other.leftoverXp_;
        }
        if ((other.bitField0 & 0x8) != 0) {
            timestamp_ = other.timestamp_;
        }
        entries_.addAll(other.entries_);
        // OR keeps the bits already set here and adds other's, so a field present on either side
        // is present after the merge.
        bitField0 |= other.bitField0;
        return this;
    }

    @Override
    public ClanSnapshot buildPartial() {
        ClanSnapshot result = new ClanSnapshot(this);
        result.bitField0 = bitField0;
        result.selectedHeroId_ = selectedHeroId_;
        // Copying before wrapping means later adds to this builder leave an already built
        // snapshot's lists unchanged, and the result's lists reject modification.
        result.itemIds_ = Collections.unmodifiableList(new ArrayList<Integer>(itemIds_));
        result.level_ = level_;
        result.leftoverXp_ = leftoverXp_;
        result.timestamp_ = timestamp_;
        result.entries_ = Collections.unmodifiableList(new ArrayList<ClanEntry>(entries_));
        return result;
    }
}
