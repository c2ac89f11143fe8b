/*
 * Base for entities placed on the tile grid: it checks that the type is a tile unit and owns a
 * TileState holding position and size. Tile coordinates combine that state through grid converter
 * helpers, grid coordinates convert those to floats, and getX and getY return the tile values.
 */
package com.zenvonia.clashofclans.tile;

import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.EntityBase;
import com.zenvonia.clashofclans.village.grid.GridConverter;
import com.zenvonia.clashofclans.village.grid.LegacyGridConverter;

public abstract class TileObject extends EntityBase implements TileHolder {
    private final TileState state;

    public TileObject(BuildingType type) {
        super(type);
        // Runs after super, so the type is already set; other types are rejected before TileState
        // reads width and height.
        if (!type.isTileUnit()) throw new IllegalArgumentException("Invalid type: " + type);
        // TileState's constructor only calls getType on this, which super has already set.
        this.state = new TileState(this);
    }

    @Override
    public final float getGridX() {
        return GridConverter.centiGridToFloat(getTileX());
    }

    @Override
    public final float getGridY() {
        return LegacyGridConverter.centiGridToFloatLegacy(getTileY());
    }

    @Override
    public int getX() {
        return getTileX();
    }

    @Override
    public int getY() {
        return getTileY();
    }

    @Override
    public final int getTileX() {
        return GridConverter.combineCentiHalf(state.getTileX(), state.getWidth());
    }

    @Override
    public final int getTileY() {
        return LegacyGridConverter.combineCentiHalfLegacy(state.getTileY(), state.getWidth());
    }

    @Override
    public final TileState getState() {
        return this.state;
    }

    @Override
    public void reset() {
        // Clears entity state first, then tile state; width and height stay because TileState
        // keeps them final.
        super.reset();
        state.reset();
    }
}
