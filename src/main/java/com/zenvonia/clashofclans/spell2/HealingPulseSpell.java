/*
 * Heals attacking combatants in repeated pulses around the spell's tile. persist loads interval,
 * pulse count, radius and heal amount for the tracker's level. update advances a private tick
 * counter by the village clock and fires pulse k when the counter crosses getPeriod() plus k
 * intervals. Once every pulse has fired, the spell goes to the village as a pending tile.
 */
package com.zenvonia.clashofclans.spell2;

import com.zenvonia.clashofclans.game.units.Combatant;
import com.zenvonia.clashofclans.village.Distances;
import com.zenvonia.clashofclans.village.Village;

import java.util.List;

public class HealingPulseSpell extends Spell {

    private static final SpellType type = SpellType.HealingSpell;

    /**
     * Pulses fired so far, which also picks the threshold update waits for next.
     */
    private int pulsesDone = 0;
    private long interval;
    private int pulseCount;
    private int radius;
    private int healAmount;
    private long lastTick;

    HealingPulseSpell() {
        super(type);
    }

    @Override
    public void persist() {
        super.persist();
        int level = getTracker().getLevel();
        interval = type.getIntervalForLevel(level);
        pulseCount = type.getCountForLevel(level);
        radius = type.getRadiusForLevel(level);
        healAmount = type.getStrikeDamageForLevel(level);
        // With three pulses and an interval of 1000 this stores 2000, the gap from the first pulse
        // to the last.
        setNextTime((pulseCount - 1) * interval);
    }

    public int getSide() {
        return radius;
    }

    @Override
    public void update() {
        long prevTick = lastTick;
        lastTick += getVillage().getClock().getDelta();

        if (pulsesDone < pulseCount) {
            final long pulseTime = getPeriod() + pulsesDone * interval;
            // Fires only on the tick that crosses the threshold: with period 500 and interval
            // 1000, pulses land as lastTick passes 500, 1500 and 2500.
            if (lastTick >= pulseTime && prevTick < pulseTime) {
                pulse();
            }
        }

        // All pulses done: hand the spell back to the village
        if (pulsesDone == pulseCount) {
            Village village = getVillage();
            if (village != null) {
                village.addPendingTile(this);
            }
        }
    }

    private void pulse() {
        // Heal everything within range

        Village village = getVillage();
        if (village != null) {
            final int x = getTileX();
            final int y = getTileY();
            // Squared distances avoid a square root; radius 3 compares against 9.
            final int rr = radius * radius;

            final List<Combatant> targets = village.getAttackersForTargets(type.getTargetType());
            final int count = targets.size();
            for (int i = 0; i < count; i++) {
                Combatant unit = targets.get(i);
                if (Distances.squaredOffset(unit, x, y) <= rr) {
                    // Withdrawing a negative amount adds the heal to the unit's storage.
                    unit.getStorage().withdraw(-healAmount);
                }
            }
        }

        pulsesDone += 1;
    }

}
