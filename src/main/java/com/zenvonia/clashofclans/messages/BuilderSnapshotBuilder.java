/*
 * Accumulates BuilderSave entries in a private list and hands each BuilderSnapshot a read-only
 * copy of them.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of BuilderSnapshot.
 */
public final class BuilderSnapshotBuilder extends m<BuilderSnapshot> {
    private List<BuilderSave> saves = new ArrayList<BuilderSave>();

    BuilderSnapshotBuilder() {
    }

    public BuilderSnapshotBuilder add(BuilderSave value) { saves.add(value); return this; }

    @Override
    public BuilderSnapshot buildPartial() {
        BuilderSnapshot built = new BuilderSnapshot(this);
        // Copying first means later add() calls on this builder never change a snapshot already
        // built.
        built.saves = Collections.unmodifiableList(new ArrayList<BuilderSave>(saves));
        return built;
    }
}
