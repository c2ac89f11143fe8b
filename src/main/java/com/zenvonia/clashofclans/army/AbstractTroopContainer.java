/*
 * Keeps troop entries in three parallel arrays (types, levels, amounts) sorted by type sort order
 * and, when levelled, by level, so that a binary search can find an entry or the place to insert
 * it. add and remove update the entry, the per-type totals and the used housing together. They do
 * not check space or arguments; subclasses call hasSpaceFor, checkLevel and checkCount first.
 * count is the housing capacity set by subclasses, and free space is that capacity minus used
 * housing. The arrays grow by doubling and shift on insert or removal.
 */
package com.zenvonia.clashofclans.army;

import com.zenvonia.clashofclans.entity.troop.TroopType;

import java.util.Arrays;

abstract class AbstractTroopContainer implements TroopContainer {

	/**
	 * Housing capacity, not number of troops; changed only through setCount.
	 */
	private int count;
	private int usedSpace;

	/**
	 * Only the first typeCount slots hold entries; the three arrays always share one index and one
	 * length.
	 */
	private TroopType[] types = new TroopType[16];
	private int[] levels = new int[16];
	private int[] amounts = new int[16];
	private int typeCount;

	/**
	 * Total amount per type across all its levels, indexed by ordinal.
	 */
	private final int[] countsByType = new int[TroopType.ALL.length];

	/**
	 * Whether entries are keyed by both type and level; otherwise each type
	 * holds a single level.
	 */
	private final boolean levelled;

	public AbstractTroopContainer (boolean levelled) {
		this.levelled = levelled;
	}

	@Override
	public final int getCount () {
		return count;
	}

	protected void setCount (int count) {
		this.count = count;
	}

	@Override
	public final int getUsedSpace () {
		return usedSpace;
	}

	@Override
	public final int getFreeSpace () {
		return count - usedSpace;
	}

	@Override
	public final int getTypeCount () {
		return typeCount;
	}

	@Override
	public final TroopType getType (int index) {
		return types[index];
	}

	@Override
	public final int getLevel (int index) {
		return levels[index];
	}

	@Override
	public final int getAmount (int index) {
		return amounts[index];
	}

	@Override
	public final int getCountOf (TroopType type) {
		return countsByType[type.ordinal()];
	}

	protected final boolean hasSpaceFor (TroopType type, int amount) {
		// Widening to long keeps housing times amount from overflowing int, e.g. housing 5 and
		// amount 1,000,000,000 would wrap in int arithmetic.
		return getFreeSpace() >= (long) type.getHousing() * amount;
	}

	protected static final void checkLevel (TroopType type, int level) {
		if (level <= 0 || level > type.getId().getMaxLevel()) {
			throw new IllegalArgumentException("Invalid level, type = "
					+ type + ", level = " + level);
		}
	}

	protected static final void checkCount (int count) {
		if (count <= 0) {
			throw new IllegalArgumentException("Invalid count, count = "
					+ count);
		}
	}

	protected int add (TroopType type, int level, int amount) {
		if (levelled) {
			int index = findIndex(type, level);
			if (index >= 0) {
				amounts[index] += amount;
			} else {
				// Turns the negative search result back into the insertion point, e.g. -3 becomes
				// index 2.
				index = -index - 1;
				insertAt(index, type, level, amount);
			}
		} else {
			int index = findTypeIndex(type);
			if (index >= 0) {
				if (levels[index] != level) {
					// A non-levelled container holds only one level per type.
					return 0;
				}
				amounts[index] += amount;
			} else {
				index = -index - 1;
				insertAt(index, type, level, amount);
			}
		}
		// Reached only when an entry was updated or inserted; a rejected level has already
		// returned without touching the totals.
		countsByType[type.ordinal()] += amount;
		usedSpace += type.getHousing() * amount;
		return amount;
	}

	protected int remove (TroopType type, int level, int amount) {
		// Matches on both type and level even in a non-levelled container, so asking for a level
		// other than the stored one removes nothing.
		int index = findIndex(type, level);
		if (index < 0) {
			// if the specified type & level is not found in us, remove
			// nothing
			amount = 0;
		} else {
			int count = amounts[index];
			// Removing at least the stored amount deletes the whole entry, and the returned amount
			// is capped at what was stored, e.g. 3 stored and 5 asked gives 3.
			if (count > amount) {
				// Modify just the count and move on to return
				amounts[index] -= amount;
			} else {
				removeAt(index);
			}
			// min(amount, count)
			amount = count < amount ? count : amount;
			countsByType[type.ordinal()] -= amount;
			usedSpace -= type.getHousing() * amount;
		}
		return amount;
	}

	/**
	 * Only for non-levelled containers, whose entries are sorted by type alone, so changing a
	 * level in place keeps the order; a type that is absent is ignored.
	 */
	protected final void setLevel (TroopType type, int level) {
		if (levelled) {
			throw new IllegalStateException();
		}
		int index = findTypeIndex(type);
		if (index >= 0) {
			levels[index] = level;
		}
	}

	/**
	 * Binary search by sort order, then by level; returns the index on a hit, otherwise
	 * -(insertion point + 1) as Arrays.binarySearch does. E.g. with sort orders 1, 3, 5, searching
	 * for 4 ends with low = 2 and returns -3.
	 */
	private int findIndex (TroopType type, int level) {
		int low = 0;
		int high = typeCount - 1;
		int sortOrder = type.getSortOrder();
		while (low <= high) {
			int mid = (low + high) >>> 1;
			int cmp = types[mid].getSortOrder();
			if (cmp < sortOrder) {
				low = mid + 1;
			} else if (cmp > sortOrder) {
				high = mid - 1;
			} else {
				cmp = levels[mid];
				if (cmp < level) {
					low = mid + 1;
				} else if (cmp > level) {
					high = mid - 1;
				} else {
					return mid;
				}
			}
		}
		return -(low + 1);
	}

	/**
	 * Same search by sort order alone, for containers that hold one entry per type.
	 */
	private int findTypeIndex (TroopType type) {
		int low = 0;
		int high = typeCount - 1;
		int sortOrder = type.getSortOrder();
		while (low <= high) {
			int mid = (low + high) >>> 1;
			int cmp = types[mid].getSortOrder();
			if (cmp < sortOrder) {
				low = mid + 1;
			} else if (cmp > sortOrder) {
				high = mid - 1;
			} else {
				return mid;
			}
		}
		return -(low + 1);
	}

	private void ensureCapacity (int minCapacity) {
		int oldCapacity = types.length;
		if (oldCapacity < minCapacity) {
			// Doubles the capacity, e.g. 16 to 32, or uses minCapacity if doubling is not enough.
			int newCapacity = (oldCapacity << 1);
			newCapacity = newCapacity < minCapacity ? minCapacity : newCapacity;
			TroopType[] newTypes = new TroopType[newCapacity];
			int[] newLevels = new int[newCapacity];
			int[] newAmounts = new int[newCapacity];
			System.arraycopy(types, 0, newTypes, 0, oldCapacity);
			System.arraycopy(levels, 0, newLevels, 0, oldCapacity);
			System.arraycopy(amounts, 0, newAmounts, 0, oldCapacity);
			types = newTypes;
			levels = newLevels;
			amounts = newAmounts;
		}
	}

	private void insertAt (int index, TroopType type, int level, int amount) {
		ensureCapacity(typeCount + 1);
		// Shifts the tail right by one to open the slot at index.
		if (index != typeCount) {
			System.arraycopy(types, index, types, index + 1, typeCount - index);
			System.arraycopy(levels, index, levels, index + 1, typeCount - index);
			System.arraycopy(amounts, index, amounts, index + 1, typeCount - index);
		}
		types[index] = type;
		levels[index] = level;
		amounts[index] = amount;
		typeCount++;
	}

	private void removeAt (int index) {
		// Shifts the tail left over the removed slot, then clears the last slot, which is now
		// unused.
		if (index != typeCount - 1) {
			System.arraycopy(types, index + 1, types, index, typeCount - (index + 1));
			System.arraycopy(levels, index + 1, levels, index, typeCount - (index + 1));
			System.arraycopy(amounts, index + 1, amounts, index, typeCount - (index + 1));
		}
		types[typeCount - 1] = null; // let GC collect
		levels[typeCount - 1] = 0;
		amounts[typeCount - 1] = 0;
		typeCount--;
	}

	@Override
	public void reset () {
		// Clears the capacity as well as the contents, so the count must be set again after a
		// reset.
		count = usedSpace = 0;
		Arrays.fill(types, 0, typeCount, null);
		Arrays.fill(levels, 0, typeCount, 0);
		Arrays.fill(amounts, 0, typeCount, 0);
		typeCount = 0;
		Arrays.fill(countsByType, 0);
	}

}
