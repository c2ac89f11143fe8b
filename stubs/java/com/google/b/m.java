/*
 * Stand-in for the obfuscated protobuf-lite GeneratedMessageLite.Builder (com.google.b.m), base of the
 * hand-written builders: a builder fills a new message in buildPartial(); build() also checks that every
 * required field was set, as the runtime's build() does.
 */
package com.google.b;

import com.google.protobuf.UninitializedMessageException;
import java.util.Collections;

public abstract class m<T extends l> {
    protected m() {
    }

    public abstract T buildPartial();

    public T build() {
        T result = buildPartial();
        if (!result.h()) {
            // Unlike the lite runtime, whose exception cannot tell which fields are missing, this
            // one names the message class as the one missing field.
            throw new UninitializedMessageException(
                    Collections.singletonList(result.getClass().getSimpleName()));
        }
        return result;
    }
}
