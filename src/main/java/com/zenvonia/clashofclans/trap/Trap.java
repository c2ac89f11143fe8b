/*
 * A trap tile object whose behaviour comes from its TrapType. place checks the count limit, the
 * tile and the resources before adding itself to the village and spending the cost. During a
 * battle, findTarget arms the trap once an attacker of the type's TargetMask comes in range.
 * update then waits initialDelay and deals area damage either once, when repeatInterval is 0, or
 * again every repeatInterval. Air-targeting traps lock onto and follow the nearest unit, while
 * others blast at their own tile; listeners hear of the trigger and of each blast's hit list.
 */
package com.zenvonia.clashofclans.trap;

import com.zenvonia.clashofclans.util.Lists;
import com.zenvonia.clashofclans.util.LogFacade;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Drawable;
import com.zenvonia.clashofclans.game.targeting.TargetMask;
import com.zenvonia.clashofclans.game.units.Combatant;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.village.grid.GridConverter;
import com.zenvonia.clashofclans.village.grid.LegacyGridConverter;
import com.zenvonia.clashofclans.tile.TileObject;
import com.zenvonia.clashofclans.tile.TileState;
import com.zenvonia.clashofclans.village.Distances;
import com.zenvonia.clashofclans.village.Village;

import java.util.List;

public class Trap extends TileObject {

    private final TrapType trapType;
    /**
     * Set only for air-targeting traps; cleared when its storage empties or after a single blast.
     */
    private Drawable target;
    /**
     * Reused buffer for each blast; it is cleared as soon as notifyHit returns, so listeners must
     * copy it to keep it.
     */
    private final List<Drawable> hitUnits = Lists.newArrayList();
    private final List<TrapListener> listeners = Lists.newArrayList();
    private boolean triggered;
    /**
     * Last known tile coordinates of the target, used as the blast centre for air-targeting traps.
     */
    private int targetX;
    private int targetY;
    /**
     * Sum of clock deltas since triggering, compared against initialDelay plus triggerCount repeat
     * intervals.
     */
    private long elapsed;
    private int triggerCount;

    Trap(TrapType trapType) {
        super(trapType.getUnitType());
        this.trapType = trapType;
    }

    public TrapType getTrapType() {
        return trapType;
    }

    public Price getCost() {
        return trapType.getCost();
    }

    public boolean place(Village world) {
        BuildingType type = getType();
        // Each failed check logs a debug message and returns false before the village is changed.
        if (world.countObjects(type) >= world.getMaxCount(type)) {
            LogFacade.debugFor(this, "Exceeded max count");
            return false;
        }

        TileState state = getState();
        if (!world.canPlaceAt(this, state.getTileX(), state.getTileY())) {
            LogFacade.debugFor(this, "Tile is not available");
            return false;
        }

        Price cost = getCost();
        if (world.getResourceAmount(cost.getResource()) < cost.getAmount()) {
            LogFacade.debugFor(this, "No enough resource");
            return false;
        }

        // Traps are expected to be priced with no build time and no builder needed.
        assert cost.getTime() == 0;
        assert !cost.needsBuilder();
        // The object is added before the resources are spent; the resource check above makes the
        // spend expected to succeed.
        world.addObject(this);
        boolean ok = world.spendResource(cost.getResource(), cost.getAmount());
        assert ok;
        return true;
    }

    @Override
    public void reset() {
        // do nothing
    }

    public boolean persist() {
        return this.triggered;
    }

    public boolean canTargetAir() {
        return trapType.isAirTargeting();
    }

    public Drawable getTarget() {
        return target;
    }

    public float getScreenX() {
        return GridConverter.centiGridToFloat(targetX);
    }

    public float getScreenY() {
        return LegacyGridConverter.centiGridToFloatLegacy(targetY);
    }

    private void updateTarget() {
        if (target != null) {
            // A target whose storage is empty is dropped; otherwise the trap follows its current
            // tile.
            if (target.getStorage().isEmpty()) {
                target = null;
            } else {
                targetX = target.getTileX();
                targetY = target.getTileY();
            }
        }
    }

    public void findTarget() {
        if (triggered) {
            return;
        }
        int x = getTileX();
        int y = getTileY();
        int range = trapType.getRange();
        // Squared distances avoid a square root; for example, a range of 3 admits units with a
        // squared distance up to 9.
        int searchRange2 = range * range;
        TargetMask searchArea = trapType.getTargets();
        int targetDistance2 = 0;
        Combatant enemy = null;
        List<Combatant> units = getVillage().getAttackersForTargets(searchArea);
        // untargeted traps fire on the first unit in range, targeted ones lock onto the nearest
        for (Combatant unit : units) {
            int distance2 = Distances.squaredDistanceToBuilding(x, y, unit);
            if (distance2 <= searchRange2) {
                // For air targeting, the strict < keeps the earlier unit when distances tie.
                // Ground traps trigger on the first unit in range without recording a target.
                if (canTargetAir()) {
                    if (enemy == null || distance2 < targetDistance2) {
                        enemy = unit;
                        targetDistance2 = distance2;
                    }
                } else {
                    triggered = true;
                    notifyTriggered();
                    return;
                }
            }
        }
        if (enemy != null) {
            target = enemy;
            updateTarget();
            triggered = true;
            notifyTriggered();
        }
    }

    public void update() {
        if (!triggered) {
            return;
        }
        long delay = trapType.getRepeatInterval();
        // A repeat interval of 0 means a single blast: it fires when elapsed crosses initialDelay,
        // the prev < time check stops it repeating, and the damage is scaled by 1000 against the
        // denominator of 1000 in applyArea.
        if (delay == 0) {
            if (triggerCount <= 0) {
                if (canTargetAir()) {
                    updateTarget();
                }
                long prev = elapsed;
                elapsed += getVillage().getClock().getDelta();
                long time = trapType.getInitialDelay();
                if (elapsed >= time && prev < time) {
                    applyArea(trapType.getDamage() * 1000);
                    ++triggerCount;
                    target = null;
                }
            }
        } else {
            if (canTargetAir()) {
                updateTarget();
            }
            long prev = elapsed;
            elapsed += getVillage().getClock().getDelta();
            // The n-th blast is due at initialDelay + n * delay; for example, an initialDelay of
            // 500 and a delay of 1000 give blasts at 500, 1500 and 2500, each dealing delay *
            // damage.
            long time = trapType.getInitialDelay() + triggerCount * delay;
            if (elapsed >= time && prev < time) {
                applyArea((int) (delay * trapType.getDamage()));
                ++triggerCount;
            }
        }
    }

    private void applyArea(int damage) {
        int x;
        int y;
        // The blast centres on the target's last tile for air-targeting traps and on the trap's
        // own tile otherwise, hitting every unit within radius in squared terms.
        if (canTargetAir()) {
            x = targetX;
            y = targetY;
        } else {
            x = getTileX();
            y = getTileY();
        }
        int radius = trapType.getRadius();
        int radius2 = radius * radius;
        TargetMask searchArea = trapType.getTargets();
        List<Combatant> units = getVillage().getAttackersForTargets(searchArea);
        for (Combatant unit : units) {
            int distance2 = Distances.squaredDistanceToBuilding(x, y, unit);
            if (distance2 <= radius2) {
                unit.getStorage().withdrawFraction(damage, 1000);
                hitUnits.add(unit);
            }
        }
        notifyHit(hitUnits);
        hitUnits.clear();
    }

    public void addListener(TrapListener listener) {
        listeners.add(listener);
    }

    public void removeListener(TrapListener listener) {
        listeners.remove(listener);
    }

    private void notifyTriggered() {
        // Iterates by index up to the size read at the start of the loop.
        for (int i = 0, len = listeners.size(); i < len; ++i) {
            listeners.get(i).onTrapTriggered(this);
        }
    }

    private void notifyHit(List<Drawable> units) {
        for (int i = 0, len = listeners.size(); i < len; ++i) {
            listeners.get(i).onTrapHit(this, units);
        }
    }
}
