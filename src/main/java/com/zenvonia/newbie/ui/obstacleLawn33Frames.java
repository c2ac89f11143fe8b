/*
 * Only configures its FourRegionActor base in the constructor: the pieces from the resources, one
 * size for the whole field, an offset at the pixel corner of tile (-22, -22) for a 44-tile
 * footprint, and a flag from the quality setting.
 */
package com.zenvonia.newbie.ui;

import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.util.IsoCoordinates;

/**
 * The lawn frame around the whole village field (44 by 44 tiles from tile -22): the lawn corner
 * pieces laid around the field as around a building's footprint. Low quality leaves it out.
 */
public class obstacleLawn33Frames extends FourRegionActor {

	private static final int FIELD_SIZE = 44;
	private static final int FIRST_TILE = -22;

	public obstacleLawn33Frames(GameResources resources, GraphicsQuality quality) {
		setPieces(resources);
		setUniformSize(FIELD_SIZE);
		setOffset(IsoCoordinates.tileToPixelX(FIELD_SIZE, FIRST_TILE, FIRST_TILE),
				IsoCoordinates.tileToPixelY(FIELD_SIZE, FIRST_TILE, FIRST_TILE));
		a(quality != GraphicsQuality.LOW_QUALITY);
	}
}
