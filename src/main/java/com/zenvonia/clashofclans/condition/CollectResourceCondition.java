/*
 * Tracks a collection goal: passes once the village's collected total for one resource type
 * reaches amount. It re-checks on ResourceCollected events.
 */
package com.zenvonia.clashofclans.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.village.Village;

public class CollectResourceCondition implements Condition {
    private final ResourceType resourceType;
    private final int amount;

    public CollectResourceCondition(ResourceType resourceType, int amount) {
        // amount must be positive, and the type must not be null.
        if (resourceType == null || amount <= 0) {
            throw new IllegalArgumentException("CollectResourceCondition: type = " + resourceType + ", amount = " + amount);
        }
        this.resourceType = resourceType;
        this.amount = amount;
    }

    @Override
    public boolean isSatisfied(Village village) {
        // Reads getCollected, not getResourceAmount as ResourceAmountCondition does, so the two
        // conditions compare different totals.
        return village.getCollected(resourceType) >= amount;
    }

    @Override
    public void registerListener(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.ResourceCollected, listener);
    }
}
