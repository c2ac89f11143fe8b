/*
 * A unit that has a level, a side and a placement, and exposes a TroopTargeter through
 * getPathfinder.
 */
package com.zenvonia.clashofclans.game.units;

import com.zenvonia.clashofclans.combat.targeting.TroopTargeter;
import com.zenvonia.clashofclans.entity.Placeable;
import com.zenvonia.clashofclans.village.level.LevelHost;

public interface Combatant extends LevelHost, Sided, Placeable {
    TroopTargeter getPathfinder();
}
