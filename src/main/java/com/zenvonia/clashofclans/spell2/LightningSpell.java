/*
 * Drops a series of randomly placed lightning strikes around the spell's tile and damages what
 * they hit. persist loads delay, strike count, scatter and hit radii and strike damage for the
 * tracker's level. Each update advances elapsedTime by the village clock, first lands any strikes
 * whose hit time has passed, then spawns the next strike when elapsedTime crosses getPeriod() plus
 * strikesFired delays. Registered listeners hear of each spawned strike. The spell goes to the
 * village as a pending tile once every strike has been fired and has landed.
 */
package com.zenvonia.clashofclans.spell2;

import com.zenvonia.clashofclans.util.Lists;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.game.targeting.Layer;
import com.zenvonia.clashofclans.game.targeting.TargetMask;
import com.zenvonia.clashofclans.game.units.Combatant;
import com.zenvonia.clashofclans.village.Distances;
import com.zenvonia.clashofclans.village.Village;

import java.util.List;
import java.util.Random;

public class LightningSpell extends Spell {

    private static final SpellType type = SpellType.LightningSpell;

    private long delay;
    private int count;
    private int radius;
    private int damage;
    private int strikeDamage;
    private final List<LightningStrike> strikes = Lists.newArrayList();
    private int strikesFired = 0;
    /**
     * Package-visible so each LightningStrike can read it to set and check its hit time.
     */
    long elapsedTime;

    private final List<StrikeListener> listeners = Lists.newArrayList();

    LightningSpell() {
        super(type);
    }

    @Override
    public void persist() {
        super.persist();
        int level = getTracker().getLevel();
        delay = type.getIntervalForLevel(level);
        count = type.getCountForLevel(level);
        radius = type.getRadiusForLevel(level);
        damage = type.getSecondaryForLevel(level);
        strikeDamage = type.getStrikeDamageForLevel(level);

        // Unlike the healing pulse, this adds one strike delay, the time a strike takes to land, so
        // the last strike has time to land.
        setNextTime((count - 1) * delay + type.getStrikeDelayMillis());
    }

    @Override
    public void update() {
        long prevTime = elapsedTime;
        elapsedTime += getVillage().getClock().getDelta();

        // Landing strikes before spawning means a strike spawned this tick is checked no earlier
        // than the next update.
        int count = strikes.size();
        for (int i = 0; i < count; i++) {
            LightningStrike strike = strikes.get(i);
            if (strike.isExpired()) {
                strikeUnits(strike);
                strikes.remove(i);
                // Decrementing count and i after a removal keeps the element that shifted into
                // slot i from being skipped.
                count--;
                i--;
            }
        }

        if (strikesFired < this.count) {
            // With period 500 and delay 300, strikes spawn as elapsedTime passes 500, 800, 1100
            // and so on.
            final long strikeTime = getPeriod() + strikesFired * delay;
            if (elapsedTime >= strikeTime && prevTime < strikeTime) {
                spawnStrike();
            }
        }

        // Also waits for the strike list to empty, so the last spawned strike still lands before
        // the spell is handed back.
        if (strikesFired == this.count && strikes.isEmpty()) {
            Village village = getVillage();
            if (village != null) {
                village.addPendingTile(this);
            }
        }
    }

    private void spawnStrike() {
        Random random = getVillage().getRandom();
        // Here damage, the secondary value, serves as the scatter radius around the tile.
        final int max = damage * damage;
        final int rad1 = 2 * damage + 1;
        int x;
        int y;
        // Pick a random offset inside the circle
        do {
            x = random.nextInt(rad1) - damage;
            y = random.nextInt(rad1) - damage;
        } while ((x * x) + (y * y) > max);

        // The strike lands strike-delay time units after it spawns, measured on this spell's
        // elapsedTime.
        LightningStrike strike = new LightningStrike(this, type.getStrikeDelayMillis(), x + getTileX(), y + getTileY());
        strikes.add(strike);
        strikesFired += 1;

        notifyStrikeSpawned(strike);
    }

    private void strikeUnits(LightningStrike strike) {
        final Village village = getVillage();
        if (village != null) {
            final int x = strike.getX();
            final int y = strike.getY();
            // Each strike hits within radius of its own landing point, not the spell's tile.
            final int rr = radius * radius;
            final TargetMask mask = type.getTargetType();

            // Structures are only hit when the mask accepts the ground layer, and then only while
            // they still have hitpoints.
            if (mask.accepts(Layer.Ground)) {
                final List<Structure> structures = village.getVillageBuildings();
                final int count = structures.size();
                for (int i = 0; i < count; i++) {
                    Structure structure = structures.get(i);
                    if (Distances.squaredDistanceToBuilding(x, y, structure) <= rr) {
                        if (structure.getStorage().hasAmount()) {
                            structure.getStorage().withdraw(strikeDamage);
                        }
                    }
                }
            }

            // Find all units and zap 'em.
            final List<Combatant> targets = village.getDefendersForTargets(mask);
            // Defenders are filtered by the same target mask that gates the structure pass.
            final int count = targets.size();
            for (int i = 0; i < count; i++) {
                Combatant unit = targets.get(i);
                if (Distances.squaredOffset(unit, x, y) <= rr) {
                    unit.getStorage().withdraw(strikeDamage);
                }
            }
        }
    }

    public void addListener(StrikeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(StrikeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Each listener runs synchronously in registration order, after the strike has joined the
     * list.
     */
    private void notifyStrikeSpawned(LightningStrike strike) {
        int count = listeners.size();
        for (int i = 0; i < count; i++) {
            listeners.get(i).onStrikeSpawned(this, strike);
        }
    }

}
