/*
 * Aims a defensive structure at troops. The constructor copies range, minimum range, timings,
 * target mask, splash radius, preferred troop type and bonus multiplier from the structure's
 * building type. refreshLevel sets the per-level damage and has to run again after reset, which
 * zeroes it. Each retarget drops the target while the structure is empty or unrevealed, searches
 * again when the target leaves the allowed distance band, and otherwise swaps to a preferred-type
 * troop.
 */
package com.zenvonia.clashofclans.combat.targeting;

import com.zenvonia.clashofclans.village.Distances;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Drawable;
import com.zenvonia.clashofclans.entity.Placeable;
import com.zenvonia.clashofclans.building.DefenseStructure;
import com.zenvonia.clashofclans.game.units.Combatant;

import java.util.List;

public class TargetSeeker2 extends TargetSeeker {
  protected final DefenseStructure state;

  protected final com.zenvonia.clashofclans.building.BuildingType config;

  /**
   * minRange and its square set the inner edge of the distance band, so a troop closer than
   * minRange is neither picked nor attacked.
   */
  protected int minRange;
  protected int minRangeSq;

  protected BuildingType targetType;
  /**
   * Multiplies damage dealt to a victim whose type equals targetType. It is read from the config's
   * maximum target count.
   */
  protected int bonusMultiplier;

  @Override
  public Placeable getTargetable() {
    return getState();
  }

  public static TargetSeeker2 create(final DefenseStructure state) {
    return new TargetSeeker2(state);
  }

  TargetSeeker2(final DefenseStructure state) {
    this.state = state;
    this.config = state.getBuildingType();

    this.range = this.config.getWidth();
    rangeSquared = range * range;
    this.minRange = this.config.getHeight();
    this.minRangeSq = minRange * minRange;

    this.attackDelay = this.config.getAttackDelay();
    this.spawnDelay = this.config.getWindUpMillis();
    this.deployDelay = this.config.getProjectileDelay();
    this.populationCost = this.config.getMaxLevel();

    this.targetMask = this.config.getProductType();
    this.splashRadius = this.config.getSplashRadius();
    this.splashRadiusSq = splashRadius * splashRadius;

    // A null preferred target leaves targetType null, which turns off type preference in
    // retargetToTypeMatch and the damage bonus in applyDamage.
    targetType = this.config.getPreferredTarget() != null ? this.config.getPreferredTarget().getId()
        : null;
    bonusMultiplier = this.config.getMaxTargets();
  }

  /**
   * After reset, damageStep stays 0 until this runs, so applyDamage deals nothing in between.
   */
  public void refreshLevel() {
    int level = this.state.getTracker().getLevel();
    this.damageStep = config.getDamagePerSecond(level);
  }

  public final DefenseStructure getState() {
    return state;
  }

  @Override
  protected final boolean isAttacker() {
    return false;
  }

  @Override
  protected final void retarget() {
    final DefenseStructure state = this.state;
    // Order matters: the type-match step dereferences target, and it is only reached once
    // isTargetInRange has confirmed the target is non-null.
    if (state.getStorage().isEmpty()) {
      changeTarget(null);
    } else if (!state.isRevealed()) {
      changeTarget(null);
    } else if (!isTargetInRange()) {
      changeTarget(findNearestTarget());
    } else {
      retargetToTypeMatch();
    }
  }

  private boolean isTargetInRange() {
    boolean inRange = false;
    Drawable t = this.target;
    if (t != null && !t.getStorage().isEmpty()) {
      int distance = Distances.distanceBetween(state, t);
      // Both bounds are inclusive: with range 5 and minRange 2, a squared distance from 4 to 25
      // counts as in range.
      if (distance <= rangeSquared) {
        if (distance >= minRangeSq) {
          inRange = true;
        }
      }
    }
    return inRange;
  }

  private void retargetToTypeMatch() {
    BuildingType targetType = this.targetType;
    // A swap happens only when the nearest candidate is itself of the preferred type; otherwise
    // the current in-range target is kept.
    if (targetType != null && target.getType() != targetType) {
      Drawable d = findNearestTarget();
      if (d != null) {
        if (d.getType() == targetType) {
          changeTarget(d);
        }
      }
    }
  }

  /**
   * Scans attackers accepted by the target mask within the distance band. The first preferred-type
   * troop found replaces any non-preferred pick however close, and after that only a nearer
   * preferred troop can replace it. With no preferred troop, the nearest one wins. For example, A
   * (other type, 10), B (preferred, 20) and C (other type, 5), scanned in that order, return B.
   */
  private Drawable findNearestTarget() {
    Drawable result = null;
    final DefenseStructure state = this.state;
    final int tileX = state.getTileX();
    final int tileY = state.getTileY();
    final int rangeSquared = this.rangeSquared;
    final int minRangeSquared = this.minRangeSq;
    final BuildingType targetType = this.targetType;
    int minDistance = 0;
    boolean match = false;
    final List<Combatant> units = state.getVillage().getAttackersForTargets(this.targetMask);
    for (int i = 0, len = units.size(); i < len; i++) {
      final Combatant unit = units.get(i);
      int distance = Distances.squaredDistanceToBuilding(tileX, tileY, unit);

      if (distance <= rangeSquared && distance >= minRangeSquared) {
        if (result == null) {
          // When the first candidate is preferred, match starts true and only closer preferred
          // troops can displace it.
          match = unit.getType() == targetType;
          result = unit;
          minDistance = distance;
        } else {
          if (!match) {
            // we check targets based on priority. At the end we will return the unit of the
            // specified target unless not available. In the later case, we will continue to
            // check each unit and return the nearest one.
            if (unit.getType() == targetType) {
              match = true;
              result = unit;
              minDistance = distance;
            } else if (distance < minDistance) {
              result = unit;
              minDistance = distance;
            }
          } else {
            if (unit.getType() == targetType && distance < minDistance) {
              result = unit;
              minDistance = distance;
            }
          }
        }
      }
    }
    return result;
  }

  @Override
  protected final boolean attackIfInRange() {
    int distance = Distances.distanceBetween(state, target);
    return distance <= rangeSquared && distance >= minRangeSq;
  }

  @Override
  protected final void applyDamage(final Drawable victim) {
    // For example, a damageStep of 3 and an attackDelay of 500 give 1500, and a preferred-type
    // victim with bonusMultiplier 2 takes 3000.
    final int baseDamage = this.damageStep * (int) this.attackDelay;
    final int damage = victim.getType() == targetType ? baseDamage * this.bonusMultiplier
        : baseDamage;
    victim.getStorage().withdrawFraction(damage, 1000);
  }

  @Override
  public void reset() {
    super.reset();
    // Zeroed here and restored only by refreshLevel.
    damageStep = 0;
  }
}
