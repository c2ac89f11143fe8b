/*
 * Carries a result code plus two repeated UnitData lists, units and spells, each parsed one
 * element at a time with UnitData.PARSER. The parsing constructor grows private ArrayLists and
 * seals them as unmodifiable in its finally block; Builder does the same from copies, so neither a
 * parsed nor a built message can have its lists changed later. h() passes only if every contained
 * UnitData passes. a(i) writes type only when its bit is set, but always writes every list
 * element.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.c;
import com.google.b.h;
import com.google.b.i;
import com.google.b.k;
import com.google.b.l;
import com.google.b.m;
import com.google.b.n;
import com.google.b.w;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reply to 131: the result code and the battle log, attacks and defences.
 */
public final class VillageDataResponse extends l {
    public static w<VillageDataResponse> PARSER = new c<VillageDataResponse>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new VillageDataResponse(input, extensionRegistry);
        }
    };

    int bitField0;
    int type;
    /**
     * Starts as the shared empty list, so an absent field gives an empty list rather than null.
     */
    List<UnitData> units = Collections.emptyList();
    List<UnitData> spells = Collections.emptyList();
    private int memoizedSize = -1;

    VillageDataResponse(m<?> builder) {
        super(builder);
    }

    VillageDataResponse(h input, k extensionRegistry) throws n {
        // Local bits: 0x1 records that units has been replaced by a fresh ArrayList, 0x2 does the
        // same for spells; they never reach bitField0.
        int mutable = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    case 8: bitField0 |= 0x1; type = input.e(); break;
                    case 18:
                        // The first entry replaces the immutable default, because adding to
                        // Collections.emptyList() throws UnsupportedOperationException.
                        if ((mutable & 0x1) == 0) {
                            units = new ArrayList<UnitData>();
                            mutable |= 0x1;
                        }
                        // Each tag 18 (field 2, length-delimited: 2 << 3 | 2) adds one UnitData,
                        // so three such tags give a three-element units list in wire order.
                        units.add(input.a(UnitData.PARSER, extensionRegistry));
                        break;
                    // Tag 26 is field 3 (3 << 3 | 2); spells fills the same way units does.
                    case 26:
                        if ((mutable & 0x2) == 0) {
                            spells = new ArrayList<UnitData>();
                            mutable |= 0x2;
                        }
                        spells.add(input.a(UnitData.PARSER, extensionRegistry));
                        break;
                    default:
                        if (!a(input, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (n e) {
            throw e.a(this);
        } catch (IOException e) {
            throw new n(e.getMessage()).a(this);
        } finally {
            // Runs even when parsing fails, so partly filled lists are sealed before the exception
            // leaves; the empty default is never wrapped.
            if ((mutable & 0x1) != 0) {
                units = Collections.unmodifiableList(units);
            }
            if ((mutable & 0x2) != 0) {
                spells = Collections.unmodifiableList(spells);
            }
            Y();
        }
    }

    public int getType() { return type; }
    public List<UnitData> getUnits() { return units; }
    public List<UnitData> getSpells() { return spells; }

    @Override
    public boolean h() {
        // Returns false as soon as one element of either list reports false, so a single failing
        // UnitData fails the whole reply.
        for (UnitData element : units) {
            if (!element.h()) return false;
        }
        for (UnitData element : spells) {
            if (!element.h()) return false;
        }
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.a(1, type);
        for (UnitData element : units) output.a(2, element);
        for (UnitData element : spells) output.a(3, element);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.c(1, type);
            // Each element adds its own tagged size; lists have no presence bit, so an empty list
            // adds 0.
            for (UnitData element : units) size += i.b(2, element);
            for (UnitData element : spells) size += i.b(3, element);
            memoizedSize = size;
        }
        return size;
    }

    public static Builder newBuilder() { return new Builder(); }

    /**
     * Builder of VillageDataResponse.
     */
    public static final class Builder extends m<VillageDataResponse> {
        private int bitField0;
        private int type;
        private List<UnitData> units = new ArrayList<UnitData>();
        private List<UnitData> spells = new ArrayList<UnitData>();

        Builder() {
        }

        public Builder setType(int value) { type = value; bitField0 |= 0x1; return this; }
        public Builder addUnits(UnitData value) { units.add(value); return this; }
        public Builder addSpells(UnitData value) { spells.add(value); return this; }

        @Override
        public VillageDataResponse buildPartial() {
            VillageDataResponse built = new VillageDataResponse(this);
            built.bitField0 = bitField0;
            built.type = type;
            // The lists are copied before wrapping, so units added to the Builder after build do
            // not leak into the built message.
            built.units = Collections.unmodifiableList(new ArrayList<UnitData>(units));
            built.spells = Collections.unmodifiableList(new ArrayList<UnitData>(spells));
            return built;
        }
    }
}
