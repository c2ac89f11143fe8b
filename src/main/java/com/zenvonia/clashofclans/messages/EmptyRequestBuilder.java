/*
 * Builds an EmptyRequest with no fields. Builders come only from create(), and buildPartial
 * constructs the message from the builder alone.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of EmptyRequest.
 */
public final class EmptyRequestBuilder extends m<EmptyRequest> {

    private EmptyRequestBuilder() {
    }

    static EmptyRequestBuilder create() {
        return new EmptyRequestBuilder();
    }


    @Override
    public EmptyRequest buildPartial() {
        EmptyRequest result = new EmptyRequest(this);
        return result;
    }
}
