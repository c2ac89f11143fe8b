/*
 * Building kinds that EventTracker.trackBuilding hands to its listener unchanged.
 */
package com.zenvonia.clashofclans.analytics;

public enum BuildingType {
    Barracks, GoldMine, ElixirCollector
}
