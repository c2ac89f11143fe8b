/*
 * An entity that reports its Side and owns a Mover.
 */
package com.zenvonia.clashofclans.game.units;

import com.zenvonia.clashofclans.entity.Entity;

public interface Sided extends Entity {
    Side getSide();

    Mover getMover();
}
