/*
 * Unlocks six gem rewards during a seven-day window. Levels 21 to 23 depend on the village's gold
 * and elixir amounts, and levels 24 to 26 on village.getPoints(). unlockAvailable checks both
 * groups against their thresholds and marks each newly met level in the inherited slots; unlocked
 * levels are then bought through purchase.
 */
package com.zenvonia.clashofclans.i.unlocks;

import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.game.tasks.reward.Reward;
import com.zenvonia.clashofclans.game.tasks.reward.RewardFactory;

/**
 * Levels 21 to 23 need both gold and elixir at the stock threshold. Levels 24 to 26 need the trophy
 * count at the hero threshold. Rewards are indexed by level - 21, so both halves pay 2, 10 and 18
 * gems.
 */
public class ResourceUnlocks extends SlottedTimedUnlock {

    private static final int[] stockThresholds = {10000, 100000, 1000000};
    private static final int[] heroThresholds = {100, 500, 1000};
    private static final Reward[] rewards = {
        RewardFactory.createGem(2),
        RewardFactory.createGem(10),
        RewardFactory.createGem(18),
        RewardFactory.createGem(2),
        RewardFactory.createGem(10),
        RewardFactory.createGem(18),};

    ResourceUnlocks(Village village, UnlockProgress progress) {
        // Seven days in milliseconds; six slots numbered from level 21.
        super(village, progress, 7 * 24 * 3600 * 1000L, 6, 21);
    }

    public int getStock(ResourceType resourceType) {
        return village.getResourceAmount(resourceType);
    }

    public int getHeroLevel() {
        return village.getPoints();
    }

    public int getStockThreshold(int level) {
        // Valid only for levels 21 to 23.
        return stockThresholds[level - 21];
    }

    public int getHeroThreshold(int level) {
        // Subtracts 24, so level 24 reads 100 and level 26 reads 1000; valid only for levels 24 to
        // 26.
        return heroThresholds[level - (21 + 3)];
    }

    @Override
    public Reward getReward(int level) {
        return rewards[level - 21];
    }

    void unlockAvailable() {
        if (isExpired()) {
            return;
        }

        int gold = getStock(ResourceType.Gold);
        int elixir = getStock(ResourceType.Elixir);
        // The lower of the two stocks decides: gold at 150000 with elixir at 80000 unlocks level
        // 21 only.
        for (int i = 21; i <= 23; i++) {
            int threshold = getStockThreshold(i);
            if (!isUnlocked(i) && gold >= threshold && elixir >= threshold) {
                unlock(i);
            }
        }

        // E.g. 600 points unlock levels 24 and 25.
        int heroLevel = getHeroLevel();
        for (int i = 24; i <= 26; i++) {
            if (!isUnlocked(i) && heroLevel >= getHeroThreshold(i)) {
                unlock(i);
            }
        }
    }
}
