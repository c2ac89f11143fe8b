/*
 * Gathers ObjectRecord values in insertion order and hands a read-only copy of them to a new
 * ObjectSnapshot.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of ObjectSnapshot.
 */
public final class ObjectSnapshotBuilder extends m<ObjectSnapshot> {
    private List<ObjectRecord> object = new ArrayList<ObjectRecord>();

    ObjectSnapshotBuilder() {
    }

    public ObjectSnapshotBuilder addObject(ObjectRecord value) { object.add(value); return this; }

    @Override
    public ObjectSnapshot buildPartial() {
        ObjectSnapshot built = new ObjectSnapshot(this);
        // Copying first means later addObject calls on this builder leave already built snapshots
        // unchanged.
        built.object = Collections.unmodifiableList(new ArrayList<ObjectRecord>(object));
        return built;
    }
}
