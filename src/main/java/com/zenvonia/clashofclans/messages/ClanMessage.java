/*
 * Holds one message with a send time and a text field, and moves it between this class and the
 * com.google.b stream types. The parsing constructor fills sentAt_ and text_ and sets a presence
 * bit for each. h() requires both bits, and i() and a(output) include only the fields whose bit is
 * set. text_ can hold a String or a com.google.b.d value. The first time getTextBytes() is called
 * it swaps in the byte form, and both i() and a(output) rely on this. A shared default instance is
 * built in the static block.
 */
package com.zenvonia.clashofclans.messages;

public  final class ClanMessage extends
        com.google.b.l implements
        ClanMessageOrBuilder {
    // Use ClanMessage.newBuilder() to construct.
    ClanMessage(com.google.b.m builder) {
        super(builder);
    }
    /**
     * Leaves the fields unset; the static block calls initFields right after.
     */
    private ClanMessage(boolean noInit) {}

    private static final ClanMessage defaultInstance;
    public static ClanMessage getDefaultInstance() {
        return defaultInstance;
    }

    public static com.google.b.w<ClanMessage> PARSER =
            new ClanMessageParser();

    ClanMessage(
            com.google.b.h input,
            com.google.b.k extensionRegistry)
            {
        // Puts a String in text_ so getTextBytes() has something to convert when field 2 never
        // arrives.
        initFields();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Unrecognised tags go to the inherited a(...), and a false result ends the
                    // loop just as tag 0 does.
                    default: {
                        if (!a(input, extensionRegistry,
                                tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 8: {
                        bitField0 |= 0x00000001;
                        sentAt_ = input.c();
                        break;
                    }
                    case 18: {
                        bitField0 |= 0x00000002;
                        // After this arm, text_ holds the com.google.b.d value that input.h()
                        // returned, so getTextBytes() returns it through the cast branch.
                        text_ = input.h();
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

            // Runs whether parsing finished or threw.
            Y();
        }
    }
    /**
     * Bit 0x1 marks sentAt_ and bit 0x2 marks text_.
     */
    int bitField0;
    long sentAt_;
    // holds either a String or com.google.b.d bytes, converted lazily
    Object text_;

    public boolean hasSentAt() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }
    public long getSentAt() {
        return sentAt_;
    }

    public boolean hasText() {
        return ((bitField0 & 0x00000002) == 0x00000002);
    }
    /**
     * Converts a String value once and keeps the result in text_, so later calls take the else
     * branch and convert nothing.
     */
    public com.google.b.d getTextBytes() {
        Object ref = text_;
        if (ref instanceof String) {
            com.google.b.d b =
                    com.google.b.d.a(
                            (String) ref);
            text_ = b;
            return b;
        } else {
            return (com.google.b.d) ref;
        }
    }

    private void initFields() {
        sentAt_ = 0L;
        text_ = "";
    }
    /**
     * Cache for h(): -1 means unchecked, 0 failed, 1 passed.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean h() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // Both fields are required. A message holding only sentAt_ fails here, and 0 is cached.
        if (!hasSentAt()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasText()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void a(com.google.b.i output)
                        throws java.io.IOException {
        // Caches the size first. When bit 0x2 is set, this also converts a String text_ to bytes
        // through getTextBytes().
        i();
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            output.a(1, sentAt_);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            // Writes the byte form, converting and caching a String value if one is still present.
            output.a(2, getTextBytes());
        }
    }

    private int memoizedSerializedSize = -1;
    @Override
    public int i() {
        int size = memoizedSerializedSize;
        // Once the size is computed it is returned as is, so edits made after the first call are
        // not counted.
        if (size != -1) return size;

        size = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            size += com.google.b.i
                    .d(1, sentAt_);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            size += com.google.b.i
                    .b(2, getTextBytes());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static ClanMessageBuilder newBuilder() { return ClanMessageBuilder.create(); }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // The default instance has no presence bits, so h() on it returns false because sentAt_ is
        // missing.
        defaultInstance = new ClanMessage(true);
        defaultInstance.initFields();
    }
}
