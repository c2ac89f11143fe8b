/*
 * Counts a village's structures of one building type that are not currently upgrading, and
 * compares that count with a positive target. check rebuilds progress from scratch on every call,
 * fire subscribes a listener to BuildingUpgraded, and reset clears progress.
 */
package com.zenvonia.clashofclans.i.w.condition;

import com.zenvonia.clashofclans.building.BuildingType;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.village.Village;

import java.util.List;

public class BuildingCountCondition extends BaseCondition {

    private final BuildingType buildingType;
    private final int count;
    private int progress;

    public BuildingCountCondition(BuildingType buildingType, int count) {
        if (buildingType == null || count <= 0) {
            throw new IllegalArgumentException("BuildingCountCondition: type = " + buildingType + ", count = " + count);
        }
        this.buildingType = buildingType;
        this.count = count;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public int getTarget() {
        return count;
    }

    @Override
    public boolean check(Village village) {
        List<Structure> buildings = village.getObjectsOfType(buildingType.getTypeId(), Structure.class);
        int c = 0;
        // Each structure adds 1 unless its upgrade is in progress. With three structures, one of
        // them upgrading, progress is 2, so a target of 3 is not met. An empty list gives 0.
        for (int j = 0, size = buildings.size(); j < size; ++j) {
            c += buildings.get(j).getUpgrade().isUpgrading() ? 0 : 1;
        }
        progress = c;
        return progress >= count;
    }

    @Override
    public void fire(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.BuildingUpgraded, listener);
    }

    @Override
    public void reset() {
        progress = 0;
    }

}
