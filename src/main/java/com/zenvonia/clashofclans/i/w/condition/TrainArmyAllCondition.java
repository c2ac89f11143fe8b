/*
 * Compares the village's getHousingSpace with a positive housing-space target. check overwrites
 * progress with that value on each call, fire subscribes a listener to ArmyTrained, and reset
 * clears progress to 0.
 */
package com.zenvonia.clashofclans.i.w.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.village.Village;

public class TrainArmyAllCondition extends BaseCondition {

    private final int housingSpace;
    private int progress;

    public TrainArmyAllCondition(int housingSpace) {
        if (housingSpace <= 0) {
            throw new IllegalArgumentException("TrainArmyAllCondition: housingSpace = " + housingSpace);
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
        // With getHousingSpace at 20 and a target of 25, progress is 20 and check returns false.
        // The value is read fresh each time, so it can fall as well as rise.
        progress = village.getHousingSpace();
        return progress >= housingSpace;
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
