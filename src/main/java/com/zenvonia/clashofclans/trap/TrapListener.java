package com.zenvonia.clashofclans.trap;

import com.zenvonia.clashofclans.entity.Drawable;

import java.util.List;

/**
 * Callbacks run synchronously from the trap's own update and targeting calls.
 */
public interface TrapListener {

    // trap is triggered
    void onTrapTriggered(Trap trap);

    // trap hits the target units
    void onTrapHit(Trap trap, List<Drawable> units);
}
