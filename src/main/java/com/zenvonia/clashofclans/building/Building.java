/*
 * Common base for placed buildings: it resolves the building data from the entity type and builds
 * a level tracker, an upgrade and a storage component around the instance. Placement checks the
 * village count limit, then the tile, then requires the starting level before it starts the
 * upgrade. Persist sizes storage from hitpoints at the current level, and subclasses call it first
 * before adding their own level-based settings.
 */
package com.zenvonia.clashofclans.building;

import com.zenvonia.clashofclans.util.LogFacade;
import com.zenvonia.clashofclans.game.targeting.Layer;
import com.zenvonia.clashofclans.village.level.LevelTracker;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.i.upgrade.BuildingUpgrade;
import com.zenvonia.clashofclans.tile.TileObject;
import com.zenvonia.clashofclans.tile.TileState;
import com.zenvonia.clashofclans.village.Village;

public abstract class Building extends TileObject implements Structure {
    private final BuildingType typeData;
    private final LevelTracker levels;
    private final BuildingUpgrade health;
    private final ResourceStorage timer;

    public Building(com.zenvonia.clashofclans.entity.BuildingType type) {
        super(type);
        // Non-building entity types are rejected here, before any component is created.
        if (!type.isBuilding()) {
            throw new IllegalArgumentException("Invalid type: " + type);
        }
        this.typeData = BuildingType.fromTypeId(type);
        this.levels = new LevelTracker(this);
        this.health = new BuildingUpgrade(this);
        this.timer = new ResourceStorage(this);
    }

    @Override
    public final BuildingType getBuildingType() {
        return this.typeData;
    }

    @Override
    public final LevelTracker getTracker() {
        return this.levels;
    }

    @Override
    public final BuildingUpgrade getUpgrade() {
        return this.health;
    }

    @Override
    public final ResourceStorage getStorage() {
        return this.timer;
    }

    @Override
    public final Layer getLayer() {
        return Layer.Ground;
    }

    @Override
    public boolean isUpgradable() {
        return true;
    }

    @Override
    public boolean canPlace(Village village) {
        boolean enabled = false;
        com.zenvonia.clashofclans.entity.BuildingType type = getType();

        // The checks run in order and stop at the first failure; for example, with a limit of 3
        // and 3 already present, the tile is never checked.
        if (village.countObjects(type) >= village.getMaxCount(type)) {
            LogFacade.debugFor(this, "Exceeded max count");
        } else {
            TileState tile = getState();
            if (!village.canPlaceAt(this, tile.getTileX(), tile.getTileY())) {
                LogFacade.debugFor(this, "Tile is not available");
            } else if (this.levels.isAtStart()) {
                // The result is whatever startUpgrade reports, so a failed upgrade start also
                // refuses placement.
                enabled = this.health.startUpgrade(village);
            } else {
                LogFacade.debugFor(this, "Level is not 0");
            }
        }

        return enabled;
    }

    @Override
    public void persist() {
        this.timer.setCapacity(this.typeData.getHitpoints(this.levels.getLevel()));
    }

    @Override
    public void reset() {
        super.reset();
        this.levels.reset();
        this.health.reset();
        this.timer.reset();
    }
}
