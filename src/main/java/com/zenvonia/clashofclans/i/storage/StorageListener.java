package com.zenvonia.clashofclans.i.storage;

/**
 * Callbacks fired by ResourceStorage after each commit.
 */
public interface StorageListener {
    void onUpdated(ResourceStorage storage);
    void onEmpty(ResourceStorage storage);
    void onWithdrawn(ResourceStorage storage);
}
