/*
 * Compares the space a village has donated, from getDonatedSpace, with a positive housing-space
 * target. check overwrites progress with that value on each call, fire subscribes a listener to
 * ArmyDonated, and reset clears progress.
 */
package com.zenvonia.clashofclans.i.w.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.village.Village;

public class DonateArmyCondition extends BaseCondition {

    private final int housingSpace;
    private int progress;

    public DonateArmyCondition(int housingSpace) {
        if (housingSpace <= 0) {
            throw new IllegalArgumentException("DonateArmyCondition: housingSpace = " + housingSpace);
        }
        this.housingSpace = housingSpace;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public int getTarget() {
        return housingSpace;
    }

    @Override
    public boolean check(Village village) {
        // A donated total of 30 against a target of 25 sets progress to 30 and returns true.
        // progress is not capped at the target.
        progress = village.getDonatedSpace();
        return progress >= housingSpace;
    }

    @Override
    public void fire(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.ArmyDonated, listener);
    }

    @Override
    public void reset() {
        progress = 0;
    }
}
