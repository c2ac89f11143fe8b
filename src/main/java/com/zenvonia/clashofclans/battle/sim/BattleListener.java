/*
 * Receives the start and end notifications of a battle.
 */
package com.zenvonia.clashofclans.battle.sim;

public interface BattleListener {
    void onBattleStarted(Battle wave);

    void onBattleEnded(Battle wave);
}
