package com.zenvonia.clashofclans.defense;

/**
 * Which neighboring walls this wall links to.
 * Selects one of the 4 frames per wall level.
 */
enum WallConnection {
	/**
	 * Order matches the frame offsets 0 to 3 within each level block.
	 */
	ALONE, LEFT, RIGHT, BOTH;
}
