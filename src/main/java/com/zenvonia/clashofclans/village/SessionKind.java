/*
 * Owner types checked by GameSession.update; Guide matches neither of its branches.
 */
package com.zenvonia.clashofclans.village;

public enum SessionKind {
    Player,
    Mission,
    Guide
}
