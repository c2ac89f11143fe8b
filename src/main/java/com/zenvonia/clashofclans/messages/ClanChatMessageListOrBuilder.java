/*
 * Declares no members; ClanChatMessageList implements it through com.google.b.v.
 */
package com.zenvonia.clashofclans.messages;

public interface ClanChatMessageListOrBuilder
        extends com.google.b.v {
}
