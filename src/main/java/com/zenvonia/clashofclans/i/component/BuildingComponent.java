/*
 * Base for per-village building components, holding the owning village and offering no-op hooks
 * for creation, updates, entity add/remove and update-mode changes that subclasses override as
 * needed.
 */
package com.zenvonia.clashofclans.i.component;

import com.zenvonia.clashofclans.util.Resettable;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.village.Village;

public abstract class BuildingComponent implements Resettable {

    protected final Village village;

    public BuildingComponent(Village village) {
        this.village = village;
    }

    public final Village getVillage() {
        return village;
    }

    public void onCreate() {}
    public void onUpdate() {}
    /**
     * Additions and removals are allowed by default.
     */
    public boolean canAdd(Entity entity) { return true; }
    public void onAdded(Entity entity) {}
    public boolean canRemove(Entity entity) { return true; }
    public void onRemoved(Entity entity) {}
    public void onStateChanged(UpdateMode previous, UpdateMode current) { }

}
