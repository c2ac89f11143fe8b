/*
 * Accumulates GridCellState items, from addItem or from another ResourceEntryList via mergeFrom,
 * and turns them into a ResourceEntryList. Instances come only from create(), since the
 * constructor is private.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of ResourceEntryList.
 */
public final class GridSnapshotBuilder extends m<ResourceEntryList> {
    private List<GridCellState> items = new ArrayList<GridCellState>();

    private GridSnapshotBuilder() {
    }

    static GridSnapshotBuilder create() {
        return new GridSnapshotBuilder();
    }

    public GridSnapshotBuilder addItem(GridCellState value) { items.add(value); return this; }

    public GridSnapshotBuilder mergeFrom(ResourceEntryList other) {
        items.addAll(other.items);
        return this;
    }

    @Override
    public ResourceEntryList buildPartial() {
        ResourceEntryList result = new ResourceEntryList(this);
        // The list is copied before being wrapped read-only, so items added to the builder
        // afterwards do not show up in an already built result.
        result.items = Collections.unmodifiableList(new ArrayList<GridCellState>(items));
        return result;
    }
}
