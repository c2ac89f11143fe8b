package com.zenvonia.clashofclans.condition;

import com.zenvonia.clashofclans.building.BuildingType;
import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.village.Village;

/**
 * Checks that the town hall level meets the value getTownHallLevel returns for the given level.
 */
public class BuildingLevelUnlockCondition implements Condition {
    private final BuildingType buildingType;
    private final int level;

    public BuildingLevelUnlockCondition(BuildingType buildingType, int level) {
        if (buildingType == null || level < 2 || level > buildingType.getTypeId().getLevel()) {
            throw new IllegalArgumentException("BuildingLevelUnlockCondition: type = " + buildingType + ", level = " + level);
        }
        this.buildingType = buildingType;
        this.level = level;
    }

    @Override
    public boolean isSatisfied(Village village) {
        // getTownHallLevel(level) is compared against the town hall level rather than against a
        // resource amount.
        return village.getTownHallLevel() >= buildingType.getTownHallLevel(level);
    }

    @Override
    public void registerListener(EventDispatcher dispatcher, EventListener listener) {
        // The result depends only on the town hall, so only town hall upgrades trigger a re-check.
        dispatcher.addListener(GameEvent.TownHallUpgraded, listener);
    }
}
