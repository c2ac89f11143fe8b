/*
 * Lists the two resource kinds a collector view can be tagged with.
 */
package com.zenvonia.clashofclans.defense;

public enum ResourceKind {
    GOLD, ELIXOR;
}
