/*
 * Carries a count, held as a String, tagged with the annotation key A.
 */
package com.zenvonia.clashofclans.assets;

public class ClanEventEntry {

  @com.b.a.a.c(b = "A")
  String count;

}
