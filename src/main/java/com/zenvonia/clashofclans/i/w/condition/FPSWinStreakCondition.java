/*
 * Compares the village's getFpsWinStreak with a positive target. Each check copies the current
 * streak into progress, fire subscribes a listener to BattleEnded, and reset clears progress.
 */
package com.zenvonia.clashofclans.i.w.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.village.Village;

public class FPSWinStreakCondition extends BaseCondition {

    private final int times;
    private int progress;

    public FPSWinStreakCondition(int times) {
        if (times <= 0) {
            throw new IllegalArgumentException("FPSWinStreakCondition: times = " + times);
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
        // progress is not a best-ever value. A streak of 4 followed by 1 makes progress 1, so a
        // target of 3 is met only while the live streak stays at 3 or more.
        progress = village.getFpsWinStreak();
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
