/*
 * Converts between isometric grid coordinates and screen pixels. The gridToIso and isoToGrid pairs
 * are exact inverses of one linear map about the grid origin. The gridToPixel and pixelToGrid
 * pairs shift that map by the origin constants. The tile methods also lower a tile by width
 * half-tile heights, and when converting back they round to whole tiles. The TileHolder helpers
 * read width and position from the holder's TileState and then call the tile methods.
 */
package com.zenvonia.clashofclans.util;

import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.tile.TileState;

public class IsoCoordinates {
	private static final int GRID_ZERO_SCREEN_X = 1022;
	private static final float GRID_ZERO_SCREEN_Y = 764.4f;
	private static final float GRID_WIDTH = 47.3050f;
	private static final float GRID_HEIGHT = 33.468f;

	/**
	 * Equals GRID_HEIGHT / 2, so each unit of width lowers the tile by half a tile height.
	 */
	private static final float FIXED_SCREEN_Y = 16.734f;

	// screen x offset of a grid position from the grid origin
	public static float gridToIsoX(float gridX, float gridY) {
		// A step in either gridX or gridY moves half a tile width along x: gridToIsoX(1, 0) =
		// 47.305 / 2 = 23.6525.
		return (gridX + gridY) * GRID_WIDTH / 2;
	}

	// screen y offset of a grid position from the grid origin
	public static float gridToIsoY(float gridX, float gridY) {
		// A step in gridX lowers y and a step in gridY raises it: gridToIsoY(1, 0) = -16.734 and
		// gridToIsoY(0, 1) = 16.734.
		return (gridY - gridX) * GRID_HEIGHT / 2;
	}

	// grid coordinates(isometric) <- screen coordinates(pixel)
	public static float isoToGridX(float ox, float oy) {
		// Inverts the two functions above: from (23.6525, -16.734) this gives (1 + 1) / 2 = 1, and
		// isoToGridY gives (1 - 1) / 2 = 0.
		return (ox / (GRID_WIDTH / 2) - oy / (GRID_HEIGHT / 2)) / 2;
	}

	// grid coordinates(isometric) <- screen coordinates(pixel)
	public static float isoToGridY(float ox, float oy) {
		return (ox / (GRID_WIDTH / 2) + oy / (GRID_HEIGHT / 2)) / 2;
	}

	// screen coordinates(isometric) <- grid coordinates(isometric)
	public static float gridToPixelX(float gridX, float gridY) {
		return GRID_ZERO_SCREEN_X + gridToIsoX(gridX, gridY);
	}

	public static float gridToPixelY(float gridX, float gridY) {
		return GRID_ZERO_SCREEN_Y + gridToIsoY(gridX, gridY);
	}

	// grid coordinates(isometric) <- screen coordinates(pixel)
	public static float pixelToGridX(float screenX, float screenY) {
		return isoToGridX(screenX - GRID_ZERO_SCREEN_X, screenY - GRID_ZERO_SCREEN_Y);
	}

	public static float pixelToGridY(float screenX, float screenY) {
		float y = screenY - GRID_ZERO_SCREEN_Y;
		return isoToGridY(screenX - GRID_ZERO_SCREEN_X, y);
	}

	// pixel <- [grid coordinates, width]
	public static float tileToPixelX(int width, int tileX, int tileY) {
		// Width affects only the y coordinate, so it is unused here.
		return gridToPixelX(tileX, tileY);
	}

	// pixel <- [grid coordinates, width]
	public static float tileToPixelY(int width, int tileX, int tileY) {
		// For tile (2, 3) with width 2: y = 764.4 + (3 - 2) * 16.734 - 2 * 16.734 = 747.666, and x
		// = 1022 + 5 * 23.6525 = 1140.2625.
		return gridToPixelY(tileX, tileY) - (width * FIXED_SCREEN_Y);
	}

	// [grid coordinates, width] <- pixel
	public static int pixelToTileX(int width, float screenX, float screenY) {
		// Adds back the width offset that tileToPixelY subtracted, inverts, then rounds to the
		// nearest tile; from (1140.2625, 747.666) with width 2 it returns tile (2, 3).
		return Math.round(pixelToGridX(screenX, screenY + width * FIXED_SCREEN_Y));
	}

	// [grid coordinates, width] <- pixel
	public static int pixelToTileY(int width, float screenX, float screenY) {
		return Math.round(pixelToGridY(screenX, screenY + width * FIXED_SCREEN_Y));
	}

	public static float screenXOf(TileHolder holder) {
		TileState state = holder.getState();
		return tileToPixelX(state.getWidth(), state.getTileX(), state.getTileY());
	}

	public static float screenYOf(TileHolder holder) {
		TileState state = holder.getState();
		return tileToPixelY(state.getWidth(), state.getTileX(), state.getTileY());
	}

	public static float screenXAt(TileHolder holder, int tileX, int tileY) {
		TileState state = holder.getState();
		// Uses the holder's width but the given tile instead of the holder's own position.
		return tileToPixelX(state.getWidth(), tileX, tileY);
	}

	public static float screenYAt(TileHolder holder, int tileX, int tileY) {
		TileState s = holder.getState();
		return tileToPixelY(s.getWidth(), tileX, tileY);
	}

	public static int tileXOf(TileHolder holder, float cx, float cy) {
		TileState s = holder.getState();
		return pixelToTileX(s.getWidth(), cx, cy);
	}

	public static int tileYOf(TileHolder holder, float cx, float cy) {
		TileState s = holder.getState();
		return pixelToTileY(s.getWidth(), cx, cy);
	}

}
