package com.zenvonia.clashofclans.building;

import com.zenvonia.clashofclans.entity.Placeable;

/**
 * Cannon, Archer Tower, Mortar, Wizard Tower, Air Defense, Hidden Tesla
 */
public interface DefenseStructure extends Placeable, Combatant
{}
