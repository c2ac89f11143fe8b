/*
 * Stateless check that the village reports hasName, shared through one instance and re-run on
 * VillageNamed events.
 */
package com.zenvonia.clashofclans.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.village.Village;

public class VillageNamedCondition implements Condition {
    /**
     * There are no fields, so this one instance serves every caller.
     */
    public static final VillageNamedCondition instance = new VillageNamedCondition();

    @Override
    public boolean isSatisfied(Village village) {
        return village.hasName();
    }

    @Override
    public void registerListener(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.VillageNamed, listener);
    }
}
