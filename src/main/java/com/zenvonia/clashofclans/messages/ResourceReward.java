/*
 * Holds a five-field record (name, level, description, power and score), decoded tag by tag in its
 * parsing constructor and written back by a() after i() has counted and cached its size.
 * bitField0_ marks which fields were read or built; every has-method, h(), a() and i() test it.
 * h() needs name and level. The two text fields hold a String until getNameBytes or
 * getDescriptionBytes stores the com.google.b.d form in their place.
 */
package com.zenvonia.clashofclans.messages;

import java.io.IOException;

public final class ResourceReward extends com.google.b.l implements ResourceRewardOrBuilder {
    public static com.google.b.w<ResourceReward> PARSER;
    private static final ResourceReward DEFAULT_INSTANCE;
    /**
     * Presence bits: 1 name, 2 level, 4 description, 8 power, 16 score.
     */
    int bitField0_;
    /**
     * String or com.google.b.d; getNameBytes swaps a String for bytes on first use.
     */
    Object name;
    int level;
    /**
     * String or com.google.b.d; getDescriptionBytes swaps a String for bytes on first use.
     */
    Object description;
    int power;
    int score;
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;

    /**
     * Builder path: both caches start at -1 so this message computes its own results.
     */
    ResourceReward(com.google.b.m builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    /**
     * Used only for DEFAULT_INSTANCE, which gets initFields values from the static block but no
     * presence bits.
     */
    private ResourceReward(boolean noInit) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    /**
     * Returns the instance built in the static block; with no bits set, h() on it is false.
     */
    public static ResourceReward getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    ResourceReward(com.google.b.h input, com.google.b.k extensionRegistry) throws com.google.b.n {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        // Defaults first, so missing fields read as 0 or the empty string.
        this.initFields();
        boolean done = false;

        try {
            while (!done) {
                // Tags 10 and 26 are fields 1 and 3 with wire type 2 (1*8+2, 3*8+2); 16, 32 and 40
                // are fields 2, 4 and 5 with type 0. Tag 0 ends the loop.
                int tag = input.a();
                switch(tag) {
                    case 0:
                        done = true;
                        break;
                    case 10:
                        this.bitField0_ |= 1;
                        this.name = input.h();
                        break;
                    case 16:
                        this.bitField0_ |= 2;
                        this.level = input.e();
                        break;
                    case 26:
                        this.bitField0_ |= 4;
                        this.description = input.h();
                        break;
                    case 32:
                        this.bitField0_ |= 8;
                        this.power = input.e();
                        break;
                    case 40:
                        this.bitField0_ |= 16;
                        this.score = input.e();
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
            // Y() runs whether parsing succeeded or threw.
            this.Y();
        }

    }

    public static ResourceRewardBuilder newBuilder() {
        return ResourceRewardBuilder.create();
    }

    private void initFields() {
        this.name = "";
        this.level = 0;
        this.description = "";
        this.power = 0;
        this.score = 0;
    }

    // Checks that all required fields are set; the result is cached.
    @Override
    public final boolean h() {
        // Worked example: name and power read gives bitField0_ 9 (1+8), which fails on level, so 0
        // is cached. description, power and score are not checked.
        byte isInitialized = this.memoizedIsInitialized;
        boolean result = false;
        if (isInitialized != -1) {
            result = isInitialized == 1;
        } else if (!this.hasName()) {
            this.memoizedIsInitialized = 0;
            result = false;
        } else if (!this.hasLevel()) {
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
        // Fills the size cache first; this also converts both text fields to byte form for the
        // writes below.
        this.i();
        // Fields are written in field-number order, only when their bit is set.
        if ((this.bitField0_ & 1) == 1) {
            output.a(1, this.getNameBytes());
        }

        if ((this.bitField0_ & 2) == 2) {
            output.a(2, this.level);
        }

        if ((this.bitField0_ & 4) == 4) {
            output.a(3, this.getDescriptionBytes());
        }

        if ((this.bitField0_ & 8) == 8) {
            output.a(4, this.power);
        }

        if ((this.bitField0_ & 16) == 16) {
            output.a(5, this.score);
        }

    }

    // Computes the serialized size once and caches it.
    @Override
    public int i() {
        // A cached size is returned without recounting, so it matches the fields as they were at
        // the first call.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
                // Text fields are sized with b() and ints with c(); each must match the writer
                // used in a().
                size += com.google.b.i.b(1, this.getNameBytes());
            }

            if ((this.bitField0_ & 2) == 2) {
                size += com.google.b.i.c(2, this.level);
            }

            if ((this.bitField0_ & 4) == 4) {
                size += com.google.b.i.b(3, this.getDescriptionBytes());
            }

            if ((this.bitField0_ & 8) == 8) {
                size += com.google.b.i.c(4, this.power);
            }

            if ((this.bitField0_ & 16) == 16) {
                size += com.google.b.i.c(5, this.score);
            }

            this.memoizedSerializedSize = size;
            return size;
        }
    }

    static {
        // Parser first, then the default instance with initFields values and no bits set.
        PARSER = new ResourceRewardParser();
        (DEFAULT_INSTANCE = new ResourceReward(true)).initFields();
    }

    public boolean hasName() {
        return (this.bitField0_ & 1) == 1;
    }

    public com.google.b.d getNameBytes() {
        // After conversion the bytes replace the String, so later calls return the same object.
        Object ref = this.name;
        if (ref instanceof String) {
            com.google.b.d b = com.google.b.d.a((String)ref);
            this.name = b;
            return b;
        } else {
            return (com.google.b.d) ref;
        }
    }

    public boolean hasLevel() {
        return (this.bitField0_ & 2) == 2;
    }

    public int getLevel() {
        return this.level;
    }

    public boolean hasDescription() {
        return (this.bitField0_ & 4) == 4;
    }

    public com.google.b.d getDescriptionBytes() {
        // Same rule as getNameBytes: the first call converts and keeps the bytes.
        Object ref = this.description;
        if (ref instanceof String) {
            com.google.b.d b = com.google.b.d.a((String)ref);
            this.description = b;
            return b;
        } else {
            return (com.google.b.d)ref;
        }
    }

    public boolean hasPower() {
        return (this.bitField0_ & 8) == 8;
    }

    public int getPower() {
        return this.power;
    }

    public boolean hasScore() {
        return (this.bitField0_ & 16) == 16;
    }

    public int getScore() {
        return this.score;
    }
}
