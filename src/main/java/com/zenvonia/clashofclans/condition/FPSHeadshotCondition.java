/*
 * Passes once the village's headshot count reaches count. The check runs again when a BattleEnded
 * event is dispatched.
 */
package com.zenvonia.clashofclans.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.village.Village;

public class FPSHeadshotCondition implements Condition {
    private final int count;

    public FPSHeadshotCondition(int count) {
        // Zero or negative targets are rejected, since every village would meet them.
        if (count <= 0) {
            throw new IllegalArgumentException("FPSHeadshotCondition: count = " + count);
        }
        this.count = count;
    }

    @Override
    public boolean isSatisfied(Village village) {
        return village.getHeadshotCount() >= count;
    }

    @Override
    public void registerListener(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.BattleEnded, listener);
    }
}
