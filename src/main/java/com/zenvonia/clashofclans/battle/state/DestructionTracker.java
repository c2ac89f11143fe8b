/*
 * Measures how much of the defending village is destroyed and turns that into a percentage, a star
 * count and a protection reward. countBuildings subscribes to the storage of every non-wall
 * building whose tracker has started, and each storage removal for a building of the owner village
 * counts as one destruction. checkEnd disposes the battle once every counted building is gone, and
 * grantReward hands any earned reward to the owner during dispose. Reward amounts and thresholds
 * are static, so one configuration serves every tracker.
 */
package com.zenvonia.clashofclans.battle.state;

import com.zenvonia.clashofclans.village.SessionKind;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.building.HiddenTesla;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.util.MathUtil;
import com.zenvonia.clashofclans.util.Resettable;
import com.zenvonia.clashofclans.util.Time;

import java.util.List;

public class DestructionTracker implements Resettable, StorageListener {
    private static long fullLoot;
    private static long firstLoot;
    private static int firstThreshold;
    private static long secondLoot;
    private static int secondThreshold;
    private int buildingCount;
    private int destroyedCount;
    private boolean townHallDestroyed;
    private int percent;
    private int stars;
    private long reward;
    private final Battle battle;

    DestructionTracker(Battle battle) {
        this.battle = battle;
    }

    /**
     * Must run after the owner is bound; walls and unstarted buildings are neither counted nor
     * listened to, and the assertion expects at least one building, since buildingCount is later
     * used as a divisor.
     */
    void countBuildings() {
        int count = 0;
        for (Structure building : battle.getOwner().getBuildings()) {
            if (building.getType() != BuildingType.Wall && !building.getTracker().isUnstarted()) {
                building.getStorage().addListener(this);
                count++;
            }
        }
        assert count > 0;
        buildingCount = count;
    }

    /**
     * Disposes rather than completes the battle when every counted building has been destroyed.
     */
    void checkEnd() {
        if (destroyedCount == buildingCount)
            battle.dispose();
    }

    public int getPercent() {
        return percent;
    }

    public int getStars() {
        return stars;
    }

    public long getReward() {
        return reward;
    }

    private void onDestroyed(boolean townHall) {
        destroyedCount++;
        townHallDestroyed |= townHall;
        int previousPercent = percent;
        // Recomputed from scratch each time: with 10 buildings and 5 destroyed, percent is 50 and
        // stars is 1, plus one more once the town hall has fallen, which stays set for later
        // calls.
        percent = MathUtil.divideInt(destroyedCount * 100, buildingCount);
        stars = MathUtil.divideInt(destroyedCount * 2, buildingCount);
        if (townHallDestroyed)
            stars++;
        // Only Player villages earn a reward; each threshold counts once because the previous
        // percent must be below it, and reward only ever rises.
        if (battle.getOwner().getOwnerType() == SessionKind.Player) {
            if (townHall && reward < fullLoot)
                reward = fullLoot;
            if (previousPercent < firstThreshold && percent >= firstThreshold && reward < firstLoot)
                reward = firstLoot;
            if (previousPercent < secondThreshold && percent >= secondThreshold && reward < secondLoot)
                reward = secondLoot;
        }
        // Hidden teslas are triggered once half the base is destroyed.
        if (previousPercent < 50 && percent >= 50)
            triggerHiddenTeslas();
    }

    private void triggerHiddenTeslas() {
        List teslas = battle.getOwner().getObjectsOfType(BuildingType.HiddenTesla, HiddenTesla.class);
        int size = teslas.size();
        for (int i = 0; i < size; i++)
            ((HiddenTesla) teslas.get(i)).trigger();
    }

    void grantReward() {
        addReward();
    }

    /**
     * Adds protection only when a positive reward was earned.
     */
    private void addReward() {
        if (reward > 0L)
            battle.getOwner().addProtection(reward);
    }

    @Override
    public void onStorageAdded(ResourceStorage storage) {}

    @Override
    public void onStorageChanged(ResourceStorage storage) {}

    @Override
    public void onStorageRemoved(ResourceStorage storage) {
        // Unsubscribes first, so a removed storage is counted at most once; entities outside the
        // owner village or that are not buildings are ignored.
        storage.removeListener(this);
        Entity entity = storage.getOwner();
        if (entity.getVillage() == battle.getOwner() && entity.getType().isBuilding())
            onDestroyed(entity.getType() == BuildingType.TownHall);
    }

    @Override
    public void reset() {
        buildingCount = 0;
        destroyedCount = 0;
        townHallDestroyed = false;
        percent = 0;
        stars = 0;
        reward = 0L;
    }

    /**
     * Static values shared by all trackers, converted from hours when set.
     */
    public static void setFullLoot(int loot) {
        fullLoot = Time.hoursToMillis(loot);
    }

    /**
     * The threshold is compared with the integer destruction percent.
     */
    public static void setFirstLoot(int loot, int threshold) {
        firstLoot = Time.hoursToMillis(loot);
        firstThreshold = threshold;
    }

    public static void setSecondLoot(int loot, int threshold) {
        secondLoot = Time.hoursToMillis(loot);
        secondThreshold = threshold;
    }
}
