/*
 * Holds two int fields, key and value, and marks each one present with its own bit in bitField0_.
 * The stream constructor fills them from input, a() writes only the fields that are present, i()
 * sizes them, and h() requires both. h() and i() cache their answers in fields where -1 means "not
 * computed yet", so key and value must not change after the first call to either.
 */
package com.zenvonia.clashofclans.messages;

import java.io.IOException;

public final class AttackObject extends com.google.b.l
        implements AttackObjectOrBuilder {


    public static com.google.b.w<AttackObject> PARSER =
            new AttackObjectParser();
    private static final AttackObject defaultInstance;

    static {
        // The noInit constructor skips the builder, and initFields then sets both fields to 0 with
        // no presence bits. The default instance therefore reports hasKey() and hasValue() false,
        // and h() returns false for it.
        defaultInstance = new AttackObject(true);
        defaultInstance.initFields();
    }

    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;
    int bitField0_;
    int key;
    int value;

    // Use AttackObject.newBuilder() to construct.
    AttackObject(com.google.b.m builder) {

        super(builder);

        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    private AttackObject(boolean noInit) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    public static AttackObject getDefaultInstance() {
        return defaultInstance;
    }

    AttackObject(com.google.b.h input, com.google.b.k extensionRegistry)
            throws com.google.b.n {

        this.memoizedIsInitialized = -1;

        this.memoizedSerializedSize = -1;
        // Defaults are set before reading, so a field absent from the input reads as 0 and its
        // has-bit stays clear.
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
                        // Any value other than 0, 8 or 16 goes to the inherited a(input,
                        // extensionRegistry, tag). A false result ends the loop, just as 0 does.
                        if (!a(input, extensionRegistry,
                                tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 8:
                        // A second 8 overwrites key with the later value, and bits are only ever
                        // set. Example: a run of 8, 16, 0 leaves bitField0_ at 0x3, so h() returns
                        // true.
                        this.bitField0_ |= 0x00000001;

                        this.key = input.e();
                        break;
                    case 16:

                        this.bitField0_ |= 0x00000002;

                        this.value = input.e();
                }

            }
        } catch (com.google.b.n e) {
            throw e.a(this);
        } catch (IOException e) {
            // An IOException is rethrown as com.google.b.n with the same message, so callers
            // handle a single exception type.
            throw new com.google.b.n(e.getMessage()).a(this);
        } finally {
            // Runs on every exit from the constructor, including after an exception.
            Y();
        }
    }


    public boolean hasKey() {
        return (this.bitField0_ & 0x00000001) ==
                0x00000001;
    }


    public int getKey() {
        return this.key;
    }


    public boolean hasValue() {
        return (this.bitField0_ & 0x00000002) ==
                0x00000002;
    }


    public int getValue() {
        return this.value;
    }

    private void initFields() {
        this.key = 0;
        this.value = 0;
    }

    /**
     * Key and value are both required. A missing bit caches 0 and returns false; otherwise 1 is
     * cached and true returned.
     */
    public final boolean h() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }

        if (!hasKey()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (!hasValue()) {
            this.memoizedIsInitialized = 0;
            return false;
        }

        this.memoizedIsInitialized = 1;
        return true;
    }

    public void a(com.google.b.i output)
            throws IOException {

        // Fills the size cache before any field is written; the returned value isn't used here.
        i();
        if ((this.bitField0_ & 0x00000001) ==
                0x00000001) {

            output.a(1, this.key);
        }
        if ((this.bitField0_ & 0x00000002) ==
                0x00000002) {

            output.a(2, this.value);
        }
    }

    /**
     * Adds a size only for fields whose bit is set, so a message with neither field gives 0.
     */
    public int i() {

        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if ((this.bitField0_ & 0x00000001) ==
                0x00000001) {

            size += com.google.b.i
                    .c(1, this.key);
        }
        if ((this.bitField0_ & 0x00000002) ==
                0x00000002) {

            size += com.google.b.i
                    .c(2, this.value);
        }

        this.memoizedSerializedSize = size;
        return size;
    }


    public static AttackObjectBuilder newBuilder() {
        return AttackObjectBuilder.create();
    }

}
