/*
 * Targets and paths for a troop that the subclass supplies through getUnit. retarget drops the
 * target when the troop is empty, prefers a one-shot move target, and picks the nearest target
 * when the current one is gone. Otherwise it either idles in range or reconsiders while still
 * approaching. Out-of-range targets are reached by an attack path, and for an attacking ground
 * troop a wall on that path becomes the target while the real target waits as the secondary
 * target. setTarget and setTargetWithProjectile both clear the secondary target and the lock flag.
 */
package com.zenvonia.clashofclans.combat.targeting;

import com.zenvonia.clashofclans.village.Distances;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Drawable;
import com.zenvonia.clashofclans.entity.Placeable;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.building.Wall;
import com.zenvonia.clashofclans.village.grid.GridConverter;
import com.zenvonia.clashofclans.village.grid.LegacyGridConverter;
import com.zenvonia.clashofclans.pathing.Path;
import com.zenvonia.clashofclans.game.targeting.Layer;
import com.zenvonia.clashofclans.game.targeting.TargetMask;
import com.zenvonia.clashofclans.game.units.Combatant;
import com.zenvonia.clashofclans.game.units.Direction;
import com.zenvonia.clashofclans.game.units.Mover;
import com.zenvonia.clashofclans.game.units.Side;

import java.util.List;

/**
 * TroopTargeter handles targeting and pathing for troops.
 */
public abstract class TroopTargeter extends TargetSeeker {
  /**
   * Grid cell of the target when its path was assigned; chooseTarget re-paths once the target's
   * current cell differs.
   */
  private int tileX;
  private int tileY;
  /**
   * The real target held while the troop attacks a wall on its way. When it empties,
   * hasValidTarget fails and a fresh target is chosen.
   */
  private Drawable secondaryTarget;
  /**
   * When set, chooseTarget keeps the current target instead of searching for a closer one.
   */
  private boolean lockedOnTarget;
  protected int pendingTime;
  /**
   * One-shot: retarget clears it at its end whether or not it was used.
   */
  protected Combatant moveTarget;

  @Override
  public Placeable getTargetable() {
    return getUnit();
  }

  /**
   * Returns true if this is an attacking troop.
   */
  @Override
  protected boolean isAttacker() {
    return getUnit().getSide() == Side.Attacker;
  }

  public final int getRange() {
    return range;
  }


  public void reactToNearbyWall(Wall wall) {
    if (target != null && target.getType() == BuildingType.Wall) {
      Combatant troop = getUnit();
      int distance = Distances.squaredOffset(wall, troop.getTileX(), troop.getTileY());
      // Compares squared distances, so the radius is 800 in the same units. A given wall near
      // either the troop or its targeted wall makes the troop drop that target and choose again.
      if (distance <= 800 * 800) {
        clearTarget();
      } else if (Distances.squaredOffset(wall, target.getX(), target.getY()) <= 800 * 800) {
        clearTarget();
      }
    }
  }

  @Override
  protected final void retarget() {
    final Combatant troop = getUnit();
    if (troop.getStorage().isEmpty()) {
      clearTarget();
    } else if (tryMoveTarget()) {
      // Handled above
    } else if (!hasValidTarget()) {
      selectNextTarget();
    } else {
      final int squaredDistance = Distances.distanceBetween(troop, target);

      if (squaredDistance <= rangeSquared) {
        onIdle();
      } else {
        chooseTarget(squaredDistance);
      }
    }
    // Delete the target after one ride
    moveTarget = null;
  }

  /**
   * Returns true if the current target is still valid, false otherwise.
   */
  private boolean hasValidTarget() {
    return target != null && !target.getStorage().isEmpty() && (secondaryTarget == null
        || !secondaryTarget.getStorage().isEmpty());
  }

  /**
   * Sets the move target if there is no current target, or the current target is a building or
   * hidden.
   */
  void setMoveTarget(final Combatant newTarget) {
    // A troop already fighting a live non-building target ignores the request.
    if (target == null || target.getType().isBuilding() || target.getStorage().isEmpty()) {
      moveTarget = newTarget;
    }
  }

  /**
   * Engages the move target if it is visible.
   */
  protected boolean tryMoveTarget() {
    boolean handled = true;
    if (moveTarget != null && moveTarget.getStorage().hasAmount()) {
      engageTarget(moveTarget);
      // Set after engageTarget, because setTarget and setTargetWithProjectile both clear the flag.
      lockedOnTarget = true;
    } else {
      handled = false;
    }
    return handled;
  }

  /**
   * Called when the current target is within range.
   */
  protected void onIdle() {
    // No-op
  }

  /**
   * Chooses the correct target depending on the unit's movement status.
   */
  private void chooseTarget(final int squaredDistance) {
    final Combatant troop = getUnit();
    // A standing troop switches only to a strictly closer candidate and otherwise re-paths to its
    // current target.
    if (!troop.getMover().isMoving()) {
      final Drawable nextTarget =
          lockedOnTarget ? target : findBestTarget();
      if (nextTarget == target || nextTarget == null) {
        reaimAtCurrent();
        return;
      }
      final int newDistance = Distances.distanceBetween(troop, nextTarget);
      if (newDistance < squaredDistance) {
        final boolean inRange = newDistance <= rangeSquared;
        engageOrFollow(nextTarget, inRange);
        return;
      }
      reaimAtCurrent();
      return;
    }
    // A moving troop reconsiders only when it can reach its cell centre this update. A candidate
    // out of range is taken only if its path costs less than the distance left on the current
    // route, and a rejected path is reset.
    if (canCatchTarget()) {
      final Drawable nextTarget =
          lockedOnTarget ? target : findBestTarget();
      if (nextTarget == target || nextTarget == null) {
        // Skip this target.
      } else {
        final int newDistance = Distances.distanceBetween(troop, nextTarget);
        if (newDistance < squaredDistance) {
          if (newDistance <= rangeSquared) {
            setTarget(nextTarget);
            return;
          }
          Path pathToTarget = Path.findAttackPath(troop, nextTarget);
          if (pathToTarget != null) {
            if (pathToTarget.getCost() < troop.getMover().getRemainingDistance()) {
              assignProjectileTarget(nextTarget, pathToTarget);
              return;
            }
            pathToTarget.reset();
          }
        }
      }
      // With no switch, the current target is re-pathed only if it has left the cell recorded when
      // its path was set; for example, recorded (10,4) with the target now at (11,4).
      if (GridConverter.centiIndexToGrid(target.getTileX()) != tileX
          || LegacyGridConverter.centiIndexToGridLegacy(target.getTileY()) != tileY) {
        reaimAtCurrent();
      }
    }
  }

  /**
   * Returns true if the mover can reach its grid-aligned position within one update at its
   * current speed.
   */
  private boolean canCatchTarget() {
    final Combatant troop = getUnit();
    final Mover mover = troop.getMover();
    final int currentX = mover.getX();
    final int currentY = mover.getY();
    // Offset from the mover's position to the centre of its own grid cell.
    final int deltaX = GridConverter.gridToCentre(GridConverter.centiIndexToGrid(currentX)) - currentX;
    final int deltaY =
        LegacyGridConverter.gridToCentreLegacy(LegacyGridConverter.centiIndexToGridLegacy(currentY)) - currentY;

    long speed = mover.getSpeed();
    int movementRemaining = (int) (troop.getVillage().getClock().getDelta() * speed);

    // Squaring both sides compares lengths without a square root, and the factor 1,000,000 puts
    // movement in thousandths of a position unit. An offset of (3,4), length 5, is reachable with
    // movement 5000 but not 4999. Long arithmetic keeps the products from overflowing int.
    return 1000000L * ((long) deltaX * deltaX + (long) deltaY * deltaY)
        <= (long) movementRemaining * movementRemaining;
  }

  /**
   * Clears this troop's Target and its SecondaryTarget.
   */
  private void clearTarget() {
    getUnit().getMover().stop();
    changeTarget(null);
    secondaryTarget = null;
    lockedOnTarget = false;
  }

  /**
   * Selects and moves towards the next unit's Target.
   */
  private void selectNextTarget() {
    final Drawable newTarget = findBestTarget();
    if (newTarget != null) {
      engageTarget(newTarget);
    } else {
      // No candidate at all leaves the troop stopped with no target.
      clearTarget();
    }
  }

  protected final void engageTarget(final Drawable newTarget) {
    final Combatant troop = getUnit();
    final boolean inRange = Distances.distanceBetween(troop, newTarget) <= rangeSquared;
    engageOrFollow(newTarget, inRange);
  }

  private void engageOrFollow(final Drawable newTarget, final boolean inRange) {
    if (inRange) {
      setTarget(newTarget);
    } else {
      engageWithPath(newTarget);
    }
  }

  protected void setTarget(final Drawable newTarget) {
    getUnit().getMover().stop();
    changeTarget(newTarget);
    secondaryTarget = null;
    lockedOnTarget = false;
  }

  private void engageWithPath(final Drawable newTarget) {
    final Path path = Path.findAttackPath(getUnit(), newTarget);
    if (path != null) {
      assignProjectileTarget(newTarget, path);
    } else {
      // With no path the target is still set, which stops the troop where it stands.
      setTarget(newTarget);
    }
  }

  /**
   * This logic decides if the troop should actually target the wall instead, and then set its
   * secondary target to the given target.
   */
  private void assignProjectileTarget(final Drawable newTarget, final Path pathToTarget) {
    // For an attacking ground troop, a wall on the path becomes the target. If the wall is already
    // within range, the path is dropped and the troop stops to hit it; otherwise the troop follows
    // the path to the wall. Other troops, or paths without a wall, target newTarget directly along
    // the path.
    final Combatant troop = getUnit();
    Path wallPath;
    Drawable wallTarget;
    Drawable pendingTarget;
    if (troop.getSide() == Side.Attacker && troop.getLayer() == Layer.Ground) {
      Wall wall = pathToTarget.getWall();
      if (wall != null) {
        if (Distances.distanceToBuilding(troop, wall) <= range) {
          pathToTarget.reset();
          wallPath = null;
          wallTarget = wall;
        } else {
          wallPath = pathToTarget;
          wallTarget = wall;
        }
        pendingTarget = newTarget;
      } else {
        wallTarget = newTarget;
        wallPath = pathToTarget;
        pendingTarget = null;
      }
    } else {
      wallTarget = newTarget;
      wallPath = pathToTarget;
      pendingTarget = null;
    }
    if (wallPath != null) {
      setTargetWithProjectile(wallTarget, wallPath);
      // secondaryTarget is assigned after the call because both setters clear it.
      secondaryTarget = pendingTarget;
    } else {
      setTarget(wallTarget);
      secondaryTarget = pendingTarget;
    }
  }

  protected void setTargetWithProjectile(Drawable newTarget, Path pathToTarget) {
    changeTarget(newTarget);
    getUnit().getMover().followRoute(pathToTarget);
    // Records the target's cell for the moved-target check in chooseTarget.
    tileX = GridConverter.centiIndexToGrid(newTarget.getTileX());
    tileY = LegacyGridConverter.centiIndexToGridLegacy(newTarget.getTileY());
    secondaryTarget = null;
    lockedOnTarget = false;
  }

  /**
   * Reaims the troop's new target.
   */
  private void reaimAtCurrent() {
    engageWithPath(target);
  }

  /**
   * Returns the nearest compatible target.
   */
  protected Drawable findBestTarget() {
    // Attackers scan defender combatants first. Then, if the mask accepts the ground layer,
    // structures with a stored amount compete in the same distance scale. A strict less-than keeps
    // the earlier candidate on a tie, so a combatant beats an equally near structure. Defenders
    // scan only attackers, and null means nothing matched.
    Drawable best = null;
    final Combatant troop = getUnit();
    final Village village = troop.getVillage();
    final int x = troop.getTileX();
    final int y = troop.getTileY();
    int lowestDistance = 0;
    TargetMask targetMask = this.targetMask;
    if (isAttacker()) {
      List<Combatant> target = village.getDefendersForTargets(targetMask);
      for (int i = 0, len = target.size(); i < len; i++) {
        final Combatant building = target.get(i);
        int distance = Distances.squaredDistanceToBuilding(x, y, building);
        if (best == null || distance < lowestDistance) {
          best = building;
          lowestDistance = distance;
        }
      }
      if (targetMask.accepts(Layer.Ground)) {
        List<Structure> buildings = village.getVillageBuildings();
        for (int i = 0, len = buildings.size(); i < len; i++) {
          final Structure building = buildings.get(i);
          if (building.getStorage().hasAmount()) {
            int distance = Distances.squaredOffset(building, x, y);
            if (best == null || distance < lowestDistance) {
              best = building;
              lowestDistance = distance;
            }
          }
        }
      }
    } else {
      List<Combatant> target = village.getAttackersForTargets(targetMask);
      for (int i = 0, len = target.size(); i < len; i++) {
        final Combatant building = target.get(i);
        int distance = Distances.squaredDistanceToBuilding(x, y, building);
        if (best == null || distance < lowestDistance) {
          best = building;
          lowestDistance = distance;
        }
      }
    }
    return best;
  }

  @Override
  protected boolean attackIfInRange() {
    final int distanceBetween = Distances.distanceBetween(getUnit(), target);
    final boolean inRange = distanceBetween <= rangeSquared;
    if (inRange) {
      // Stops the troop and turns it to face the target once in range.
      getUnit().getMover().stop();
      updateDirection();
    }
    return inRange;
  }

  private void updateDirection() {
    if (target != null) {
      Combatant troop = getUnit();
      final int dx = target.getX() - troop.getTileX();
      final int dy = target.getY() - troop.getTileY();
      // A zero vector has no direction, so facing is left unchanged.
      if (dx != 0 || dy != 0) {
        troop.getMover().setFacing(directionFor(dx, dy));
      }
    }
  }

  /**
   * Returns the direction of the given vector, replacing NW and SE with the axis direction.
   */
  private static Direction directionFor(final int dx, final int dy) {
    final Direction dir = Direction.ofVector(dx, dy);
    // NW and SE are replaced by the single-axis direction that Direction.ofAxis gives for the same
    // vector.
    if (dir == Direction.NW || dir == Direction.SE) {
      return Direction.ofAxis(dx, dy);
    } else {
      return dir;
    }
  }

  @Override
  public void reset() {
    super.reset();
    // Clears every per-target field this class adds, after the inherited reset.
    pendingTime = 0;
    tileY = 0;
    tileX = 0;
    secondaryTarget = null;
    moveTarget = null;
    lockedOnTarget = false;
  }

  /* ==================== Subclass Methods ==================== */

  /**
   * Returns the Unit controlled in this Brain.
   */
  public abstract Combatant getUnit();

}
