/*
 * Compares the amount of one resource type reported by the village with a positive target. check
 * copies getResourceAmount into progress at call time instead of keeping a running total here, so
 * progress can fall between calls. fire subscribes a listener to ResourceCollected.
 */
package com.zenvonia.clashofclans.i.w.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.village.Village;

public class CollectResourceCondition extends BaseCondition {

    private final ResourceType resourceType;
    private final int amount;
    private int progress;

    public CollectResourceCondition(ResourceType resourceType, int amount) {
        // A null type or an amount of 0 or less is rejected.
        if (resourceType == null || amount <= 0) {
            throw new IllegalArgumentException("CollectResourceCondition: type = " + resourceType + ", amount = " + amount);
        }
        this.resourceType = resourceType;
        this.amount = amount;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public int getTarget() {
        return amount;
    }

    @Override
    public boolean check(Village village) {
        progress = village.getResourceAmount(resourceType);
        return progress >= amount;
    }

    @Override
    public void fire(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.ResourceCollected, listener);
    }

    @Override
    public void reset() {
        progress = 0;
    }
}
