/*
 * Collects id and name for a Shop and marks each with the bit Shop uses (0x1, 0x2). buildPartial
 * copies the values and the bits, so only fields that were set are written later.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of Shop.
 */
public final class ShopBuilder extends m<Shop> {
    private int bitField0;
    private long id;
    private String name = "";

    ShopBuilder() {
    }

    public ShopBuilder setId(long value) { id = value; bitField0 |= 0x1; return this; }
    public ShopBuilder setName(String value) { name = value; bitField0 |= 0x2; return this; }

    @Override
    public Shop buildPartial() {
        Shop built = new Shop(this);
        built.bitField0 = bitField0;
        built.id = id;
        built.name = name;
        return built;
    }
}
