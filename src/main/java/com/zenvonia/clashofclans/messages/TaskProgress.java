/*
 * Holds a three-field record (a title and two ints, rank and count), filled tag by tag in its
 * parsing constructor and written by a() once i() has counted and cached the size. bitField0_
 * records which fields are present, and every has-method, h(), a() and i() test it. h() requires
 * title and rank. title holds a String until getTitleBytes replaces it with its com.google.b.d
 * form.
 */
package com.zenvonia.clashofclans.messages;

import java.io.IOException;

public final class TaskProgress extends com.google.b.l implements TaskProgressOrBuilder {
    public static com.google.b.w<TaskProgress> PARSER;
    private static final TaskProgress DEFAULT_INSTANCE;
    /**
     * Presence bits: 1 title, 2 rank, 4 count.
     */
    int bitField0_;
    /**
     * String or com.google.b.d; getTitleBytes swaps a String for bytes.
     */
    Object title;
    int rank;
    int count;
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;

    /**
     * Builder path: caches start at -1 so results are computed for this message.
     */
    TaskProgress(com.google.b.m builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    /**
     * Used only for DEFAULT_INSTANCE, which gets initFields values from the static block and no
     * bits.
     */
    private TaskProgress(boolean noInit) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    /**
     * With no bits set, h() on this shared instance returns false.
     */
    public static TaskProgress getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    TaskProgress(com.google.b.h input, com.google.b.k extensionRegistry) throws com.google.b.n {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        // Defaults first so missing fields read as 0 or the empty string.
        this.initFields();
        boolean done = false;

        try {
            while (!done) {
                // Tag 10 is field 1 with wire type 2 (1*8+2); 16 and 24 are fields 2 and 3 with
                // type 0. Tag 0 ends the loop.
                int tag = input.a();
                switch(tag) {
                    case 0:
                        done = true;
                        break;
                    case 10:
                        this.bitField0_ |= 1;
                        this.title = input.h();
                        break;
                    case 16:
                        this.bitField0_ |= 2;
                        this.rank = input.e();
                        break;
                    case 24:
                        this.bitField0_ |= 4;
                        this.count = input.e();
                        break;
                    default:
                        // Other tags go to a(input, registry, tag); false stops the loop with what
                        // has been read.
                        if (!this.a(input, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (com.google.b.n e) {
            // Both error paths rethrow a com.google.b.n after a(this) with the partial message;
            // the IOException one wraps its message first.
            throw e.a(this);
        } catch (IOException e) {
            throw (new com.google.b.n(e.getMessage())).a(this);
        } finally {
            // Y() runs on success and on failure.
            this.Y();
        }

    }

    public boolean hasTitle() {
        return (this.bitField0_ & 1) == 1;
    }

    public com.google.b.d getTitleBytes() {
        // The first call converts the String and stores the bytes, so a() and i() reuse one
        // object.
        Object ref = this.title;
        if (ref instanceof String) {
            com.google.b.d b = com.google.b.d.a((String)ref);
            this.title = b;
            return b;
        } else {
            return (com.google.b.d)ref;
        }
    }

    public boolean hasRank() {
        return (this.bitField0_ & 2) == 2;
    }

    public int getRank() {
        return this.rank;
    }

    public boolean hasCount() {
        return (this.bitField0_ & 4) == 4;
    }

    public int getCount() {
        return this.count;
    }

    // Checks that all required fields are set; the result is cached.
    @Override
    public final boolean h() {
        // Worked example: bitField0_ 3 (title and rank) passes and caches 1; bitField0_ 4 (count
        // only) fails on title and caches 0. count is not checked.
        byte isInitialized = this.memoizedIsInitialized;
        boolean result = false;
        if (isInitialized != -1) {
            result = isInitialized == 1;
        } else if (!this.hasTitle()) {
            this.memoizedIsInitialized = 0;
            result = false;
        } else if (!this.hasRank()) {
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
        // Fills the size cache first, which also converts title to bytes for the write below.
        this.i();
        // Fields are written in field-number order, only when their bit is set.
        if ((this.bitField0_ & 1) == 1) {
            output.a(1, this.getTitleBytes());
        }

        if ((this.bitField0_ & 2) == 2) {
            output.a(2, this.rank);
        }

        if ((this.bitField0_ & 4) == 4) {
            output.a(3, this.count);
        }

    }

    // Computes the serialized size once and caches it.
    @Override
    public int i() {
        // The cached size is returned without recounting, so it holds only while the fields are
        // unchanged since the first call.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
                // title is sized with b() and the ints with c(); each must match its writer in
                // a().
                size += com.google.b.i.b(1, this.getTitleBytes());
            }

            if ((this.bitField0_ & 2) == 2) {
                size += com.google.b.i.c(2, this.rank);
            }

            if ((this.bitField0_ & 4) == 4) {
                size += com.google.b.i.c(3, this.count);
            }

            this.memoizedSerializedSize = size;
            return size;
        }
    }

    static {
        // Parser first, then the default instance with initFields values and no bits set.
        PARSER = new TaskProgressParser();
        (DEFAULT_INSTANCE = new TaskProgress(true)).initFields();
    }

    public static TaskProgressBuilder newBuilder() {
        return TaskProgressBuilder.create();
    }

    /**
     * Defaults used by the parsing constructor before reading and by the static block for
     * DEFAULT_INSTANCE.
     */
    private void initFields() {
        this.title = "";
        this.rank = 0;
        this.count = 0;
    }
}
