/*
 * Groups loot counters into a tree. Each pool sums its children's remaining and taken amounts, and
 * it can cut its children down to a target total. It passes each consumed amount up to its holder,
 * crediting an optional StorageSlot on the way. ResourceShare leaves call consume on their pool.
 */
package com.zenvonia.clashofclans.battle.state;

import com.zenvonia.clashofclans.util.Lists;
import com.zenvonia.clashofclans.storage.StorageSlot;

import java.util.List;

class ResourcePool extends ResourceCounter {
    public ResourcePool(StorageSlot counter) {
        this.counter = counter;
    }

    public ResourcePool() {
        this(null);
    }

    /**
     * A child may belong to one pool only; its count and limit are added now, so later changes
     * must arrive through consume.
     */
    public void addChild(ResourceCounter child) {
        if (child.holder != null)
            throw new IllegalArgumentException();
        child.holder = this;
        children.add(child);
        total += child.getCount();
        totalTaken += child.getLimit();
    }

    @Override
    public int getCount() {
        return total;
    }

    @Override
    public int getLimit() {
        return totalTaken;
    }

    // Lowers the largest children evenly until their sum matches the target.
    @Override
    public void setCount(int target) {
        int i = 0;
        // Allowed only before anything has been taken.
        if (totalTaken != 0)
            throw new IllegalStateException();
        if (total > target) {
            final List<ResourceCounter> pool = children;
            final int size = pool.size();
            int sumBelow = 0;
            int level = 0;
            int aboveCount;
            // Raises the level step by step until capping every larger child at it could reach the
            // target. With counts 100, 300, 600 and target 700, level 0 gives sum 300, then level
            // 100 gives 700 and stops.
            while (true) {
                int nextLevel = Integer.MAX_VALUE;
                aboveCount = 0;
                for (int idx = 0; idx < size; ++idx) {
                    final int count = pool.get(idx).getCount();
                    if (count > level) {
                        ++aboveCount;
                        if (count < nextLevel) {
                            nextLevel = count;
                        }
                    }
                }
                final int sum = (nextLevel - level) * aboveCount + sumBelow;
                if (target <= sum) {
                    break;
                }
                sumBelow = sum;
                level = nextLevel;
            }
            // Continuing, share is (700-300)/2 = 200, so the two larger children become 300 each
            // and the total is 700. A target of 701 leaves remainder 1, giving the first child
            // above the level 301.
            final int share = (target - sumBelow) / aboveCount;
            int remainder = (target - sumBelow) % aboveCount;
            while (remainder > 0) {
                final ResourceCounter counter = pool.get(i);
                if (counter.getCount() > level) {
                    counter.setCount(level + share + 1);
                    --remainder;
                }
                ++i;
            }
            for (; i < size; ++i) {
                final ResourceCounter counter = pool.get(i);
                if (counter.getCount() > level) {
                    counter.setCount(level + share);
                }
            }
            total = target;
        }
    }

    /**
     * Moves the amount from remaining to taken, credits the slot up to its free space, and repeats
     * on each pool above.
     */
    void consume(int amount) {
        total -= amount;
        totalTaken += amount;
        if (counter != null) {
            int space = counter.getFreeSpace();
            if (space > 0) {
                if (amount < space) {
                    counter.addAmount(amount);
                } else {
                    counter.fill();
                }
            }
        }
        if (holder != null) {
            holder.consume(amount);
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Children are detached and reset as well, so each ResourceShare drops its storage
        // listener.
        for (ResourceCounter child : children) {
            child.holder = null;
            child.reset();
        }
        children.clear();
        totalTaken = 0;
        total = 0;
    }

    private int total;
    private int totalTaken;
    private final List<ResourceCounter> children = Lists.newArrayList();
    private final StorageSlot counter;
}
