/*
 * Compares the village's headshot count with a positive target. check overwrites progress with
 * getHeadshotCount on each call, fire subscribes a listener to BattleEnded, and reset clears
 * progress to 0.
 */
package com.zenvonia.clashofclans.i.w.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.village.Village;

public class FPSHeadshotCondition extends BaseCondition {

    private final int count;
    private int progress;

    public FPSHeadshotCondition(int count) {
        if (count <= 0) {
            throw new IllegalArgumentException("FPSHeadshotCondition: count = " + count);
        }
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
        // Reaching the target exactly counts: 10 headshots against a target of 10 returns true.
        progress = village.getHeadshotCount();
        return progress >= count;
    }

    @Override
    public void fire(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.BattleEnded, listener);
    }

    @Override
    public void reset() {
        progress = 0;
    }
}
