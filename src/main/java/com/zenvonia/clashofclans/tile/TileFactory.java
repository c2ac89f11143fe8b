/*
 * Builds the concrete tile object for a type by handing it to the factory for its kind. The five
 * tile kinds each have their own factory.
 */
package com.zenvonia.clashofclans.tile;

import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.BuildingFactory;
import com.zenvonia.clashofclans.decoration.DecorationFactory;
import com.zenvonia.clashofclans.obstacle.ObstacleFactory;
import com.zenvonia.clashofclans.tombstone.TombstoneFactory;
import com.zenvonia.clashofclans.trap.TrapFactory;

public class TileFactory {

    public static TileHolder create(BuildingType type) {
        TileHolder tile;
        // A type whose kind was never set throws NullPointerException from this switch.
        switch (type.getKind()) {
            case Building:
                tile = BuildingFactory.createBuilding(type);
                break;
            case Trap:
                tile = TrapFactory.createFromUnitType(type);
                break;
            case Decoration:
                tile = DecorationFactory.create(type);
                break;
            case Obstacle:
                tile = ObstacleFactory.createFromUnitType(type);
                break;
            case Tombstone:
                tile = TombstoneFactory.createChecked(type);
                break;
            // Army, Hero, NPC and Spell kinds are not tile kinds and end here with an
            // AssertionError.
            default:
                throw new AssertionError(type);
        }
        return tile;
    }
}
