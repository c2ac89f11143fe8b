/*
 * Holds the single A* search object and the single path cache, which every Path lookup shares.
 */
package com.zenvonia.clashofclans.pathing;

class PathPools {
    private static final AStarSearch nodePool = new AStarSearch();
    private static final PathCache cache = new PathCache();

    public static AStarSearch getNodePool() {
        return nodePool;
    }

    public static PathCache getCache() {
        return cache;
    }
}
