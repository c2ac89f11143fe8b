/*
 * Compares how many of one troop type a village has, from getTroopCount, with a positive target.
 * check overwrites progress with that count, fire subscribes a listener to ArmyTrained, and reset
 * clears progress.
 */
package com.zenvonia.clashofclans.i.w.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.village.Village;

public class TrainArmyCondition extends BaseCondition {

    private final TroopType troopType;
    private final int count;
    private int progress;

    public TrainArmyCondition(TroopType troopType, int count) {
        if (troopType == null || count <= 0) {
            throw new IllegalArgumentException("TrainArmyCondition: type = " + troopType + ", count = " + count);
        }
        this.troopType = troopType;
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
        // With 3 of the troop type and a target of 5, progress becomes 3 and check returns false.
        // Counts of other troop types play no part.
        progress = village.getTroopCount(troopType);
        return progress >= count;
    }

    @Override
    public void fire(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.ArmyTrained, listener);
    }

    @Override
    public void reset() {
        progress = 0;
    }
}
