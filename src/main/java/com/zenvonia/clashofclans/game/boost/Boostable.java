/*
 * A structure that exposes its Boost through getSide.
 */
package com.zenvonia.clashofclans.game.boost;

import com.zenvonia.clashofclans.building.Structure;

public interface Boostable extends Structure {

	Boost getSide();

}
