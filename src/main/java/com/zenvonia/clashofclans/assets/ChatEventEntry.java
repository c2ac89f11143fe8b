/*
 * Carries a single text field, tagged with the annotation key B.
 */
package com.zenvonia.clashofclans.assets;

public class ChatEventEntry {

  @com.b.a.a.c(b = "B")
  String text;

}
