/*
 * Keeps lazily built, cached facts about a village's walls on a 44 by 44 grid of tiles, running
 * from -22 to 21 on each axis. It caches three things: which cells can reach each other past
 * walls, how many walls touch each cell orthogonally, and the summed storage amount and count of
 * walls. Every query calls ensureBuilt, which rebuilds all three when the dirty flag is false and
 * then sets it true, so here dirty means the cached data is current. Adding or removing a wall
 * tile clears the flag to force a full rebuild, while removal of a wall's storage patches
 * connectivity and neighbour counts in place.
 */
package com.zenvonia.clashofclans.pathing;

import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.building.Wall;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.tile.TileQuery;
import com.zenvonia.clashofclans.tile.TileState;
import com.zenvonia.clashofclans.util.DisjointSets;
import com.zenvonia.clashofclans.util.Resettable;

import java.util.Arrays;
import java.util.List;

public class WallPathCache implements Resettable, StorageListener {

    // caches which cells of the village are connected around the walls
    // and how many walls border each cell

    private static final int RANGE = 22;
    /**
     * SIZE is 2 * RANGE, one slot for each coordinate from -RANGE to RANGE - 1.
     */
    private static final int SIZE = 44;

    private final Village village;
    /**
     * One entry per cell at cellIndex; cells are only ever joined here, and the only way to
     * separate them again is fillUnset during a full rebuild.
     */
    private final int[] costGrid = new int[SIZE * SIZE];
    /**
     * Indexed [x + RANGE][y + RANGE]; a byte is enough since a cell has at most four orthogonal
     * wall neighbours.
     */
    private final byte[][] neighborCounts = new byte[SIZE][SIZE];

    /**
     * True once ensureBuilt has filled the caches; false makes the next query rebuild everything.
     */
    private boolean dirty;
    private int totalCost;
    private int wallCount;

    public WallPathCache(Village village) {
        this.village = village;
        DisjointSets.fillUnset(costGrid);
    }

    /**
     * Joins adjacent cells that are both free of walls, checking each cell against its already
     * visited left, upper and upper-left neighbours so each pair is looked at once. The row y =
     * -RANGE and column x = -RANGE are handled first because the main loop starts at -RANGE + 1
     * and would otherwise read outside the grid there.
     */
    private void buildCostGrid() {
        TileQuery query = village.asGrid();
        int[] g = costGrid;

        // reset grid
        DisjointSets.fillUnset(g);

        // top border
        for (int x = -RANGE + 1; x < RANGE; x++) {
            // A border cell is joined to its predecessor only when neither is a wall.
            if(!isWall(query, x, -RANGE) && !isWall(query, x - 1, -RANGE))
                DisjointSets.union(g, cellIndex(x, -RANGE), cellIndex(x - 1, -RANGE));
        }

        // left border
        for (int y = -RANGE + 1; y < RANGE; y++) {
            if(!isWall(query, -RANGE, y) && !isWall(query, -RANGE, y - 1))
                DisjointSets.union(g, cellIndex(-RANGE, y), cellIndex(-RANGE, y - 1));
        }

        // and rest of cells
        for (int x = -RANGE + 1; x < RANGE; x++) {
            // When the cell itself is a wall, its left and upper neighbours are still joined if
            // both are open, letting paths slip diagonally past the wall's corner; e.g. a wall at
            // (0,0) with open (-1,0) and (0,-1) leaves those two connected.
            for (int y = -RANGE + 1; y < RANGE; y++) {
                // this cell is not wall
                if(!isWall(query, x, y)) {
                    // For an open cell, joining left, up and up-left covers its backward links;
                    // the left and upper cells also become linked to each other through this cell.
                    if(!isWall(query, x - 1, y))
                        DisjointSets.union(g, cellIndex(x, y), cellIndex(x - 1, y));
                    if(!isWall(query, x, y - 1))
                        DisjointSets.union(g, cellIndex(x, y), cellIndex(x, y - 1));
                    // diagonal neighbor
                    if(!isWall(query, x - 1, y - 1))
                        DisjointSets.union(g, cellIndex(x, y), cellIndex(x - 1, y - 1));
                }
                // this cell is wall
                else {
                    // neighbors are not walls
                    if(!isWall(query, x - 1, y) && !isWall(query, x, y - 1))
                        DisjointSets.union(g, cellIndex(x - 1, y), cellIndex(x, y - 1));
                }
            }
        }
    }

    /**
     * Patches connectivity after the wall at (x, y) has lost its stored amount by joining the cell
     * to each of its eight neighbours that is not a wall still holding an amount. It looks in all
     * directions because, unlike buildCostGrid, there is no scan order to rely on.
     */
    private void connectCell(int x, int y) {
        TileQuery query = village.asGrid();
        int[] g = costGrid;

        int i = cellIndex(x, y);
        if(!isBreakableWall(query, x - 1, y)) DisjointSets.union(g, i, cellIndex(x - 1, y));
        if(!isBreakableWall(query, x + 1, y)) DisjointSets.union(g, i, cellIndex(x + 1, y));
        if(!isBreakableWall(query, x, y - 1)) DisjointSets.union(g, i, cellIndex(x, y - 1));
        if(!isBreakableWall(query, x, y + 1)) DisjointSets.union(g, i, cellIndex(x, y + 1));
        if(!isBreakableWall(query, x - 1, y - 1)) DisjointSets.union(g, i, cellIndex(x - 1, y - 1));
        if(!isBreakableWall(query, x - 1, y + 1)) DisjointSets.union(g, i, cellIndex(x - 1, y + 1));
        if(!isBreakableWall(query, x + 1, y - 1)) DisjointSets.union(g, i, cellIndex(x + 1, y - 1));
        if(!isBreakableWall(query, x + 1, y + 1)) DisjointSets.union(g, i, cellIndex(x + 1, y + 1));
    }

    /**
     * Answers from the cached sets, so the result reflects the last rebuild plus any patches made
     * since by storage removal.
     */
    public boolean areConnected(int x1, int y1, int x2, int y2) {
        ensureBuilt();

        int e1 = cellIndex(x1, y1);
        int e2 = cellIndex(x2, y2);
        return DisjointSets.sameSet(costGrid, e1, e2);
    }

    /**
     * A tile counts as a wall whatever its storage holds; isBreakableWall also requires the wall's
     * storage to still have an amount.
     */
    private static boolean isWall(TileQuery query, int x, int y) {
        TileHolder h = query.findTile(x, y);
        return h != null && h.getType() == BuildingType.Wall;
    }

    private static boolean isBreakableWall(TileQuery query, int x, int y) {
        TileHolder h = query.findTile(x, y);
        return h != null && h.getType() == BuildingType.Wall && ((Wall) h).getStorage().hasAmount();
    }

    // convert global co-ordinates into a value that can be used to index local data
    private static int cellIndex(int x, int y) {
        // E.g. (-22,-22) gives 0, (0,0) gives 22 * 44 + 22 = 990 and (21,21) gives 1935, the last
        // entry; x picks the block of 44 and y the place inside it.
        return (x + RANGE) * SIZE + (y + RANGE);
    }

    /**
     * Rebuilds the counts from scratch by adding one to each of the four orthogonal neighbours of
     * every wall, so a cell with walls on both sides ends up with 2.
     */
    private void countWallNeighbors() {
        final byte[][] c = neighborCounts;
        for (byte[] row : c) Arrays.fill(row, (byte) 0);

        List<Wall> walls = village.getObjectsOfType(BuildingType.Wall, Wall.class);
        for (int i = 0, n = walls.size(); i < n; i++) {
            Wall wall = walls.get(i);
            TileState s = wall.getState();

            int x = s.getTileX() + RANGE;
            int y = s.getTileY() + RANGE;
            c[x - 1][y]++;
            c[x + 1][y]++;
            c[x][y - 1]++;
            c[x][y + 1]++;
        }
    }

    /**
     * Undoes one wall's contribution from countWallNeighbors, taking the same global coordinates.
     */
    private void dropWallNeighbors(int x, int y) {
        final byte[][] c = neighborCounts;
        x += RANGE;
        y += RANGE;
        c[x - 1][y]--;
        c[x + 1][y]--;
        c[x][y - 1]--;
        c[x][y + 1]--;
    }

    /**
     * Takes global coordinates and shifts them by RANGE, like cellIndex.
     */
    public int getWallNeighbors(int x, int y) {
        ensureBuilt();
        return neighborCounts[x + RANGE][y + RANGE];
    }

    /**
     * totalCost is the sum of every wall's current storage amount, and wallCount is the number of
     * walls, both as of the last rebuild.
     */
    private void computeTotals() {
        final List<Wall> walls = village.getObjectsOfType(BuildingType.Wall, Wall.class);
        final int n = walls.size();
        int cost = 0;
        for (int i = 0; i < n; i++) {
            cost += walls.get(i).getStorage().getAmount();
        }
        totalCost = cost;
        wallCount = walls.size();
    }

    int getTotalCost() {
        ensureBuilt();
        return totalCost;
    }

    int getWallCount() {
        ensureBuilt();
        return wallCount;
    }

    /**
     * Only wall tiles matter; registering attaches this cache to the wall's storage and forces a
     * rebuild on the next query.
     */
    public void onTileAdded(TileHolder tile) {
        BuildingType type = tile.getType();
        if(type == BuildingType.Wall) registerWall((Wall) tile);
    }

    public void onTileRemoved(TileHolder tile) {
        BuildingType type = tile.getType();
        if(type == BuildingType.Wall) unregisterWall((Wall) tile);
    }

    /**
     * Amount changes and newly added storages leave the cached data as it is.
     */
    @Override
    public void onStorageChanged(ResourceStorage storage) {
    }

    @Override
    public void onStorageAdded(ResourceStorage storage) {
    }

    /**
     * Only walls belonging to this cache's village trigger an in-place patch; storages of other
     * owners are ignored.
     */
    @Override
    public void onStorageRemoved(ResourceStorage storage) {
        Entity owner = storage.getOwner();
        if(owner.getVillage() == village && owner.getType() == BuildingType.Wall)
            refreshWall((Wall) owner);
    }

    private void registerWall(Wall wall) {
        wall.getStorage().addListener(this);
        dirty = false;
    }

    private void unregisterWall(Wall wall) {
        wall.getStorage().removeListener(this);
        dirty = false;
    }

    /**
     * If the data is not built yet, the next ensureBuilt reads the wall's new state anyway, so
     * there is nothing to patch.
     */
    private void refreshWall(Wall wall) {
        // only patch the cached data once it has been built
        if(dirty) {
            TileState s = wall.getState();
            int x = s.getTileX();
            int y = s.getTileY();
            connectCell(x, y);
            dropWallNeighbors(x, y);
        }
    }

    /**
     * Builds all three caches together, so any single query brings every cached value up to date
     * at once.
     */
    private void ensureBuilt() {
        if(!dirty) {
            buildCostGrid();
            countWallNeighbors();
            computeTotals();
            dirty = true;
        }
    }

    /**
     * Clearing the flag is enough because the arrays are refilled on the next query.
     */
    @Override
    public void reset() {
        dirty = false;
    }
}
