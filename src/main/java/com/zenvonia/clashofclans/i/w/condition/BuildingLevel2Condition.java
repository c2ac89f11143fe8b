/*
 * Counts how many structures of one building type have reached at least a given level, and
 * compares that number with a target count of at least 2. check rebuilds progress on each call,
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

public class BuildingLevel2Condition extends BaseCondition {

    private final BuildingType buildingType;
    private final int level;
    private final int count;
    private int progress;

    public BuildingLevel2Condition(BuildingType buildingType, int level, int count) {
        // Accepts only a level from 2 to the type's maximum and a count of at least 2. A null type
        // throws before getTypeId is called, because || stops at the first true test.
        if (buildingType == null || level < 2 || level > buildingType.getTypeId().getMaxLevel() || count < 2) {
            throw new IllegalArgumentException("BuildingLevel2Condition: type = " + buildingType + ", level = " + level);
        }
        this.buildingType = buildingType;
        this.level = level;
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
        for (int j = 0, size = buildings.size(); j < size; ++j) {
            // Structures at levels 3, 5 and 2, checked against level 3, give progress 2, which
            // meets a count of 2. Upgrade state is not tested here; each structure counts by its
            // tracker level alone.
            c += buildings.get(j).getTracker().getLevel() >= level  ? 1 : 0;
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
