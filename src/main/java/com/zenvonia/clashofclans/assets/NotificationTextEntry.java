/*
 * Carries one label field, tagged with the annotation key B.
 */
package com.zenvonia.clashofclans.assets;

public class NotificationTextEntry {

  @com.b.a.a.c(b = "B")
  String label;

}
