/*
 * Joins Drawable and Entity into one type without adding members.
 */
package com.zenvonia.clashofclans.entity;

public interface Placeable extends Drawable, Entity {

}
