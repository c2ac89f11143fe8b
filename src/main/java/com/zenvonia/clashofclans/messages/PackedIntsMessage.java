/*
 * Holds a message made of repeated integer lists, four single integers and two flags, and converts
 * it to and from a tagged binary encoding. The parsing constructor reads tags until it gets a zero
 * tag. It fills each list from either packed blocks or one value per tag, and it records single
 * fields as presence bits in bitField. i() computes the total encoded size once and caches it, and
 * along the way it stores each list's element byte length. a(output) calls i() first, then writes
 * the fields in field-number order using those cached lengths. Because sizes are cached, field
 * values must not change after the first size call.
 */
package com.zenvonia.clashofclans.messages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PackedIntsMessage extends com.google.b.l
        implements PackedIntsOrBuilder {
    /**
     * Shared PackedIntsParser instance exposed for this message type.
     */
    public static com.google.b.w<PackedIntsMessage> PARSER =
            new PackedIntsParser();
    /**
     * Built once in the static block. Its lists are empty, its numbers are 0 and its flags are
     * false, and none of its presence bits are set.
     */
    private static final PackedIntsMessage defaultInstance;
    /**
     * Repeated fields 1 to 3, 8 to 16, 18 and 19 are held as lists. On parsed and default
     * instances each list is either the shared empty list or an unmodifiable wrapper, so nothing
     * can be added to it afterwards.
     */
    List<Integer> values1;
    List<Integer> values2;
    List<Integer> values3;
    /**
     * Single integer fields 4 to 7. A value of 0 here can mean either absent or sent as zero; only
     * bitField tells the two apart.
     */
    int value4;
    int value5;
    int value6;
    int value7;
    List<Integer> values8;
    List<Integer> values9;
    List<Integer> values10;
    List<Integer> values11;
    List<Integer> values12;
    List<Integer> values13;
    List<Integer> values14;
    List<Integer> values15;
    List<Integer> values16;
    /**
     * Field 17 flag. Its presence is tracked by bit 0x10 of bitField, not by this value.
     */
    boolean flag17;
    List<Integer> values18;
    List<Integer> values19;
    boolean flag20;
    /**
     * Presence bits for single fields: 0x1, 0x2, 0x4 and 0x8 stand for fields 4 to 7, 0x10 for
     * field 17 and 0x20 for field 20. Lists carry no bit here; a list counts as present when it is
     * non-empty.
     */
    int bitField;
    // Byte lengths of the packed repeated fields, cached by i() for use in a()
    private int memoizedSizeValues1;
    private int memoizedSizeValues2;
    private int memoizedSizeValues3;
    private int memoizedSizeValues8;
    private int memoizedSizeValues9;
    private int memoizedSizeValues10;
    private int memoizedSizeValues11;
    private int memoizedSizeValues12;
    private int memoizedSizeValues13;
    private int memoizedSizeValues14;
    private int memoizedSizeValues15;
    private int memoizedSizeValues16;
    private int memoizedSizeValues18;
    private int memoizedSizeValues19;
    /**
     * -1 means not yet computed and 1 means true. h() never stores any other value.
     */
    private byte memoizedIsInitialized;
    /**
     * Holds -1 until i() runs, then the full encoded length. Once set, it is never reset in this
     * class.
     */
    private int memoizedSerializedSize;

    static {
        defaultInstance = new PackedIntsMessage(true);
        defaultInstance.initFields();
    }

    /**
     * Builder-side constructor. It resets the caches to -1 but does not call initFields, so the
     * lists stay null until something assigns them. a() and i() call size() on every list, so each
     * list must be set before either runs.
     */
    PackedIntsMessage(
            com.google.b.m builder) {
        super(builder);
        this.memoizedSizeValues1 = -1;
        this.memoizedSizeValues2 = -1;
        this.memoizedSizeValues3 = -1;
        this.memoizedSizeValues8 = -1;
        this.memoizedSizeValues9 = -1;
        this.memoizedSizeValues10 = -1;
        this.memoizedSizeValues11 = -1;
        this.memoizedSizeValues12 = -1;
        this.memoizedSizeValues13 = -1;
        this.memoizedSizeValues14 = -1;
        this.memoizedSizeValues15 = -1;
        this.memoizedSizeValues16 = -1;
        this.memoizedSizeValues18 = -1;
        this.memoizedSizeValues19 = -1;
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    /**
     * Private and used only by the static block, which calls initFields right after so the default
     * instance gets empty lists instead of nulls.
     */
    private PackedIntsMessage(boolean noInit) {
        this.memoizedSizeValues1 = -1;
        this.memoizedSizeValues2 = -1;
        this.memoizedSizeValues3 = -1;
        this.memoizedSizeValues8 = -1;
        this.memoizedSizeValues9 = -1;
        this.memoizedSizeValues10 = -1;
        this.memoizedSizeValues11 = -1;
        this.memoizedSizeValues12 = -1;
        this.memoizedSizeValues13 = -1;
        this.memoizedSizeValues14 = -1;
        this.memoizedSizeValues15 = -1;
        this.memoizedSizeValues16 = -1;
        this.memoizedSizeValues18 = -1;
        this.memoizedSizeValues19 = -1;
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    /**
     * Returns the same shared instance on every call; it is not a fresh copy.
     */
    public static PackedIntsMessage getDefaultInstance() {
        return defaultInstance;
    }

    // Reads tagged fields until end of input; repeated fields accept both packed and unpacked encodings
    PackedIntsMessage(
            com.google.b.h input,
            com.google.b.k extensionRegistry)
            throws com.google.b.n {
        this.memoizedSizeValues1 = -1;
        this.memoizedSizeValues2 = -1;
        this.memoizedSizeValues3 = -1;
        this.memoizedSizeValues8 = -1;
        this.memoizedSizeValues9 = -1;
        this.memoizedSizeValues10 = -1;
        this.memoizedSizeValues11 = -1;
        this.memoizedSizeValues12 = -1;
        this.memoizedSizeValues13 = -1;
        this.memoizedSizeValues14 = -1;
        this.memoizedSizeValues15 = -1;
        this.memoizedSizeValues16 = -1;
        this.memoizedSizeValues18 = -1;
        this.memoizedSizeValues19 = -1;
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        // Defaults are set before reading, so any field missing from the input keeps an empty
        // list, 0 or false.
        this.initFields();
        // Records which lists this parse has already replaced with its own ArrayList. The bit for
        // field n is 1 << (n - 1): 0x1 for field 1, 0x80 for field 8, 0x20000 for field 18. The
        // bits for the single fields (0x8 to 0x40, 0x10000 and 0x80000) stay unused.
        int mutable_bitField0_ = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                // Each tag equals field number × 8 plus wire type. For example, 8 is field 1 with
                // type 0 (one value per tag), 10 is field 1 with type 2 (a length-delimited packed
                // block), and 160 is 20 × 8 for field 20.
                switch (tag) {
                    // A zero tag ends the loop normally; the fields read so far are kept.
                    case 0: {
                        done = true;
                        break;
                    }
                    // One value per tag. The first such value swaps the shared empty list for a
                    // new ArrayList, and later values are appended to it, so repeated tags build
                    // up the list in input order.
                    case 8: {
                        if ((mutable_bitField0_ & 0x1) != 1) {
                            this.values1 = new ArrayList<Integer>();
                            mutable_bitField0_ |= 0x1;
                        }
                        this.values1.add(input.e());
                        break;
                    }
                    case 10: {
                        // Packed block. The value that d(j()) returns is kept and passed back to
                        // e(length) once the block is consumed, and elements are read while n()
                        // stays positive. A list is created only if the field has none yet and the
                        // block holds data. So an empty block leaves the default list, and a block
                        // that follows single-value tags appends to the same list.
                        final int length = input.d(input.j());
                        if ((mutable_bitField0_ & 0x1) != 1 && input.n() > 0) {
                            this.values1 = new ArrayList<Integer>();
                            mutable_bitField0_ |= 0x1;
                        }
                        while (input.n() > 0) {
                            this.values1.add(input.e());
                        }
                        input.e(length);
                        break;
                    }
                    case 16: {
                        if ((mutable_bitField0_ & 0x2) != 2) {
                            this.values2 = new ArrayList<Integer>();
                            mutable_bitField0_ |= 0x2;
                        }
                        this.values2.add(input.e());
                        break;
                    }
                    case 18: {
                        final int length = input.d(input.j());
                        if ((mutable_bitField0_ & 0x2) != 2 && input.n() > 0) {
                            this.values2 = new ArrayList<Integer>();
                            mutable_bitField0_ |= 0x2;
                        }
                        while (input.n() > 0) {
                            this.values2.add(input.e());
                        }
                        input.e(length);
                        break;
                    }
                    case 24: {
                        if ((mutable_bitField0_ & 0x4) != 4) {
                            this.values3 = new ArrayList<Integer>();
                            mutable_bitField0_ |= 0x4;
                        }
                        this.values3.add(input.e());
                        break;
                    }
                    case 26: {
                        final int length = input.d(input.j());
                        if ((mutable_bitField0_ & 0x4) != 4 && input.n() > 0) {
                            this.values3 = new ArrayList<Integer>();
                            mutable_bitField0_ |= 0x4;
                        }
                        while (input.n() > 0) {
                            this.values3.add(input.e());
                        }
                        input.e(length);
                        break;
                    }
                    // Single integers set their presence bit and then store the value. A later tag
                    // for the same field overwrites the earlier value, so the last one wins.
                    case 32: {
                        this.bitField |= 0x1;
                        this.value4 = input.e();
                        break;
                    }
                    case 40: {
                        this.bitField |= 0x2;
                        this.value5 = input.e();
                        break;
                    }
                    case 48: {
                        this.bitField |= 0x4;
                        this.value6 = input.e();
                        break;
                    }
                    case 56: {
                        this.bitField |= 0x8;
                        this.value7 = input.e();
                        break;
                    }
                    case 64: {
                        // Fields 8 to 16 repeat the same pair of cases. Each field's mask and its
                        // comparison constant must stay equal (0x80 with 128, 0x100 with 256), or
                        // the list would be replaced on every element.
                        if ((mutable_bitField0_ & 0x80) != 128) {
                            this.values8 = new ArrayList<Integer>();
                            mutable_bitField0_ |= 0x80;
                        }
                        this.values8.add(input.e());
                        break;
                    }
                    case 66: {
                        final int length = input.d(input.j());
                        if ((mutable_bitField0_ & 0x80) != 128 && input.n() > 0) {
                            this.values8 = new ArrayList<Integer>();
                            mutable_bitField0_ |= 0x80;
                        }
                        while (input.n() > 0) {
                            this.values8.add(input.e());
                        }
                        input.e(length);
                        break;
                    }
                    case 72: {
                        if ((mutable_bitField0_ & 0x100) != 256) {
                            this.values9 = new ArrayList<Integer>();
                            mutable_bitField0_ |= 0x100;
                        }
                        this.values9.add(input.e());
                        break;
                    }
                    case 74: {
                        final int length = input.d(input.j());
                        if ((mutable_bitField0_ & 0x100) != 256 && input.n() > 0) {
                            this.values9 = new ArrayList<Integer>();
                            mutable_bitField0_ |= 0x100;
                        }
                        while (input.n() > 0) {
                            this.values9.add(input.e());
                        }
                        input.e(length);
                        break;
                    }
                    case 80: {
                        if ((mutable_bitField0_ & 0x200) != 512) {
                            this.values10 = new ArrayList<Integer>();
                            mutable_bitField0_ |= 0x200;
                        }
                        this.values10.add(input.e());
                        break;
                    }
                    case 82: {
                        final int length = input.d(input.j());
                        if ((mutable_bitField0_ & 0x200) != 512 && input.n() > 0) {
                            this.values10 = new ArrayList<Integer>();
                            mutable_bitField0_ |= 0x200;
                        }
                        while (input.n() > 0) {
                            this.values10.add(input.e());
                        }
                        input.e(length);
                        break;
                    }
                    case 88: {
                        if ((mutable_bitField0_ & 0x400) != 1024) {
                            this.values11 = new ArrayList<Integer>();
                            mutable_bitField0_ |= 0x400;
                        }
                        this.values11.add(input.e());
                        break;
                    }
                    case 90: {
                        final int length = input.d(input.j());
                        if ((mutable_bitField0_ & 0x400) != 1024 && input.n() > 0) {
                            this.values11 = new ArrayList<Integer>();
                            mutable_bitField0_ |= 0x400;
                        }
                        while (input.n() > 0) {
                            this.values11.add(input.e());
                        }
                        input.e(length);
                        break;
                    }
                    case 96: {
                        if ((mutable_bitField0_ & 0x800) != 2048) {
                            this.values12 = new ArrayList<Integer>();
                            mutable_bitField0_ |= 0x800;
                        }
                        this.values12.add(input.e());
                        break;
                    }
                    case 98: {
                        final int length = input.d(input.j());
                        if ((mutable_bitField0_ & 0x800) != 2048 && input.n() > 0) {
                            this.values12 = new ArrayList<Integer>();
                            mutable_bitField0_ |= 0x800;
                        }
                        while (input.n() > 0) {
                            this.values12.add(input.e());
                        }
                        input.e(length);
                        break;
                    }
                    case 104: {
                        if ((mutable_bitField0_ & 0x1000) != 4096) {
                            this.values13 = new ArrayList<Integer>();
                            mutable_bitField0_ |= 0x1000;
                        }
                        this.values13.add(input.e());
                        break;
                    }
                    case 106: {
                        final int length = input.d(input.j());
                        if ((mutable_bitField0_ & 0x1000) != 4096 && input.n() > 0) {
                            this.values13 = new ArrayList<Integer>();
                            mutable_bitField0_ |= 0x1000;
                        }
                        while (input.n() > 0) {
                            this.values13.add(input.e());
                        }
                        input.e(length);
                        break;
                    }
                    case 112: {
                        if ((mutable_bitField0_ & 0x2000) != 8192) {
                            this.values14 = new ArrayList<Integer>();
                            mutable_bitField0_ |= 0x2000;
                        }
                        this.values14.add(input.e());
                        break;
                    }
                    case 114: {
                        final int length = input.d(input.j());
                        if ((mutable_bitField0_ & 0x2000) != 8192 && input.n() > 0) {
                            this.values14 = new ArrayList<Integer>();
                            mutable_bitField0_ |= 0x2000;
                        }
                        while (input.n() > 0) {
                            this.values14.add(input.e());
                        }
                        input.e(length);
                        break;
                    }
                    case 120: {
                        if ((mutable_bitField0_ & 0x4000) != 16384) {
                            this.values15 = new ArrayList<Integer>();
                            mutable_bitField0_ |= 0x4000;
                        }
                        this.values15.add(input.e());
                        break;
                    }
                    case 122: {
                        final int length = input.d(input.j());
                        if ((mutable_bitField0_ & 0x4000) != 16384 && input.n() > 0) {
                            this.values15 = new ArrayList<Integer>();
                            mutable_bitField0_ |= 0x4000;
                        }
                        while (input.n() > 0) {
                            this.values15.add(input.e());
                        }
                        input.e(length);
                        break;
                    }
                    // Field 16 is the first whose tags, 128 and 130, are above 127. i() counts its
                    // tag as two bytes for this reason.
                    case 128: {
                        if ((mutable_bitField0_ & 0x8000) != 32768) {
                            this.values16 = new ArrayList<Integer>();
                            mutable_bitField0_ |= 0x8000;
                        }
                        this.values16.add(input.e());
                        break;
                    }
                    case 130: {
                        final int length = input.d(input.j());
                        if ((mutable_bitField0_ & 0x8000) != 32768 && input.n() > 0) {
                            this.values16 = new ArrayList<Integer>();
                            mutable_bitField0_ |= 0x8000;
                        }
                        while (input.n() > 0) {
                            this.values16.add(input.e());
                        }
                        input.e(length);
                        break;
                    }
                    // Field 17 is a single flag. It takes presence bit 0x10 in bitField, so bit
                    // 0x10000 of the list mask is skipped.
                    case 136: {
                        this.bitField |= 0x10;
                        this.flag17 = input.g();
                        break;
                    }
                    case 144: {
                        // Field 18's list bit is 0x20000, following the 1 << (n - 1) rule, with
                        // field 17's slot left empty.
                        if ((mutable_bitField0_ & 0x20000) != 131072) {
                            this.values18 = new ArrayList<Integer>();
                            mutable_bitField0_ |= 0x20000;
                        }
                        this.values18.add(input.e());
                        break;
                    }
                    case 146: {
                        final int length = input.d(input.j());
                        if ((mutable_bitField0_ & 0x20000) != 131072 && input.n() > 0) {
                            this.values18 = new ArrayList<Integer>();
                            mutable_bitField0_ |= 0x20000;
                        }
                        while (input.n() > 0) {
                            this.values18.add(input.e());
                        }
                        input.e(length);
                        break;
                    }
                    case 152: {
                        if ((mutable_bitField0_ & 0x40000) != 262144) {
                            this.values19 = new ArrayList<Integer>();
                            mutable_bitField0_ |= 0x40000;
                        }
                        this.values19.add(input.e());
                        break;
                    }
                    case 154: {
                        final int length = input.d(input.j());
                        if ((mutable_bitField0_ & 0x40000) != 262144 && input.n() > 0) {
                            this.values19 = new ArrayList<Integer>();
                            mutable_bitField0_ |= 0x40000;
                        }
                        while (input.n() > 0) {
                            this.values19.add(input.e());
                        }
                        input.e(length);
                        break;
                    }
                    // Field 20 is the last known tag. Its presence bit is 0x20.
                    case 160: {
                        this.bitField |= 0x20;
                        this.flag20 = input.g();
                        break;
                    }
                    default: {
                        // Any other tag is handed to a(input, extensionRegistry, tag). When that
                        // returns false, parsing stops just as it does on tag 0.
                        if (!a(input, extensionRegistry, tag)) {
                            done = true;
                            break;
                        }
                        break;
                    }
                }
            }
        } catch (com.google.b.n e) {
            // A com.google.b.n thrown while reading goes through a(this) before it is rethrown.
            throw e.a(this);
        } catch (IOException e2) {
            // Any other IOException is rebuilt as a com.google.b.n from its message and given the
            // same a(this) call, so callers see a single exception type.
            throw new com.google.b.n(e2.getMessage()).a(this);
        } finally {
            // This runs on both success and failure. Each list this parse created is wrapped as
            // unmodifiable, so even a partly read message exposes no mutable ArrayList; lists
            // never created are still the empty default. Y() is called last, after all lists are
            // frozen.
            if ((mutable_bitField0_ & 0x1) == 0x1) {
                this.values1 = Collections.unmodifiableList(this.values1);
            }
            if ((mutable_bitField0_ & 0x2) == 0x2) {
                this.values2 = Collections.unmodifiableList(this.values2);
            }
            if ((mutable_bitField0_ & 0x4) == 0x4) {
                this.values3 = Collections.unmodifiableList(this.values3);
            }
            if ((mutable_bitField0_ & 0x80) == 0x80) {
                this.values8 = Collections.unmodifiableList(this.values8);
            }
            if ((mutable_bitField0_ & 0x100) == 0x100) {
                this.values9 = Collections.unmodifiableList(this.values9);
            }
            if ((mutable_bitField0_ & 0x200) == 0x200) {
                this.values10 = Collections.unmodifiableList(this.values10);
            }
            if ((mutable_bitField0_ & 0x400) == 0x400) {
                this.values11 = Collections.unmodifiableList(this.values11);
            }
            if ((mutable_bitField0_ & 0x800) == 0x800) {
                this.values12 = Collections.unmodifiableList(this.values12);
            }
            if ((mutable_bitField0_ & 0x1000) == 0x1000) {
                this.values13 = Collections.unmodifiableList(this.values13);
            }
            if ((mutable_bitField0_ & 0x2000) == 0x2000) {
                this.values14 = Collections.unmodifiableList(this.values14);
            }
            if ((mutable_bitField0_ & 0x4000) == 0x4000) {
                this.values15 = Collections.unmodifiableList(this.values15);
            }
            if ((mutable_bitField0_ & 0x8000) == 0x8000) {
                this.values16 = Collections.unmodifiableList(this.values16);
            }
            if ((mutable_bitField0_ & 0x20000) == 0x20000) {
                this.values18 = Collections.unmodifiableList(this.values18);
            }
            if ((mutable_bitField0_ & 0x40000) == 0x40000) {
                this.values19 = Collections.unmodifiableList(this.values19);
            }
            this.Y();
        }
    }

    /**
     * Returns the stored list itself, not a copy. On parsed and default instances that list cannot
     * be modified.
     */
    public List<Integer> getCostIds() {
        return this.values1;
    }

    public List<Integer> getCostValues() {
        return this.values2;
    }

    public List<Integer> getCostCounts() {
        return this.values3;
    }

    /**
     * True only if field 4 was present in the input, even with value 0. getHeroId() alone cannot
     * tell an absent field from a zero.
     */
    public boolean hasHero() {
        return (this.bitField & 0x1) == 0x1;
    }

    /**
     * Returns 0 when field 4 was absent, because initFields sets that default before parsing.
     */
    public int getHeroId() {
        return this.value4;
    }

    /**
     * Tests bit 0x2, which tag 40 sets. When it is clear on a parsed or default instance,
     * getHeroSlot returns 0.
     */
    public boolean hasValue5() {
        return (this.bitField & 0x2) == 0x2;
    }

    public int getHeroSlot() {
        return this.value5;
    }

    /**
     * Tests bit 0x4, which tag 48 sets. When it is clear, getHeroTotal returns the default 0.
     */
    public boolean hasValue6() {
        return (this.bitField & 0x4) == 0x4;
    }

    public int getHeroTotal() {
        return this.value6;
    }

    /**
     * Tests bit 0x8, which tag 56 sets. When it is clear, getHeroHitpoints returns the default 0.
     */
    public boolean hasValue7() {
        return (this.bitField & 0x8) == 0x8;
    }

    public int getHeroHitpoints() {
        return this.value7;
    }

    /**
     * Field 8, read from tags 64 and 72 (packed 66). An absent field gives an empty list, never
     * null, on parsed and default instances.
     */
    public List<Integer> getSpellIds() {
        return this.values8;
    }

    public List<Integer> getAvailableSpells() {
        return this.values9;
    }

    public List<Integer> getRemainingSpells() {
        return this.values10;
    }

    /**
     * Field 11, read from tags 88 and 90.
     */
    public List<Integer> getRewardIds() {
        return this.values11;
    }

    public List<Integer> getRewardValues() {
        return this.values12;
    }

    public List<Integer> getRewardCounts() {
        return this.values13;
    }

    /**
     * Field 14, read from tags 112 and 114.
     */
    public List<Integer> getBoostRewardIds() {
        return this.values14;
    }

    public List<Integer> getBoostRewardValues() {
        return this.values15;
    }

    public List<Integer> getBoostRewardCounts() {
        return this.values16;
    }

    /**
     * Tests bit 0x10, which tag 136 sets. It is the only way to tell a false flag that was sent
     * from one that was absent.
     */
    public boolean hasFlag17() {
        return (this.bitField & 0x10) == 0x10;
    }

    /**
     * Returns false both when field 17 is absent and when it was sent as false; hasFlag17
     * separates the two cases.
     */
    public boolean isActive() {
        return this.flag17;
    }

    /**
     * Field 18, read from tags 144 and 146. Its packed tag takes two bytes in the size count.
     */
    public List<Integer> getRequiredSpellIds() {
        return this.values18;
    }

    public List<Integer> getUsedSpells() {
        return this.values19;
    }

    /**
     * Tests bit 0x20, which tag 160 sets.
     */
    public boolean hasFlag20() {
        return (this.bitField & 0x20) == 0x20;
    }

    /**
     * Returns false when field 20 is absent; hasFlag20 tells that apart from an explicit false.
     */
    public boolean isReady() {
        return this.flag20;
    }

    /**
     * Resets every field to its default but leaves bitField untouched. Lists point to
     * Collections.emptyList(), which rejects additions, so any code that fills a list must first
     * swap in its own list, as the parser does.
     */
    private void initFields() {
        this.values1 = Collections.emptyList();
        this.values2 = Collections.emptyList();
        this.values3 = Collections.emptyList();
        this.value4 = 0;
        this.value5 = 0;
        this.value6 = 0;
        this.value7 = 0;
        this.values8 = Collections.emptyList();
        this.values9 = Collections.emptyList();
        this.values10 = Collections.emptyList();
        this.values11 = Collections.emptyList();
        this.values12 = Collections.emptyList();
        this.values13 = Collections.emptyList();
        this.values14 = Collections.emptyList();
        this.values15 = Collections.emptyList();
        this.values16 = Collections.emptyList();
        this.flag17 = false;
        this.values18 = Collections.emptyList();
        this.values19 = Collections.emptyList();
        this.flag20 = false;
    }

    /**
     * Always reports true, since this message has no required field to check. The first call
     * stores 1 and later calls return it from the cache.
     */
    @Override
    public final boolean h() {
        final byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes fields in ascending field-number order. Each non-empty list goes out as one packed
     * block of tag, byte length and then elements. An empty list writes nothing, because its
     * header is skipped and its loop runs zero times. Single values and flags are written only
     * when their presence bit is set.
     */
    @Override
    public void a(final com.google.b.i output)
            throws IOException {
        // Must come first, because i() fills the memoizedSizeValues fields used below as length
        // prefixes. Without it they would still hold -1.
        this.i();
        if (this.getCostIds().size() > 0) {
            // 10 equals 1 × 8 + 2, which is field 1 in packed form. The value that follows is the
            // cached byte count of the elements, not their number.
            output.h(10);
            output.h(this.memoizedSizeValues1);
        }
        for (int i = 0; i < this.values1.size(); ++i) {
            output.b(this.values1.get(i));
        }
        if (this.getCostValues().size() > 0) {
            output.h(18);
            output.h(this.memoizedSizeValues2);
        }
        for (int i = 0; i < this.values2.size(); ++i) {
            output.b(this.values2.get(i));
        }
        if (this.getCostCounts().size() > 0) {
            output.h(26);
            output.h(this.memoizedSizeValues3);
        }
        for (int i = 0; i < this.values3.size(); ++i) {
            output.b(this.values3.get(i));
        }
        // Single fields are passed by field number (4 here) instead of a precomputed tag, and only
        // when present. That matches the presence checks i() uses for sizing.
        if ((this.bitField & 0x1) == 0x1) {
            output.a(4, this.value4);
        }
        if ((this.bitField & 0x2) == 0x2) {
            output.a(5, this.value5);
        }
        if ((this.bitField & 0x4) == 0x4) {
            output.a(6, this.value6);
        }
        if ((this.bitField & 0x8) == 0x8) {
            output.a(7, this.value7);
        }
        if (this.getSpellIds().size() > 0) {
            output.h(66);
            output.h(this.memoizedSizeValues8);
        }
        for (int i = 0; i < this.values8.size(); ++i) {
            output.b(this.values8.get(i));
        }
        if (this.getAvailableSpells().size() > 0) {
            output.h(74);
            output.h(this.memoizedSizeValues9);
        }
        for (int i = 0; i < this.values9.size(); ++i) {
            output.b(this.values9.get(i));
        }
        if (this.getRemainingSpells().size() > 0) {
            output.h(82);
            output.h(this.memoizedSizeValues10);
        }
        for (int i = 0; i < this.values10.size(); ++i) {
            output.b(this.values10.get(i));
        }
        if (this.getRewardIds().size() > 0) {
            output.h(90);
            output.h(this.memoizedSizeValues11);
        }
        for (int i = 0; i < this.values11.size(); ++i) {
            output.b(this.values11.get(i));
        }
        if (this.getRewardValues().size() > 0) {
            output.h(98);
            output.h(this.memoizedSizeValues12);
        }
        for (int i = 0; i < this.values12.size(); ++i) {
            output.b(this.values12.get(i));
        }
        if (this.getRewardCounts().size() > 0) {
            output.h(106);
            output.h(this.memoizedSizeValues13);
        }
        for (int i = 0; i < this.values13.size(); ++i) {
            output.b(this.values13.get(i));
        }
        if (this.getBoostRewardIds().size() > 0) {
            output.h(114);
            output.h(this.memoizedSizeValues14);
        }
        for (int i = 0; i < this.values14.size(); ++i) {
            output.b(this.values14.get(i));
        }
        if (this.getBoostRewardValues().size() > 0) {
            output.h(122);
            output.h(this.memoizedSizeValues15);
        }
        for (int i = 0; i < this.values15.size(); ++i) {
            output.b(this.values15.get(i));
        }
        if (this.getBoostRewardCounts().size() > 0) {
            // 130 equals 16 × 8 + 2. It is the first packed tag above 127, which is why i() counts
            // two tag bytes for this field.
            output.h(130);
            output.h(this.memoizedSizeValues16);
        }
        for (int i = 0; i < this.values16.size(); ++i) {
            output.b(this.values16.get(i));
        }
        // Field 17 sits between fields 16 and 18 so the output stays in ascending field order.
        if ((this.bitField & 0x10) == 0x10) {
            output.a(17, this.flag17);
        }
        if (this.getRequiredSpellIds().size() > 0) {
            output.h(146);
            output.h(this.memoizedSizeValues18);
        }
        for (int i = 0; i < this.values18.size(); ++i) {
            output.b(this.values18.get(i));
        }
        if (this.getUsedSpells().size() > 0) {
            output.h(154);
            output.h(this.memoizedSizeValues19);
        }
        for (int i = 0; i < this.values19.size(); ++i) {
            output.b(this.values19.get(i));
        }
        if ((this.bitField & 0x20) == 0x20) {
            output.a(20, this.flag20);
        }
    }

    @Override
    public int i() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        int dataSize = 0;
        // dataSize sums the per-element sizes from i.d. A non-empty list then adds one tag byte
        // plus i.d(dataSize) for its length prefix. For example, three elements costing 1, 1 and 2
        // bytes give dataSize 4, so the block costs 1 + i.d(4) + 4.
        for (int i = 0; i < this.values1.size(); ++i) {
            dataSize += com.google.b.i.d(this.values1.get(i));
        }
        size += dataSize;
        if (!this.getCostIds().isEmpty()) {
            ++size;
            size += com.google.b.i.d(dataSize);
        }
        // The total is stored even for an empty list (0), so after i() a() never reads -1. a()
        // skips the header for an empty list anyway.
        this.memoizedSizeValues1 = dataSize;
        dataSize = 0;
        for (int i = 0; i < this.values2.size(); ++i) {
            dataSize += com.google.b.i.d(this.values2.get(i));
        }
        size += dataSize;
        if (!this.getCostValues().isEmpty()) {
            ++size;
            size += com.google.b.i.d(dataSize);
        }
        this.memoizedSizeValues2 = dataSize;
        dataSize = 0;
        for (int i = 0; i < this.values3.size(); ++i) {
            dataSize += com.google.b.i.d(this.values3.get(i));
        }
        size += dataSize;
        if (!this.getCostCounts().isEmpty()) {
            ++size;
            size += com.google.b.i.d(dataSize);
        }
        this.memoizedSizeValues3 = dataSize;
        // Single fields add c(field, value) only when their bit is set, which mirrors the checks
        // in a(). An absent value therefore adds no bytes.
        if ((this.bitField & 0x1) == 0x1) {
            size += com.google.b.i.c(4, this.value4);
        }
        if ((this.bitField & 0x2) == 0x2) {
            size += com.google.b.i.c(5, this.value5);
        }
        if ((this.bitField & 0x4) == 0x4) {
            size += com.google.b.i.c(6, this.value6);
        }
        if ((this.bitField & 0x8) == 0x8) {
            size += com.google.b.i.c(7, this.value7);
        }
        dataSize = 0;
        for (int i = 0; i < this.values8.size(); ++i) {
            dataSize += com.google.b.i.d(this.values8.get(i));
        }
        size += dataSize;
        if (!this.getSpellIds().isEmpty()) {
            ++size;
            size += com.google.b.i.d(dataSize);
        }
        this.memoizedSizeValues8 = dataSize;
        dataSize = 0;
        for (int i = 0; i < this.values9.size(); ++i) {
            dataSize += com.google.b.i.d(this.values9.get(i));
        }
        size += dataSize;
        if (!this.getAvailableSpells().isEmpty()) {
            ++size;
            size += com.google.b.i.d(dataSize);
        }
        this.memoizedSizeValues9 = dataSize;
        dataSize = 0;
        for (int i = 0; i < this.values10.size(); ++i) {
            dataSize += com.google.b.i.d(this.values10.get(i));
        }
        size += dataSize;
        if (!this.getRemainingSpells().isEmpty()) {
            ++size;
            size += com.google.b.i.d(dataSize);
        }
        this.memoizedSizeValues10 = dataSize;
        dataSize = 0;
        for (int i = 0; i < this.values11.size(); ++i) {
            dataSize += com.google.b.i.d(this.values11.get(i));
        }
        size += dataSize;
        if (!this.getRewardIds().isEmpty()) {
            ++size;
            size += com.google.b.i.d(dataSize);
        }
        this.memoizedSizeValues11 = dataSize;
        dataSize = 0;
        for (int i = 0; i < this.values12.size(); ++i) {
            dataSize += com.google.b.i.d(this.values12.get(i));
        }
        size += dataSize;
        if (!this.getRewardValues().isEmpty()) {
            ++size;
            size += com.google.b.i.d(dataSize);
        }
        this.memoizedSizeValues12 = dataSize;
        dataSize = 0;
        for (int i = 0; i < this.values13.size(); ++i) {
            dataSize += com.google.b.i.d(this.values13.get(i));
        }
        size += dataSize;
        if (!this.getRewardCounts().isEmpty()) {
            ++size;
            size += com.google.b.i.d(dataSize);
        }
        this.memoizedSizeValues13 = dataSize;
        dataSize = 0;
        for (int i = 0; i < this.values14.size(); ++i) {
            dataSize += com.google.b.i.d(this.values14.get(i));
        }
        size += dataSize;
        if (!this.getBoostRewardIds().isEmpty()) {
            ++size;
            size += com.google.b.i.d(dataSize);
        }
        this.memoizedSizeValues14 = dataSize;
        dataSize = 0;
        for (int i = 0; i < this.values15.size(); ++i) {
            dataSize += com.google.b.i.d(this.values15.get(i));
        }
        size += dataSize;
        if (!this.getBoostRewardValues().isEmpty()) {
            ++size;
            size += com.google.b.i.d(dataSize);
        }
        this.memoizedSizeValues15 = dataSize;
        dataSize = 0;
        for (int i = 0; i < this.values16.size(); ++i) {
            dataSize += com.google.b.i.d(this.values16.get(i));
        }
        size += dataSize;
        if (!this.getBoostRewardCounts().isEmpty()) {
            // Tags for fields 16, 18 and 19 (130, 146, 154) are above 127 and count as two bytes
            // here. Tags for fields 1 to 15 (up to 122) count as one byte. Moving a field across
            // that boundary requires changing this constant.
            size += 2;
            size += com.google.b.i.d(dataSize);
        }
        this.memoizedSizeValues16 = dataSize;
        if ((this.bitField & 0x10) == 0x10) {
            // Flags use b(field, value) for their size and are counted only when their presence
            // bit is set.
            size += com.google.b.i.b(17, this.flag17);
        }
        dataSize = 0;
        for (int i = 0; i < this.values18.size(); ++i) {
            dataSize += com.google.b.i.d(this.values18.get(i));
        }
        size += dataSize;
        if (!this.getRequiredSpellIds().isEmpty()) {
            size += 2;
            size += com.google.b.i.d(dataSize);
        }
        this.memoizedSizeValues18 = dataSize;
        dataSize = 0;
        for (int i = 0; i < this.values19.size(); ++i) {
            dataSize += com.google.b.i.d(this.values19.get(i));
        }
        size += dataSize;
        if (!this.getUsedSpells().isEmpty()) {
            size += 2;
            size += com.google.b.i.d(dataSize);
        }
        this.memoizedSizeValues19 = dataSize;
        if ((this.bitField & 0x20) == 0x20) {
            size += com.google.b.i.b(20, this.flag20);
        }
        // The assignment caches the total. Later calls return it at the early check, so a field
        // changed after this point would be written with a stale size.
        return this.memoizedSerializedSize = size;
    }

    /**
     * Each call returns a new builder from PackedIntsBuilder.create().
     */
    public static PackedIntsBuilder newBuilder() {
        return PackedIntsBuilder.create();
    }

    public static PackedIntsBuilder newBuilder(final PackedIntsMessage prototype) {
        // Starts from a fresh builder and passes the prototype to that builder's a(...), returning
        // its result.
        return newBuilder().a(prototype);
    }

    /**
     * Same as newBuilder(this); this instance is used as the prototype.
     */
    public PackedIntsBuilder toBuilder() {
        return newBuilder(this);
    }
}
