/*
 * Tombstone tile object whose reset does nothing; its package-private constructor leaves
 * TombstoneFactory to build it.
 */
package com.zenvonia.clashofclans.tombstone;

import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.tile.TileObject;

public class TombstoneObstacle extends TileObject {

    TombstoneObstacle() {
        super(BuildingType.Tombstone);
    }

    @Override
    public void reset() {
    }
}
