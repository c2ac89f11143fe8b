/*
 * Passes once the village's kill count reaches count. The check is repeated after each dispatched
 * BattleEnded event.
 */
package com.zenvonia.clashofclans.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.village.Village;

public class FPSKillCondition implements Condition {
    private final int count;

    public FPSKillCondition(int count) {
        // Zero or negative targets are rejected, since every village would meet them.
        if (count <= 0) {
            throw new IllegalArgumentException("FPSKillCondition: count = " + count);
        }
        this.count = count;
    }

    @Override
    public boolean isSatisfied(Village village) {
        return village.getKillCount() >= count;
    }

    @Override
    public void registerListener(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.BattleEnded, listener);
    }
}
