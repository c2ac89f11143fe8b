/*
 * Holds an empty reply. The parsing constructor passes every tag it reads to a() until it sees tag
 * 0 or a() returns false. The writer emits nothing, and the size is always 0. Instances come
 * either from PARSER reading input or from Builder.buildPartial, which adds no state of its own.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.c;
import com.google.b.h;
import com.google.b.i;
import com.google.b.k;
import com.google.b.l;
import com.google.b.m;
import com.google.b.n;
import com.google.b.w;
import java.io.IOException;

/**
 * Reply to 241, without fields.
 */
public final class QueueLengthResponse extends l {
    public static w<QueueLengthResponse> PARSER = new c<QueueLengthResponse>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            // Each parse builds a new instance, and the constructor does all of the reading.
            return new QueueLengthResponse(input, extensionRegistry);
        }
    };

    QueueLengthResponse(m<?> builder) {
        super(builder);
    }

    QueueLengthResponse(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    // Tag 0 ends the loop. Every other tag goes to a(), and a false result stops
                    // reading early, leaving the rest of the input unread.
                    case 0: done = true; break;
                    default:
                        if (!a(input, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (n e) {
            throw e.a(this);
        } catch (IOException e) {
            // An IOException is rethrown as an n that keeps the same message, so callers of the
            // parser only ever see n.
            throw new n(e.getMessage()).a(this);
        } finally {
            // Y() sits in finally, so it runs whether the loop ended normally or through either
            // exception.
            Y();
        }
    }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public void a(i output) {
    }

    @Override
    public int i() {
        return 0;
    }

    public static Builder newBuilder() { return new Builder(); }

    /**
     * Builder of QueueLengthResponse.
     */
    public static final class Builder extends m<QueueLengthResponse> {
        Builder() {
        }

        @Override
        public QueueLengthResponse buildPartial() {
            QueueLengthResponse built = new QueueLengthResponse(this);
            return built;
        }
    }
}
