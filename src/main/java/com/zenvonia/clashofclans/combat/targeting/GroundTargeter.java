/*
 * Picks targets for a ground troop. An attacking troop first looks for the closest structure that
 * still has a stored amount and that the village's wall path cache reports as not connected to the
 * troop's cell. Only when no such structure exists does it fall back to the inherited target
 * choice. Reset also commits the troop's pending storage change after the inherited reset.
 */
package com.zenvonia.clashofclans.combat.targeting;

import com.zenvonia.clashofclans.village.Distances;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.Drawable;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.entity.troop.Troop;
import com.zenvonia.clashofclans.village.grid.GridConverter;
import com.zenvonia.clashofclans.village.grid.LegacyGridConverter;
import com.zenvonia.clashofclans.pathing.WallPathCache;
import com.zenvonia.clashofclans.game.units.Combatant;

import java.util.List;

/**
 * GroundTargeter extends the standard TroopBrain for specialized logic for Ground Troop interaction
 * with wall pockets.
 */
class GroundTargeter extends TroopBrain {

  public GroundTargeter(final Troop unit) {
    super(unit);
  }

  @Override
  protected Drawable findBestTarget() {
    Drawable result;
    if (isAttacker()) {
      // Attackers first look for the nearest structure not connected to their cell.
      result = findUnreachableStructure();
      if (result != null) {
        return result;
      }
    }
    result = super.findBestTarget();
    return result;
  }

  private Drawable findUnreachableStructure() {
    Structure best = null;
    Combatant troop = getUnit();
    Village village = troop.getVillage();
    final int tileX = troop.getTileX();
    final int tileY = troop.getTileY();
    final int gridX = GridConverter.centiIndexToGrid(tileX);
    final int gridY = LegacyGridConverter.centiIndexToGridLegacy(tileY);
    final WallPathCache cache = village.getRegistry();
    int lowestDistance = 0;
    List<Structure> buildings = village.getVillageBuildings();
    for (int i = 0, len = buildings.size(); i < len; i++) {
      final Structure building = buildings.get(i);
      if (building.getStorage().hasAmount()) {
        if (!cache.areConnected(gridX, gridY, building.getState().getTileX(),
            building.getState().getTileY())) {
          int distance = Distances.squaredOffset(building, tileX, tileY);
          // lowestDistance is only read once best is set, so its starting 0 never wins. The strict
          // less-than keeps the earlier building on a tie, and with no qualifying building the
          // method returns null.
          if (best == null || distance < lowestDistance) {
            best = building;
            lowestDistance = distance;
          }
        }
      }
    }
    return best;
  }

  @Override
  public void reset() {
    super.reset();
    // Runs after the inherited reset, so the pending storage change is committed last.
    getUnit().getStorage().commitPending();
  }
}
