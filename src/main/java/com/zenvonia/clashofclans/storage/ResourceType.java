/*
 * Lists the three resources, each with a numeric code and the building types that produce and
 * store it; Gem has neither, so both getters return null for it.
 */
package com.zenvonia.clashofclans.storage;

import com.zenvonia.clashofclans.entity.BuildingType;

public enum ResourceType {

    Gold(1, BuildingType.GoldMine, BuildingType.GoldStorage),
    Elixir(2, BuildingType.ElixirCollector, BuildingType.ElixirStorage),
    Gem(0, null, null);

    /**
     * values() builds a new array on each call; ALL is one shared array, so callers should not
     * write into it.
     */
    public static final ResourceType[] ALL = values();

    private final int code;
    private final BuildingType producer;
    private final BuildingType storage;
    
    private ResourceType(int code, BuildingType producer, BuildingType storage) {
        this.code = code;
        this.producer = producer;
        this.storage = storage;
    }
    
    public int getCode() {
        return code;
    }
    
    public BuildingType getProducer() {
        return producer;
    }
    
    public BuildingType getStorage() {
        return storage;
    }
}
