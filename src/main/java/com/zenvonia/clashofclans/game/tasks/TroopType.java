/*
 * Troop kinds; only their names and declaration order are defined here.
 */
package com.zenvonia.clashofclans.game.tasks;

public enum TroopType {
    Villager,
    Builder,
    Barbarian,
    Archer,
    Goblin,
    Giant,
    WallBreaker,
    Balloon,
    Wizard,
    Healer,
    Fishman,
    Dragon,
    PEKKA,
    Gipsy,
    Hero,
    Bear,
    X
}
