/*
 * Keeps a population of wandering villager tasks for the village while it is in a mode that allows
 * them. Each onUpdate first spawns an initial batch of walking creatures. After that it adds idle
 * ones one at a time on a randomized countdown until the cap is reached. It then persists every
 * creature and drops those whose village has become null. Mode changes arriving through
 * onStateChanged switch the component on or off: switching off empties the list, and switching
 * back on makes the next update spawn a fresh batch.
 */
package com.zenvonia.clashofclans.village.component.creature;

import com.zenvonia.clashofclans.util.Lists;
import com.zenvonia.clashofclans.util.MathUtil;
import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.i.component.BuildingComponent;
import com.zenvonia.clashofclans.ai.task.TaskFactory;
import com.zenvonia.clashofclans.ai.task.VillagerTask;

import java.util.List;

public class CreatureSpawner extends BuildingComponent {

    // Creatures are spawned over time while there are fewer than this many.
    private static final int MAX_CREATURE_COUNT = 12;

    // Number of creatures created at once on the first update.
    private static final int CREATE_COUNT_INTERVAL = 8;

    // Random delay added per existing creature.
    private static final int MAX_CREATE_TIME_PER_CREATURE = 1000;

    /**
     * Floor of every delay chosen by resetSpawnTimer, so the timer always starts at 1000 or more
     * clock delta units.
     */
    private static final int NEXT_CREATURE_DELAY_MIN = 1000;

    // Whether the initial creatures were created.
    private boolean spawned;

    /**
     * False while the village is in a mode that deactivate handles; onUpdate returns at once then.
     */
    private boolean active = true;

    /**
     * Countdown to the next single spawn, lowered by the clock delta on each update.
     */
    private long spawnTimer;

    private final List<VillagerTask> creatures = Lists.newArrayList();

    public CreatureSpawner(Village c) {
        super(c);
    }

    /**
     * The random part grows with the population: with 3 creatures the bound is 3*1000+5000 = 8000,
     * so the timer lands between 1000 and 8999.
     */
    private void resetSpawnTimer() {
        int base = MAX_CREATE_TIME_PER_CREATURE * getCreatureCount() + 5000;
        int extra = MathUtil.random.nextInt(base);
        spawnTimer = extra + NEXT_CREATURE_DELAY_MIN;
    }

    /**
     * Returns true once the countdown reaches zero or below; any overshoot is lost because
     * resetSpawnTimer overwrites the value.
     */
    private boolean tickSpawnTimer() {
        spawnTimer -= village.getClock().getDelta();
        return spawnTimer <= 0;
    }

    private int getCreatureCount() {
        return creatures.size();
    }

    @Override
    public void onUpdate() {
        if (!active) {
            return;
        }

        // Without town hall data nothing is spawned and existing creatures are not persisted
        // either.
        if (village.getTownHallData() == null) {
            return;
        }

        // Create creatures.
        if (!spawned) {
            spawned = true;

            // Starts 8 creatures walking at once, which under the cap of 12 leaves four more to
            // arrive through the timer.
            for (int i = 0; i < CREATE_COUNT_INTERVAL; i++) {
                VillagerTask creature = TaskFactory.create();
                creature.enqueueWalk(village);
                creatures.add(creature);
            }
            resetSpawnTimer();
        } else if (getCreatureCount() < MAX_CREATURE_COUNT) {
            if (tickSpawnTimer()) {
                VillagerTask creature = TaskFactory.create();
                creature.enqueueIdle(village);
                creatures.add(creature);
                resetSpawnTimer();
            }
        }

        // Manage creatures.
        for (int i = creatures.size() - 1; i >= 0; i--) {
            VillagerTask creature = creatures.get(i);
            creature.persist();
            if (creature.getVillage() == null) {
                creatures.remove(i);
            }
        }
    }

    @Override
    public void onStateChanged(UpdateMode stateA, UpdateMode stateB) {
        // Only the new mode matters: Normal, Guide and Visit turn spawning on, the other listed
        // modes turn it off, and an unlisted value fails with AssertionError.
        switch (stateB) {
            case Normal:
                activate();
                break;
            case Rapid:
                deactivate();
                break;
            case Static:
                deactivate();
                break;
            case Battle:
                deactivate();
                break;
            case Guide:
                activate();
                break;
            case Visit:
                activate();
                break;
            case Editor:
                deactivate();
                break;
            default:
                throw new AssertionError(stateB);
        }
    }

    private void activate() {
        // Clearing spawned only on a real off-to-on switch makes the next onUpdate create a new
        // initial batch instead of resuming the timer.
        if (!active) {
            active = true;
            spawned = false;
        }
    }

    private void deactivate() {
        if (active) {
            active = false;
            for (int i = creatures.size() - 1; i >= 0; i--) {
                VillagerTask c = creatures.get(i);
                c.getTracker();
            }
            // Dropping the list means a later reactivation starts again from zero creatures.
            creatures.clear();
        }
    }

    @Override
    public void reset() {
        // With spawned false the next update spawns the first batch and sets the timer itself, so
        // the zeroed timer is never counted down as is.
        creatures.clear();
        active = true;
        spawned = false;
        spawnTimer = 0;
    }
}
