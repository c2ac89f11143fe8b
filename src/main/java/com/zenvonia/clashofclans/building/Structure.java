/*
 * Contract for placeable buildings that adds placement checks, building data, upgrade access and
 * an upgradable flag to the level, tile and drawable interfaces; Building implements it.
 */
package com.zenvonia.clashofclans.building;

import com.zenvonia.clashofclans.entity.Drawable;
import com.zenvonia.clashofclans.village.level.LevelHost;
import com.zenvonia.clashofclans.i.upgrade.BuildingUpgrade;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.village.Village;

public interface Structure extends LevelHost, TileHolder, Drawable {
    boolean canPlace(Village village);

    BuildingType getBuildingType();

    BuildingUpgrade getUpgrade();

    boolean isUpgradable();
}
