/*
 * Holds one instance of each heuristic variant and returns that same object on every call, so each
 * object holds only what its latest setup stored.
 */
package com.zenvonia.clashofclans.pathing;

class HeuristicFactory {
    private static final TargetHeuristic targetHeuristic = new TargetHeuristic();
    private static final UnitHeuristic unitHeuristic = new UnitHeuristic();
    private static final BuildingHeuristic buildingHeuristic = new BuildingHeuristic();

    public static TargetHeuristic getTargetHeuristic() {
        return targetHeuristic;
    }

    public static UnitHeuristic getUnitHeuristic() {
        return unitHeuristic;
    }

    public static BuildingHeuristic getBuildingHeuristic() {
        return buildingHeuristic;
    }
}
