/*
 * Passes once getMaxCount reports a positive cap for the building type. It re-checks on
 * TownHallUpgraded events.
 */
package com.zenvonia.clashofclans.condition;

import com.zenvonia.clashofclans.building.BuildingType;
import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.village.Village;

public class BuildingUnlockCondition implements Condition {
    private final BuildingType buildingType;

    public BuildingUnlockCondition(BuildingType buildingType) {
        if (buildingType == null) {
            throw new IllegalArgumentException("BuildingUnlockCondition: type = " + buildingType);
        }
        this.buildingType = buildingType;
    }

    @Override
    public boolean isSatisfied(Village village) {
        // A cap of 0 fails. BuildingCountUnlockCondition uses the same strict comparison against a
        // threshold of 2 or more.
        return village.getMaxCount(buildingType.getTypeId()) > 0;
    }

    @Override
    public void registerListener(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.TownHallUpgraded, listener);
    }
}
