/*
 * Holds level, title and message fields, tagged with the annotation keys A, B and C.
 */
package com.zenvonia.clashofclans.assets;

public class BattleEventData {

  @com.b.a.a.c(b = "A")
  int    level;

  @com.b.a.a.c(b = "B")
  String title;

  @com.b.a.a.c(b = "C")
  String message;

}
