/*
 * Growable list of troop entries held in three parallel arrays, each entry a type, level and
 * count, with entryCount marking the used prefix. It is filled by copying a TroopList or a
 * TroopContainer, which replaces the contents, or adjusted one troop at a time. Lookups match the
 * type by reference and the level exactly, and use the first matching entry.
 */
package com.zenvonia.clashofclans.battle.state;

import com.zenvonia.clashofclans.army.TroopContainer;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.util.Resettable;

class TroopInventory implements Resettable, TroopList {
    private int entryCount;
    private TroopType[] troops;
    private int[] levels;
    private int[] counts;

    public TroopInventory() {
        this(16);
    }

    public TroopInventory(int capacity) {
        troops = new TroopType[capacity];
        levels = new int[capacity];
        counts = new int[capacity];
    }

    @Override
    public int size() {
        return entryCount;
    }

    @Override
    public TroopType getTroop(int index) {
        return troops[index];
    }

    @Override
    public int getLevel(int index) {
        return levels[index];
    }

    @Override
    public int getCount(int index) {
        return counts[index];
    }

    /**
     * Sizes the arrays before copying so append never writes past the end; earlier entries are
     * overwritten.
     */
    public void copyFrom(TroopList list) {
        ensureCapacity(list.size());
        copyEntries(list);
    }

    private void copyEntries(TroopList list) {
        entryCount = 0;
        int size = list.size();
        for (int i = 0; i < size; i++)
            append(list.getTroop(i), list.getLevel(i), list.getCount(i));
    }

    public void copyFrom(TroopContainer container) {
        ensureCapacity(container.getTypeCount());
        copyEntries(container);
    }

    private void copyEntries(TroopContainer container) {
        entryCount = 0;
        int size = container.getTypeCount();
        for (int i = 0; i < size; i++)
            append(container.getType(i), container.getLevel(i), container.getAmount(i));
    }

    /**
     * Appends without looking for an existing entry of the same type and level, so a duplicate can
     * be added and later lookups only see the first.
     */
    public void addEntry(TroopType type, int level, int count) {
        ensureCapacity(entryCount + 1);
        append(type, level, count);
    }

    /**
     * Adds one to the matching entry, or appends a new entry with count one.
     */
    public void increment(TroopType type, int level) {
        int index = indexOf(type, level);
        if (index != -1)
            counts[index]++;
        else {
            ensureCapacity(entryCount + 1);
            append(type, level, 1);
        }
    }

    /**
     * Never takes a count below zero and keeps the entry when it reaches zero, so size still
     * includes it; returns false when the entry is missing or already empty.
     */
    public boolean decrement(TroopType type, int level) {
        int index = indexOf(type, level);
        boolean removed = index != -1 && counts[index] > 0;
        if (removed)
            counts[index]--;
        return removed;
    }

    public boolean contains(TroopType type, int level) {
        int index = indexOf(type, level);
        return index != -1 && counts[index] > 0;
    }

    private int indexOf(TroopType type, int level) {
        int index = 0;
        while (index < entryCount) {
            if (troops[index] == type && levels[index] == level)
                return index;
            index++;
        }
        return -1;
    }

    /**
     * Grows all three arrays together to double the current length or to required, whichever is
     * larger: from 16 needing 17 gives 32, and from 0 needing 1 gives 1.
     */
    private void ensureCapacity(int required) {
        int length = troops.length;
        if (length < required) {
            int max = Math.max(length << 1, required);
            var newTroops = new TroopType[max];
            var newLevels = new int[max];
            var newCounts = new int[max];
            System.arraycopy(troops, 0, newTroops, 0, length);
            System.arraycopy(levels, 0, newLevels, 0, length);
            System.arraycopy(counts, 0, newCounts, 0, length);
            troops = newTroops;
            levels = newLevels;
            counts = newCounts;
        }
    }

    /**
     * The caller must already have ensured room for one more entry.
     */
    private void append(TroopType type, int level, int count) {
        troops[entryCount] = type;
        levels[entryCount] = level;
        counts[entryCount] = count;
        entryCount++;
    }

    /**
     * Clears only the used slots and keeps the array capacity for reuse.
     */
    @Override
    public void reset() {
        for (int i = 0; i < entryCount; i++) {
            troops[i] = null;
            levels[i] = 0;
            counts[i] = 0;
        }
        entryCount = 0;
    }
}
