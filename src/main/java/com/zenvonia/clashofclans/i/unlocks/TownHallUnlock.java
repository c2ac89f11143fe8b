/*
 * Unlocks five gem rewards, levels 11 to 15, as village.getLevel() reaches 4, 8, 12, 16 and 20,
 * within a seven-day window from the shared start. Unlocked levels are bought through the
 * inherited purchase.
 */
package com.zenvonia.clashofclans.i.unlocks;

import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.game.tasks.reward.Reward;
import com.zenvonia.clashofclans.game.tasks.reward.RewardFactory;

public class TownHallUnlock extends SlottedTimedUnlock {

    private static final int[] levels = {4, 8, 12, 16, 20,};
    private static final Reward[] rewards = {
        RewardFactory.createGem(2),
        RewardFactory.createGem(8),
        RewardFactory.createGem(15),
        RewardFactory.createGem(20),
        RewardFactory.createGem(30),};

    TownHallUnlock(Village village, UnlockProgress progress) {
        // Seven days; five slots starting at level 11.
        super(village, progress, 7 * 24 * 3600 * 1000L, 5, 11);
    }

    public int getTownHallLevel() {
        return village.getLevel();
    }

    public int getLevelThreshold(int level) {
        // Level 11 reads index 0, a threshold of 4.
        return levels[level - 11];
    }

    @Override
    public Reward getReward(int level) {
        return rewards[level - 11];
    }

    void unlockAvailable() {
        if (isExpired()) {
            return;
        }

        int townHallLevel = getTownHallLevel();
        // E.g. a village level of 9 unlocks levels 11 and 12; later calls add the rest as the
        // level grows, until expiry.
        for (int i = 11; i <= 15; i++) {
            if (!isUnlocked(i) && townHallLevel >= getLevelThreshold(i)) {
                unlock(i);
            }
        }
    }
}
