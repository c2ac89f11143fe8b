/*
 * Eight compass directions as unit steps, looked up from a step, from any vector, or along the
 * dominant axis.
 */
package com.zenvonia.clashofclans.game.units;

import java.util.Random;

public enum Direction {
    E(1, 0),
    NE(1, 1),
    N(0, 1),
    NW(-1, 1),
    W(-1, 0),
    SW(-1, -1),
    S(0, -1),
    SE(1, -1);

    public static final Direction[] ALL = Direction.values();
    /**
     * Indexed by index(dx, dy); only the eight direction slots and slot 0 are filled.
     */
    private static Direction[] LOOKUP = new Direction[16];

    public final int dx;
    public final int dy;

    static {
        // A zero step maps to E, so of(0, 0) returns E instead of null.
        LOOKUP[index(0, 0)] = Direction.E;
        for (Direction direction : Direction.ALL)
            LOOKUP[index(direction.dx, direction.dy)] = direction;
    }

    Direction(int x0, int y0) {
        dx = x0;
        dy = y0;
    }

    // Packs the low two bits of each component into a 4-bit table index
    private static int index(int x, int y) {
        // Masking with 3 turns -1 into 3, so NW (-1, 1) lands at 3 << 2 | 1 = 13.
        return 0 | (x & 3) << 2 | (y & 3) << 0;
    }

    public static Direction of(int dx, int dy) {
        return LOOKUP[index(dx, dy)];
    }

    /**
     * Slopes below 5/12 snap to a horizontal direction and slopes above 12/5 snap to a vertical
     * one. (10, 3) gives E because 36 < 50, and (4, 4) gives NE.
     */
    public static Direction ofVector(int dx, int dy) {
        int ax = Math.abs(dx);
        int ay = Math.abs(dy);
        if (ay * 12 < ax * 5)
            return of(Integer.signum(dx), 0);
        if (ay * 5 > ax * 12)
            return of(0, Integer.signum(dy));
        return of(Integer.signum(dx), Integer.signum(dy));
    }

    /**
     * Ties go vertical, so (3, -3) gives S and (0, 0) gives E.
     */
    public static Direction ofAxis(int dx, int dy) {
        if (Math.abs(dx) > Math.abs(dy))
            return of(Integer.signum(dx), 0);
        return of(0, Integer.signum(dy));
    }

    public static Direction random(Random r) {
        return ALL[r.nextInt(ALL.length)];
    }
}
