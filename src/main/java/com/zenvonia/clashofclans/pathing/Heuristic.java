/*
 * Builds the goal test and distance estimate for a path search. createTarget aims at one exact
 * cell. createForUnit chooses the building or unit variant by the target's type and uses the
 * combatant's pathfinder range as the reach radius. Each variant is a single shared instance from
 * HeuristicFactory, so the next create call of that kind reconfigures a returned heuristic, and
 * callers reset it after their search.
 */
package com.zenvonia.clashofclans.pathing;

import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Drawable;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.game.units.Combatant;
import com.zenvonia.clashofclans.game.units.Sided;
import com.zenvonia.clashofclans.util.Resettable;

abstract class Heuristic implements Resettable {

    public static Heuristic createTarget(int centiX, int centiY) {
        TargetHeuristic h = HeuristicFactory.getTargetHeuristic();
        h.setTarget(centiX, centiY);
        return h;
    }

    /**
     * The pathfinder's attack range is used as the reach radius. A target that is neither a
     * building nor a role unit throws AssertionError.
     */
    public static Heuristic createForUnit(Combatant combatant, Drawable target) {
        int townHallLevel = combatant.getPathfinder().getRange();

        Heuristic heuristic;
        BuildingType type = target.getType();
        if (type.isBuilding()) {
            BuildingHeuristic h = HeuristicFactory.getBuildingHeuristic();
            h.setup(townHallLevel, (Structure) target);
            heuristic = h;

        } else if (type.isRoleUnit()) {
            UnitHeuristic h = HeuristicFactory.getUnitHeuristic();
            h.setup(townHallLevel, (Sided) target);
            heuristic = h;

        } else {
            throw new AssertionError(type);
        }
        return heuristic;
    }

    public abstract int estimate(int px, int py);

    public abstract boolean isAtTarget(int px, int py);
}
