/*
 * Collects id and name, marks each set field in its own bitField0, and copies the bits and both
 * values into a new VillageInfo on build.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of VillageInfo.
 */
public final class VillageInfoBuilder extends m<VillageInfo> {
    private int bitField0;
    private long id;
    private String name = "";

    VillageInfoBuilder() {
    }

    /**
     * Setting id to 0 still sets bit 0x1, so the zero is written when the message is encoded.
     */
    public VillageInfoBuilder setId(long value) { id = value; bitField0 |= 0x1; return this; }
    public VillageInfoBuilder setName(String value) { name = value; bitField0 |= 0x2; return this; }

    @Override
    public VillageInfo buildPartial() {
        VillageInfo built = new VillageInfo(this);
        built.bitField0 = bitField0;
        built.id = id;
        built.name = name;
        return built;
    }
}
