package com.zenvonia.clashofclans.i.cost;

import com.zenvonia.clashofclans.storage.ResourceType;

/**
 * Factory for Price objects; every method returns a new instance except getFree.
 */
public class Prices {
    /**
     * One shared zero-gem price; it is mutable via setNeedsBuilder, so changing it affects every caller
     * of getFree.
     */
    private static Price gemFree = create(ResourceType.Gem, 0);

    public static Price getFree() {
        return gemFree;
    }

    /**
     * Plain price: no delay and no builder needed.
     */
    public static Price create(ResourceType resource, int amount) {
        return build(resource, amount, 0, false);
    }

    public static Price createDelayed(ResourceType resource, int amount, long time) {
        return build(resource, amount, time, false);
    }

    public static Price createNeedingBuilder(ResourceType resource, int amount) {
        return build(resource, amount, 0, true);
    }

    /**
     * Sets all four fields; time stays 0 for the non-delayed factories.
     */
    public static Price build(ResourceType resource, int amount, long time, boolean needsBuilder) {
        Price price = new Price();
        price.setResource(resource);
        price.setAmount(amount);
        price.setTime(time);
        price.setNeedsBuilder(needsBuilder);
        return price;
    }
}
