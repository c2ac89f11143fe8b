/*
 * Finds the highest level among a village's structures of one building type and compares it with a
 * target level. check rebuilds progress on every call, fire subscribes a listener to
 * BuildingUpgraded, and reset clears progress.
 */
package com.zenvonia.clashofclans.i.w.condition;

import com.zenvonia.clashofclans.building.BuildingType;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.village.Village;

import java.util.List;

public class BuildingLevelCondition extends BaseCondition {

    private final BuildingType buildingType;
    private final int level;
    private int progress;

    public BuildingLevelCondition(BuildingType buildingType, int level) {
        if (buildingType == null || level < 1 || level > buildingType.getTypeId().getMaxLevel()) {
            throw new IllegalArgumentException("BuildingLevelCondition: type = " + buildingType + ", level = " + level);
        }
        this.buildingType = buildingType;
        this.level = level;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public int getTarget() {
        return level;
    }

    @Override
    public boolean check(Village village) {
        List<Structure> buildings = village.getObjectsOfType(buildingType.getTypeId(), Structure.class);
        int l = 0;
        for (int j = 0, size = buildings.size(); j < size; ++j) {
            // Only the best structure matters: levels 4, 7 and 2 give progress 7, so a target of 6
            // is met. With no structures progress stays 0, which never meets a target, because the
            // constructor requires at least 1.
            l = Math.max(l, buildings.get(j).getTracker().getLevel());
        }
        progress = l;
        return progress >= level;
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
