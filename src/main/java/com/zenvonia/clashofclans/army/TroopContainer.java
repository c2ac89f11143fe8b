package com.zenvonia.clashofclans.army;

import com.zenvonia.clashofclans.util.Resettable;
import com.zenvonia.clashofclans.entity.troop.Troop;
import com.zenvonia.clashofclans.entity.troop.TroopType;

/**
 * Container of troops.
 */
public interface TroopContainer extends Resettable {

	/**
	 * Returns the housing capacity of this container.
	 * 
	 * @return the capacity.
	 */
	int getCount();

	/**
	 * Returns count of troops that has the specified type in this container.
	 * 
	 * @param type
	 *            the troop type.
	 * @return the count.
	 */
	int getCountOf(TroopType type);

	/**
	 * Adds the specified troop to this container.
	 * 
	 * @param troop
	 *            the troop.
	 * @return {@code true} if the troop has been successfully added to this
	 *         container, {@code false} if not.
	 */
	boolean addTroop(Troop troop);

	/**
	 * Returns amount of space that is currently used by the troops of this
	 * container. This can also be thought of as the total housing space of the
	 * troops in this container.
	 * 
	 * @return amount of housing used.
	 */
	int getUsedSpace();

	/**
	 * Returns the troop type at the specified index.
	 * 
	 * @param index
	 *            the index, must be within the range [0, {@link #getTypeCount}
	 *            ).
	 * @return the troop type.
	 */
	TroopType getType(int index);

	/**
	 * Returns the remaining space in this container.
	 * 
	 * @return the space.
	 * @see #getUsedSpace()
	 */
	int getFreeSpace();

	/**
	 * Returns the troop level at the specified index.
	 * 
	 * @param index
	 *            index of troop, must be within the range [0,
	 *            {@link #getTypeCount} ).
	 * @return the level.
	 */
	int getLevel(int index);

	/**
	 * Returns count of different types in this container.
	 * 
	 * @return the count.
	 */
	int getTypeCount();

	/**
	 * Returns the amount of troops at the specified index.
	 * 
	 * @param index
	 *            the index, must be within the range [0, {@link #getTypeCount}
	 *            ).
	 * @return the amount.
	 */
	int getAmount(int index);

	/**
	 * Adds one troop of the specified type and level to this container.
	 * 
	 * @param type
	 *            the type of troop.
	 * @param level
	 *            the level.
	 * @return {@code true} if the troop has been added.
	 */
	boolean addOne(TroopType type, int level);

	/**
	 * Removes the specified number of troops of specified type and level from
	 * this container.
	 * 
	 * @param type
	 *            the troop type.
	 * @param level
	 *            the troop level.
	 * @param amount
	 *            the amount.
	 * @return {@code true} if that whole amount of troops has been removed.
	 */
	boolean removeAmount(TroopType type, int level, int amount);

}
