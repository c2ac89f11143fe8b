/*
 * Moves and upgrades a straight line of walls as one group. selectWallLine fixes the selection
 * around an anchor wall; moveDrag and rotateSelection then adjust an offset and a quarter-turn
 * count, each rebuilding a preview rectangle and reporting whether it fits. confirmPlacement lifts
 * every wall of the line out of the grid and lays them along the preview, while upgradeWalls
 * starts the upgrades priced by computeUpgradeCost. A committed move or upgrade leaves a
 * BuildingActionMessage for getPendingMessage; clearSelection and reset return to the empty state.
 */
package com.zenvonia.clashofclans.i.b.village;

import com.zenvonia.clashofclans.util.Lists;
import com.zenvonia.clashofclans.util.Resettable;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.Wall;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.i.cost.Prices;
import com.zenvonia.clashofclans.messages.BuildingActionMessage;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.tile.TileQuery;

import java.util.List;

public class WallLinePlacer implements Resettable {
    private final VillageGrid grid;
    /**
     * Selected line in tiles; preview holds the same line after rotation and drag.
     */
    private final Footprint selection;
    private final Footprint preview;
    /**
     * The anchor wall: its tile is the rotation pivot and its id and position go into messages.
     */
    private Wall wallType;
    /**
     * Drag offset in tiles accumulated since the last selection or committed move.
     */
    private int dragX;
    private int dragY;
    private int rotation;
    /**
     * Set by computeUpgradeCost; true only when a positive total that fits storage capacity
     * exists.
     */
    private boolean hasUpgrade;
    private Price upgradeCost;
    private BuildingActionMessage pendingMessage;

    WallLinePlacer(final VillageGrid grid) {
        this.selection = new Footprint();
        this.preview = new Footprint();
        this.grid = grid;
    }

    private static boolean isWallAt(final TileQuery tiles, final int x, final int y) {
        final TileHolder holder = tiles.findTile(x, y);
        return holder != null && holder.getType() == BuildingType.Wall;
    }

    public boolean selectWallLine(final Wall wall) {
        boolean selected = false;
        // Throws for a wall of another village or one not registered at its own tile.
        if (wall.getVillage() != this.grid.getVillage()) {
            throw new IllegalArgumentException("Invalid selection");
        }
        final TileQuery tiles = this.grid.asGrid();
        final int x = wall.getState().getTileX();
        final int y = wall.getState().getTileY();
        if (tiles.findTile(x, y) != wall) {
            throw new IllegalArgumentException("Invalid selection");
        }
        int east;
        // Each loop counts contiguous walls leaving the anchor in one direction, stopping at the
        // first tile without a wall.
        for (east = 0; isWallAt(tiles, x + east + 1, y); ++east) {}
        int west;
        for (west = 0; isWallAt(tiles, x - west - 1, y); ++west) {
        }
        int north;
        for (north = 0; isWallAt(tiles, x, y + north + 1); ++north) {}
        int south;
        for (south = 0; isWallAt(tiles, x, y - south - 1); ++south) {}
        // A lone wall with no neighbour yields false and keeps any earlier selection.
        if (east + west + north + south != 0) {
            this.clearSelection();
            // The longer axis wins, ties going vertical; anchor (5,5) with walls at (6,5), (7,5)
            // and (5,6) gives east 2 and north 1, so the row from (5,5) with width 3 is chosen.
            if (east + west > north + south) {
                this.selection.setHorizontal(x - west, y, east + west + 1);
            }
            else {
                this.selection.setVertical(x, y - south, north + south + 1);
            }
            this.wallType = wall;
            this.computeUpgradeCost();
            selected = true;
        }
        return selected;
    }

    public int getSelectionX() {
        return this.selection.x;
    }

    public int getSelectionY() {
        return this.selection.y;
    }

    public int getSelectionWidth() {
        return this.selection.width;
    }

    public int getSelectionHeight() {
        return this.selection.height;
    }

    public Wall getWallType() {
        return this.wallType;
    }

    public boolean moveDrag(final int dx, final int dy) {
        this.dragX += dx;
        this.dragY += dy;
        return this.updatePreview();
    }

    public int getDragX() {
        return this.dragX;
    }

    public int getDragY() {
        return this.dragY;
    }

    public boolean rotateSelection() {
        // Masking with 3 wraps rotation 3 back to 0.
        this.rotation = (this.rotation + 1 & 0x3);
        return this.updatePreview();
    }

    public int getRotation() {
        return this.rotation;
    }

    public boolean updatePreview() {
        boolean valid = false;
        // Needs a selection since it reads the anchor's tile. Copying from selection each time
        // applies rotation and drag to the original line rather than cumulatively.
        this.preview.copyFrom(this.selection);
        final int tileX = this.wallType.getState().getTileX();
        final int tileY = this.wallType.getState().getTileY();
        this.preview.rotate(tileX, tileY, this.rotation);
        this.preview.translate(this.dragX, this.dragY);
        if (VillageGrid.isWithinInnerBounds(this.preview.x, this.preview.y, this.preview.width, this.preview.height)) {
            final TileQuery tiles = this.grid.asGrid();
            for (int dx = 0; dx < this.preview.width; ++dx) {
                for (int dy = 0; dy < this.preview.height; ++dy) {
                    // Tiles of the selected line count as free, so the line may be shifted along
                    // itself.
                    if (tiles.findTile(this.preview.x + dx, this.preview.y + dy) != null && !this.selection.contains(this.preview.x + dx, this.preview.y + dy)) {
                        return valid;
                    }
                }
            }
            valid = true;
        }
        return valid;
    }

    public boolean confirmPlacement() {
        int stepX = -1;
        boolean result = true;
        if (!this.updatePreview()) {
            result = false;
        }
        else if (this.dragX == 0 && this.dragY == 0 && this.rotation == 0) {
            this.pendingMessage = null;
        }
        else {
            assert this.selection.width == 1 || this.selection.height == 1;
            final TileQuery tiles = this.grid.asGrid();
            final List<Wall> list = Lists.newArrayList(this.selection.width * this.selection.height);
            // Every wall is unregistered before any is placed, so new tiles overlapping old ones
            // are not blocked; the list runs from the lowest tile upward along the line.
            for (int dx = 0; dx < this.selection.width; ++dx) {
                for (int dy = 0; dy < this.selection.height; ++dy) {
                    final Wall wall = (Wall)tiles.findTile(this.selection.x + dx, this.selection.y + dy);
                    list.add(wall);
                    this.grid.unregisterUnit(wall);
                }
            }
            // Start corner and direction in which the walls are laid out after rotation.
            int startX;
            int startY;
            int stepY;
            switch (this.rotation) {
                case 0: {
                    startX = this.preview.x;
                    startY = this.preview.y;
                    stepX = ((this.preview.width == 1) ? 0 : 1);
                    stepY = ((this.preview.height == 1) ? 0 : 1);
                    break;
                }
                case 1: {
                    // Example: row x 2 to 4 at y 3 with anchor (2,3) and rotation 1 gives preview
                    // x 2, y 1 to 3; walls are laid from maxY downward as (2,3), (2,2), (2,1), so
                    // the anchor keeps its tile.
                    startX = this.preview.x;
                    startY = this.preview.getMaxY();
                    stepX = ((this.preview.width == 1) ? 0 : 1);
                    stepY = ((this.preview.height == 1) ? 0 : -1);
                    break;
                }
                case 2: {
                    startX = this.preview.getMaxX();
                    startY = this.preview.getMaxY();
                    // stepY takes the initial -1, or 0 when the preview is one tile high, and
                    // stepX becomes xStep, so the line is laid backwards from the maximum corner.
                    final int xStep = (this.preview.width == 1) ? 0 : -1;
                    if (this.preview.height == 1) {
                        stepX = 0;
                    }
                    stepY = stepX;
                    stepX = xStep;
                    break;
                }
                case 3: {
                    startX = this.preview.getMaxX();
                    startY = this.preview.y;
                    // stepX keeps its initial -1 unless the preview is one tile wide.
                    if (this.preview.width == 1) {
                        stepX = 0;
                    }
                    stepY = ((this.preview.height == 1) ? 0 : 1);
                    break;
                }
                default: {
                    throw new AssertionError((Object)("rotation = " + this.rotation));
                }
            }
            for (int size = list.size(), idx = 0; idx < size; ++idx) {
                final Wall wall = list.get(idx);
                wall.getState().setPosition(idx * stepX + startX, idx * stepY + startY);
                this.grid.registerUnit(wall);
            }
            // Change notifications run only after every wall is registered, so none sees a
            // half-moved line.
            for (int count = list.size(), idx = 0; idx < count; ++idx) {
                list.get(idx).getState().notifyChanged();
            }
            // Built before rotation is reset so the message carries the applied rotation; the
            // preview then becomes the new selection with drag and rotation cleared.
            this.buildPlaceMessage();
            this.selection.copyFrom(this.preview);
            this.dragX = 0;
            this.dragY = 0;
            this.rotation = 0;
        }
        return result;
    }

    public boolean isUpgradePending() {
        return this.hasUpgrade;
    }

    public Price getUpgradeCost() {
        return this.upgradeCost;
    }

    public boolean upgradeWalls() {
        boolean upgraded = false;
        // Requires a computed cost and at least that much of its resource in the village.
        if (this.hasUpgrade && this.grid.getVillage().getResourceAmount(this.upgradeCost.getResource()) >= this.upgradeCost.getAmount()) {
            final TileQuery tiles = this.grid.asGrid();
            final int maxLevel = BuildingType.Wall.getLevel();
            final int townHallLevel = this.grid.getVillage().getTownHallLevel();
            for (int dx = 0; dx < this.selection.width; ++dx) {
                for (int dy = 0; dy < this.selection.height; ++dy) {
                    final Wall wall = (Wall)tiles.findTile(this.selection.x + dx, this.selection.y + dy);
                    int level = wall.getTracker().getLevel();
                    // Same eligibility test as computeUpgradeCost, so only priced walls are
                    // started; a refused start throws.
                    if (level < maxLevel && com.zenvonia.clashofclans.building.BuildingType.Wall.getTownHallLevel(level + 1) <= townHallLevel && !wall.getUpgrade().start()) {
                        throw new AssertionError("Upgrade Wall failed?");
                    }
                }
            }
            this.buildUpgradeMessage();
            // Recomputed so the cost reflects the walls' next levels.
            this.computeUpgradeCost();
            upgraded = true;
        }
        return upgraded;
    }

    public BuildingActionMessage getPendingMessage() {
        return this.pendingMessage;
    }

    public void clearSelection() {
        this.selection.clear();
        this.preview.clear();
        this.wallType = null;
        this.dragX = 0;
        this.dragY = 0;
        this.rotation = 0;
        this.hasUpgrade = false;
        this.upgradeCost = null;
        this.pendingMessage = null;
    }

    private void computeUpgradeCost() {
        final TileQuery tiles = this.grid.asGrid();
        final int maxLevel = BuildingType.Wall.getLevel();
        final int townHallLevel = this.grid.getVillage().getTownHallLevel();
        final ResourceType resource = com.zenvonia.clashofclans.building.BuildingType.Wall.getFirstLevelStats().getResource();
        boolean needsBuilder = false;
        int total = 0;
        for (int dx = 0; dx < this.selection.width; ++dx) {
            for (int dy = 0; dy < this.selection.height; ++dy) {
                final int level = ((Wall)tiles.findTile(this.selection.x + dx, this.selection.y + dy)).getTracker().getLevel();
                // Walls at the maximum level or held back by the town hall level add nothing.
                if (level < maxLevel && com.zenvonia.clashofclans.building.BuildingType.Wall.getTownHallLevel(level + 1) <= townHallLevel) {
                    final Price price = com.zenvonia.clashofclans.building.BuildingType.Wall.getLevelStats(level + 1);
                    if (price.getTime() > 0L) {
                        throw new AssertionError("Wall upgrade time > 0?");
                    }
                    total += price.getAmount();
                    // One wall needing a builder makes the whole batch need one.
                    needsBuilder |= price.needsBuilder();
                }
            }
        }
        // Example: three eligible walls at 1000 each total 3000; with a capacity of 2500 no
        // upgrade is offered, the same as when nothing is eligible.
        if (total <= 0 || total > this.grid.getVillage().getResourceCapacity(resource)) {
            this.hasUpgrade = false;
            this.upgradeCost = null;
        }
        else {
            this.hasUpgrade = true;
            this.upgradeCost = (needsBuilder ? Prices.createNeedingBuilder(resource, total) : Prices.create(resource, total));
        }
    }

    private void buildPlaceMessage() {
        // Records the anchor wall's new tile and the rotation under command code 111; the village
        // clock time goes into the gems field.
        this.pendingMessage = BuildingActionMessage.newBuilder().setGems(this.grid.getVillage().getClockTime()).setCommand(111).setObjectId(this.wallType.getId()).setX(this.wallType.getState().getTileX()).setY(this.wallType.getState().getTileY()).setRotation(this.rotation).build();
    }

    private void buildUpgradeMessage() {
        // The upgrade message carries only the anchor wall's id and command code 112.
        this.pendingMessage = BuildingActionMessage.newBuilder().setGems(this.grid.getVillage().getClockTime()).setCommand(112).setObjectId(this.wallType.getId()).build();
    }

    @Override
    public void reset() {
        this.clearSelection();
    }
}
