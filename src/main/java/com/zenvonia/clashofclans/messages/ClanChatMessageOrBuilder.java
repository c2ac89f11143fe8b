/*
 * Declares no members; ClanChatMessage implements it through com.google.b.v.
 */
package com.zenvonia.clashofclans.messages;

public interface ClanChatMessageOrBuilder
        extends com.google.b.v {
}
