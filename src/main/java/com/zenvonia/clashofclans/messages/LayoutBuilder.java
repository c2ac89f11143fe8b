/*
 * Gathers the six Layout values, each setter storing its value and marking the matching bit, and
 * copies all values and bits into a new Layout in buildPartial.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of Layout.
 */
public final class LayoutBuilder extends m<Layout> {
    private int bitField0;
    private int startGold;
    private int startElixir;
    private int startDarkElixir;
    private int townHallLevel;
    private int health;
    /**
     * Stored as long to match Layout.max; setMax marks bit 0x20, the highest bit in use.
     */
    private long max;

    LayoutBuilder() {
    }

    public LayoutBuilder setStartGold(int value) { startGold = value; bitField0 |= 0x1; return this; }
    public LayoutBuilder setStartElixir(int value) { startElixir = value; bitField0 |= 0x2; return this; }
    public LayoutBuilder setStartDarkElixir(int value) { startDarkElixir = value; bitField0 |= 0x4; return this; }
    public LayoutBuilder setTownHallLevel(int value) { townHallLevel = value; bitField0 |= 0x8; return this; }
    public LayoutBuilder setHealth(int value) { health = value; bitField0 |= 0x10; return this; }
    public LayoutBuilder setMax(long value) { max = value; bitField0 |= 0x20; return this; }

    @Override
    public Layout buildPartial() {
        Layout built = new Layout(this);
        // The bits are copied with the values, so a builder that only called setHealth(100)
        // produces a Layout that writes field 5 alone.
        built.bitField0 = bitField0;
        built.startGold = startGold;
        built.startElixir = startElixir;
        built.startDarkElixir = startDarkElixir;
        built.townHallLevel = townHallLevel;
        built.health = health;
        built.max = max;
        return built;
    }
}
