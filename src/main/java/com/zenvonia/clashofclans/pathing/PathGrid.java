/*
 * Keeps a 90 by 90 grid of cell markers, indexed [x][y], for the cost functions to read. The
 * markers are 0 for open interior, 1 for the border ring, 2 for decorations and obstacles, 3 for
 * buildings and 4 for walls, and each cell also records the building's ResourceStorage. Objects
 * are stamped in as squares on add and cleared to 0 on remove, and reset() restores the empty
 * bordered layout.
 */
package com.zenvonia.clashofclans.pathing;

import static com.zenvonia.clashofclans.village.grid.GridConverter.combineHalfGrid;
import static com.zenvonia.clashofclans.village.grid.LegacyGridConverter.combineHalfGridLegacy;

import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.EntityKind;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.village.grid.Scale;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.tile.TileState;
import com.zenvonia.clashofclans.util.Resettable;

class PathGrid implements Resettable {
	final byte[][] blocked;
	/**
	 * Storage of the building covering each cell; null for obstacles, decorations and empty cells.
	 */
	final ResourceStorage[][] blockers;

	public PathGrid() {
		this.blocked = new byte[90][90];
		this.blockers = new ResourceStorage[90][90];
		resetGrid();
	}

	public void addObject(TileHolder object) {
		EntityKind kind = object.getType().getKind();
		// Traps and tombstones never mark cells, and any other kind throws AssertionError.
		switch (kind) {
		case Building:
			addBuildingBlock((Structure) object);
			break;
		case Decoration:
		case Obstacle:
			addObstacleBlock(object);
			break;
		case Trap:
		case Tombstone:
			// do nothing
			break;
		default:
			throw new AssertionError(object.getType());
		}
	}

	private void addBuildingBlock(Structure building) {
		TileState state = building.getState();
		final int buildingX = combineHalfGrid(state.getTileX(), 0);
		final int buildingY = combineHalfGridLegacy(state.getTileY(), 0);
		final int buildingWidth = Scale.toDoubles(state.getWidth());
		final int buildingHeight = Scale.toDoubles(state.getHeight());
		// The footprint is drawn as a square whose side equals the height, shifted on both axes by
		// half the width-height difference. For example, width 6 and height 4 give offset 1,
		// filling a 4 by 4 square that starts one cell in.
		final int offsetFootprintOneQuarter = (buildingWidth - buildingHeight) / 2;
		final byte cost;
		if (building.getType() == BuildingType.Wall) {
			cost = 4;
		} else {
			cost = 3;
		}
		int x = buildingX;
		int y = buildingY;
		// removeObject applies the same ArmyCamp shift, so adding and removing a camp touch the
		// same origin.
		if (building.getType() == BuildingType.ArmyCamp) {
			x -= Scale.toDoubles(2);
			y += Scale.toDoubles(2);
		}
		fillRect(x + offsetFootprintOneQuarter, y + offsetFootprintOneQuarter, buildingHeight, buildingHeight, cost, building.getStorage());
	}

	private void addObstacleBlock(TileHolder object) {
		TileState decorationState = object.getState();
		final int buildingX = combineHalfGrid(decorationState.getTileX(), 0);
		final int buildingY = combineHalfGridLegacy(decorationState.getTileY(), 0);
		final int targetWidth = Scale.toDoubles(decorationState.getWidth());
		final int targetHeight = Scale.toDoubles(decorationState.getHeight());
		final int offsetFootprintOneQuarter = (targetWidth - targetHeight) / 2;
		final byte cost = 2;
		fillRect(buildingX + offsetFootprintOneQuarter, buildingY + offsetFootprintOneQuarter, targetHeight, targetHeight, cost, null);
	}

	/**
	 * Clears to cost 0, with a null blocker, a square whose side is the width, starting from the
	 * origin without the offset. When the width is at least the height, that square covers the
	 * offset square the add filled.
	 */
	public void removeObject(TileHolder object) {
		TileState decorationState = object.getState();
		final int buildingX = combineHalfGrid(decorationState.getTileX(), 0);
		final int buildingY = combineHalfGridLegacy(decorationState.getTileY(), 0);
		final int targetWidth = Scale.toDoubles(decorationState.getWidth());
		final byte cost = 0;
		int x = buildingX;
		int y = buildingY;
		if (object instanceof Structure && ((Structure) object).getType() == BuildingType.ArmyCamp) {
			x -= Scale.toDoubles(2);
			y += Scale.toDoubles(2);
		}
		// clears a square of the full width
		fillRect(x, y, targetWidth, targetWidth, cost, null);
	}

	private void resetGrid() {
		// Reset map grid: border cells get cost 1, interior is cleared
		fillRect(0, 0, 90, 1, (byte) 1, null);
		fillRect(0, 89, 90, 1, (byte) 1, null);
		fillRect(0, 1, 1, 88, (byte) 1, null);
		fillRect(89, 1, 1, 88, (byte) 1, null);
		fillRect(1, 1, 88, 88, (byte) 0, null);
	}

	/**
	 * Writes the cost and blocker into every covered cell without clipping, so callers must keep
	 * the rectangle inside 0..89 on both axes or the array access throws.
	 */
	private void fillRect(int x1, int y1, int width, int height, byte cost, ResourceStorage blocker) {
		byte[][] blocked = this.blocked;
		ResourceStorage[][] blockers = this.blockers;
		for (int x = 0; x < width; ++x) {
			byte[] blockedRow = blocked[x1 + x];
			ResourceStorage[] blockerRow = blockers[x1 + x];
			for (int y = 0; y < height; ++y) {
				blockedRow[y1 + y] = cost;
				blockerRow[y1 + y] = blocker;
			}
		}
	}

	@Override
	public void reset() {
		resetGrid();
	}
}
