package com.zenvonia.clashofclans.tile;

/**
 * Lookup and placement checks by tile coordinate.
 */
public interface TileQuery {

    TileHolder findTile(int tx, int ty);

    boolean canPlace(int tx, int ty);
}
