/*
 * Builds an ElixirStorage: setName stores the text and marks bit 0x1, and buildPartial copies text
 * and bit into a new ElixirStorage. An unset name keeps its initial value with the bit clear.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of ElixirStorage.
 */
public final class ElixirStorageBuilder extends m<ElixirStorage> {
    private int bitField0;
    private String name = "";

    ElixirStorageBuilder() {
    }

    public ElixirStorageBuilder setName(String value) { name = value; bitField0 |= 0x1; return this; }

    @Override
    public ElixirStorage buildPartial() {
        ElixirStorage built = new ElixirStorage(this);
        built.bitField0 = bitField0;
        built.name = name;
        return built;
    }
}
