/*
 * Three unit groups; EntityKind assigns one, and TileObject requires TileUnit.
 */
package com.zenvonia.clashofclans.entity;

public enum UnitCategory {

    TileUnit,

    RoleUnit,

    SpellUnit;
}
