/*
 * Pooled holder for one received frame, filled by ReceiveThread and returned to
 * IncomingMessagePool after SocketConnection.dispatchMessage passes it to the listener.
 */
package com.zenvonia.clashofclans.network;

import com.zenvonia.clashofclans.net.Packet;

public class IncomingMessage
{
  public int messageType;
  public int messageId;
  public Packet body;

  public void set(int messageType, int messageId, Packet body)
  {
    this.messageType = messageType;
    this.messageId = messageId;
    this.body = body;
  }

  public IncomingMessage()
  {
  }
}
