package com.zenvonia.clashofclans.messages;

/**
 * Marker interface with no members of its own.
 */
public interface PlayerStatsListOrBuilder extends
        com.google.b.v {
}
