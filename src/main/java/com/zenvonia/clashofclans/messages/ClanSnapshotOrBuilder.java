/*
 * Memberless interface extending com.google.b.v; ClanSnapshot implements it.
 */
package com.zenvonia.clashofclans.messages;

public  interface ClanSnapshotOrBuilder extends
        com.google.b.v {
}
