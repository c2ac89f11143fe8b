/*
 * Collects one int and two int lists for a UnitSetMessage. Only setBuildingId records a bit (0x1),
 * and it stores its value into setId_. addTypeId and addAmount fill unitIds_ and unitLevels_
 * independently, so nothing here keeps the two lists the same length. buildPartial copies each
 * list into a new read-only ArrayList, and the private constructor leaves create() as the only way
 * in.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of UnitSetMessage.
 */
public final class UnitSetBuilder extends m<UnitSetMessage> {
    private int bitField0_;
    private int setId_;
    private List<Integer> unitIds_ = new ArrayList<Integer>();
    private List<Integer> unitLevels_ = new ArrayList<Integer>();

    private UnitSetBuilder() {
    }

    static UnitSetBuilder create() {
        return new UnitSetBuilder();
    }

    public UnitSetBuilder setBuildingId(int value) { setId_ = value; bitField0_ |= 0x1; return this; }
    public UnitSetBuilder addTypeId(int value) { unitIds_.add(value); return this; }
    public UnitSetBuilder addAmount(int value) { unitLevels_.add(value); return this; }

    @Override
    public UnitSetMessage buildPartial() {
        UnitSetMessage result = new UnitSetMessage(this);
        result.bitField0_ = bitField0_;
        result.setId_ = setId_;
        result.unitIds_ = Collections.unmodifiableList(new ArrayList<Integer>(unitIds_));
        result.unitLevels_ = Collections.unmodifiableList(new ArrayList<Integer>(unitLevels_));
        return result;
    }
}
