/*
 * Names the three animation states troops choose frame sets by.
 */
package com.zenvonia.clashofclans.actor.troop;

public enum AnimState {
    STAND,
    WALK,
    ATTACK
}
