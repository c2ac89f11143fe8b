/*
 * Storage building for one resource type: its building type comes from the resource, and persist
 * sizes its StorageSlot to the capacity at the current level. This is not the i.storage
 * ResourceStorage that Building imports.
 */
package com.zenvonia.clashofclans.building;

import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.storage.StorageSlot;

public class ResourceStorage extends Building implements Producer {
    private final StorageSlot slot;

    ResourceStorage(ResourceType resourceId) {
        super(resourceId.getStorage());

        this.slot = new StorageSlot(resourceId);
    }

    public StorageSlot getSlot() {
        return this.slot;
    }

    @Override
    public void persist() {
        super.persist();

        int capacity = getBuildingType().getCapacity(getTracker().getLevel());
        this.slot.setCapacity(capacity);
    }

    @Override
    public void reset() {
    }
}
