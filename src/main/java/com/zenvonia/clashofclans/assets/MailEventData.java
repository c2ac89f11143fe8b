/*
 * Holds mail rank, title, sender and body fields, tagged with the keys A through D.
 */
package com.zenvonia.clashofclans.assets;

public class MailEventData {
  
  @com.b.a.a.c(b = "A")
  int mailRank;
  
  @com.b.a.a.c(b = "B")
  String mailTitle;
  
  @com.b.a.a.c(b = "C")
  String mailSender;
  
  @com.b.a.a.c(b = "D")
  String mailBody; 
}
