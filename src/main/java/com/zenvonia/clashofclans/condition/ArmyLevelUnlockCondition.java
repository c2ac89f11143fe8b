/*
 * Decides whether a troop level can be researched yet. The troop must already have a nonzero
 * level, and the first laboratory found must be at least the laboratory level that the troop type
 * maps the target level to. It re-evaluates on BuildingUpgraded events.
 */
package com.zenvonia.clashofclans.condition;

import com.zenvonia.clashofclans.building.Laboratory;
import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.village.Village;

import java.util.List;

public class ArmyLevelUnlockCondition implements Condition {
    private final TroopType armyType;
    private final int level;

    public ArmyLevelUnlockCondition(TroopType armyType, int level) {
        // Targets start at level 2 and cannot exceed the level carried by the type's id, the same
        // bounds as ArmyLevelCondition.
        if (armyType == null || level < 2 || level > armyType.getId().getLevel()) {
            throw new IllegalArgumentException("ArmyLevelUnlockCondition: type = " + armyType + ", level = " + level);
        }
        this.armyType = armyType;
        this.level = level;
    }

    @Override
    public boolean isSatisfied(Village village) {
        // A troop still at level 0 makes the condition fail whatever the laboratory level is.
        if (village.getTroopLevel(armyType) == 0) {
            return false;
        }
        // the laboratory level decides which troop levels can be researched
        List<Laboratory> list = village.getObjectsOfType(BuildingType.Laboratory, Laboratory.class);
        // A village with no laboratory objects cannot satisfy any target level.
        if (list.size() == 0) {
            return false;
        }
        // Only the first laboratory returned is consulted. For example, if laboratoryLevelAt(3) is 2, a
        // level 2 laboratory makes level 3 researchable.
        return list.get(0).getTracker().getLevel() >= armyType.laboratoryLevelAt(level);
    }

    @Override
    public void registerListener(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.BuildingUpgraded, listener);
    }
}
