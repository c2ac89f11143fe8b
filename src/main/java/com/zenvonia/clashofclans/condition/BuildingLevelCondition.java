/*
 * Passes when at least one building of the given type in the village has reached the required
 * level, even if other copies are lower. It re-evaluates on BuildingUpgraded events.
 */
package com.zenvonia.clashofclans.condition;

import com.zenvonia.clashofclans.building.BuildingType;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.village.Village;

import java.util.List;

public class BuildingLevelCondition implements Condition {
    private final BuildingType buildingType;
    private final int level;

    public BuildingLevelCondition(BuildingType buildingType, int level) {
        // level must lie between 1 and the level carried by the type id.
        if (buildingType == null || level < 1 || level > buildingType.getTypeId().getLevel()) {
            throw new IllegalArgumentException("BuildingLevelCondition: type = " + buildingType + ", level = " + level);
        }
        this.buildingType = buildingType;
        this.level = level;
    }

    @Override
    public boolean isSatisfied(Village village) {
        final List<Structure> list = village.getObjectsOfType(buildingType.getTypeId(), Structure.class);
        final int size = list.size();

        // The loop returns on the first match, so list order does not change the result. An empty
        // list falls through to false.
        for (int i = 0; i < size; ++i) {
            // Unlike BuildingCountCondition, a building that is mid-upgrade is not skipped; its
            // tracker level is read as it is.
            if (list.get(i).getTracker().getLevel() >= level) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void registerListener(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.BuildingUpgraded, listener);
    }
}
