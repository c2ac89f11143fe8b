/*
 * Receives dispatched server messages and connection errors; the body is recycled as soon as
 * onMessage returns, so it must not be kept.
 */
package com.zenvonia.clashofclans.network;

import com.zenvonia.clashofclans.net.Packet;

public abstract interface MessageListener
{
  public abstract void onMessage(int messageType, int messageId, Packet body);

  public abstract void onError(ConnectionError connectionError, boolean reconnect);
}
