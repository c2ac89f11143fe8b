/*
 * Builds the lootable resource tree for a battle and tracks what has been looted. refresh first
 * sets the gold, elixir and gem counters from the source village, or to unbounded and empty
 * without one. It then builds gold and elixir pools from the owner village's town hall, storages
 * and producers, and those pools credit looted amounts into the counters. deliver adds gold and
 * elixir to the source village. reset must run between two refreshes, since a sub-pool already
 * attached to its parent makes addChild throw.
 */
package com.zenvonia.clashofclans.battle.state;

import com.zenvonia.clashofclans.util.MathUtil;
import com.zenvonia.clashofclans.util.Resettable;
import com.zenvonia.clashofclans.building.ResourceProducer;
import com.zenvonia.clashofclans.building.ResourceStorage;
import com.zenvonia.clashofclans.building.TownHall;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.storage.StorageSlot;
import com.zenvonia.clashofclans.village.SessionKind;
import com.zenvonia.clashofclans.village.Village;

public class LootManager implements Resettable {

    /**
     * Indexed directly by the opponent's rank, so ranks outside 0 to 9 throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] lootLimits = {
            0,
            20,
            20,
            20,
            20,
            20,
            18,
            16,
            14,
            12
    };

    /**
     * Same rank indexing as lootLimits, with the same 0 to 9 range.
     */
    private static final int[] storageCapacities = {
            0,
            200000,
            200000,
            200000,
            200000,
            200000,
            200000,
            250000,
            300000,
            350000
    };

    /**
     * Indexed by how far the owner's rank exceeds the opponent's, clamped at 0; a difference above
     * 8 throws.
     */
    private static final int[] lootPercents = {
            100,
            90,
            50,
            25,
            5,
            5,
            5,
            5,
            5
    };

    LootManager(Battle context) {
        this.context = context;
    }

    void refresh() {
        initCounters();
        initPools();
    }

    private void initCounters() {
        if (context.hasSource()) {
            final Village source = context.getSource().getMainScene();
            // The counters mirror the source village, so looting fills them only up to its free
            // storage space.
            for (ResourceType rt : ResourceType.ALL) {
                final StorageSlot counter = getCounter(rt);
                counter.setCapacity(source.getResourceCapacity(rt));
                counter.setAmount(source.getResourceAmount(rt));
            }
        } else {
            // Without a source, the counters start empty and never run out of space.
            for (ResourceType resourceType : ResourceType.ALL) {
                final StorageSlot counter = getCounter(resourceType);
                counter.setCapacity(Integer.MAX_VALUE);
                counter.setAmount(0);
            }
        }
    }

    private void initPools() {
        final int maxLoot;
        final int storeLoot;
        final int lootPercent;
        final int thLoot;
        // A Player owner's limits come from the opponent's rank and the rank difference; for other
        // owners every structure is lootable in full.
        if (context.getOwner().getOwnerType() == SessionKind.Player) {
            final int level = context.getUnitTracker().getRank();
            final int levelCap = context.getUnitTracker().getOpponentRank();
            maxLoot = levelLootLimit(levelCap);
            storeLoot = levelStorageCap(levelCap);
            thLoot = 50;
            lootPercent = lootPercentFor(level, levelCap);
        } else {
            maxLoot = 100;
            storeLoot = Integer.MAX_VALUE;
            thLoot = 100;
            lootPercent = 100;
        }
        // The arguments fill thRate, storeRate, storageCap, producerRate and lootRate in that
        // order. The town hall therefore uses 100, storages use maxLoot, the storage total is
        // capped by storeLoot, and producers use thLoot.
        collectLoot(context.getOwner(), ResourceType.Gold, goldPool, goldShares, 100, maxLoot, storeLoot, thLoot, lootPercent);
        collectLoot(context.getOwner(), ResourceType.Elixir, elixirPool, elixirShares, 100, maxLoot, storeLoot, thLoot, lootPercent);
    }

    /**
     * The town hall and the producers go straight into pool, while storages pass through the
     * shares sub-pool so their sum can be capped first; structures holding nothing are skipped.
     */
    private static void collectLoot(Village village, ResourceType rt, ResourcePool pool, ResourcePool shares,
                                    int thRate, int storeRate, int storageCap, int producerRate, int lootRate) {
        final TownHall th = village.getTownHallData();
        if (th != null) {
            final StorageSlot slot = th.getSlot(rt);
            if (slot.getAmount() > 0) {
                final ResourceShare thShare = ResourceShare.create(th, slot, thRate, lootRate);
                pool.addChild(thShare);
            }
        }
        for (ResourceStorage storage : village.getObjectsOfType(rt.getStorage(), ResourceStorage.class)) {
            final StorageSlot slot = storage.getSlot();
            if (slot.getAmount() > 0) {
                final ResourceShare storageShare = ResourceShare.create(storage, slot, storeRate, lootRate);
                shares.addChild(storageShare);
            }
        }
        if (storageCap != Integer.MAX_VALUE) {
            // Keeps storageCap * lootRate within int range: 20,000,000 * 100 = 2,000,000,000,
            // below Integer.MAX_VALUE.
            assert storageCap <= 20000000;
            // With storeLoot 200000 and lootPercent 50, the storages together yield at most
            // 100000.
            shares.setCount(MathUtil.divideInt(storageCap * lootRate, 100));
        }
        // Attached only after setCount, because addChild copies the sub-pool's count into pool's
        // total at that moment.
        pool.addChild(shares);
        for (ResourceProducer producer : village.getObjectsOfType(rt.getProducer(), ResourceProducer.class)) {
            final StorageSlot slot = producer.getSlot();
            if (slot.getAmount() > 0) {
                final ResourceShare producerShare = ResourceShare.create(producer, slot, producerRate, lootRate);
                pool.addChild(producerShare);
            }
        }
    }

    private static int levelLootLimit(int level) {
        return lootLimits[level];
    }

    private static int levelStorageCap(int level) {
        return storageCapacities[level];
    }

    /**
     * Owner rank 5 against opponent rank 3 gives index 2, or 50 percent; a lower owner rank clamps
     * to index 0, or 100 percent.
     */
    private static int lootPercentFor(int level, int levelCap) {
        int index = level - levelCap;
        if (index < 0) {
            index = 0;
        }
        return lootPercents[index];
    }

    /**
     * Amount still lootable; gems are never pooled and read as 0.
     */
    public int getPooledAmount(ResourceType type) {
        switch (type) {
            case Elixir:
                return elixirPool.getCount();
            case Gold:
                return goldPool.getCount();
            case Gem:
                return 0;
        }
        throw new AssertionError(type);
    }

    public int getPooledLimit(ResourceType type) {
        switch (type) {
            case Elixir:
                return elixirPool.getLimit();
            case Gold:
                return goldPool.getLimit();
            case Gem:
                return 0;
        }
        throw new AssertionError(type);
    }

    public StorageSlot getCounter(ResourceType rt) {
        switch (rt) {
            case Gold:
                return gold;
            case Elixir:
                return elixir;
            case Gem:
                return gems;
        }
        throw new AssertionError(rt);
    }

    void deliver() {
        transferLoot();
    }

    private void transferLoot() {
        transferResource(ResourceType.Gold);
        transferResource(ResourceType.Elixir);
    }

    /**
     * Credits the source village with the pooled limit plus the battle's own loot amount for that
     * resource.
     */
    private void transferResource(ResourceType resource) {
        context.getSource().getMainScene().addResource(resource,
                getPooledLimit(resource) +
                        context.getLootAmount(resource));
    }

    @Override
    public void reset() {
        gems.reset();
        gold.reset();
        elixir.reset();
        goldPool.reset();
        elixirPool.reset();
        goldShares.reset();
        elixirShares.reset();
    }

    private final StorageSlot gems = new StorageSlot(ResourceType.Gem);
    private final StorageSlot gold = new StorageSlot(ResourceType.Gold);
    private final StorageSlot elixir = new StorageSlot(ResourceType.Elixir);
    private final ResourcePool goldPool = new ResourcePool(gold);
    private final ResourcePool elixirPool = new ResourcePool(elixir);
    private final ResourcePool goldShares = new ResourcePool();
    private final ResourcePool elixirShares = new ResourcePool();
    private final Battle context;
}
