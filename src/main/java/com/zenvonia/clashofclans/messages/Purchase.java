/*
 * Holds a seven-field record (an int type, a timestamp, a name, a description, an amount and two
 * ints), parsed from a tagged stream in its constructor and written by a(), which first fills the
 * size cache through i(). bitField0_ records which fields were read or built; every presence
 * check, write and size term tests it. Only type is required by h(). Name and description switch
 * between String and com.google.b.d form as their getters are called. h() and i() cache their
 * results starting from -1.
 */
package com.zenvonia.clashofclans.messages;

import java.io.IOException;

public final class Purchase extends com.google.b.l implements PurchaseOrBuilder {
    public static com.google.b.w<Purchase> PARSER;
    private static final Purchase DEFAULT_INSTANCE;
    /**
     * Presence bits: 1 type, 2 timestamp, 4 name, 8 description, 16 amount, 32 level, 64 count.
     */
    int bitField0_;
    int type_;
    long timestamp_;
    /**
     * String or com.google.b.d; getName and getNameBytes may swap the form.
     */
    Object name_;
    /**
     * String or com.google.b.d; getDescription and getDescriptionBytes may swap the form.
     */
    Object description_;
    long amount_;
    int level_;
    int count_;
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;

    /**
     * Used only for DEFAULT_INSTANCE, which gets its values from initFields in the static block
     * and no presence bits.
     */
    private Purchase(boolean noInit) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    Purchase(com.google.b.h input, com.google.b.k extensionRegistry) throws com.google.b.n {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        // Defaults first, so fields absent from the input read as 0 or the empty string.
        this.initFields();
        boolean done = false;

        try {
            while (!done) {
                // Tags 8 and 16 are fields 1 and 2 with wire type 0; 26 and 34 are fields 3 and 4
                // with type 2 (3*8+2, 4*8+2); 40, 48 and 56 are fields 5 to 7 with type 0. Tag 0
                // ends the loop.
                int tag = input.a();
                switch(tag) {
                    case 0:
                        done = true;
                        break;
                    case 8:
                        this.bitField0_ |= 1;
                        this.type_ = input.e();
                        break;
                    case 16:
                        this.bitField0_ |= 2;
                        this.timestamp_ = input.c();
                        break;
                    case 26:
                        this.bitField0_ |= 4;
                        this.name_ = input.h();
                        break;
                    case 34:
                        this.bitField0_ |= 8;
                        this.description_ = input.h();
                        break;
                    case 40:
                        this.bitField0_ |= 16;
                        // amount_ is read with d(), written with b() and sized with e(), unlike
                        // timestamp's c(), a() and d(); the three calls for a field must change
                        // together.
                        this.amount_ = input.d();
                        break;
                    case 48:
                        this.bitField0_ |= 32;
                        this.level_ = input.e();
                        break;
                    case 56:
                        this.bitField0_ |= 64;
                        this.count_ = input.e();
                        break;
                    default:
                        // Unrecognised tags go to a(input, registry, tag); false stops the loop,
                        // keeping the fields read so far.
                        if (!this.a(input, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (com.google.b.n e) {
            // Errors rethrow as com.google.b.n after a(this) is called with the partly filled
            // message; IOException is wrapped by its message first.
            throw e.a(this);
        } catch (IOException e) {
            throw (new com.google.b.n(e.getMessage())).a(this);
        } finally {
            // Y() runs on both success and failure.
            this.Y();
        }

    }

    public boolean hasType() {
        return (this.bitField0_ & 1) == 1;
    }

    public int getType() {
        return this.type_;
    }

    /**
     * Returns 0 when field 2 was absent, as set by initFields.
     */
    public long getTimestamp() {
        return this.timestamp_;
    }

    public String getName() {
        Object ref = this.name_;
        // When name_ holds bytes, the String from e() is kept only if f() is true; otherwise it is
        // rebuilt on every call.
        if (ref instanceof String) {
            return (String)ref;
        } else {
            com.google.b.d bs = (com.google.b.d) ref;
            String s = bs.e();
            if (bs.f()) {
                this.name_ = s;
            }

            return s;
        }
    }

    public com.google.b.d getNameBytes() {
        Object ref = this.name_;
        if (ref instanceof String) {
            // Stores the converted bytes in place of the String so a() and i() reuse them.
            com.google.b.d b = com.google.b.d.a((String)ref);
            this.name_ = b;
            return b;
        } else {
            return (com.google.b.d)ref;
        }
    }

    public String getDescription() {
        Object ref = this.description_;
        // Same caching rule as getName: the String replaces the bytes only when f() is true.
        if (ref instanceof String) {
            return (String)ref;
        } else {
            com.google.b.d bs = (com.google.b.d) ref;
            String s = bs.e();
            if (bs.f()) {
                this.description_ = s;
            }

            return s;
        }
    }

    public com.google.b.d getDescriptionBytes() {
        Object ref = this.description_;
        if (ref instanceof String) {
            // Keeps the byte form for later writes and size counts.
            com.google.b.d b = com.google.b.d.a((String)ref);
            this.description_ = b;
            return b;
        } else {
            return (com.google.b.d)ref;
        }
    }

    /**
     * Returns field 5, or 0 when it was absent.
     */
    public long getAmount() {
        return this.amount_;
    }

    public int getLevel() {
        return this.level_;
    }

    public int getCount() {
        return this.count_;
    }

    // Checks that all required fields are set; the result is cached.
    @Override
    public final boolean h() {
        // Only type decides: bitField0_ of 126 (every field but type) still yields false, and that
        // 0 is cached for later calls.
        byte isInitialized = this.memoizedIsInitialized;
        boolean result = false;
        if (isInitialized != -1) {
            result = isInitialized == 1;
        } else if (!this.hasType()) {
            this.memoizedIsInitialized = 0;
            result = false;
        } else {
            this.memoizedIsInitialized = 1;
            result = true;
        }

        return result;
    }

    // Writes the fields that are set.
    @Override
    public void a(com.google.b.i output) throws IOException {
        // Fills the size cache first; this also leaves name_ and description_ in byte form for the
        // writes below.
        this.i();
        // Fields go out in field-number order, and only those whose bit is set.
        if ((this.bitField0_ & 1) == 1) {
            output.a(1, this.type_);
        }

        if ((this.bitField0_ & 2) == 2) {
            output.a(2, this.timestamp_);
        }

        if ((this.bitField0_ & 4) == 4) {
            output.a(3, this.getNameBytes());
        }

        if ((this.bitField0_ & 8) == 8) {
            output.a(4, this.getDescriptionBytes());
        }

        if ((this.bitField0_ & 16) == 16) {
            // Uses b() rather than a(), matching the e() size term in i(); both must change
            // together with the d() read.
            output.b(5, this.amount_);
        }

        if ((this.bitField0_ & 32) == 32) {
            output.a(6, this.level_);
        }

        if ((this.bitField0_ & 64) == 64) {
            output.a(7, this.count_);
        }

    }

    // Computes the serialized size once and caches it.
    @Override
    public int i() {
        // The cached size is reused without recounting, so it reflects the fields as they were at
        // the first call.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size += com.google.b.i.c(1, this.type_);
            }

            if ((this.bitField0_ & 2) == 2) {
                size += com.google.b.i.d(2, this.timestamp_);
            }

            if ((this.bitField0_ & 4) == 4) {
                size += com.google.b.i.b(3, this.getNameBytes());
            }

            if ((this.bitField0_ & 8) == 8) {
                size += com.google.b.i.b(4, this.getDescriptionBytes());
            }

            if ((this.bitField0_ & 16) == 16) {
                size += com.google.b.i.e(5, this.amount_);
            }

            if ((this.bitField0_ & 32) == 32) {
                size += com.google.b.i.c(6, this.level_);
            }

            if ((this.bitField0_ & 64) == 64) {
                size += com.google.b.i.c(7, this.count_);
            }

            this.memoizedSerializedSize = size;
            return size;
        }
    }

    static {
        // The shared parser is set first; DEFAULT_INSTANCE has no presence bits, so h() on it is
        // false.
        PARSER = new PurchaseParser();
        (DEFAULT_INSTANCE = new Purchase(true)).initFields();
    }

    /**
     * Defaults for every field; the parsing constructor calls it before reading, and the static
     * block calls it for DEFAULT_INSTANCE.
     */
    private void initFields() {
        this.type_ = 0;
        this.timestamp_ = 0L;
        this.name_ = "";
        this.description_ = "";
        this.amount_ = 0L;
        this.level_ = 0;
        this.count_ = 0;
    }

    /**
     * Builder path: caches start at -1 so h() and i() are computed fresh for this message.
     */
    Purchase(com.google.b.m<?> builder) {
        super(builder);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    public static PurchaseBuilder newBuilder() {
        return PurchaseBuilder.create();
    }
}
