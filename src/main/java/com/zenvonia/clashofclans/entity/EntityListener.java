/*
 * Callbacks an entity fires when it is added or removed.
 */
package com.zenvonia.clashofclans.entity;

public interface EntityListener {

    void onAdded(Entity entity);

    void onRemoved(Entity entity);
}
