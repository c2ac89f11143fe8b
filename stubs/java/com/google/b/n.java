/*
 * Stand-in for the obfuscated protobuf-lite InvalidProtocolBufferException (com.google.b.n). It extends
 * the served exception, so callers that catch com.google.protobuf.InvalidProtocolBufferException see it.
 */
package com.google.b;

import com.google.protobuf.InvalidProtocolBufferException;

public class n extends InvalidProtocolBufferException {
    private static final long serialVersionUID = 1L;

    public n(String description) {
        super(description);
    }

    /**
     * setUnfinishedMessage. Nothing in the client reads the partly parsed message back, so it is
     * not kept; the call only returns this exception for the caller to throw.
     */
    public n a(t message) {
        return this;
    }
}
