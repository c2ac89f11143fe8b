/*
 * Keeps the village's tile map: a 44 by 44 array recording which tile unit covers each tile, and a
 * per-tile count of buildings blocking it including a one-tile border. Units entering or leaving
 * the village go through canAdd, onAdded and onRemoved, which register or unregister them in both
 * arrays and in the path router and wall cache; moves and random placement reuse the same checks.
 * Grid cells are tied to each unit's stored position, so a unit must be unregistered before that
 * position changes and registered again afterwards. Positions are written to and read from
 * snapshot messages.
 */
package com.zenvonia.clashofclans.i.b.village;

import com.zenvonia.clashofclans.util.LogFacade;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.game.units.Sided;
import com.zenvonia.clashofclans.i.component.BuildingComponent;
import com.zenvonia.clashofclans.messages.GridCellState;
import com.zenvonia.clashofclans.messages.GridSnapshotBuilder;
import com.zenvonia.clashofclans.messages.ResourceEntryList;
import com.zenvonia.clashofclans.messages.SnapshotSink;
import com.zenvonia.clashofclans.pathing.AttackPathRouter;
import com.zenvonia.clashofclans.pathing.CostFunction;
import com.zenvonia.clashofclans.pathing.WallPathCache;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.tile.TileQuery;
import com.zenvonia.clashofclans.tile.TileState;
import com.zenvonia.clashofclans.village.Village;

import java.util.Random;

public class VillageGrid extends BuildingComponent implements TileQuery {
    // Tile coordinates run from -22 to 21; array indices are offset by 22.
    private final TileHolder[][] units;
    /**
     * Per-tile count of buildings whose footprint or surrounding one-tile border covers the tile;
     * zero means canPlace reports the tile free.
     */
    private final byte[][] occupancy;
    /**
     * Scratch buffers for placeRandomly with 1936 = 44 × 44 entries so every tile can be a
     * candidate; a byte holds any coordinate from -22 to 21.
     */
    private final transient byte[] candidateX;
    private final transient byte[] candidateY;
    private final WallPathCache registry;
    private final AttackPathRouter pathFinder;
    private final WallLinePlacer wallPlacer;

    public VillageGrid(final Village village) {
        super(village);
        this.units = new TileHolder[44][44];
        this.occupancy = new byte[44][44];
        this.candidateX = new byte[1936];
        this.candidateY = new byte[1936];
        // The router is built over the same wall cache and the wall placer reads this grid, so all
        // three share its state.
        this.registry = new WallPathCache(village);
        this.pathFinder = new AttackPathRouter(this.registry);
        this.wallPlacer = new WallLinePlacer(this);
    }

    public TileQuery asGrid() {
        return this;
    }

    public CostFunction findPath(final Sided sided) {
        return this.pathFinder.selectRouter(sided);
    }

    public WallPathCache getRegistry() {
        return this.registry;
    }

    public WallLinePlacer getWallPlacer() {
        return this.wallPlacer;
    }

    private static boolean isGridOccupant(final Entity entity) {
        return entity.getType().isTileUnit();
    }

    @Override
    public boolean canAdd(final Entity entity) {
        boolean result;
        // Non-tile entities are always accepted; tile units must fit at the position already
        // stored in their state.
        if (isGridOccupant(entity)) {
            final TileHolder unit = (TileHolder)entity;
            final TileState state = unit.getState();
            result = this.canPlaceAt(unit, state.getTileX(), state.getTileY());
        }
        else {
            result = true;
        }
        return result;
    }

    @Override
    public void onAdded(final Entity entity) {
        if (isGridOccupant(entity)) {
            this.registerUnit((TileHolder)entity);
        }
    }

    @Override
    public void onRemoved(final Entity entity) {
        if (isGridOccupant(entity)) {
            this.unregisterUnit((TileHolder)entity);
        }
    }

    /**
     * Writes the unit into both arrays at its current position, then informs the router and wall
     * cache; unregisterUnit must see the same position and size to undo exactly these cells.
     */
    void registerUnit(final TileHolder unit) {
        this.occupy(unit);
        this.addBlockers(unit);
        this.pathFinder.addObject(unit);
        this.registry.onTileAdded(unit);
    }

    void unregisterUnit(final TileHolder unit) {
        this.vacate(unit);
        this.removeBlockers(unit);
        this.pathFinder.removeObject(unit);
        this.registry.onTileRemoved(unit);
    }

    public boolean moveUnit(final TileHolder unit, final int x, final int y) {
        boolean moved = false;
        if (unit.getVillage() != this.village) {
            LogFacade.debugFor(this, "Unit not belongs to this village");
        }
        else {
            final TileState state = unit.getState();
            if (!state.isVisible()) {
                LogFacade.debugFor(this, "Unit is not movable");
            }
            else if (state.getTileX() == x && state.getTileY() == y) {
                moved = true;
            }
            else if (!this.canPlaceAt(unit, x, y)) {
                LogFacade.debugFor(this, "Tile is not available");
            }
            else {
                // Unregistering comes before setPosition because vacate and removeBlockers clear
                // the cells at the stored position; registering afterwards fills the new cells,
                // and notifyChanged runs only once the grid matches.
                this.unregisterUnit(unit);
                state.setPosition(x, y);
                this.registerUnit(unit);
                state.notifyChanged();
                moved = true;
            }
        }
        return moved;
    }

    public boolean canPlaceAt(final TileHolder unit, final int x, final int y) {
        boolean result;
        // Footprints are square, using width for both sides. A unit without a village is checked
        // against every occupant; a placed unit passes at its own position and elsewhere its own
        // cells are ignored, so a one-tile shift overlapping itself is allowed.
        if (!fitsAtTile(unit, x, y)) {
            result = false;
        }
        else {
            final TileState state = unit.getState();
            if (unit.getVillage() == null) {
                result = this.isAreaFree(x, y, state.getWidth(), null);
            }
            else if (x == state.getTileX() && y == state.getTileY()) {
                result = true;
            }
            else {
                result = this.isAreaFree(x, y, state.getWidth(), unit);
            }
        }
        return result;
    }

    private static boolean isWithinOuterBounds(final int x, final int y, final int width, final int height) {
        // Accepts tiles -22 to 21, the whole array; a size 2 unit may start at 20 but not at 21.
        return x >= -22 && y >= -22 && x + width <= 22 && y + height <= 22;
    }

    static boolean isWithinInnerBounds(final int x, final int y, final int width, final int height) {
        // Keeps a two-tile margin: tiles -20 to 19, so a size 3 unit may start anywhere from -20
        // to 17.
        return x >= -20 && y >= -20 && x + width <= 20 && y + height <= 20;
    }

    private static boolean fitsAtTile(final TileHolder unit, final int x, final int y) {
        final int size = unit.getState().getWidth();
        return usesInnerBounds(unit) ? isWithinInnerBounds(x, y, size, size) : isWithinOuterBounds(x, y, size, size);
    }

    private static boolean usesInnerBounds(final TileHolder unit) {
        boolean result;
        // Tombstones may use the outer margin; a kind not listed throws.
        switch (unit.getType().getKind()) {
            case Building:
            case Trap:
            case Decoration:
            case Obstacle: {
                result = true;
                break;
            }
            case Tombstone: {
                result = false;
                break;
            }
            default: {
                throw new AssertionError((Object)unit.getType());
            }
        }
        return result;
    }

    @Override
    public TileHolder findTile(final int x, final int y) {
        // No range check: coordinates outside -22 to 21 throw ArrayIndexOutOfBoundsException.
        return this.units[x + 22][y + 22];
    }

    private boolean isAreaFree(final int x, final int y, final int size, final TileHolder except) {
        boolean free = false;
        final TileHolder[][] grid = this.units;
        for (int dx = 0; dx < size; ++dx) {
            final TileHolder[] column = grid[x + dx + 22];
            for (int dy = 0; dy < size; ++dy) {
                final TileHolder occupant = column[y + dy + 22];
                // Stops at the first cell held by a different unit; cells held by except count as
                // free.
                if (occupant != null && occupant != except) {
                    return free;
                }
            }
        }
        free = true;
        return free;
    }

    private void occupy(final TileHolder unit) {
        final TileState state = unit.getState();
        final int tileX = state.getTileX();
        final int tileY = state.getTileY();
        final int size = state.getWidth();
        final TileHolder[][] grid = this.units;
        for (int dx = 0; dx < size; ++dx) {
            final TileHolder[] column = grid[tileX + dx + 22];
            for (int dy = 0; dy < size; ++dy) {
                column[tileY + dy + 22] = unit;
            }
        }
    }

    private void vacate(final TileHolder unit) {
        final TileState state = unit.getState();
        final int tileX = state.getTileX();
        final int tileY = state.getTileY();
        final int size = state.getWidth();
        final TileHolder[][] grid = this.units;
        for (int dx = 0; dx < size; ++dx) {
            final TileHolder[] column = grid[tileX + dx + 22];
            for (int dy = 0; dy < size; ++dy) {
                column[tileY + dy + 22] = null;
            }
        }
    }

    @Override
    public boolean canPlace(final int x, final int y) {
        return this.occupancy[x + 22][y + 22] == 0;
    }

    // Counts the footprint plus a one-tile border around it.
    private void addBlockers(final TileHolder unit) {
        // Hidden Teslas and non-buildings add no counts. The loop from -1 to size covers footprint
        // plus border: a size 3 building at (0,0) adds one to the 25 tiles from -1 to 3 on both
        // axes.
        if (unit.getType().isBuilding() && unit.getType() != BuildingType.HiddenTesla) {
            final TileState state = unit.getState();
            final int tileX = state.getTileX();
            final int tileY = state.getTileY();
            final int size = state.getWidth();
            for (int dx = -1; dx <= size; ++dx) {
                for (int dy = -1; dy <= size; ++dy) {
                    final byte[] array = this.occupancy[tileX + dx + 22];
                    final int n = tileY + dy + 22;
                    ++array[n];
                }
            }
        }
    }

    private void removeBlockers(final TileHolder unit) {
        // Must mirror addBlockers with the same position, size and type test, or the counts no
        // longer return to zero.
        if (unit.getType().isBuilding() && unit.getType() != BuildingType.HiddenTesla) {
            final TileState state = unit.getState();
            final int tileX = state.getTileX();
            final int tileY = state.getTileY();
            final int size = state.getWidth();
            for (int dx = -1; dx <= size; ++dx) {
                for (int dy = -1; dy <= size; ++dy) {
                    final byte[] array = this.occupancy[tileX + dx + 22];
                    final int n = tileY + dy + 22;
                    --array[n];
                }
            }
        }
    }

    private void clearGrid() {
        // Empties both arrays; the router and wall cache are reset separately in reset.
        final TileHolder[][] grid = this.units;
        final byte[][] field = this.occupancy;
        for (int x = 0; x < 44; ++x) {
            final TileHolder[] column = grid[x];
            final byte[] fieldColumn = field[x];
            for (int y = 0; y < 44; ++y) {
                column[y] = null;
                fieldColumn[y] = 0;
            }
        }
    }

    public boolean placeRandomly(final TileHolder unit, final Random random) {
        final TileState state = unit.getState();
        final int size = state.getWidth();
        int minX;
        int minY;
        int maxX;
        int maxY;
        // Only the units array is consulted, so the blocking counts used by canPlace play no part
        // in the choice.
        if (usesInnerBounds(unit)) {
            minX = -20;
            minY = -20;
            maxX = 20 - size;
            maxY = 20 - size;
        }
        else {
            minX = -22;
            minY = -22;
            maxX = 22 - size;
            maxY = 22 - size;
        }
        final TileHolder[][] grid = this.units;
        final byte[] xs = this.candidateX;
        final byte[] ys = this.candidateY;
        int count = 0;
        // Every top-left corner in range is tried; with inner bounds and size 3, x and y run from
        // -20 to 17, so an empty grid yields 38 × 38 = 1444 candidates.
        for (int x = minX; x <= maxX; ++x) {
            int y = minY;
            candidates:
            while (y <= maxY) {
                for (int dx = 0; dx < size; ++dx) {
                    for (int dy = 0; dy < size; ++dy) {
                        if (grid[x + dx + 22][y + dy + 22] != null) {
                            ++y;
                            // A blocked cell rejects this corner and resumes with the next y.
                            continue candidates;
                        }
                    }
                }
                xs[count] = (byte)x;
                ys[count] = (byte)y;
                ++count;
                ++y;
            }
        }
        boolean placed;
        if (count > 0) {
            // Uniform choice among candidates; only the stored position is set and the unit is not
            // registered here. False when no empty square of that size exists.
            final int pick = random.nextInt(count);
            state.setPosition(xs[pick], ys[pick]);
            placed = true;
        }
        else {
            placed = false;
        }
        return placed;
    }

    @Override
    public void reset() {
        this.clearGrid();
        this.pathFinder.reset();
        this.registry.reset();
    }

    public void loadSnapshot(final ResourceEntryList snapshot) {
        // Each cell only overwrites a stored position; the grid arrays, router and cache are not
        // updated here.
        for (final GridCellState cell : snapshot.getItemList()) {
            this.applyCell(cell);
        }
    }

    private void applyCell(final GridCellState cell) {
        final Entity entity = this.village.getObject(cell.getId());
        // Unknown ids and entities that are not tile units are skipped.
        if (entity != null && isGridOccupant(entity)) {
            ((TileHolder)entity).getState().setPosition(cell.getX(), cell.getY());
        }
    }

    public void saveSnapshotTo(final SnapshotSink sink) {
        sink.setGrid(this.createSnapshot());
    }

    public ResourceEntryList createSnapshot() {
        final GridSnapshotBuilder builder = ResourceEntryList.newBuilder();
        // One cell per object in the village's object list, holding its id and current tile
        // position.
        for (final TileHolder unit : this.village.getObjectList()) {
            builder.addItem(cellOf(unit));
        }
        return builder.build();
    }

    private static GridCellState cellOf(final TileHolder unit) {
        final TileState state = unit.getState();
        return GridCellState.newBuilder().setId(unit.getId()).setX(state.getTileX()).setY(state.getTileY()).build();
    }
}
