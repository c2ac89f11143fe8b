/*
 * Chained setters for Achievement; each stores its value and marks bit 0x1, 0x2 or 0x4 in
 * bitField0.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of Achievement.
 */
public final class AchievementBuilder extends m<Achievement> {
    private int bitField0;
    private long id;
    private String name = "";
    private int level;

    AchievementBuilder() {
    }

    public AchievementBuilder setId(long value) { id = value; bitField0 |= 0x1; return this; }
    public AchievementBuilder setName(String value) { name = value; bitField0 |= 0x2; return this; }
    public AchievementBuilder setLevel(int value) { level = value; bitField0 |= 0x4; return this; }

    @Override
    public Achievement buildPartial() {
        Achievement built = new Achievement(this);
        // Copying bitField0 is what makes a(i) and i() include the set fields; a set value of 0 is
        // still written because its bit is on.
        built.bitField0 = bitField0;
        built.id = id;
        built.name = name;
        built.level = level;
        return built;
    }
}
