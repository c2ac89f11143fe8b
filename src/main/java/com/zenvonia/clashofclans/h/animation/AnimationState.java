/*
 * Keys that select which FrameAnimation an AnimationSet2 plays: WALK, STAND, ATTACK or DEAD.
 */
package com.zenvonia.clashofclans.h.animation;

public enum AnimationState {
    WALK,
    STAND,
    ATTACK,
    DEAD
}
