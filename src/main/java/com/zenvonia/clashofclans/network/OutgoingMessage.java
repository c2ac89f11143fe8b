/*
 * Pooled holder for one message to send: type, id and body, filled by set and written by
 * SocketConnection.sendMessage.
 */
package com.zenvonia.clashofclans.network;

import com.google.b.t;

public class OutgoingMessage
{
  public int messageType;
  public int messageId;
  public t body;

  public void set(int messageType, int messageId, t body)
  {
    this.messageType = messageType;
    this.body = body;
    this.messageId = messageId;
  }

  public OutgoingMessage()
  {
  }
}
