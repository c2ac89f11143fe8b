/*
 * Compares the village's getFailedAttacks count with a positive target. Each check overwrites
 * progress with that count and returns whether it reaches times. fire subscribes a listener to
 * BattleEnded, and reset leaves progress at 0 until the next check.
 */
package com.zenvonia.clashofclans.i.w.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.village.Village;

public class DefendWinCondition extends BaseCondition {

    private final int times;
    private int progress;

    public DefendWinCondition(int times) {
        // A target of 0 or below throws, so the target is always at least 1.
        if (times <= 0) {
            throw new IllegalArgumentException("DefendWinCondition: times = " + times);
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
        progress = village.getFailedAttacks();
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
