/*
 * Collects UpgradeMessage entries in a growing list and hands a snapshot of them to a new
 * UpgradeStateList on each build.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of UpgradeStateList.
 */
public final class UpgradeStateListBuilder extends m<UpgradeStateList> {
    private List<UpgradeMessage> states = new ArrayList<UpgradeMessage>();

    UpgradeStateListBuilder() {
    }

    public UpgradeStateListBuilder addStates(UpgradeMessage value) { states.add(value); return this; }

    @Override
    public UpgradeStateList buildPartial() {
        UpgradeStateList built = new UpgradeStateList(this);
        // The list is copied before it is wrapped, so states added to this builder after a build
        // never appear in an UpgradeStateList already built.
        built.states = Collections.unmodifiableList(new ArrayList<UpgradeMessage>(states));
        return built;
    }
}
