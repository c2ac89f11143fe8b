/*
 * Maps each cell's terrain code to a fixed cost: only code 1 gives -1, and codes 0 and 2 to 4 cost
 * nothing.
 */
package com.zenvonia.clashofclans.pathing;

class GroundCost implements CostFunction {
    private static final int[] costs = {
                 0, -1,
                 0,  0,
                 0
    };
    private final byte[][] terrain;

    public GroundCost(PathGrid source) {
        this.terrain = source.blocked;
    }

    @Override
    public int getCost(int x, int y) {
        return costs[terrain[x][y]];
    }
}
