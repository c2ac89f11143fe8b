package com.zenvonia.clashofclans.i.cost;

import com.zenvonia.clashofclans.storage.ResourceType;

/**
 * Value holder for a cost: which resource, how much, an optional delay in time units and whether
 * it is paid instantly. Built only through Prices.
 */
public class Price {
    private ResourceType resource;
    private int amount;
    private long time;
    private boolean instant;

    Price() {
    }

    public ResourceType getResource() {
        return resource;
    }

    void setResource(ResourceType resource) {
        this.resource = resource;
    }

    public int getAmount() {
        return amount;
    }

    void setAmount(int amount) {
        this.amount = amount;
    }

    public long getTime() {
        return time;
    }

    void setTime(long time) {
        this.time = time;
    }

    public boolean isInstant() {
        return instant;
    }

    /**
     * Unlike the other setters this one is public, so a caller can flip instant on a shared
     * instance such as Prices.getFree().
     */
    public void setInstant(boolean instant) {
        this.instant = instant;
    }
}
