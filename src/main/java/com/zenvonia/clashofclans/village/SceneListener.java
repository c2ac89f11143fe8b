/*
 * Receives the village and the unit on both entry and exit events.
 */
package com.zenvonia.clashofclans.village;

import com.zenvonia.clashofclans.entity.Entity;

public interface SceneListener {

    void onEnter(Village scene, Entity unit);

    void onExit(Village scene, Entity unit);
}
