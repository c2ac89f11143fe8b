/*
 * Gives each kind a unit category and a selectable flag, and BuildingType forwards its queries
 * here. Only Building, Army, Hero and Spell are selectable, and all five tile kinds map to
 * TileUnit.
 */
package com.zenvonia.clashofclans.entity;

public enum EntityKind {

    Building(UnitCategory.TileUnit, true),

    Trap(UnitCategory.TileUnit, false),

    Decoration(UnitCategory.TileUnit, false),

    Obstacle(UnitCategory.TileUnit, false),

    Tombstone(UnitCategory.TileUnit, false),

    Army(UnitCategory.RoleUnit, true),

    Hero(UnitCategory.RoleUnit, true),

    NPC(UnitCategory.RoleUnit, false),

    Spell(UnitCategory.SpellUnit, true);

    final UnitCategory unitCategory;
    final boolean selectable;

    EntityKind(UnitCategory unitCategory, boolean selectable) {
        this.unitCategory = unitCategory;
        this.selectable = selectable;
    }
}
