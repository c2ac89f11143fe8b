package com.zenvonia.clashofclans.i.cost;

import com.zenvonia.clashofclans.storage.ResourceType;

/**
 * Value holder for a cost: which resource, how much, an optional delay in time units and whether
 * it needs a builder. Built only through Prices.
 */
public class Price {
    private ResourceType resource;
    private int amount;
    private long time;
    private boolean needsBuilder;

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

    public boolean needsBuilder() {
        return needsBuilder;
    }

    /**
     * Unlike the other setters this one is public, so a caller can flip needsBuilder on a shared
     * instance such as Prices.getFree().
     */
    public void setNeedsBuilder(boolean needsBuilder) {
        this.needsBuilder = needsBuilder;
    }
}
