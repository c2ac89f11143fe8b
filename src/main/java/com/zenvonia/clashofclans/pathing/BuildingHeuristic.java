/*
 * Guides a path search toward any cell within reach of a building. setup stores the reach radius
 * and the structure, and isAtTarget accepts a cell whose squared distance to the building is
 * within the squared radius. The single shared instance comes from HeuristicFactory, so it is set
 * up before each search and reset afterwards, which drops the structure reference.
 */
package com.zenvonia.clashofclans.pathing;

import com.zenvonia.clashofclans.village.Distances;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.village.grid.GridConverter;
import com.zenvonia.clashofclans.village.grid.LegacyGridConverter;

class BuildingHeuristic extends Heuristic {
    private int radius;
    private int radiusSquared;
    private Structure building;

    BuildingHeuristic() {
    }

    void setup(int townHall, Structure building) {
        this.radius = townHall;
        // Squared once here so that isAtTarget can compare squared distances without taking a
        // square root.
        this.radiusSquared = townHall * townHall;
        this.building = building;
    }

    @Override
    public int estimate(int px, int py) {
        int wx = GridConverter.halfIndexToCentre(px);
        int wy = LegacyGridConverter.halfIndexToCentreLegacy(py);
        int dx = Math.abs(Distances.xGapToBuilding(wx, building));
        int dy = Math.abs(Distances.yGapToBuilding(wy, building));
        int r = radius;
        // The radius is taken off each axis gap, then an octile estimate follows: shared diagonal
        // steps cost 7/5 each (multiplied first, then integer-divided) and the rest cost 1.
        // Example: dx 10, dy 4, r 2 gives rx 8, ry 2 and (8-2)+2*7/5 = 6+2 = 8.
        int rx = dx > r ? dx - r : 0;
        int ry = dy > r ? dy - r : 0;
        return (rx <= ry ? ((ry - rx) + rx * 7 / 5) : ((rx - ry) + ry * 7 / 5));
    }

    @Override
    public boolean isAtTarget(int px, int py) {
        int wx = GridConverter.halfIndexToCentre(px);
        int wy = LegacyGridConverter.halfIndexToCentreLegacy(py);
        int d2 = Distances.squaredDistanceToBuilding(wx, wy, building);
        int r2 = radiusSquared;
        return d2 <= r2;
    }

    @Override
    public void reset() {
        building = null;
    }
}
