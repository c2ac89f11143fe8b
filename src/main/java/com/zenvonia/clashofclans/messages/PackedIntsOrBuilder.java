package com.zenvonia.clashofclans.messages;

/**
 * Marker interface with no members of its own.
 */
public interface PackedIntsOrBuilder extends
        com.google.b.v {
}
