/*
 * Maps between effect kinds and their wire numbers. getNumber gives the number stored at
 * construction, and valueOf scans values() in order for a match, returning null when none matches.
 */
package com.zenvonia.clashofclans.messages;

/**
 * Kind of effect carried by an Effect request. The client names no kind anywhere, so the enum has
 * no constants; valueOf answers null for every wire number, as for an unknown one.
 */
public enum EffectType {
    ;

    private final int value;

    EffectType(int value) {
        this.value = value;
    }

    public int getNumber() {
        return value;
    }

    public static EffectType valueOf(int value) {
        for (EffectType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
