/*
 * Defines three clan titles with saved integer codes; fromValue maps 0, 1 and 2 back to Member,
 * Leader and Elder and rejects any other code.
 */
package com.zenvonia.clashofclans.clan;

public enum ClanTitle {
    Leader(1),
    Elder(2),
    Member(0);

    private final int value;

    private ClanTitle(int value) {
        this.value = value;
    }

    int getValue() {
        return value;
    }

    public static ClanTitle fromValue(int value) {
        switch (value) {
            case 0:
                return Member;
            case 1:
                return Leader;
            case 2:
                return Elder;
            default:
                throw new IllegalArgumentException("Unknown title: " + value);
        }
    }
}
