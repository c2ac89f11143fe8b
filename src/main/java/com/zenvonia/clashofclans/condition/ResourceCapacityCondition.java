/*
 * Passes once the village's reported capacity for one resource type reaches capacity. The listener
 * is subscribed to BuildingUpgraded, so the check repeats after that event.
 */
package com.zenvonia.clashofclans.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.village.Village;

public class ResourceCapacityCondition implements Condition {
    private final ResourceType resourceType;
    private final int capacity;

    public ResourceCapacityCondition(ResourceType resourceType, int capacity) {
        // capacity must be positive, and the type must not be null.
        if (resourceType == null || capacity <= 0) {
            throw new IllegalArgumentException("ResourceCapacityCondition: type = " + resourceType + ", capacity = " + capacity);
        }
        this.resourceType = resourceType;
        this.capacity = capacity;
    }

    @Override
    public boolean isSatisfied(Village village) {
        // Example: a capacity of 5000 is met by a reported capacity of 5000 or more and missed at
        // 4999.
        return village.getResourceCapacity(resourceType) >= capacity;
    }

    @Override
    public void registerListener(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.BuildingUpgraded, listener);
    }
}
