/*
 * Passes once the village reports a nonzero level for the given troop type. The listener is
 * subscribed to BuildingUpgraded, so the check repeats after that event.
 */
package com.zenvonia.clashofclans.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.village.Village;

public class ArmyUnlockCondition implements Condition {
    private final TroopType armyType;

    public ArmyUnlockCondition(TroopType armyType) {
        if (armyType == null) {
            throw new IllegalArgumentException("ArmyUnlockCondition: type = " + armyType);
        }
        this.armyType = armyType;
    }

    @Override
    public boolean isSatisfied(Village village) {
        // Level 0 is the one failing value, the same value ArmyLevelUnlockCondition treats as not
        // yet available; any positive level passes.
        return village.getTroopLevel(armyType) > 0;
    }

    @Override
    public void registerListener(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.BuildingUpgraded, listener);
    }
}
