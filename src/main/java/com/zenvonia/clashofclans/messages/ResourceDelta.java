/*
 * Holds an amount, a total, a label and a rank, and moves them between this class and the
 * com.google.b stream types. The parsing constructor sets one presence bit per field in bitField0,
 * and a(output) and i() include only fields whose bit is set; h() requires only amount. label
 * starts as a String and is parsed as a com.google.b.d value. getLabel() and getLabelBytes() each
 * convert it to the form they return and may store that form back in label. i() and h() cache
 * their results in fields that start at -1.
 */
package com.zenvonia.clashofclans.messages;

public final class ResourceDelta extends
    com.google.b.l implements
    ResourceDeltaOrBuilder {
    /**
     * Only the static block uses this constructor, and that block applies defaults itself.
     */
    private ResourceDelta(boolean noInit) {
    }

    /**
     * Built in the static block; this class gives no getter for it.
     */
    private static final ResourceDelta defaultInstance;

    int amount;

    long total;

    // holds either a String or com.google.b.d bytes, converted lazily
    Object label;

    int rank;

    public static com.google.b.w<ResourceDelta> PARSER =
            new ResourceDeltaParser();

    ResourceDelta(
        com.google.b.h input,
        com.google.b.k extensionRegistry) {
        // Defaults put a String in label, so getLabelBytes() converts it when field 3 never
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
                        amount = input.e();
                        break;
                    }
                    case 16: {
                        bitField0 |= 0x00000002;
                        total = input.c();
                        break;
                    }
                    case 26: {
                        bitField0 |= 0x00000004;
                        // After parsing, label holds the com.google.b.d value rather than a
                        // String.
                        label = input.h();
                        break;
                    }
                    case 32: {
                        bitField0 |= 0x00000008;
                        rank = input.e();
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

    /**
     * Presence bits: 0x1 amount, 0x2 total, 0x4 label, 0x8 rank. Only amount has a has-method.
     */
    int bitField0;

    private void initFields() {
        amount = 0;
        total = 0L;
        label = "";
        rank = 0;
    }

    /**
     * Cache for h(): -1 means unchecked, 0 failed, 1 passed.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public void a(com.google.b.i output)
        throws java.io.IOException {
        // Caches the size first. When bit 0x4 is set, this also converts a String label to bytes.
        i();
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            output.a(1, amount);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            output.a(2, total);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            // Writes the byte form of label.
            output.a(3, getLabelBytes());
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            output.a(4, rank);
        }
    }

    /**
     * Cache for i(); -1 means not yet computed.
     */
    private int memoizedSerializedSize = -1;

    public boolean hasAmount() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }

    public int getAmount() {
        return amount;
    }

    public long getTotal() {
        return total;
    }

    public String getLabel() {
        // A String value is returned as is.
        Object ref = label;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.b.d bs =
                (com.google.b.d) ref;
            // Decodes with bs.e() and stores the String back only when bs.f() is true; otherwise
            // label keeps the bytes and each call decodes again.
            String s = bs.e();
            if (bs.f()) {
                label = s;
            }
            return s;
        }
    }

    public com.google.b.d
    getLabelBytes() {
        Object ref = label;
        // A String is converted once and the result replaces it, so calling getLabel() and
        // getLabelBytes() in turn can switch label between its two forms.
        if (ref instanceof String) {
            com.google.b.d b =
                    com.google.b.d.a(
                            (String) ref);
            label = b;
            return b;
        } else {
            return (com.google.b.d) ref;
        }
    }

    public int getRank() {
        return rank;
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

        // amount is the only required field. A message with total, label and rank but no amount
        // fails, and 0 is cached.
        if (!hasAmount()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public int i() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        // Adds the encoded size of each present field; with no bits set the size is 0.
        size = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            size += com.google.b.i
                    .c(1, amount);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            size += com.google.b.i
                    .d(2, total);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            size += com.google.b.i
                    .b(3, getLabelBytes());
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            size += com.google.b.i
                    .c(4, rank);
        }
        // Cached, so later changes to the fields are not counted.
        memoizedSerializedSize = size;
        return size;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        defaultInstance = new ResourceDelta(true);
        // No bit is set on the default instance, so its h() returns false.
        defaultInstance.initFields();
    }

    ResourceDelta(com.google.b.m<?> builder) {
        super(builder);
        // Resets both caches so a built instance computes them afresh.
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    public static ResourceDeltaBuilder newBuilder() {
        return ResourceDeltaBuilder.create();
    }
}
