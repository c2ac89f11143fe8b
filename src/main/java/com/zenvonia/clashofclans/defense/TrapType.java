/*
 * Five trap kinds, including the wall, in declaration order.
 */
package com.zenvonia.clashofclans.defense;

public enum TrapType
{
    WALL,
    BOMB,
    GIANTBOAM,
    AIRBOMB,
    THORN
}
