/*
 * Receives each state change a troop reports: hits, death, activation, shots, spawns, rewards and
 * special events.
 */
package com.zenvonia.clashofclans.battle.sim;

public interface TroopListener {
    void onHit(Troop troop);

    void onDeath(Troop troop);

    void onActivated(Troop troop);

    void onDeactivated(Troop troop);

    void onShot(Troop troop);

    void onSpawn(Troop troop);

    void onReward(Troop troop);

    void onSpecial(Troop troop);
}
