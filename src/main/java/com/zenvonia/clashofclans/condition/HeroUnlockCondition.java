/*
 * Passes once the village's getUnlockedCount reaches count, and re-checks on HeroUnlocked events.
 */
package com.zenvonia.clashofclans.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.clashofclans.village.Village;

public class HeroUnlockCondition implements Condition {
    private final int count;

    public HeroUnlockCondition(int count) {
        // count ranges from 1 to the number of TroopType values, so the highest target needs as
        // many unlocks as there are entries in VALUES.
        if (count < 1 || count > TroopType.VALUES.length) {
            throw new IllegalArgumentException("HeroUnlockCondition: count = " + count);
        }
        this.count = count;
    }

    @Override
    public boolean isSatisfied(Village village) {
        return village.getUnlockedCount() >= count;
    }

    @Override
    public void registerListener(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.HeroUnlocked, listener);
    }
}
