/*
 * Callback type for code that is handed a single battle Troop to act on.
 */
package com.zenvonia.clashofclans.fps.callback;

import com.zenvonia.clashofclans.battle.sim.Troop;

public abstract interface ElementListener {

	public abstract void onElement(Troop troop);
}
