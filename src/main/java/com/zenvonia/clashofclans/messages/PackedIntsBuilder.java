/*
 * Accumulates the fields of PackedIntsMessage by merging other messages through a(other) and then
 * copies them into a new message with buildPartial. The seventeen lists append on every merge,
 * while the four ints and two booleans follow last-set-wins, guarded by bits in bitField. Neither
 * class shown declares a setter, so merging is the only way values enter this builder.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of PackedIntsMessage.
 */
public final class PackedIntsBuilder extends m<PackedIntsMessage> {
    /**
     * Bit 0x1 marks value4, 0x2 value5, 0x4 value6, 0x8 value7, 0x10 flag17 and 0x20 flag20; the
     * lists have no bit.
     */
    private int bitField;
    private List<Integer> values1 = new ArrayList<Integer>();
    private List<Integer> values2 = new ArrayList<Integer>();
    private List<Integer> values3 = new ArrayList<Integer>();
    private int value4;
    private int value5;
    private int value6;
    private int value7;
    private List<Integer> values8 = new ArrayList<Integer>();
    private List<Integer> values9 = new ArrayList<Integer>();
    private List<Integer> values10 = new ArrayList<Integer>();
    private List<Integer> values11 = new ArrayList<Integer>();
    private List<Integer> values12 = new ArrayList<Integer>();
    private List<Integer> values13 = new ArrayList<Integer>();
    private List<Integer> values14 = new ArrayList<Integer>();
    private List<Integer> values15 = new ArrayList<Integer>();
    private List<Integer> values16 = new ArrayList<Integer>();
    private boolean flag17;
    private List<Integer> values18 = new ArrayList<Integer>();
    private List<Integer> values19 = new ArrayList<Integer>();
    private boolean flag20;

    private PackedIntsBuilder() {
    }

    /**
     * The constructor is private, so this factory is the only way to obtain a builder.
     */
    static PackedIntsBuilder create() {
        return new PackedIntsBuilder();
    }

    /**
     * other must be non-null with non-null lists, since ArrayList.addAll throws
     * NullPointerException on null. Merging is not idempotent: merging the same message twice
     * appends its lists twice.
     */
    public PackedIntsBuilder a(PackedIntsMessage other) {
        // Lists append: with values1 as [1, 2] here and [3] in other, the result is [1, 2, 3].
        values1.addAll(other.values1);
        values2.addAll(other.values2);
        values3.addAll(other.values3);
        // A scalar is copied only when other has set it, so an unset value4 of 0 in other leaves a
        // value4 of 7 here at 7.
        if ((other.bitField & 0x1) != 0) {
            value4 = other.value4;
        }
        if ((other.bitField & 0x2) != 0) {
            value5 = other.value5;
        }
        if ((other.bitField & 0x4) != 0) {
            value6 = other.value6;
        }
        if ((other.bitField & 0x8) != 0) {
            value7 = other.value7;
        }
        values8.addAll(other.values8);
        values9.addAll(other.values9);
        values10.addAll(other.values10);
        values11.addAll(other.values11);
        values12.addAll(other.values12);
        values13.addAll(other.values13);
        values14.addAll(other.values14);
        values15.addAll(other.values15);
        values16.addAll(other.values16);
        if ((other.bitField & 0x10) != 0) {
            flag17 = other.flag17;
        }
        values18.addAll(other.values18);
        values19.addAll(other.values19);
        if ((other.bitField & 0x20) != 0) {
            flag20 = other.flag20;
        }
        // OR keeps bits already set here, so a field set earlier stays marked even when other
        // lacks it.
        bitField |= other.bitField;
        return this;
    }

    @Override
    public PackedIntsMessage buildPartial() {
        // Every list is copied into a new read-only list, so later merges into this builder do not
        // reach the returned message; bitField is passed over as it stands.
        PackedIntsMessage result = new PackedIntsMessage(this);
        result.bitField = bitField;
        result.values1 = Collections.unmodifiableList(new ArrayList<Integer>(values1));
        result.values2 = Collections.unmodifiableList(new ArrayList<Integer>(values2));
        result.values3 = Collections.unmodifiableList(new ArrayList<Integer>(values3));
        result.value4 = value4;
        result.value5 = value5;
        result.value6 = value6;
        result.value7 = value7;
        result.values8 = Collections.unmodifiableList(new ArrayList<Integer>(values8));
        result.values9 = Collections.unmodifiableList(new ArrayList<Integer>(values9));
        result.values10 = Collections.unmodifiableList(new ArrayList<Integer>(values10));
        result.values11 = Collections.unmodifiableList(new ArrayList<Integer>(values11));
        result.values12 = Collections.unmodifiableList(new ArrayList<Integer>(values12));
        result.values13 = Collections.unmodifiableList(new ArrayList<Integer>(values13));
        result.values14 = Collections.unmodifiableList(new ArrayList<Integer>(values14));
        result.values15 = Collections.unmodifiableList(new ArrayList<Integer>(values15));
        result.values16 = Collections.unmodifiableList(new ArrayList<Integer>(values16));
        result.flag17 = flag17;
        result.values18 = Collections.unmodifiableList(new ArrayList<Integer>(values18));
        result.values19 = Collections.unmodifiableList(new ArrayList<Integer>(values19));
        result.flag20 = flag20;
        return result;
    }
}
