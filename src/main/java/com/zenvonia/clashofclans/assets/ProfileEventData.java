/*
 * Holds an int rank and a String name, tagged with the keys A and B.
 */
package com.zenvonia.clashofclans.assets;

public class ProfileEventData {

  @com.b.a.a.c(b = "A")
  int    rank;

  @com.b.a.a.c(b = "B")
  String name;

}
