/*
 * Passes once getSGradeCount reaches times. It is re-evaluated whenever a BattleEnded event is
 * dispatched.
 */
package com.zenvonia.clashofclans.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.village.Village;

public class FPSSGradeCondition implements Condition {
    private final int times;

    public FPSSGradeCondition(int times) {
        // times must be positive; zero would pass for any village.
        if (times <= 0) {
            throw new IllegalArgumentException("FPSSGradeCondition: times = " + times);
        }
        this.times = times;
    }

    @Override
    public boolean isSatisfied(Village village) {
        return village.getSGradeCount() >= times;
    }

    @Override
    public void registerListener(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.BattleEnded, listener);
    }
}
