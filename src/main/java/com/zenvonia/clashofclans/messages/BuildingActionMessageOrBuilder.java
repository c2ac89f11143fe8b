package com.zenvonia.clashofclans.messages;

/**
 * Marker interface with no members of its own.
 */
public interface BuildingActionMessageOrBuilder extends
        com.google.b.v {
}
