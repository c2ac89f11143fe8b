/*
 * Maps terrain codes to costs: codes 0 and 4 are free and codes 1 to 3 give -1, except that a code
 * 3 cell becomes free once its storage is empty.
 */
package com.zenvonia.clashofclans.pathing;

import com.zenvonia.clashofclans.i.storage.ResourceStorage;

class WallCost implements CostFunction {
    private static final int[] costs = {
                 0, -1,
                -1, -1,
                 0
    };
    private final byte[][] terrain;
    private final ResourceStorage[][] obstacles;

    public WallCost(PathGrid source) {
        this.terrain = source.blocked;
        this.obstacles = source.blockers;
    }

    @Override
    public int getCost(int x, int y) {
        byte type = terrain[x][y];
        if (type == 3) {
            ResourceStorage obstacle = obstacles[x][y];
            if (obstacle.isEmpty()) {
                return 0;
            }
        }
        return costs[type];
    }
}
