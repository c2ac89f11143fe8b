/*
 * Holds a single required level value and moves it between this class and the com.google.b stream
 * types. The parsing constructor sets bit 0x1 when it reads the level. h() fails without that bit,
 * and i() and a(output) include the value only when the bit is set. A default instance is kept,
 * but this class gives no getter for it; instances come from PARSER or newBuilder().
 */
package com.zenvonia.clashofclans.messages;

public  final class LevelInfo extends
        com.google.b.l implements
        LevelInfoOrBuilder {
    /**
     * Only the static block uses this constructor, and that block applies defaults itself.
     */
    private LevelInfo(boolean noInit) {}

    private static final LevelInfo defaultInstance;

    public static com.google.b.w<LevelInfo> PARSER =
            new LevelInfoParser();

    LevelInfo(
        com.google.b.h input,
        com.google.b.k extensionRegistry) {
        // Sets level to 0, so a missing field reads as 0.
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
                        level = input.e();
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

    int level;

    private void initFields() {
        level = 0;
    }

    /**
     * Cache for h(): -1 means unchecked, 0 failed, 1 passed.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public void a(com.google.b.i output)
        throws java.io.IOException {
        // Caches the size before writing; the result is not used.
        i();
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            output.a(1, level);
        }
    }

    public boolean hasLevel() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }

    public int getLevel() {
        return level;
    }

    @Override
    public final boolean h() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        // A parsed level of 0 passes because its bit is set, while the default 0 with no bit
        // fails.
        if (!hasLevel()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    private int memoizedSerializedSize = -1;

    @Override
    public int i() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            size += com.google.b.i
                .c(1, level);
        }
        // Cached on the first call, so later edits are not counted.
        memoizedSerializedSize = size;
        return size;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        defaultInstance = new LevelInfo(true);
        // No bit is set on the default instance, so its h() returns false.
        defaultInstance.initFields();
    }

    LevelInfo(com.google.b.m<?> builder) {
        super(builder);
        // Resets both caches so a built instance computes them afresh.
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    public static LevelInfoBuilder newBuilder() {
        return LevelInfoBuilder.create();
    }
}
