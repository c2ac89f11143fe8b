/*
 * Names the two layers, ground and sky, a troop moves on.
 */
package com.zenvonia.clashofclans.actor.troop;

public enum MoveLayer {
    GROUND,
    SKY
}
