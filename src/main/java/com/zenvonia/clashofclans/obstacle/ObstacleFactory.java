/*
 * Creates Obstacles from an ObstacleType or from a BuildingType.
 */
package com.zenvonia.clashofclans.obstacle;

import com.zenvonia.clashofclans.entity.BuildingType;

public class ObstacleFactory {
    public static Obstacle createFromUnitType(BuildingType unitType) {
        if (! unitType.isObstacle())
            throw new IllegalArgumentException("Invaid type: " + unitType);

        // fromUnitType still throws for an obstacle building type that has no matching
        // ObstacleType.
        return createFromType(ObstacleType.fromUnitType(unitType));
    }

    public static Obstacle createFromType(ObstacleType type) {
        return new Obstacle(type);
    }
}
