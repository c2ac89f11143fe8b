/*
 * Ranks battle results S through D with ranks 0 to 4, each carrying a configurable threshold.
 */
package com.zenvonia.clashofclans.battle.sim;

public enum Tier {
    S(0),
    A(1),
    B(2),
    C(3),
    D(4),;

    /**
     * Ordered by rank, so fromIndex(i) returns the tier whose rank is i, for i from 0 to 4.
     */
    private static final Tier[] TIERS = new Tier[] { S, A, B, C, D };

    private final int rank;
    /**
     * Static per constant and 0 until setThresholds runs; the values are shared by every user of
     * the enum.
     */
    private int threshold;

    private Tier(int rank) {
        this.rank = rank;
    }

    public int getRank() {
        return rank;
    }

    public int getThreshold() {
        return threshold;
    }

    public static Tier fromIndex(int i) {
        return TIERS[i];
    }

    public static void setThresholds(int s, int a, int b, int c, int d) {
        S.threshold = s;
        A.threshold = a;
        B.threshold = b;
        C.threshold = c;
        D.threshold = d;
    }
}
