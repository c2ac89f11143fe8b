/*
 * Tracks whether one troop type has reached a required level in a village. check copies the
 * village's current level for that troop into progress and compares it with the target level, fire
 * subscribes a listener to ArmyResearchCompleted, and reset puts progress back to 0.
 */
package com.zenvonia.clashofclans.i.w.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.village.Village;

public class ArmyLevelCondition extends BaseCondition {

    private final TroopType troopType;
    private final int level;
    private int progress;

    public ArmyLevelCondition(TroopType troopType, int level) {
        // A level below 2 or above the type's maximum is rejected, so with a maximum of 5 only
        // targets 2 to 5 are accepted. A null type throws before getId is called, because || stops
        // at the first true test.
        if (troopType == null || level < 2 || level > troopType.getId().getMaxLevel()) {
            throw new IllegalArgumentException("ArmyLevelCondition: type = " + troopType + ", level = " + level);
        }
        this.troopType = troopType;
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
        progress = village.getTroopLevel(troopType);
        return progress >= level;
    }

    @Override
    public void fire(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.ArmyResearchCompleted, listener);
    }

    @Override
    public void reset() {
        progress = 0;
    }
}
