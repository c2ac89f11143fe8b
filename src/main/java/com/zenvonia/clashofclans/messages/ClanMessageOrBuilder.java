/*
 * Memberless interface extending com.google.b.v; ClanMessage implements it.
 */
package com.zenvonia.clashofclans.messages;

public  interface ClanMessageOrBuilder extends
        com.google.b.v {
}
