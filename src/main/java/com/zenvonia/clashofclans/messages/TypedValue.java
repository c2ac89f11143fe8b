/*
 * Holds a four-field record (an int type, a time, a label and an int value), filled tag by tag by
 * the parsing constructor and written by a() after i() has counted and cached the size. bitField0_
 * records which fields were read or built, and hasType, h(), a() and i() test it. h() requires
 * only type. label_ moves between String and com.google.b.d form as getLabel and getLabelBytes are
 * called.
 */
package com.zenvonia.clashofclans.messages;

import java.io.IOException;

public final class TypedValue extends com.google.b.l implements TypedValueOrBuilder {
    public static com.google.b.w<TypedValue> PARSER;
    private static final TypedValue DEFAULT_INSTANCE;
    /**
     * Presence bits: 1 type, 2 time, 4 label, 8 value.
     */
    int bitField0_;
    int type_;
    long time_;
    /**
     * String or com.google.b.d; getLabel and getLabelBytes may swap the form.
     */
    Object label_;
    int value_;
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;

    /**
     * Used only for DEFAULT_INSTANCE, which gets initFields values from the static block and no
     * bits.
     */
    private TypedValue(boolean noInit) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    TypedValue(com.google.b.h input, com.google.b.k extensionRegistry) throws com.google.b.n {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        // Defaults first, so missing fields read as 0 or the empty string.
        this.initFields();
        boolean done = false;

        try {
            while (!done) {
                // Tags 8, 16 and 32 are fields 1, 2 and 4 with wire type 0; 26 is field 3 with
                // type 2 (3*8+2). Tag 0 ends the loop.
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
                        // time_ is read with c(), written with a() and sized with d(), while the
                        // int fields use e(), a() and c(); each field's three calls must change
                        // together.
                        this.time_ = input.c();
                        break;
                    case 26:
                        this.bitField0_ |= 4;
                        this.label_ = input.h();
                        break;
                    case 32:
                        this.bitField0_ |= 8;
                        this.value_ = input.e();
                        break;
                    default:
                        // Other tags go to a(input, registry, tag); false stops parsing with what
                        // has been read.
                        if (!this.a(input, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (com.google.b.n e) {
            // Errors rethrow as com.google.b.n after a(this) with the partial message; an
            // IOException is wrapped by its message first.
            throw e.a(this);
        } catch (IOException e) {
            throw (new com.google.b.n(e.getMessage())).a(this);
        } finally {
            // Y() runs whether parsing finished or threw.
            this.Y();
        }

    }

    private void initFields() {
        this.type_ = 0;
        this.time_ = 0L;
        this.label_ = "";
        this.value_ = 0;
    }

    // Checks that all required fields are set; the result is cached.
    @Override
    public final boolean h() {
        // Only type decides: bitField0_ 14 (time, label and value but no type) fails and caches 0,
        // and 1 or more with bit 1 set caches 1.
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
        // Fills the size cache first; this also leaves label_ in byte form for the write below.
        this.i();
        // Fields are written in field-number order, only when their bit is set.
        if ((this.bitField0_ & 1) == 1) {
            output.a(1, this.type_);
        }

        if ((this.bitField0_ & 2) == 2) {
            output.a(2, this.time_);
        }

        if ((this.bitField0_ & 4) == 4) {
            output.a(3, this.getLabelBytes());
        }

        if ((this.bitField0_ & 8) == 8) {
            output.a(4, this.value_);
        }

    }

    // Computes the serialized size once and caches it.
    @Override
    public int i() {
        // A cached size is returned without recounting, so it reflects the fields at the first
        // call.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size += com.google.b.i.c(1, this.type_);
            }

            if ((this.bitField0_ & 2) == 2) {
                size += com.google.b.i.d(2, this.time_);
            }

            if ((this.bitField0_ & 4) == 4) {
                size += com.google.b.i.b(3, this.getLabelBytes());
            }

            if ((this.bitField0_ & 8) == 8) {
                size += com.google.b.i.c(4, this.value_);
            }

            this.memoizedSerializedSize = size;
            return size;
        }
    }

    static {
        // Parser first, then the default instance; with no bits set, h() on it is false.
        PARSER = new TypedValueParser();
        (DEFAULT_INSTANCE = new TypedValue(true)).initFields();
    }

    public boolean hasType() {
        return (this.bitField0_ & 1) == 1;
    }

    public int getType() {
        return this.type_;
    }

    public long getTime() {
        return this.time_;
    }

    public String getLabel() {
        Object ref = this.label_;
        if (ref instanceof String) {
            // When label_ holds bytes, the String from e() is stored back only if f() is true;
            // otherwise each call converts again.
            return (String)ref;
        } else {
            com.google.b.d bs = (com.google.b.d) ref;
            String s = bs.e();
            if (bs.f()) {
                this.label_ = s;
            }

            return s;
        }
    }

    public com.google.b.d getLabelBytes() {
        Object ref = this.label_;
        if (ref instanceof String) {
            // Keeps the converted bytes in place of the String so a() and i() reuse them.
            com.google.b.d b = com.google.b.d.a((String)ref);
            this.label_ = b;
            return b;
        } else {
            return (com.google.b.d)ref;
        }
    }

    public int getValue() {
        return this.value_;
    }

    /**
     * Builder path: caches start at -1 so h() and i() are computed for this message.
     */
    TypedValue(com.google.b.m<?> builder) {
        super(builder);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    public static TypedValueBuilder newBuilder() {
        return TypedValueBuilder.create();
    }
}
