/*
 * Aims a search at any cell within reach of a unit, using the unit's position at the time setup
 * ran. estimate takes the radius off each axis before an octile estimate like BuildingHeuristic's.
 * isAtTarget compares the squared distance from the cell centre with the squared radius; for
 * example, radius 3 accepts dx 2, dy 2 because 8 <= 9.
 */
package com.zenvonia.clashofclans.pathing;

import com.zenvonia.clashofclans.village.grid.GridConverter;
import com.zenvonia.clashofclans.village.grid.LegacyGridConverter;
import com.zenvonia.clashofclans.game.units.Sided;

class UnitHeuristic extends Heuristic {
    private int radius;
    private int radiusSquared;
    private int unitX;
    private int unitY;

    UnitHeuristic() {
    }

    void setup(int townHall, Sided target) {
        this.radius = townHall;
        this.radiusSquared = townHall * townHall;
        this.unitX = target.getX();
        this.unitY = target.getY();
    }

    @Override
    public int estimate(int px, int py) {
        int wx = GridConverter.halfIndexToCentre(px);
        int wy = LegacyGridConverter.halfIndexToCentreLegacy(py);
        int dx = Math.abs(unitX - wx);
        int dy = Math.abs(unitY - wy);
        int r = radius;
        int rx = dx > r ? dx - r : 0;
        int ry = dy > r ? dy - r : 0;
        return (rx <= ry ? ((ry - rx) + rx * 7 / 5) : ((rx - ry) + ry * 7 / 5));
    }

    @Override
    public boolean isAtTarget(int px, int py) {
        int wx = GridConverter.halfIndexToCentre(px);
        int wy = LegacyGridConverter.halfIndexToCentreLegacy(py);
        int dx = unitX - wx;
        int dy = unitY - wy;
        int d2 = dx * dx + dy * dy;
        int r2 = radiusSquared;
        return d2 <= r2;
    }

    @Override
    public void reset() {
    }
}
