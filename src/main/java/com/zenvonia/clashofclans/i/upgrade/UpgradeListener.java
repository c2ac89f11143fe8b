/*
 * Callbacks that BuildingUpgrade sends, in registration order, when an upgrade starts, completes
 * or is cancelled.
 */
package com.zenvonia.clashofclans.i.upgrade;

public interface UpgradeListener {

    void onUpgradeStarted(BuildingUpgrade upgrade);

    void onUpgradeCompleted(BuildingUpgrade upgrade);

    void onUpgradeCancelled(BuildingUpgrade upgrade);
}
