/*
 * Collects Replays entries for a Ui, and clear() empties them so the builder can start over.
 * buildPartial copies the list into a new read-only ArrayList, so later additions do not reach a
 * built Ui.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of Ui.
 */
public final class UiBuilder extends m<Ui> {
    private List<Replays> layout = new ArrayList<Replays>();

    UiBuilder() {
    }

    public UiBuilder clear() {
        layout.clear();
        return this;
    }

    public UiBuilder addLayout(Replays value) { layout.add(value); return this; }

    @Override
    public Ui buildPartial() {
        Ui built = new Ui(this);
        built.layout = Collections.unmodifiableList(new ArrayList<Replays>(layout));
        return built;
    }
}
