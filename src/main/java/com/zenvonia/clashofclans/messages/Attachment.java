/*
 * Holds one message with a type code, a data payload and start and end times, and moves it between
 * this class and the com.google.b stream types. The parsing constructor reads values in a loop and
 * sets one presence bit per field in bitField0. Those bits decide what a(output) writes and what
 * i() counts, and h() needs the type bit. i() caches the computed size and h() caches its verdict,
 * each in a field that starts at -1 for "not yet computed". One default instance is built in the
 * static block, and new instances come from PARSER or newBuilder().
 */
package com.zenvonia.clashofclans.messages;

public final class Attachment extends
    com.google.b.l implements
    AttachmentOrBuilder {
    /**
     * Builds an instance without running initFields; only the static block uses it, and that block
     * calls initFields itself.
     */
    private Attachment(boolean noInit) {
    }

    /**
     * Shared instance with every field at its initFields default and no presence bits set; this
     * class offers no getter for it.
     */
    private static final Attachment defaultInstance;

    int type;

    /**
     * Starts as com.google.b.d.a from initFields, so it is never null, and is replaced when field
     * 2 is parsed.
     */
    com.google.b.d data;

    long startTime;

    long endTime;

    /**
     * Parsing entry point; every parse through it goes via AttachmentParser to the stream
     * constructor below.
     */
    public static com.google.b.w<Attachment> PARSER =
        new AttachmentParser();

    Attachment(
        com.google.b.h input,
        com.google.b.k extensionRegistry) {
        // Defaults come first so a field missing from the input reads as its default and data is
        // not left null.
        initFields();
        try {
            boolean done = false;
            // Loops until a zero tag, or until the inherited a(input, extensionRegistry, tag)
            // returns false for an unrecognised tag.
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // The default arm sits before the numbered cases, but Java matches case labels
                    // by value, so tags 8, 18, 24 and 32 still reach their own arms.
                    default: {
                        if (!a(input, extensionRegistry,
                                tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 8: {
                        // Each arm sets its bit before storing the value. Reading only type and
                        // endTime leaves bitField0 at 0x1 | 0x8 = 0x9, so hasType() is true and
                        // a(output) later writes fields 1 and 4.
                        bitField0 |= 0x00000001;
                        type = input.e();
                        break;
                    }
                    case 18: {
                        bitField0 |= 0x00000002;
                        data = input.h();
                        break;
                    }
                    case 24: {
                        bitField0 |= 0x00000004;
                        startTime = input.d();
                        break;
                    }
                    case 32: {
                        bitField0 |= 0x00000008;
                        endTime = input.d();
                        break;
                    }
                }
            }
        } catch (com.google.b.n e) {
            // Both failure paths end in sneakyThrow, so the constructor declares no checked
            // exception but still throws the com.google.b.n to its caller.
            throw sneakyThrow(e.a(this));
        } catch (java.io.IOException e) {
            // An IOException becomes a new com.google.b.n carrying the same message before it is
            // rethrown.
            throw sneakyThrow(new com.google.b.n(
                    e.getMessage()).a(this));
        } finally {

            // Runs on success and on failure, after whatever fields were already read.
            Y();
        }
    }

    /**
     * Presence bits: 0x1 type, 0x2 data, 0x4 startTime, 0x8 endTime. Only type has a has-method
     * here.
     */
    int bitField0;

    public boolean hasType() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }

    /**
     * The getters do not check presence, so an absent field returns its initFields default.
     */
    public int getType() {
        return type;
    }

    public com.google.b.d getData() {
        return data;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    private void initFields() {
        type = 0;
        data = com.google.b.d.a;
        startTime = 0L;
        endTime = 0L;
    }

    /**
     * Cache for h(): -1 means not yet checked, 0 means checked and failed, 1 means checked and
     * passed.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public void a(com.google.b.i output)
        throws java.io.IOException {
        // Called so the size is computed and cached before any field is written; the returned
        // value is not used here.
        i();
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            output.a(1, type);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            output.a(2, data);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            output.b(3, startTime);
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            output.b(4, endTime);
        }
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

        // type is the only required field, so a message that has the other three fields but no
        // type fails, and 0 is cached.
        if (!hasType()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Cache for i(); any value other than -1 is returned as is.
     */
    private int memoizedSerializedSize = -1;

    @Override
    public int i() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        // Adds the encoded size of each present field and nothing for absent ones, so an instance
        // with no bits set has size 0.
        size = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            size += com.google.b.i
                .c(1, type);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            size += com.google.b.i
                .b(2, data);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            size += com.google.b.i
                .e(3, startTime);
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            size += com.google.b.i
                .e(4, endTime);
        }
        // Stored after the first call, so later changes to the package-visible fields are not
        // reflected in the returned size.
        memoizedSerializedSize = size;
        return size;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler
        // sees the path end.
        throw (T) thrown;
    }

    static {
        // Uses the no-init constructor and then applies defaults. No presence bit is set, so h()
        // on this instance returns false.
        defaultInstance = new Attachment(true);
        defaultInstance.initFields();
    }

    Attachment(com.google.b.m<?> builder) {
        // Resets both caches so a built instance computes h() and i() afresh.
        super(builder);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    public static AttachmentBuilder newBuilder() {
        return AttachmentBuilder.create();
    }
}
