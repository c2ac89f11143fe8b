/*
 * MovableUnit whose side is settable instead of fixed at Neutral, and which also serves as a
 * Combatant.
 */
package com.zenvonia.clashofclans.game.units;

import com.zenvonia.clashofclans.entity.BuildingType;

public abstract class SidedUnit extends MovableUnit implements Combatant {
    private Side _side = Side.Neutral;

    public SidedUnit(BuildingType type, int tileScale) {
        super(type, tileScale);
    }

    @Override
    public final Side getSide() {
        return _side;
    }

    public final void setSide(Side value) {
        _side = value;
    }

    @Override
    public void reset() {
        // Runs after the base reset, so the unit returns to Neutral with a reset Mover.
        super.reset();
        _side = Side.Neutral;
    }
}
