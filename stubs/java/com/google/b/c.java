/*
 * Stand-in for the obfuscated protobuf-lite AbstractParser (com.google.b.c). Each message's parser only
 * supplies b(h,k); the entry points here feed it a stream, check that it ended cleanly and that every
 * required field arrived.
 */
package com.google.b;

import java.io.IOException;
import java.io.InputStream;

public abstract class c<T> implements w<T> {
    @Override
    public abstract Object b(h input, k registry) throws IOException;

    @Override
    public T b(byte[] data, int offset, int length) throws n {
        return parseFrom(data, offset, length);
    }

    @Override
    public T parseFrom(byte[] data, int offset, int length) throws n {
        return parse(h.a(data, offset, length));
    }

    @Override
    public T parseFrom(d data) throws n {
        return parse(h.a(data.bytes.newInput()));
    }

    @Override
    public T parseFrom(InputStream input) throws n {
        return parse(h.a(input));
    }

    @SuppressWarnings("unchecked")
    private T parse(h input) throws n {
        T message;
        try {
            message = (T) b(input, k.EMPTY);
            input.a(0);
        } catch (n e) {
            throw e;
        } catch (IOException e) {
            throw new n(e.getMessage());
        }
        if (message instanceof v && !((v) message).h()) {
            throw new n("Message missing required fields: " + message.getClass().getSimpleName())
                    .a((t) message);
        }
        return message;
    }
}
