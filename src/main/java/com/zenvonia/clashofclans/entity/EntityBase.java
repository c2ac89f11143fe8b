/*
 * Supplies the shared state of an entity: a fixed type, an id that is -1 when unset, a village, a
 * free data slot and a listener list. Entering a village calls each listener's onAdded and exiting
 * calls onRemoved, iterating an array snapshot that is rebuilt lazily after the list changes.
 * reset returns the object to its unset state for reuse.
 */
package com.zenvonia.clashofclans.entity;

import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.util.Lists;

import java.util.List;

public abstract class EntityBase implements Entity {
    private static final EntityListener[] EMPTY_LISTENERS = new EntityListener[0];
    private final BuildingType type;
    private final List<EntityListener> listeners = Lists.newArrayList();
    private Village tile;
    private int id = -1;
    /**
     * Snapshot used for notification; null marks it stale, so the next persist call rebuilds it.
     */
    private EntityListener[] cachedListeners = EMPTY_LISTENERS;
    private Object data;

    public EntityBase(BuildingType type) {
        this.type = type;
    }

    @Override
    public final int getId() {
        return id;
    }

    @Override
    public final void setId(int id) {
        this.id = id;
    }

    @Override
    public final BuildingType getType() {
        return this.type;
    }

    @Override
    public final Village getVillage() {
        return tile;
    }

    @Override
    public final void setTile(Village tile) {
        this.tile = tile;
    }

    @Override
    public void onTileEnter(Village tile) {
        getSide();
    }

    @Override
    public void onTileExit(Village tile) {
        getTracker();
    }

    @Override
    public final void addListener(EntityListener listener) {
        // A listener added twice is stored twice and called twice per event; remove drops only one
        // occurrence.
        listeners.add(listener);
        // Only invalidates the snapshot, so a notification already running keeps its old array and
        // the change applies from the next event.
        cachedListeners = null;
    }

    @Override
    public final void removeListener(EntityListener listener) {
        listeners.remove(listener);
        cachedListeners = null;
    }

    // Tells every listener that this entity was added.
    private void getSide() {
        EntityListener[] listeners = persist();
        for (EntityListener listener : listeners) {
            listener.onAdded(this);
        }
    }

    // Tells every listener that this entity was removed.
    private void getTracker() {
        EntityListener[] listeners = persist();
        for (EntityListener listener : listeners) {
            listener.onRemoved(this);
        }
    }

    // Returns a snapshot of the listeners, rebuilt only after the list changed.
    private EntityListener[] persist() {
        if (cachedListeners == null) {
            int size = listeners.size();
            if (size == 0) {
                cachedListeners = EMPTY_LISTENERS;
            } else {
                cachedListeners = listeners.toArray(new EntityListener[size]);
            }
        }
        return cachedListeners;
    }

    @Override
    public final Object getData() {
        return data;
    }

    @Override
    public final void setData(Object data) {
        this.data = data;
    }

    @Override
    public void reset() {
        this.id = -1;
        this.tile = null;
        listeners.clear();
        // Set straight to the empty array because the list is now empty, which skips a rebuild.
        cachedListeners = EMPTY_LISTENERS;
        this.data = null;
    }
}
