/*
 * Compares a village's run of consecutive successful attacks with a positive target. fire
 * subscribes a listener to BattleEnded, and reset clears progress to 0.
 */
package com.zenvonia.clashofclans.i.w.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.village.Village;

public class AttackWinStreakCondition extends BaseCondition {

    private final int times;
    private int progress;

    public AttackWinStreakCondition(int times) {
        if (times <= 0) {
            throw new IllegalArgumentException("AttackWinStreakCondition: times = " + times);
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
        // progress follows the live streak and is not a high-water mark. If the streak drops from
        // 4 to 0, progress drops too, and a target of 3 is no longer met.
        progress = village.getConsecutiveSuccesses();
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
