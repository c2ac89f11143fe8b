/*
 * Building categories; ALL keeps one values() array to avoid a copy per call.
 */
package com.zenvonia.clashofclans.building;

public enum BuildingCategory {
    Resource, Army, Defense, Wall, Other;

    public static final BuildingCategory[] ALL;

    static {
        ALL = values();
    }
}
