/*
 * Builds an EmptyResponse with no fields. The private constructor makes create() the only entry,
 * and buildPartial constructs the message from the builder alone.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of EmptyResponse.
 */
public final class EmptyResponseBuilder extends m<EmptyResponse> {

    private EmptyResponseBuilder() {
    }

    static EmptyResponseBuilder create() {
        return new EmptyResponseBuilder();
    }


    @Override
    public EmptyResponse buildPartial() {
        EmptyResponse result = new EmptyResponse(this);
        return result;
    }
}
