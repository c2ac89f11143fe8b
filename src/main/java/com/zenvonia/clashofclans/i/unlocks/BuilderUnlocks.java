/*
 * Unlocks up to three gem rewards, levels 1 to 3, as the village's town-hall level reaches 2, 3 or
 * 4. This happens during a three-day window from the shared start time, and unlocked levels are
 * then bought through the inherited purchase.
 */
package com.zenvonia.clashofclans.i.unlocks;

import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.game.tasks.reward.Reward;
import com.zenvonia.clashofclans.game.tasks.reward.RewardFactory;

public class BuilderUnlocks extends SlottedTimedUnlock {

    private static final int[] levels = {2, 3, 4,};
    private static final Reward[] rewards = {
        RewardFactory.createGem(5),
        RewardFactory.createGem(10),
        RewardFactory.createGem(20),};

    BuilderUnlocks(Village village, UnlockProgress progress) {
        // 3 * 24 * 3600 * 1000 ms is three days; there are three slots, starting at level 1.
        super(village, progress, 3 * 24 * 3600 * 1000L, 3, 1);
    }

    public int getBuilderHallLevel() {
        return village.getTownHallLevel();
    }

    public int getRequiredLevel(int level) {
        // Level is 1-based, so level 1 reads index 0 and needs a town-hall level of 2.
        return levels[level - 1];
    }

    @Override
    public Reward getReward(int level) {
        return rewards[level - 1];
    }

    void unlockAvailable() {
        if (isExpired()) {
            return;
        }

        int builderHallLevel = getBuilderHallLevel();
        for (int i = 1; i <= 3; i++) {
            // The isUnlocked check stops a repeat call from counting a slot twice; e.g. a
            // town-hall level of 3 unlocks levels 1 and 2.
            if (!isUnlocked(i) && builderHallLevel >= getRequiredLevel(i)) {
                unlock(i);
            }
        }
    }
}
