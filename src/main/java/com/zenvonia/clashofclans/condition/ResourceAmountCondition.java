/*
 * Passes while the village currently holds at least amount of one resource type. It re-checks on
 * ResourceAmountChanged events.
 */
package com.zenvonia.clashofclans.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.village.Village;

public class ResourceAmountCondition implements Condition {
    private final ResourceType resourceType;
    private final int amount;

    public ResourceAmountCondition(ResourceType resourceType, int amount) {
        // amount must be positive, and the type must not be null.
        if (resourceType == null || amount <= 0) {
            throw new IllegalArgumentException("ResourceAmountCondition: type = " + resourceType + ", amount = " + amount);
        }
        this.resourceType = resourceType;
        this.amount = amount;
    }

    @Override
    public boolean isSatisfied(Village village) {
        // Reads the amount at call time, not a lifetime total as CollectResourceCondition does, so
        // the result can change in either direction between events.
        return village.getResourceAmount(resourceType) >= amount;
    }

    @Override
    public void registerListener(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.ResourceAmountChanged, listener);
    }
}
