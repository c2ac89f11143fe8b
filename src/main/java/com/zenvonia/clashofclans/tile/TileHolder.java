/*
 * An entity that carries a TileState holding its position, size and visibility.
 */
package com.zenvonia.clashofclans.tile;

import com.zenvonia.clashofclans.entity.Entity;

public interface TileHolder extends Entity {
    TileState getState();
}
