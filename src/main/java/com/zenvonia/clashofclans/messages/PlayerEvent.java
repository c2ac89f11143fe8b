/*
 * Holds one record of seven fields (a timestamp, a name and five ints), filled tag by tag by the
 * parsing constructor and written back by a(), which first has i() count and cache the size. Each
 * field that arrives sets one bit in bitField0_. The has-methods, h(), a() and i() all test those
 * bits, so a field counts as present only if it was read or set through a builder. h() requires
 * timestamp, name and level. h() and i() each cache their result in a per-instance field that
 * starts at -1.
 */
package com.zenvonia.clashofclans.messages;

import java.io.IOException;

public final class PlayerEvent extends com.google.b.l implements PlayerEventOrBuilder {
    /**
     * Shared parser; the static block assigns it before the default instance is made.
     */
    public static com.google.b.w<PlayerEvent> PARSER;
    private static final PlayerEvent DEFAULT_INSTANCE;
    /**
     * Presence bits: 1 timestamp, 2 name, 4 level, 8 count, 16 power, 32 score, 64 rank. Reading
     * only timestamp and level leaves it at 5.
     */
    int bitField0_;
    long timestamp_;
    /**
     * Holds either a String or a com.google.b.d; getName and getNameBytes may each replace it with
     * the other form.
     */
    Object name_;
    int level_;
    int count_;
    int power_;
    int score_;
    int rank_;
    /**
     * -1 until h() first runs, then 0 or 1.
     */
    private byte memoizedIsInitialized;
    /**
     * -1 until i() first runs, then the byte count it computed.
     */
    private int memoizedSerializedSize;

    /**
     * Used only for DEFAULT_INSTANCE; fields stay at Java defaults until the static block calls
     * initFields, and no presence bit is set.
     */
    private PlayerEvent(boolean noInit) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    PlayerEvent(com.google.b.h input, com.google.b.k extensionRegistry) throws com.google.b.n {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        // Defaults come first so any field missing from the input reads as 0 or the empty string.
        this.initFields();
        boolean done = false;

        try {
            while (!done) {
                // A tag is the field number times eight plus a wire type: 8 is field 1 with type
                // 0, 18 is field 2 with type 2 (2*8+2), and 24 to 56 are fields 3 to 7 with type
                // 0. Tag 0 ends the loop.
                int tag = input.a();
                switch(tag) {
                    case 0:
                        done = true;
                        break;
                    case 8:
                        // A repeated tag overwrites the earlier value; the bit simply stays set.
                        this.bitField0_ |= 1;
                        this.timestamp_ = input.c();
                        break;
                    case 18:
                        this.bitField0_ |= 2;
                        this.name_ = input.h();
                        break;
                    case 24:
                        this.bitField0_ |= 4;
                        this.level_ = input.e();
                        break;
                    case 32:
                        this.bitField0_ |= 8;
                        this.count_ = input.e();
                        break;
                    case 40:
                        this.bitField0_ |= 16;
                        this.power_ = input.e();
                        break;
                    case 48:
                        this.bitField0_ |= 32;
                        this.score_ = input.e();
                        break;
                    case 56:
                        this.bitField0_ |= 64;
                        this.rank_ = input.e();
                        break;
                    default:
                        // Any other tag goes to a(input, registry, tag); a false result stops
                        // parsing with whatever has been read so far.
                        if (!this.a(input, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (com.google.b.n e) {
            // Both error paths rethrow a com.google.b.n after calling a(this) with the partly
            // filled message; the IOException path first wraps its message.
            throw e.a(this);
        } catch (IOException e) {
            throw (new com.google.b.n(e.getMessage())).a(this);
        } finally {
            // Y() runs whether parsing finished or threw.
            this.Y();
        }

    }

    private void initFields() {
        this.timestamp_ = 0L;
        this.name_ = "";
        this.level_ = 0;
        this.count_ = 0;
        this.power_ = 0;
        this.score_ = 0;
        this.rank_ = 0;
    }

    // Checks that all required fields are set; the result is cached.
    @Override
    public final boolean h() {
        // Worked example: bitField0_ of 5 (timestamp and level) fails the name check, so 0 is
        // cached and later calls return false without testing again. count, power, score and rank
        // are not checked.
        byte isInitialized = this.memoizedIsInitialized;
        boolean result = false;
        if (isInitialized != -1) {
            result = isInitialized == 1;
        } else if (!this.hasTimestamp()) {
            this.memoizedIsInitialized = 0;
            result = false;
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
        // Fills the size cache before writing; this also runs getNameBytes, which leaves name_ in
        // byte form for the write below.
        this.i();
        // Fields go out in field-number order, each only when its bit is set, so an absent field
        // is skipped rather than written as 0.
        if ((this.bitField0_ & 1) == 1) {
            output.a(1, this.timestamp_);
        }

        if ((this.bitField0_ & 2) == 2) {
            output.a(2, this.getNameBytes());
        }

        if ((this.bitField0_ & 4) == 4) {
            output.a(3, this.level_);
        }

        if ((this.bitField0_ & 8) == 8) {
            output.a(4, this.count_);
        }

        if ((this.bitField0_ & 16) == 16) {
            output.a(5, this.power_);
        }

        if ((this.bitField0_ & 32) == 32) {
            output.a(6, this.score_);
        }

        if ((this.bitField0_ & 64) == 64) {
            output.a(7, this.rank_);
        }

    }

    // Computes the serialized size once and caches it.
    @Override
    public int i() {
        // A cached size is returned without recounting, so it holds only while the fields match
        // those at the first call.
        int size1 = this.memoizedSerializedSize;
        if (size1 != -1) {
            return size1;
        } else {
            int size = 0;
            if ((this.bitField0_ & 1) == 1) {
                // Each size helper must match the writer its field uses in a(): timestamp is sized
                // with d() and the ints with c(), with the same field numbers.
                size += com.google.b.i.d(1, this.timestamp_);
            }

            if ((this.bitField0_ & 2) == 2) {
                size += com.google.b.i.b(2, this.getNameBytes());
            }

            if ((this.bitField0_ & 4) == 4) {
                size += com.google.b.i.c(3, this.level_);
            }

            if ((this.bitField0_ & 8) == 8) {
                size += com.google.b.i.c(4, this.count_);
            }

            if ((this.bitField0_ & 16) == 16) {
                size += com.google.b.i.c(5, this.power_);
            }

            if ((this.bitField0_ & 32) == 32) {
                size += com.google.b.i.c(6, this.score_);
            }

            if ((this.bitField0_ & 64) == 64) {
                size += com.google.b.i.c(7, this.rank_);
            }

            this.memoizedSerializedSize = size;
            return size;
        }
    }

    static {
        // DEFAULT_INSTANCE has no presence bits set, so h() on it returns false because timestamp
        // is required.
        PARSER = new PlayerEventParser();
        (DEFAULT_INSTANCE = new PlayerEvent(true)).initFields();
    }

    public boolean hasTimestamp() {
        return (this.bitField0_ & 1) == 1;
    }

    public long getTimestamp() {
        return this.timestamp_;
    }

    public boolean hasName() {
        return (this.bitField0_ & 2) == 2;
    }

    public String getName() {
        Object ref = this.name_;
        // When name_ holds bytes, the String from e() is stored back only if f() is true;
        // otherwise each call converts again.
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
            // The converted value replaces the String, so later writes and size counts reuse it
            // instead of converting again.
            com.google.b.d b = com.google.b.d.a((String)ref);
            this.name_ = b;
            return b;
        } else {
            return (com.google.b.d)ref;
        }
    }

    public boolean hasLevel() {
        return (this.bitField0_ & 4) == 4;
    }

    public int getLevel() {
        return this.level_;
    }

    /**
     * Returns count_, read from field 4 (tag 32).
     */
    public int getDonations() {
        return this.count_;
    }

    /**
     * Returns power_, read from field 5 (tag 40).
     */
    public int getReceived() {
        return this.power_;
    }

    public int getScore() {
        return this.score_;
    }

    /**
     * Returns rank_, read from field 7 (tag 56).
     */
    public int getRole() {
        return this.rank_;
    }

    /**
     * Builder path: both caches start at -1, so the new message computes its own h() and i()
     * results.
     */
    PlayerEvent(com.google.b.m<?> builder) {
        super(builder);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    public static PlayerEventBuilder newBuilder() {
        return PlayerEventBuilder.create();
    }
}
