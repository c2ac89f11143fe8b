package com.zenvonia.clashofclans.placement;

import com.zenvonia.clashofclans.util.BitArrays;
import com.zenvonia.clashofclans.util.Resettable;
import com.zenvonia.clashofclans.entity.BuildingType;

/**
 * Tracks which ids are taken, one bit per id.
 * The search for a free id starts at:
 *   0     : buildings
 *   512   : traps, decorations, obstacles, tombstones
 *   1024  : all other kinds
 */
class OccupancyGrid implements Resettable {
	/**
	 * Each bound is the start of the next id range; MAX_IDX is the total number of ids.
	 */
	private static final int BUILDING_END = 512;
	private static final int NPC_END = 1024;
	private static final int MAX_IDX = 1536;
	
	private long[] occupancy;
	
	OccupancyGrid() {
		occupancy = BitArrays.newBits(MAX_IDX);
	}
	
	/**
	 * Finds the lowest free id at or after the start id of the given type's kind.
	 */
	public int findFreeSlot(BuildingType type) {
		int firstCandidate;
		switch (type.getKind()) {
			case Building:
				firstCandidate = BitArrays.nextClearBit(occupancy, 0);
				break;
			case Trap:
			case Decoration:
			case Obstacle:
			case Tombstone:
				firstCandidate = BitArrays.nextClearBit(occupancy, BUILDING_END);
				break;
			default:
				firstCandidate = BitArrays.nextClearBit(occupancy, NPC_END);
				break;
		}
		return firstCandidate;
	}
	
	public boolean isFree(int id) {
		return !BitArrays.getBit(occupancy, id);
	}
	
	public void markOccupied(int id) {
		BitArrays.setBit(occupancy, id);
	}
	
	public void markFree(int id) {
		BitArrays.clearBit(occupancy, id);
	}
	
	@Override
	public void reset() {
		BitArrays.clearAll(occupancy);
	}
}
