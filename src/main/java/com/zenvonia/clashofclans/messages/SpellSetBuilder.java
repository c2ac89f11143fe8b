/*
 * Fills a CastleTroopsProto with three int lists, type, level and amount, each appended on its
 * own. buildPartial gives the message an unmodifiable copy of each.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of CastleTroopsProto.
 */
public final class SpellSetBuilder extends m<CastleTroopsProto> {
    private List<Integer> type = new ArrayList<Integer>();
    private List<Integer> level = new ArrayList<Integer>();
    private List<Integer> amount = new ArrayList<Integer>();

    SpellSetBuilder() {
    }

    /**
     * Each adder touches one list only, so lining up positions across the three lists depends on
     * the caller adding to all of them in step. For example, two addTypeId calls and one addLevel
     * call leave sizes 2 and 1.
     */
    public SpellSetBuilder addTypeId(int value) { type.add(value); return this; }
    public SpellSetBuilder addLevel(int value) { level.add(value); return this; }
    public SpellSetBuilder addAmount(int value) { amount.add(value); return this; }

    @Override
    public CastleTroopsProto buildPartial() {
        CastleTroopsProto built = new CastleTroopsProto(this);
        built.type = Collections.unmodifiableList(new ArrayList<Integer>(type));
        built.level = Collections.unmodifiableList(new ArrayList<Integer>(level));
        built.amount = Collections.unmodifiableList(new ArrayList<Integer>(amount));
        return built;
    }
}
