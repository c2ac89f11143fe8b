/*
 * Builds a BattleLog from a player id and any number of FileSettings entries. buildPartial
 * snapshots the list, so the builder can keep being changed or cleared afterwards.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of BattleLog.
 */
public final class BattleLogBuilder extends m<BattleLog> {
    private int bitField0;
    private String playerId = "";
    private List<FileSettings> soldier = new ArrayList<FileSettings>();

    BattleLogBuilder() {
    }

    public BattleLogBuilder clear() {
        bitField0 = 0;
        playerId = "";
        // Empties the list in place; messages already built hold their own copy.
        soldier.clear();
        return this;
    }

    public BattleLogBuilder setPlayerId(String value) { playerId = value; bitField0 |= 0x1; return this; }
    /**
     * Adding entries sets no bit; only playerId is tracked in bitField0.
     */
    public BattleLogBuilder addSoldier(FileSettings value) { soldier.add(value); return this; }

    @Override
    public BattleLog buildPartial() {
        BattleLog built = new BattleLog(this);
        built.bitField0 = bitField0;
        built.playerId = playerId;
        built.soldier = Collections.unmodifiableList(new ArrayList<FileSettings>(soldier));
        return built;
    }
}
