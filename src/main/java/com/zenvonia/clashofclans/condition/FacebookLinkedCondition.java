/*
 * Stateless check that returns the village's isFacebookLinked flag as it is, shared through one
 * instance and re-evaluated on the matching link event.
 */
package com.zenvonia.clashofclans.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.village.Village;

public class FacebookLinkedCondition implements Condition {
    /**
     * The class holds no state, so this one instance is reused by every caller.
     */
    public static final FacebookLinkedCondition instance = new FacebookLinkedCondition();

    @Override
    public boolean isSatisfied(Village village) {
        return village.isFacebookLinked();
    }

    @Override
    public void registerListener(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.FacebookLinked, listener);
    }
}
