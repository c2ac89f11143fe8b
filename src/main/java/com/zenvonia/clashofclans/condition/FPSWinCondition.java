/*
 * Passes once getFpsWinCount reaches times. The check repeats after each dispatched BattleEnded
 * event.
 */
package com.zenvonia.clashofclans.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.village.Village;

public class FPSWinCondition implements Condition {
    private final int times;

    public FPSWinCondition(int times) {
        // times must be positive; zero would pass for any village.
        if (times <= 0) {
            throw new IllegalArgumentException("FPSWinCondition: times = " + times);
        }
        this.times = times;
    }

    @Override
    public boolean isSatisfied(Village village) {
        return village.getFpsWinCount() >= times;
    }

    @Override
    public void registerListener(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.BattleEnded, listener);
    }
}
