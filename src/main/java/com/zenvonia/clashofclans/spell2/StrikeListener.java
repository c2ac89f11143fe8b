/*
 * Callback run synchronously each time a lightning spell spawns a strike.
 */
package com.zenvonia.clashofclans.spell2;

public interface StrikeListener {

    void onStrikeSpawned(LightningSpell spell, LightningStrike strike);

}
