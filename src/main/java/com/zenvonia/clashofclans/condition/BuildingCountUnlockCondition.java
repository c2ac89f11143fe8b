/*
 * Checks whether the village's cap for one building type, as getMaxCount reports it, is strictly
 * greater than count. It re-checks on TownHallUpgraded events.
 */
package com.zenvonia.clashofclans.condition;

import com.zenvonia.clashofclans.building.BuildingType;
import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.village.Village;

public class BuildingCountUnlockCondition implements Condition {
    private final BuildingType buildingType;
    private final int count;

    public BuildingCountUnlockCondition(BuildingType buildingType, int count) {
        // count must be at least 2; smaller values are rejected here.
        if (buildingType == null || count < 2) {
            throw new IllegalArgumentException("BuildingCountUnlockCondition: type = " + buildingType + ", count = " + count);
        }
        this.buildingType = buildingType;
        this.count = count;
    }

    @Override
    public boolean isSatisfied(Village village) {
        // The comparison is strict. With count 2, a cap of 2 fails and a cap of 3 passes.
        return village.getMaxCount(buildingType.getTypeId()) > count;
    }

    @Override
    public void registerListener(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.TownHallUpgraded, listener);
    }
}
