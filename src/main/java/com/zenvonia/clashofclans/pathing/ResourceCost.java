/*
 * Prices cells for a search that may break through resource-holding obstacles. Cells with code 3
 * or 4 whose storage is empty cost nothing. Code 4 cells with stock cost a base price scaled by
 * the stock, the wall count and a reference total from WallPathCache. Every other case reads the
 * penalties table.
 */
package com.zenvonia.clashofclans.pathing;

import com.zenvonia.clashofclans.village.grid.GridConverter;
import com.zenvonia.clashofclans.village.grid.LegacyGridConverter;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.util.MathUtil;

class ResourceCost implements CostFunction {
    private static final int[] costs = {
        700, 600, 500, 450, 400
    };
    private static final int[] penalties = {
                 0, -1,
                -1, -1
    };
    private final byte[][] terrain;
    private final ResourceStorage[][] obstacles;
    private final WallPathCache costContext;

    public ResourceCost(PathGrid source, WallPathCache context) {
        this.terrain = source.blocked;
        this.obstacles = source.blockers;
        this.costContext = context;
    }

    @Override
    public int getCost(int x, int y) {
        int cost;
        byte type = terrain[x][y];
        if (type == 3) {
            ResourceStorage blocker = obstacles[x][y];
            if (blocker.isEmpty()) {
                cost = 0;
                return cost;
            }

        } else if (type == 4) {
            ResourceStorage blocker = obstacles[x][y];
            if (blocker.isEmpty()) {
                cost = 0;
                return cost;

            } else {
                int mx = GridConverter.halfIndexToGrid(x);
                int my = LegacyGridConverter.halfIndexToGridLegacy(y);
                int neighbors = this.costContext.getWallNeighbors(mx, my);
                // The base price falls from 700 at 0 neighbours to 400 at 4, so getWallNeighbors
                // must return a value from 0 to 4.
                long baseCost = ResourceCost.costs[neighbors];
                int amount = blocker.getAmount();
                long reference = costContext.getTotalCost();
                // Computed in long so the triple product cannot overflow int. Example: neighbours
                // 2 (price 500), amount 100, wall count 10 and total 1000 give 500*100*10/1000 =
                // 500.
                long adjusted = MathUtil.divideLong(baseCost * amount * costContext.getWallCount(), reference);

                cost = (int) adjusted;
                return cost;
            }
        }
        // Reached by codes 0 to 2 and by code 3 with stock left. penalties has four entries, so
        // only codes 0 to 3 are valid here.
        cost = ResourceCost.penalties[type];
        return cost;
    }
}
