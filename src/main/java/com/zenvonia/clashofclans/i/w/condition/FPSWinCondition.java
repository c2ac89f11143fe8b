/*
 * Compares the village's getFpsWinCount with a positive target. check overwrites progress on every
 * call and returns whether it reaches times, fire subscribes a listener to BattleEnded, and reset
 * clears progress to 0.
 */
package com.zenvonia.clashofclans.i.w.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.village.Village;

public class FPSWinCondition extends BaseCondition {

    private final int times;
    private int progress;

    public FPSWinCondition(int times) {
        if (times <= 0) {
            throw new IllegalArgumentException("FPSWinCondition: times = " + times);
        }
        this.times = times;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public int getTarget() {
        return times;
    }

    @Override
    public boolean check(Village village) {
        // Six wins against a target of 5 give progress 6 and return true.
        progress = village.getFpsWinCount();
        return progress >= times;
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
