/*
 * Callbacks a Hitpoints sends when damaged, reduced to zero or repaired.
 */
package com.zenvonia.clashofclans.battle.sim;

public interface HitpointsListener {
	void onDamaged(Hitpoints source);

	void onDestroyed(Hitpoints source);

	void onRepaired(Hitpoints source);
}
