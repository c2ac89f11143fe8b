/*
 * Ties an entity's position to its Mover. Tile coordinates come straight from the Mover, and grid
 * coordinates convert them and add a per-unit jitter.
 */
package com.zenvonia.clashofclans.game.units;

import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.EntityBase;
import com.zenvonia.clashofclans.village.grid.GridConverter;
import com.zenvonia.clashofclans.village.grid.LegacyGridConverter;

/**
 * Entity whose tile position comes from its Mover, with a small random grid offset for drawing.
 */
public abstract class MovableUnit extends EntityBase implements Sided {
    private final Mover _mover;
    private float _gridXOffset;
    private float _gridYOffset;

    /**
     * tileScale is passed to the Mover as its default speed.
     */
    public MovableUnit(BuildingType type, int tileScale) {
        super(type);
        _mover = new Mover(this, tileScale);
        randomizeOffsets();
    }

    // Small random jitter so units on the same tile don't overlap exactly
    private void randomizeOffsets() {
        // Math.random is in [0, 1), so each offset falls in [-0.15, 0.15).
        _gridXOffset = (float) Math.random() * 0.3f - 0.15f;
        float randomOffsetY = (float) Math.random() * 0.3f;
        _gridYOffset = randomOffsetY - 0.15f;
    }

    @Override
    public final int getTileX() {
        return _mover.getX();
    }

    @Override
    public final int getTileY() {
        return _mover.getY();
    }

    @Override
    public final float getGridX() {
        // Grid position is the converted tile coordinate plus the fixed jitter, so it changes only
        // when the Mover moves or reset draws new offsets.
        return GridConverter.centiGridToFloat(getTileX()) + _gridXOffset;
    }

    @Override
    public final float getGridY() {
        return LegacyGridConverter.centiGridToFloatLegacy(getTileY()) + _gridYOffset;
    }

    @Override
    public final Mover getMover() {
        return _mover;
    }

    @Override
    public Side getSide() {
        // Always Neutral here; SidedUnit overrides this with a settable side.
        return Side.Neutral;
    }

    /**
     * Same values as getTileX and getTileY.
     */
    @Override
    public final int getX() {
        return getTileX();
    }

    @Override
    public final int getY() {
        return getTileY();
    }

    @Override
    public void onTileExit(Village village) {
        super.onTileExit(village);
        // Any current walk is stopped after the base handling.
        _mover.stop();
    }

    @Override
    public void reset() {
        // The Mover returns to (0, 0) facing E at default speed, and fresh jitter is drawn.
        super.reset();
        _mover.reset();
        randomizeOffsets();
    }
}
