/*
 * Compares a village's count of successful attacks with a fixed positive target. check overwrites
 * progress with getSuccessfulAttacks and returns whether it reaches times, so getProgress reports
 * 0 until the first check or after reset. fire subscribes a listener to BattleEnded.
 */
package com.zenvonia.clashofclans.i.w.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.village.Village;

public class AttackWinCondition extends BaseCondition {

    private final int times;
    private int progress;

    public AttackWinCondition(int times) {
        // A target of 0 or less throws, so the smallest accepted target is 1.
        if (times <= 0) {
            throw new IllegalArgumentException("AttackWinCondition: times = " + times);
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
        progress = village.getSuccessfulAttacks();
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
