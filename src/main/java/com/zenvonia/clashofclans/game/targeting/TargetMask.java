/*
 * Immutable bit mask of the layers a unit can target, built from a config string and queried per
 * Layer with accepts.
 */
package com.zenvonia.clashofclans.game.targeting;

public class TargetMask {
    private static TargetMask GROUND_ONLY = new TargetMask(true, false);
    private static TargetMask GROUND_AND_AIR = new TargetMask(true, true);
    private static TargetMask AIR_ONLY = new TargetMask(false, true);

    private final int _mask;

    /**
     * Returns null for a null or empty name and one of the three shared masks for an exact match.
     * Any other name throws IllegalArgumentException, so "Air,Ground" is rejected.
     */
    public static TargetMask parse(String name) {
        TargetMask targets = null;

        if (name != null && name.length() != 0) {
            if (name.equals("Ground"))
                targets = GROUND_ONLY;
            else if (name.equals("Ground,Air"))
                targets = GROUND_AND_AIR;
            else if (name.equals("Air"))
                targets = AIR_ONLY;
            else
                throw new IllegalArgumentException("Unknown targets: " + name);
        }

        return targets;
    }

    /**
     * Ground sets bit 1 and Air sets bit 2, so GROUND_AND_AIR holds 3.
     */
    private TargetMask(boolean ground, boolean air) {
        int groundLayer = 0;

        if (ground)
            groundLayer |= 1 << Layer.Ground.ordinal();

        if (air)
            groundLayer |= 1 << Layer.Air.ordinal();

        _mask = groundLayer;
    }

    public boolean accepts(Layer layer) {
        return (_mask & 1 << layer.ordinal()) != 0;
    }
}
