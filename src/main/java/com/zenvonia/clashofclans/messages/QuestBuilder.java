/*
 * Holds a name and its set bit and copies both into a new Quest when buildPartial runs.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of Quest.
 */
public final class QuestBuilder extends m<Quest> {
    private int bitField0;
    private String name = "";

    QuestBuilder() {
    }

    /**
     * Marks bit 0x1 even for "", so the built Quest still writes the field.
     */
    public QuestBuilder setName(String value) { name = value; bitField0 |= 0x1; return this; }

    @Override
    public Quest buildPartial() {
        Quest built = new Quest(this);
        built.bitField0 = bitField0;
        built.name = name;
        return built;
    }
}
