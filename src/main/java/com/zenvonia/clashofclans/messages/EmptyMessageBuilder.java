/*
 * Builds an EmptyMessage with no fields. The private constructor leaves create() as the only way
 * to get a builder, and buildPartial just wraps it in a new message.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of EmptyMessage.
 */
public final class EmptyMessageBuilder extends m<EmptyMessage> {

    private EmptyMessageBuilder() {
    }

    static EmptyMessageBuilder create() {
        return new EmptyMessageBuilder();
    }


    @Override
    public EmptyMessage buildPartial() {
        EmptyMessage result = new EmptyMessage(this);
        return result;
    }
}
