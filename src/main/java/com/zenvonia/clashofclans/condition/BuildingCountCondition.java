/*
 * Requires a village to own at least count buildings of one type that are not currently upgrading.
 * The full list is fetched first, then only structures whose upgrade reports no upgrade in
 * progress are counted. It re-evaluates on BuildingUpgraded events.
 */
package com.zenvonia.clashofclans.condition;

import com.zenvonia.clashofclans.building.BuildingType;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.village.Village;

import java.util.List;

public class BuildingCountCondition implements Condition {
    private final BuildingType buildingType;
    private final int count;

    public BuildingCountCondition(BuildingType buildingType, int count) {
        // Zero or negative counts are rejected, because any village would meet them.
        if (buildingType == null || count <= 0) {
            throw new IllegalArgumentException("BuildingCountCondition: type = " + buildingType + ", count = " + count);
        }
        this.buildingType = buildingType;
        this.count = count;
    }

    @Override
    public boolean isSatisfied(Village village) {
        List<Structure> list = village.getObjectsOfType(buildingType.getTypeId(), Structure.class);
        // If fewer buildings of the type exist in total, the non-upgrading subset cannot reach
        // count either, so the loop is skipped.
        if (list.size() < count) {
            return false;
        }
        // buildings still under upgrade are not counted
        int _count = 0;
        for (int i = 0; i < list.size(); ++i) {
            if (!list.get(i).getUpgrade().isUpgrading()) {
                ++_count;
            }
        }
        // Example: with count 2, three buildings with one upgrading give _count 2 and pass. With
        // two of them upgrading, _count is 1 and the check fails.
        return _count >= count;
    }

    @Override
    public void registerListener(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.BuildingUpgraded, listener);
    }
}
