/*
 * Passes once the village's getPoints total reaches count, and is re-evaluated after each
 * BattleEnded event.
 */
package com.zenvonia.clashofclans.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.village.Village;

public class TrophyCondition implements Condition {
    private final int count;

    public TrophyCondition(int count) {
        // Zero or negative targets are rejected.
        if (count <= 0) {
            throw new IllegalArgumentException("TrophyCondition: count = " + count);
        }
        this.count = count;
    }

    @Override
    public boolean isSatisfied(Village village) {
        // Example: a count of 1000 passes at 1000 points and fails at 999.
        return village.getPoints() >= count;
    }

    @Override
    public void registerListener(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.BattleEnded, listener);
    }
}
