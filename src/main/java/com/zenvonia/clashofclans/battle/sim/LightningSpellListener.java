/*
 * Callback a LightningSpell sends each time it creates a strike.
 */
package com.zenvonia.clashofclans.battle.sim;

public interface LightningSpellListener {
	void onStrike(LightningSpell manager, LightningStrike strike);
}
