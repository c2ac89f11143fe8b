/*
 * Unit allegiance; MovableUnit reports Neutral unless SidedUnit sets another side.
 */
package com.zenvonia.clashofclans.game.units;

public enum Side {
    Neutral,
    Defender,
    Attacker
}
