/*
 * Adds only start(), which clears the paused flag inherited from Troop so that the hero view runs;
 * nothing else of Troop changes.
 */
package com.zenvonia.clashofclans.actor.troop;

import com.zenvonia.clashofclans.troop.Troop;

/**
 * View of a hero: a troop view that the hero layer also keeps. Heroes, like all troop views, start
 * paused; a hero brought in by a replay or a remote playback is started at once.
 */
public abstract class HeroActor extends Troop {

    public void start() {
        setPaused(false);
    }
}
