/*
 * Collects ClanChatMessage values in order through addMessages, and in buildPartial gives the new
 * ClanChatMessageList a read-only copy of them.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of ClanChatMessageList.
 */
public final class ClanChatMessageListBuilder extends m<ClanChatMessageList> {
    private List<ClanChatMessage> messages = new ArrayList<ClanChatMessage>();

    private ClanChatMessageListBuilder() {
    }

    static ClanChatMessageListBuilder create() {
        return new ClanChatMessageListBuilder();
    }

    public ClanChatMessageListBuilder addMessages(ClanChatMessage value) { messages.add(value); return this; }

    @Override
    public ClanChatMessageList buildPartial() {
        ClanChatMessageList result = new ClanChatMessageList(this);
        // Because of the copy, messages added after building don't appear in a list already built;
        // duplicates and insertion order are kept.
        result.messages = Collections.unmodifiableList(new ArrayList<ClanChatMessage>(messages));
        return result;
    }
}
