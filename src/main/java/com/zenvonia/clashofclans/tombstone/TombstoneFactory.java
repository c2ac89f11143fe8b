/*
 * Creates tombstone obstacles, with a checked variant that rejects any building type other than
 * Tombstone.
 */
package com.zenvonia.clashofclans.tombstone;

import com.zenvonia.clashofclans.entity.BuildingType;

public class TombstoneFactory {

    public static TombstoneObstacle create() {
        return new TombstoneObstacle();
    }

    public static TombstoneObstacle createChecked(BuildingType type) {
        if (type != BuildingType.Tombstone) {
            throw new IllegalArgumentException("Invaid type: " + type);
        }
        return create();
    }

}
