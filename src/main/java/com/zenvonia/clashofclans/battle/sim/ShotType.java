package com.zenvonia.clashofclans.battle.sim;

/**
 * Damage source recorded on a Troop's last hit.
 */
public enum ShotType {
    Bullet,
    LightningSpell,
    SelfDestruction,
}
