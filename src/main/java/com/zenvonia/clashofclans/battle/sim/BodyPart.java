/*
 * Marks whether a hit landed on the head or the body.
 */
package com.zenvonia.clashofclans.battle.sim;

public enum BodyPart {
    HEAD,
    BODY,
}
