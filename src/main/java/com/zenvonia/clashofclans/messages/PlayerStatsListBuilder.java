/*
 * Gathers an optional total and a list of PlayerStats entries, then copies both into a new
 * PlayerStatsList.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of PlayerStatsList.
 */
public final class PlayerStatsListBuilder extends m<PlayerStatsList> {
    /**
     * Only total has a bit, 0x1; items carries none, and an empty list is what stands for "no
     * items".
     */
    private int bitField0;
    private int total;
    private List<PlayerStats> items = new ArrayList<PlayerStats>();

    private PlayerStatsListBuilder() {
    }

    static PlayerStatsListBuilder create() {
        return new PlayerStatsListBuilder();
    }

    public PlayerStatsListBuilder setTotal(int value) { total = value; bitField0 |= 0x1; return this; }
    public PlayerStatsListBuilder addItem(PlayerStats value) { items.add(value); return this; }

    @Override
    public PlayerStatsList buildPartial() {
        PlayerStatsList result = new PlayerStatsList(this);
        result.bitField0 = bitField0;
        result.total = total;
        // The read-only copy keeps later addItem calls from reaching a list that was already
        // built.
        result.items = Collections.unmodifiableList(new ArrayList<PlayerStats>(items));
        return result;
    }
}
