/*
 * Holds an immutable entry with an int code and two booleans, visible and locked. The stream
 * constructor parses it, and a() writes it back. Each field read sets its own bit in bitField, and
 * hasCode, a() and i() test those bits, so only fields that were present get written. h() makes
 * code required, and ClientStateReport.h() checks this for every item in its list. Validity and
 * size are each computed once and then cached.
 */
package com.zenvonia.clashofclans.messages;

import java.io.IOException;

public final class ItemFlags extends com.google.b.l implements ItemFlagsOrBuilder {
    public static com.google.b.w<ItemFlags> parser = new ItemFlagsParser();

    // Use ItemFlags.newBuilder() to construct.
    ItemFlags(com.google.b.m builder) {
        super(builder);
    }

    private ItemFlags(boolean noInit) {
    }

    private static final ItemFlags defaultInstance;

    public static ItemFlags getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Cache for h(): -1 not checked yet, 0 code missing, 1 valid.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    /**
     * Presence bits: 0x1 code, 0x2 visible, 0x4 locked.
     */
    int bitField;
    int code;
    boolean visible;
    boolean locked;

    ItemFlags(com.google.b.h input,
                      com.google.b.k extensionRegistry) {
        try {
            initFields();
            boolean done = false;
            try {
                while (!done) {
                    // Tags 8, 16 and 24 are field numbers 1 to 3 times eight, matching the numbers
                    // a() writes.
                    int tag = input.a();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8: {
                            bitField |= 0x00000001;
                            code = input.e();
                            break;
                        }
                        case 16: {
                            bitField |= 0x00000002;
                            visible = input.g();
                            break;
                        }
                        case 24: {
                            bitField |= 0x00000004;
                            locked = input.g();
                            break;
                        }
                        default: {
                            // Other tags go to the base class a(); a false result ends the loop
                            // and keeps what was read.
                            if (!a(input, extensionRegistry,
                                            tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (com.google.b.n e) {
                throw e.a(this);
            } catch (IOException e) {
                throw new com.google.b.n(e.getMessage()).a(this);
            } finally {
                // Runs whether parsing ended normally or by exception.
                this.Y();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Defaults returned by the getters when a field is absent; the has methods still report it as
     * missing.
     */
    private void initFields() {
        code = 0;
        visible = false;
        locked = false;
    }

    public boolean hasCode() {
        return (bitField & 0x00000001) == 0x00000001;
    }

    public int getCode() {
        return code;
    }

    public boolean hasVisible() {
        return (bitField & 0x00000002) == 0x00000002;
    }

    public boolean getVisible() {
        return visible;
    }

    public boolean hasLocked() {
        return (bitField & 0x00000004) == 0x00000004;
    }

    public boolean getLocked() {
        return locked;
    }

    // The code field is required.
    @Override
    public final boolean h() {
        // Example: an entry parsed from only tags 16 and 24 has the visible and locked bits but no
        // code bit, so this stores 0 and returns false, and the parent report's h() then fails as
        // well.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == -1) {
            if (!hasCode()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        } else {
            return isInitialized == 1;
        }
    }

    // Writes the set fields to the output stream.
    @Override
    public void a(com.google.b.i output)
            throws IOException {
        // Fills the size cache before writing.
        i();
        if ((bitField & 0x00000001) == 0x00000001) {
            output.a(1, code);
        }
        if ((bitField & 0x00000002) == 0x00000002) {
            output.a(2, visible);
        }
        if ((bitField & 0x00000004) == 0x00000004) {
            output.a(3, locked);
        }
    }

    // Computes and caches the serialized size.
    @Override
    public int i() {
        int size = memoizedSerializedSize;
        // A cached size is returned as is; the fields must not change after the first call.
        if (size != -1) return size;

        size = 0;
        if ((bitField & 0x00000001) == 0x00000001) {
            size += com.google.b.i.c(1, code);
        }
        if ((bitField & 0x00000002) == 0x00000002) {
            size += com.google.b.i.b(2, visible);
        }
        if ((bitField & 0x00000004) == 0x00000004) {
            size += com.google.b.i.b(3, locked);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Only an empty builder is offered here; there is no prototype overload or toBuilder.
     */
    public static SlotBuilder newBuilder() {
        return SlotBuilder.create();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Unchecked, erased cast, so the original Throwable propagates unchanged through the
        // constructor.
        throw (T) thrown;
    }

    static {
        // initFields is called explicitly because the noInit constructor skips it.
        defaultInstance = new ItemFlags(true);
        defaultInstance.initFields();
    }
}
