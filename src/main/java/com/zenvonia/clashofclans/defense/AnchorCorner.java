/*
 * Names the four corners an object can be anchored to; ThornTrap defaults to RIGHT_BOTTOM.
 */
package com.zenvonia.clashofclans.defense;

public enum AnchorCorner {
  LEFT_TOP,
  LEFT_BOTTOM,
  RIGHT_TOP,
  RIGHT_BOTTOM
}
