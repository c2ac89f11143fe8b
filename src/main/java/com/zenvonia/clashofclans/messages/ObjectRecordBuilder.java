/*
 * Collects an id, a type and a level through chained setters, each of which also sets its own bit
 * (0x1, 0x2, 0x4) in bitField0, and copies the values and the mask into a new ObjectRecord when
 * buildPartial runs.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of ObjectRecord.
 */
public final class ObjectRecordBuilder extends m<ObjectRecord> {
    private int bitField0;
    private int id;
    private int type;
    /**
     * Starts at 1, so a record built without setLevel carries level 1 while its 0x4 bit stays
     * clear.
     */
    private int level = 1;

    ObjectRecordBuilder() {
    }

    public ObjectRecordBuilder setId(int value) { id = value; bitField0 |= 0x1; return this; }
    public ObjectRecordBuilder setType(int value) { type = value; bitField0 |= 0x2; return this; }
    public ObjectRecordBuilder setLevel(int value) { level = value; bitField0 |= 0x4; return this; }

    @Override
    public ObjectRecord buildPartial() {
        ObjectRecord built = new ObjectRecord(this);
        built.bitField0 = bitField0;
        built.id = id;
        built.type = type;
        built.level = level;
        return built;
    }
}
