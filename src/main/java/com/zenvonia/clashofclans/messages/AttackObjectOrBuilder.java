package com.zenvonia.clashofclans.messages;

/**
 * Marker interface with no members of its own.
 */
public interface AttackObjectOrBuilder extends
        com.google.b.v {
}
