/*
 * Consumes an input stream tag by tag without storing anything, then reports itself as having no
 * content. The loop stops at tag 0 or when the inherited a(input, registry, tag) declines a tag.
 * Any IOException is rethrown unchanged through rethrow, which lets a checked exception leave a
 * constructor that declares none.
 */
package com.zenvonia.clashofclans.messages;

import java.io.IOException;

/**
 * Message read only through PayloadParser. Nothing in the client names a field of it, so every
 * field it meets is skipped and it writes nothing.
 */
final class Payload extends com.google.b.l {

    Payload(com.google.b.h input, com.google.b.k extensionRegistry) {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                // Tag 0 and a declined tag both end the loop; every other tag is left entirely to
                // the inherited handler.
                if (tag == 0 || !a(input, extensionRegistry, tag)) {
                    done = true;
                }
            }
        } catch (IOException e) {
            // The parser's caller declares no checked exception, so a read error passes through
            // as it is.
            throw Payload.<RuntimeException>rethrow(e);
        } finally {
            Y();
        }
    }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public int i() {
        return 0;
    }

    @Override
    public void a(com.google.b.i output) {
    }

    /**
     * The cast to T is erased at runtime, so the original exception object is thrown unchanged;
     * the RuntimeException return type lets callers write throw so the compiler sees the path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
