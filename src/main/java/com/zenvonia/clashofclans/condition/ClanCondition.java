/*
 * Stateless check that the village's clan id is nonzero, re-run on ClanChanged events.
 */
package com.zenvonia.clashofclans.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.village.Village;

public class ClanCondition implements Condition {
    /**
     * The class has no fields, so this single instance can serve every caller.
     */
    public static final ClanCondition instance = new ClanCondition();

    @Override
    public boolean isSatisfied(Village village) {
        // A clan id of 0 fails; any other value passes.
        return village.getClanId() != 0L;
    }

    @Override
    public void registerListener(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.ClanChanged, listener);
    }
}
