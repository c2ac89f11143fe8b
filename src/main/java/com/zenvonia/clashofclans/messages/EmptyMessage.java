/*
 * Message with no fields. Parsing hands every tag to the inherited a(...) until tag 0 arrives or
 * a(...) returns false. h() always passes and the size is always 0. A default instance is built
 * once in the static block.
 */
package com.zenvonia.clashofclans.messages;

public  final class EmptyMessage extends
        com.google.b.l implements
        EmptyMessageOrBuilder {
    // Use EmptyMessage.newBuilder() to construct.
    EmptyMessage(com.google.b.m builder) {
        super(builder);
    }
    private EmptyMessage(boolean noInit) {}

    private static final EmptyMessage defaultInstance;
    public static EmptyMessage getDefaultInstance() {
        return defaultInstance;
    }

    public static com.google.b.w<EmptyMessage> PARSER =
            new EmptyMessageParser();

    EmptyMessage(
            com.google.b.h input,
            com.google.b.k extensionRegistry)
            {
        initFields();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Every nonzero tag lands here, since no field has its own case.
                        if (!a(input, extensionRegistry,
                                tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (com.google.b.n e) {
            throw sneakyThrow(e.a(this));
        } catch (java.io.IOException e) {
            throw sneakyThrow(new com.google.b.n(
                    e.getMessage()).a(this));
        } finally {

            // Runs on success and on failure.
            Y();
        }
    }

    private void initFields() {
    }
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean h() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // Nothing is required, so the first call caches 1.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void a(com.google.b.i output) {
        // Only caches the size; there are no fields to write.
        i();
    }

    private int memoizedSerializedSize = -1;
    @Override
    public int i() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // With no fields, the computed size is always 0.
        size = 0;
        memoizedSerializedSize = size;
        return size;
    }

    public static EmptyMessageBuilder newBuilder() { return EmptyMessageBuilder.create(); }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        defaultInstance = new EmptyMessage(true);
        defaultInstance.initFields();
    }
}
