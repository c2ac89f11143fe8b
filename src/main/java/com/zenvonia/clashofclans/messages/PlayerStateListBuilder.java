/*
 * Gathers PlayerState entries in insertion order and hands a read-only copy of them to a new
 * PlayerStateList.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of PlayerStateList.
 */
public final class PlayerStateListBuilder extends m<PlayerStateList> {
    private List<PlayerState> players = new ArrayList<PlayerState>();

    private PlayerStateListBuilder() {
    }

    static PlayerStateListBuilder create() {
        return new PlayerStateListBuilder();
    }

    public PlayerStateListBuilder addPlayers(PlayerState value) { players.add(value); return this; }

    @Override
    public PlayerStateList buildPartial() {
        PlayerStateList result = new PlayerStateList(this);
        // The copy keeps later addPlayers calls from changing a list that was already built.
        result.players = Collections.unmodifiableList(new ArrayList<PlayerState>(players));
        return result;
    }
}
