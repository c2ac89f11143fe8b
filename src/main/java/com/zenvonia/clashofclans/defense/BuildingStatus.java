/*
 * States of a building view; the camp tests add, edit and broken.
 */
package com.zenvonia.clashofclans.defense;

public enum BuildingStatus
{
    NORMAL_STATUS, EDIT_STATUS, ADD_STATUS, BROKEN_STATUS;
}
