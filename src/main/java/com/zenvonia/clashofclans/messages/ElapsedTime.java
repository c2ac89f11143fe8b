/*
 * Holds one required count, seconds_, and moves it between this class and the com.google.b stream
 * types. The parsing constructor reads the count under tag 8 and sets bit 0x1. h() fails without
 * that bit, and i() and a(output) include the value only when the bit is set. Both results are
 * cached in fields that start at -1.
 */
package com.zenvonia.clashofclans.messages;

public  final class ElapsedTime extends
        com.google.b.l implements
        ElapsedTimeOrBuilder {
    // Use ElapsedTime.newBuilder() to construct.
    ElapsedTime(com.google.b.m builder) {
        super(builder);
    }
    /**
     * Only the static block uses this constructor, and that block applies defaults itself.
     */
    private ElapsedTime(boolean noInit) {}

    private static final ElapsedTime defaultInstance;
    public static ElapsedTime getDefaultInstance() {
        return defaultInstance;
    }

    public static com.google.b.w<ElapsedTime> PARSER =
            new ElapsedTimeParser();

    ElapsedTime(
            com.google.b.h input,
            com.google.b.k extensionRegistry)
            {
        // Sets seconds_ to 0, so a missing field reads as 0.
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
                        // Unrecognised tags go to the inherited a(...), and a false result ends
                        // the loop.
                        if (!a(input, extensionRegistry,
                                tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 8: {
                        bitField0 |= 0x00000001;
                        seconds_ = input.c();
                        break;
                    }
                }
            }
        } catch (com.google.b.n e) {
            // Rethrown unchecked through sneakyThrow, so the constructor declares no checked
            // exception.
            throw sneakyThrow(e.a(this));
        } catch (java.io.IOException e) {
            throw sneakyThrow(new com.google.b.n(
                    e.getMessage()).a(this));
        } finally {

            // Runs on success and on failure.
            Y();
        }
    }
    int bitField0;
    long seconds_;

    public boolean hasSeconds() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }
    public long getSeconds() {
        return seconds_;
    }

    private void initFields() {
        seconds_ = 0L;
    }
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean h() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // seconds_ is required. The default 0 with no bit fails, while a parsed 0 passes because
        // its bit is set.
        if (!hasSeconds()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void a(com.google.b.i output)
                        throws java.io.IOException {
        // Caches the size before writing; the result is not used here.
        i();
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            output.a(1, seconds_);
        }
    }

    private int memoizedSerializedSize = -1;
    @Override
    public int i() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            size += com.google.b.i
                    .d(1, seconds_);
        }
        // Cached after the first call; with no bit set the size is 0.
        memoizedSerializedSize = size;
        return size;
    }

    public static ElapsedTimeBuilder newBuilder() { return ElapsedTimeBuilder.create(); }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // The default instance has no bit set, so its h() returns false.
        defaultInstance = new ElapsedTime(true);
        defaultInstance.initFields();
    }
}
