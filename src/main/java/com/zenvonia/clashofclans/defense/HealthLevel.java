/*
 * The four ordered levels that HealthTiered.levelFor chooses between from a fill ratio.
 */
package com.zenvonia.clashofclans.defense;

public enum HealthLevel {
  FIRST_LEVEL,
  SECOND_LEVEL,
  THIRD_LEVEL,
  FOUTH_LEVEL
}
