/*
 * Gives the cost of grid cell (x, y); Path treats any non-zero result as a cell that is not free.
 */
package com.zenvonia.clashofclans.pathing;

public interface CostFunction {
    int getCost(int x, int y);
}
