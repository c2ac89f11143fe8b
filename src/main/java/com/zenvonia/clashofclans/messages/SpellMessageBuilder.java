/*
 * Collects ReadStream entries for a SpellMessage. buildPartial hands over a fresh unmodifiable
 * copy, so later additions to this builder leave built messages unchanged.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of SpellMessage.
 */
public final class SpellMessageBuilder extends m<SpellMessage> {
    private List<ReadStream> entry = new ArrayList<ReadStream>();

    SpellMessageBuilder() {
    }

    public SpellMessageBuilder addAllEntries(Iterable<? extends ReadStream> values) {
        // Appends in the iterable's order and keeps duplicates; earlier entries are never cleared.
        for (ReadStream value : values) {
            entry.add(value);
        }
        return this;
    }

    @Override
    public SpellMessage buildPartial() {
        SpellMessage built = new SpellMessage(this);
        built.entry = Collections.unmodifiableList(new ArrayList<ReadStream>(entry));
        return built;
    }
}
