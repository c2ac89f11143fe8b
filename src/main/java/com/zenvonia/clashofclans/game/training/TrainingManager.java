/*
 * Holds the village's barracks queues in order of building-type ordinal and turns finished troops
 * into army units. trainTroops first updates every queue, then repeatedly picks, among ready
 * queues whose head troop fits the container's free space, the one that became ready earliest,
 * training one troop per pass until none qualifies.
 */
package com.zenvonia.clashofclans.game.training;

import com.zenvonia.clashofclans.army.TroopContainer;
import com.zenvonia.clashofclans.util.Lists;
import com.zenvonia.clashofclans.util.Resettable;

import java.util.List;

public class TrainingManager implements Resettable {
    private final List<Barracks> barracks = Lists.newArrayList();

    public void addBuilding(com.zenvonia.clashofclans.building.Barracks building) {
        addBarracks(building.getBarracks());
    }

    /**
     * Inserts before the first entry with a higher ordinal, so equal types keep insertion order:
     * ordinals [0,2] plus 1 give [0,1,2], and another 2 goes after the existing 2.
     */
    public void addBarracks(Barracks newBarracks) {
        int priority = newBarracks.getBuilding().getType().ordinal();

        for (int i = 0, count = barracks.size(); i < count; ++i) {
            if (priority < barracks.get(i).getBuilding().getType().ordinal()) {
                barracks.add(i, newBarracks);
                return;
            }
        }

        barracks.add(newBarracks);
    }

    public void removeBuilding(com.zenvonia.clashofclans.building.Barracks building) {
        removeBarracks(building.getBarracks());
    }

    public void removeBarracks(Barracks removed) {
        barracks.remove(removed);
    }

    public void trainTroops(TroopContainer troops) {
        for (int i = 0, count = barracks.size(); i < count; ++i) {
            barracks.get(i).update();
        }

        if (troops.getFreeSpace() <= 0) {
            return;
        }

        final int barracksCount = barracks.size();
        do {
            // pick the ready barracks with the earliest start whose next troop still fits
            Barracks chosen = null;
            // Free space is read again on each pass because every trained troop uses some.
            long freeSpace = troops.getFreeSpace();

            for (int i = 0; i < barracksCount; ++i) {
                Barracks candidate = barracks.get(i);
                if (candidate.isBatchReady() && candidate.getUnitAt(0).getHousing() <= freeSpace) {
                    // Only a strictly earlier start replaces the choice, so ties go to the earlier
                    // list entry.
                    if (chosen == null || candidate.getStartTime() < chosen.getStartTime()) {
                        chosen = candidate;
                    }
                }
            }

            if (chosen == null) {
                return;
            }

            boolean trained = chosen.tryTrainNext(troops);
            assert (trained);
        } while (true);
    }

    @Override
    public void reset() {
        barracks.clear();
    }
}
