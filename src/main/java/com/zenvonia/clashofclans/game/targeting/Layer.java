/*
 * Two targeting layers; TargetMask uses each ordinal as a bit position.
 */
package com.zenvonia.clashofclans.game.targeting;

public enum Layer {
    Ground,
    Air
}
