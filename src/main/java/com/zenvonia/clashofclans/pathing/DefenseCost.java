/*
 * Maps each cell's terrain code to a fixed cost: code 0 is free, codes 1 to 3 give -1, and code 4
 * costs 500.
 */
package com.zenvonia.clashofclans.pathing;

class DefenseCost implements CostFunction {
    private static final int[] costs = {
                 0, -1,
                -1, -1,
               500
    };
    private final byte[][] terrain;

    public DefenseCost(PathGrid source) {
        this.terrain = source.blocked;
    }

    @Override
    public int getCost(int x, int y) {
        return costs[terrain[x][y]];
    }
}
