/*
 * Passes once the village's recorded level for one troop type reaches a required minimum, and
 * subscribes the listener to ArmyResearchCompleted so that the check runs again when that event is
 * dispatched.
 */
package com.zenvonia.clashofclans.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.village.Village;

public class ArmyLevelCondition implements Condition {
    private final TroopType armyType;
    private final int level;

    public ArmyLevelCondition(TroopType armyType, int level) {
        // Level 1 is rejected, so every requirement asks for at least level 2. The upper bound is
        // the level carried by the type's id.
        if (armyType == null || level < 2 || level > armyType.getId().getLevel()) {
            throw new IllegalArgumentException("ArmyLevelCondition: type = " + armyType + ", level = " + level);
        }
        this.armyType = armyType;
        this.level = level;
    }

    @Override
    public boolean isSatisfied(Village village) {
        // Any level at or above the target passes. For example, a target of 3 is met by level 3 or
        // level 4.
        return village.getTroopLevel(armyType) >= level;
    }

    @Override
    public void registerListener(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.ArmyResearchCompleted, listener);
    }
}
