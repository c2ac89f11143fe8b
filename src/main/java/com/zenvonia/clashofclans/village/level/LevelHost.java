/*
 * Entity owning a LevelTracker; persist is called on every setLevel.
 */
package com.zenvonia.clashofclans.village.level;

import com.zenvonia.clashofclans.entity.Entity;

public interface LevelHost extends Entity {

   LevelTracker getTracker();

   void persist();
}
