/*
 * Builds an ItemFlags from a code and two flags, tracking each with a bit: 0x1 code, 0x2 visible,
 * 0x4 locked. buildPartial copies the values and the bits. The constructor is private, so
 * instances come only from create().
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of ItemFlags.
 */
public final class SlotBuilder extends m<ItemFlags> {
    private int bitField;
    private int code;
    private boolean visible;
    private boolean locked;

    private SlotBuilder() {
    }

    static SlotBuilder create() {
        return new SlotBuilder();
    }

    public SlotBuilder setCode(int value) { code = value; bitField |= 0x1; return this; }
    public SlotBuilder setVisible(boolean value) { visible = value; bitField |= 0x2; return this; }
    public SlotBuilder setLocked(boolean value) { locked = value; bitField |= 0x4; return this; }

    @Override
    public ItemFlags buildPartial() {
        ItemFlags result = new ItemFlags(this);
        result.bitField = bitField;
        result.code = code;
        result.visible = visible;
        result.locked = locked;
        return result;
    }
}
