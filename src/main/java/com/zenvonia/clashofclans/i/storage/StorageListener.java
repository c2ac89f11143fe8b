/*
 * Callbacks that ResourceStorage fires after a committed or cancelled change.
 */
package com.zenvonia.clashofclans.i.storage;

public interface StorageListener {
    void onStorageChanged(ResourceStorage storage);
    void onStorageRemoved(ResourceStorage storage);
    void onStorageAdded(ResourceStorage storage);
}
