/*
 * Compares the village's getConsecutiveFailures run with a positive target. fire subscribes a
 * listener to BattleEnded, and reset clears progress.
 */
package com.zenvonia.clashofclans.i.w.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.village.Village;

public class DefendWinStreakCondition extends BaseCondition {

    private final int times;
    private int progress;

    public DefendWinStreakCondition(int times) {
        if (times <= 0) {
            throw new IllegalArgumentException("DefendWinStreakCondition: times = " + times);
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
        // progress mirrors the current run, so a run of 2 against a target of 3 returns false. If
        // the run is later reset to 0 in the village, the next check reports 0.
        progress = village.getConsecutiveFailures();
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
